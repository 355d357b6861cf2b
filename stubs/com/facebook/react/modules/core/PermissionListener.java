// Stand-in for React Native's PermissionListener (the library cannot run on this JVM host): told
// of the result of a permission request made through a PermissionAwareActivity.
package com.facebook.react.modules.core;

public interface PermissionListener {
}
