package com.gardarel.agencylib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system settings to grant a denied permission by hand.
 */
public class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void jumpSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
