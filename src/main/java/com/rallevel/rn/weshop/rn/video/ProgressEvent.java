package com.rallevel.rn.weshop.rn.video;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.bean.UploadFileBean;

/**
 * Sent by VideoUploadView while the video uploads; carries the bytes sent so far and the total.
 */
public class ProgressEvent extends Event<ProgressEvent> {

    /**
     * This must match the "onProgress" key registered in VideoUploadManager.
     */
    public static final String EVENT_NAME = "onProgress";
    private UploadFileBean uploadFileBean;

    public ProgressEvent(int viewTag, UploadFileBean uploadFileBean) {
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
        // Sizes are longs, so they go to JS as numbers (doubles) rather than ints.
        event.putDouble("currentSize", uploadFileBean.getCurrentSize());
        event.putDouble("totalSize", uploadFileBean.getTotalSize());
        return event;
    }
}
