package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * H5 asks for a new WebView page; payload {"url"} with what the page passed.
 */
public class OpenNewWebViewEvent extends Event<OpenNewWebViewEvent> {

    /**
     * This must match the "onOpenNewWebView" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onOpenNewWebView";
    private final String url;

    public OpenNewWebViewEvent(int viewTag, String url) {
        super(viewTag);
        this.url = url;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
