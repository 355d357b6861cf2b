// Stand-in for React Native's UI Event (no JS engine runs on this JVM host): a view event for the
// view with this tag; dispatch hands its name and data to an RCTEventEmitter.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {

    private final int mViewTag;

    protected Event(int viewTag) {
        mViewTag = viewTag;
    }

    public final int getViewTag() {
        return mViewTag;
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
