// Stand-in for React Native's PermissionAwareActivity (the library cannot run on this JVM host):
// an activity that requests permissions on behalf of React Native.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
