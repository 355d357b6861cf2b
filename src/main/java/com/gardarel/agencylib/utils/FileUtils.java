package com.gardarel.agencylib.utils;

import java.io.File;
import java.io.IOException;

/**
 * File creation and removal.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes any file at path, makes the parent folders and creates a new empty file. Returns
     * whether the file now exists.
     */
    public static boolean createFileByDeleteOldFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file at path. Returns true when it was deleted, false when it was missing or
     * could not be deleted.
     */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
