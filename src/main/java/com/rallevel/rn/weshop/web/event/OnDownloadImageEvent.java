/*
 * Carries a DownloadImageBean from the web view to the JavaScript onDownloadImage handler of the
 * view with the given tag. The bean is flattened into a map holding a pictureUrlList array and a
 * content string.
 */
package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.web.DownloadImageBean;

public class OnDownloadImageEvent extends Event<OnDownloadImageEvent> {

    public static final String EVENT_NAME = "onDownloadImage";
    private DownloadImageBean downloadImageBean;

    public OnDownloadImageEvent(int viewTag, DownloadImageBean downloadImageBean) {
        super(viewTag);
        this.downloadImageBean = downloadImageBean;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The payload is built when the event is dispatched, so it reflects the bean's contents at
        // that moment.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        WritableArray array = Arguments.createArray();
        // An empty list still produces an empty pictureUrlList array, so the key is always
        // present.
        if (CommUtil.isNotEmpty(downloadImageBean.getPictureUrlList())) {
            for (String pictureUrl : downloadImageBean.getPictureUrlList()) {
                array.pushString(pictureUrl);
            }
        }
        event.putArray("pictureUrlList", array);
        event.putString("content", downloadImageBean.getContent());
        return event;
    }

}
