// Stand-in for React Native's DeviceEventManagerModule (no JS engine runs on this JVM host): its
// RCTDeviceEventEmitter, which ReactContext.getJSModule hands out, keeps a record of what was
// emitted (static, one React instance per process), so a host or test can read the events back.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {

    /** The JS-side emitter of device events. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }

    /** One emitted device event. */
    public static final class EmittedEvent {
        public final String eventName;
        public final Object data;

        EmittedEvent(String eventName, Object data) {
            this.eventName = eventName;
            this.data = data;
        }
    }

    private static final List<EmittedEvent> EMITTED = new CopyOnWriteArrayList<>();

    /** The emitter ReactContext.getJSModule(RCTDeviceEventEmitter.class) returns. */
    public static final RCTDeviceEventEmitter EMITTER = (eventName, data) -> EMITTED.add(new EmittedEvent(eventName, data));

    private DeviceEventManagerModule() {
    }

    /** Every device event emitted so far, oldest first. */
    public static List<EmittedEvent> getEmittedEvents() {
        return new ArrayList<>(EMITTED);
    }

    public static void clearEmittedEvents() {
        EMITTED.clear();
    }
}
