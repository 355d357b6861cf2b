// Stand-in for React Native's Callback (no JS bridge runs on this JVM host): a JS function handed
// to a native module; whoever plays the JS side passes an implementation and reads the arguments.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
