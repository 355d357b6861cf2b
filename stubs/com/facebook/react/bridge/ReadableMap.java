// Stand-in for React Native's ReadableMap (no JS bridge runs on this JVM host): a map handed over
// from JS, read by key. Numbers are JS numbers (doubles).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public interface ReadableMap {

    boolean hasKey(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    /** The entries as stored (nested maps and arrays stay Readable ones). */
    Iterator<Map.Entry<String, Object>> getEntryIterator();

    /** A plain copy: nested maps become HashMaps, arrays ArrayLists, numbers Doubles. */
    HashMap<String, Object> toHashMap();
}
