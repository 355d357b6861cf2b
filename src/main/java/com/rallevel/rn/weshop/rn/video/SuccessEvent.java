package com.rallevel.rn.weshop.rn.video;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.bean.UploadFileBean;

/**
 * Sent by VideoUploadView when the video is uploaded; carries the video URL and the cover URL.
 */
public class SuccessEvent extends Event<SuccessEvent> {

    /**
     * This must match the "onSuccess" key registered in VideoUploadManager.
     */
    public static final String EVENT_NAME = "onSuccess";
    private UploadFileBean uploadFileBean;

    public SuccessEvent(int viewTag, UploadFileBean uploadFileBean) {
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
        event.putString("url", uploadFileBean.getUrl());
        // The cover URL is null when the cover upload gave no URL.
        event.putString("imgUrl", uploadFileBean.getImgUrl());
        return event;
    }
}
