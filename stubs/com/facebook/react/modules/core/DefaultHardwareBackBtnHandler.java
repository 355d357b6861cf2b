// Stand-in for React Native's DefaultHardwareBackBtnHandler (no JS engine runs on this JVM host):
// the platform back behaviour, used when the JS side does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
