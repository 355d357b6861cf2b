package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * H5 has no page to go back to: RN handles the back press (its payload is empty).
 */
public class BackEvent extends Event<BackEvent> {

    /**
     * This must match the "onBack" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onBack";

    public BackEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }
}
