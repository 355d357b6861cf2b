package com.rallevel.rn.weshop.rn.video;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.bean.UploadFileBean;

/**
 * Sent by VideoUploadView when saving the cover, the cover upload or the video upload fails;
 * carries the message to show.
 */
public class FailureEvent extends Event<FailureEvent> {

    /**
     * This must match the "onFailure" key registered in VideoUploadManager.
     */
    public static final String EVENT_NAME = "onFailure";
    private UploadFileBean uploadFileBean;

    public FailureEvent(int viewTag, UploadFileBean uploadFileBean) {
        super(viewTag);
        this.uploadFileBean = uploadFileBean;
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
        event.putString("fileName", uploadFileBean.getFileName());
        event.putString("uri", uploadFileBean.getUri());
        event.putString("errorMsg", uploadFileBean.getErrorMsg());
        return event;
    }
}
