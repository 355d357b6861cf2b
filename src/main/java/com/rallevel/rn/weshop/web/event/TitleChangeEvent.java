/*
 * Carries a page title from the WebView to React Native: dispatch puts it under the key "title"
 * and sends it with the view tag and event name.
 */
package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The page's title changed; payload {"title"}.
 */
public class TitleChangeEvent extends Event<TitleChangeEvent> {

    /**
     * This must match the "onTitleChange" key registered in WuWebViewManager.
     */
    public static final String EVENT_NAME = "onTitleChange";
    /**
     * Fixed at construction, so the payload cannot change between queueing and dispatch.
     */
    private final String title;

    public TitleChangeEvent(int viewTag, String title) {
        super(viewTag);
        this.title = title;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        // The title is put as given, with no trimming or defaulting.
        event.putString("title", title);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
