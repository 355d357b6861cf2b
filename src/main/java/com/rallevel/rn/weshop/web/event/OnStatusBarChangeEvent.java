package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * H5 set the status bar text colour; payload {"isBlack"}: true for dark text.
 */
public class OnStatusBarChangeEvent extends Event<OnStatusBarChangeEvent> {

    /**
     * This must match the "onStatusBarChange" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onStatusBarChange";
    private final boolean isBlack;

    public OnStatusBarChangeEvent(int viewTag, boolean isBlack) {
        super(viewTag);
        this.isBlack = isBlack;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putBoolean("isBlack", isBlack);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
