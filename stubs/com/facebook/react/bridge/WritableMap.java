// Stand-in for React Native's WritableMap (no JS bridge runs on this JVM host): a map native code
// fills for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);

    void putArray(String key, ReadableArray value);

    /** Copies every entry of source into this map. */
    void merge(ReadableMap source);
}
