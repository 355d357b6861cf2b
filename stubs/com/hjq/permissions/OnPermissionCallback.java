// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions; the library is not served here):
// the outcome of XXPermissions.request (onGranted alone may be given as a lambda).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when one of them may no longer be asked for. Ignored by default. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
