// Stand-in for React Native's ReadableNativeMap (its native map library cannot load on this JVM
// host): the map type the bridge hands to modules, here kept as plain Java data. Values are null,
// Boolean, Double (every JS number), String, ReadableMap or ReadableArray.
package com.facebook.react.bridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {

    protected final Map<String, Object> mValues = new LinkedHashMap<>();

    /** The value of a key that must be present, as the bridge throws for a missing key. */
    private Object value(String name) {
        if (!mValues.containsKey(name)) {
            throw new RuntimeException("No such key: " + name);
        }
        return mValues.get(name);
    }

    private Object nonNullValue(String name) {
        Object value = value(name);
        if (value == null) {
            throw new RuntimeException("Value for " + name + " is null");
        }
        return value;
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) nonNullValue(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) nonNullValue(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) value(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) value(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) value(name);
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return Collections.unmodifiableMap(mValues).entrySet().iterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            copy.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return copy;
    }

    /** Turns a stored value into plain Java data (HashMap / ArrayList for nested ones). */
    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
