package com.gardarel.agencylib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.NetUtils;

/**
 * Base Application of the library. onCreate keeps the instance, fills the device and version
 * values that every signed request sends, sets up image loading and then calls init(), where the
 * app does its own start-up work.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    /**
     * Returns the running Application, or null before onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initNetInfo();
        // ImageUtils.display stays null until this runs, so it must come before any screen.
        ImageUtils.init(this);
        init();
    }

    /**
     * Start-up work of the app. Runs last in onCreate, after the library is ready.
     */
    protected void init() {
    }

    /**
     * Reads the version from the package and the device id, which JsonCallback sends as headers.
     * A value that cannot be read keeps NetUtils' default.
     */
    private void initNetInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                NetUtils.versionName = info.versionName;
            }
            NetUtils.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            NetUtils.deviceId = androidId;
        }
    }
}
