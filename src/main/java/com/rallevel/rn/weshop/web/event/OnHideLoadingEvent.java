package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A page finished loading: RN hides its loading indicator (empty payload).
 */
public class OnHideLoadingEvent extends Event<OnHideLoadingEvent> {

    /**
     * This must match the "onHideLoading" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onHideLoading";

    public OnHideLoadingEvent(int viewTag) {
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
