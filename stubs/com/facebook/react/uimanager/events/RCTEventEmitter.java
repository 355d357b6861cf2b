// Stand-in for React Native's RCTEventEmitter (no JS engine runs on this JVM host): receives the
// view events an Event dispatches; listeners registered on EventDispatcher implement it.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
