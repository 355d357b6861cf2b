// Stand-in for React Native's BaseJavaModule (no JS bridge runs on this JVM host): base of the
// Java native modules; the destroy hook does nothing by default.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
