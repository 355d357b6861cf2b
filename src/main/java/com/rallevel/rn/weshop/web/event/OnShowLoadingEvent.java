package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A page started loading: RN shows its loading indicator (empty payload).
 */
public class OnShowLoadingEvent extends Event<OnShowLoadingEvent> {

    /**
     * This must match the "onShowLoading" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onShowLoading";

    public OnShowLoadingEvent(int viewTag) {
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
