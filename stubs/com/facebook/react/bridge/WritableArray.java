// Stand-in for React Native's WritableArray (no JS bridge runs on this JVM host): an array native
// code fills for JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushString(String value);

    void pushMap(ReadableMap map);
}
