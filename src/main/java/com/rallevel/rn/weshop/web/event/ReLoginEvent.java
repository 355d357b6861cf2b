package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * H5 reports the session lost: RN opens the login (empty payload). Cookies and cache are cleared before.
 */
public class ReLoginEvent extends Event<ReLoginEvent> {

    /**
     * This must match the "onReLogin" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onReLogin";

    public ReLoginEvent(int viewTag) {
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
