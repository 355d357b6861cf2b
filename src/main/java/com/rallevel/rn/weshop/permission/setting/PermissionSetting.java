/*
 * Shows a dialog naming the permissions that were permanently refused and offering to open the
 * app's permission settings. The permission names are turned into readable text, joined one per
 * line and put into a string resource message. Each button tells the settings service what the
 * user chose and logs the click for analytics.
 */
package com.rallevel.rn.weshop.permission.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(final List<String> permissions) {
        // Permission identifiers become display names, so the message lists readable names instead
        // of raw constants.
        List<String> permissionNames = Permission.transformText(mContext, permissions);
        String message = mContext.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        // The dialog cannot be cancelled, so the user must pick a button and the settings service
        // always hears the choice.
        new AlertDialog.Builder(mContext)
            .setCancelable(false)
            .setTitle(R.string.message_permission_title_dialog)
            .setMessage(message)
            .setPositiveButton(R.string.message_permission_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    settingService.execute();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            })
            .setNegativeButton(R.string.message_permission_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining reports a cancel to the settings service instead of just closing
                    // the dialog.
                    settingService.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            })
            .show();
    }
}
