// Stand-in for React Native's NativeModule (no JS bridge runs on this JVM host): a Java object the
// JS side reaches by getName().
package com.facebook.react.bridge;

public interface NativeModule {

    /** Name the JS side looks the module up by. */
    String getName();

    /** Called when the React instance that holds the module goes away. */
    void onCatalystInstanceDestroy();
}
