/*
 * Shows an explanation dialog while permissions are requested and removes it when the result
 * arrives. requestPermissions opens a dialog built from getTitle and getMessage, then starts the
 * request. grantedPermissions and deniedPermissions both close the dialog before the result
 * continues through the interface's default handling. The dialog lives in mDialog between these
 * calls.
 */
package com.rallevel.rn.weshop.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请说明
 * <p>
 * While the system asks for the permissions, a dialog says what they are for (getTitle /
 * getMessage), as the app stores require; it closes when the answer comes. Make one instance per
 * request.
 */
public abstract class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * Set in requestPermissions and cleared by dismissDialog; it stays null when the activity was
     * finishing and no dialog was shown.
     */
    private Dialog mDialog;

    /**
     * 权限名称，如"存储权限"
     */
    public abstract String getTitle();

    /**
     * 权限用途说明
     */
    public abstract String getMessage();

    @Override
    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        // No dialog is built for a finishing activity, but the request below still starts.
        if (!activity.isFinishing()) {
            mDialog = new AlertDialog.Builder(activity)
                    .setTitle(getTitle())
                    .setMessage(getMessage())
                    .setCancelable(true)
                    .create();
            mDialog.show();
        }
        // beginRequest takes an ArrayList, so the list is copied into one; this interceptor is
        // passed along so that its result methods get called.
        PermissionFragment.beginRequest(activity, new ArrayList<>(allPermissions), this, callback);
    }

    @Override
    public void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions,
                                   List<String> grantedPermissions, boolean all) {
        dismissDialog();
        IPermissionInterceptor.super.grantedPermissions(activity, callback, allPermissions, grantedPermissions, all);
    }

    @Override
    public void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions,
                                  List<String> deniedPermissions, boolean never) {
        dismissDialog();
        IPermissionInterceptor.super.deniedPermissions(activity, callback, allPermissions, deniedPermissions, never);
    }

    private void dismissDialog() {
        // Clearing the field means a second call does nothing, for example if both result methods
        // run for one request.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
