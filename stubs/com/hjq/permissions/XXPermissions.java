// Stand-in for XXPermissions (com.hjq.permissions; the library is not served here): a small working request on
// androidx ContextCompat/ActivityCompat. Permissions already granted are reported at once with
// onGranted(all, true); otherwise the interceptor's requestPermissions asks the system (PermissionFragment).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Reports at once when everything is granted. Otherwise, with an Activity to ask from, hands over to the
     * interceptor's requestPermissions; without one, reports the missing permissions as denied.
     */
    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor interceptor = this.interceptor != null ? this.interceptor : new IPermissionInterceptor() {
        };
        List<String> all = new ArrayList<>(permissions);
        Activity activity = findActivity(context);
        List<String> denied = context == null ? all : PermissionFragment.deniedOf(context, all);
        if (denied.isEmpty()) {
            interceptor.grantedPermissions(activity, callback, all, all, true);
            return;
        }
        if (activity == null) {
            interceptor.deniedPermissions(null, callback, all, denied, false);
            return;
        }
        interceptor.requestPermissions(activity, callback, Collections.unmodifiableList(all));
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
