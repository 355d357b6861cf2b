// Stand-in for React Native's PermissionListener (the library cannot run on this JVM host): told
// of the result of a permission request made through a PermissionAwareActivity.
package com.facebook.react.modules.core;

public interface PermissionListener {

    /** True once the listener is done and may be let go. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
