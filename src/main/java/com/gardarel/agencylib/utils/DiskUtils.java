package com.gardarel.agencylib.utils;

import android.os.Environment;

import com.gardarel.agencylib.AppApplication;

import java.io.File;

/**
 * Folders on shared storage where saved pictures go.
 */
public class DiskUtils {

    private DiskUtils() {
    }

    /**
     * Path of the folder dirName at the root of shared storage (the app's files folder when no
     * storage is mounted), created when missing.
     */
    public static String getDiskDir(String dirName) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = AppApplication.getInstance().getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Whether a file or folder exists at path.
     */
    public static boolean hadFile(String path) {
        return new File(path).exists();
    }
}
