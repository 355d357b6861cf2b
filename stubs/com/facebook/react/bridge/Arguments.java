// Stand-in for React Native's Arguments (its native map library cannot load on this JVM host):
// makes the plain-Java maps and arrays of this stand-in.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }
}
