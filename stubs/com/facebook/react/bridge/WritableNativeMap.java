// Stand-in for React Native's WritableNativeMap (its native map library cannot load on this JVM
// host): what Arguments.createMap() returns; ints are stored as JS numbers (Double).
package com.facebook.react.bridge;

import java.util.Map;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, (double) value);
    }

    @Override
    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mValues.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mValues.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        if (source instanceof ReadableNativeMap) {
            mValues.putAll(((ReadableNativeMap) source).mValues);
        } else {
            for (Map.Entry<String, Object> entry : source.toHashMap().entrySet()) {
                mValues.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
