// Stand-in for React Native's ReadableArray (no JS bridge runs on this JVM host): an array handed
// over from JS, read by index. Numbers are JS numbers (doubles).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {

    int size();

    boolean getBoolean(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    /** A plain copy: nested maps become HashMaps, arrays ArrayLists, numbers Doubles. */
    ArrayList<Object> toArrayList();
}
