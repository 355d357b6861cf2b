package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * H5 asks RN to open an RN page; payload {"data", "callback"}: the page's data as sent and the JS function to answer.
 */
public class OpenRNEvent extends Event<OpenRNEvent> {

    /**
     * This must match the "onOpenRN" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onOpenRN";
    private final String data;
    private final String callback;

    public OpenRNEvent(int viewTag, String data, String callback) {
        super(viewTag);
        this.data = data;
        this.callback = callback;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putString("data", data);
        event.putString("callback", callback);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
