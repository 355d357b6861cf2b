// Stand-in for React Native's ReactApplication (no JS engine runs on this JVM host): an
// Application that owns the ReactNativeHost its React screens use.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
