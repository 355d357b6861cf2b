// Stand-in for React Native's EventDispatcher (no JS engine runs on this JVM host): keeps a record of
// each view event dispatched (static, one React instance per process), so a host or test can read
// the events back.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {

    /** One emitted view event. */
    public static final class EmittedEvent {
        public final int viewTag;
        public final String eventName;
        public final WritableMap data;

        EmittedEvent(int viewTag, String eventName, WritableMap data) {
            this.viewTag = viewTag;
            this.eventName = eventName;
            this.data = data;
        }
    }

    private static final List<EmittedEvent> EMITTED = new CopyOnWriteArrayList<>();

    private static final RCTEventEmitter EMITTER =
            (targetTag, eventName, event) -> EMITTED.add(new EmittedEvent(targetTag, eventName, event));

    public void dispatchEvent(Event event) {
        event.dispatch(EMITTER);
    }

    /** Every view event emitted so far, oldest first. */
    public static List<EmittedEvent> getEmittedEvents() {
        return new ArrayList<>(EMITTED);
    }

    public static void clearEmittedEvents() {
        EMITTED.clear();
    }
}
