package com.gardarel.agencylib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for pictures the app takes or crops.
 */
public class FilePathUtils {

    private FilePathUtils() {
    }

    /**
     * The app's own Pictures folder on external storage (its files folder when there is none),
     * created when missing.
     */
    public static String getDefaultImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
