/*
 * Tells the JavaScript onPageFinished handler of the view with the given tag that a page finished
 * loading, passing its url.
 */
package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.utils.CommUtil;

public class OnPageFinishedEvent extends Event<OnPageFinishedEvent> {

    public static final String EVENT_NAME = "onPageFinished";
    private String url;

    public OnPageFinishedEvent(int viewTag, String url) {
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
        // A null or empty url leaves the key out, so the handler gets an empty map instead of a
        // url field.
        if (CommUtil.isNotEmpty(url)) {
            event.putString("url", url);
        }
        return event;
    }
}
