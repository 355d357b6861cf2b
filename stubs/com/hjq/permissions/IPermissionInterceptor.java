// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions): hooks around a permission request.
// The defaults ask the system at once and pass the outcome to the callback. An interceptor that first explains
// the request (e.g. a dialog) overrides requestPermissions and, once the user agrees, continues with
// PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback).
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public interface IPermissionInterceptor {

    /** Called when some permission is not granted yet; asks the system for all of them. */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    /** Called with the granted permissions; all is true when every requested one is granted. */
    default void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions,
                                    List<String> grantedPermissions, boolean all) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    /** Called with the denied permissions; never is true when the system will no longer ask for one of them. */
    default void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions,
                                   List<String> deniedPermissions, boolean never) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
    }
}
