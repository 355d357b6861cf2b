package com.rallevel.rn.weshop.rn.image;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent by WuCameraView once a taken picture is uploaded; carries the picture's URL.
 */
public class WuCameraEvent extends Event<WuCameraEvent> {

    /**
     * This must match the "onTakeOver" key registered in WuCameraManager.
     */
    public static final String EVENT_NAME = "onTakeOver";
    private String url;

    public WuCameraEvent(int viewTag, String url) {
        super(viewTag);
        this.url = url;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        return event;
    }
}
