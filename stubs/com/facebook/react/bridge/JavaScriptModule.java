// Stand-in for React Native's JavaScriptModule (no JS engine runs on this JVM host): marker for
// interfaces whose calls go to JS; ReactContext.getJSModule hands out the stand-in implementations.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
