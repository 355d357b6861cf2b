/*
 * True only for an existing regular file; null paths, empty paths and directories give false.
 */
package com.rallevel.rn.weshop.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 磁盘工具
 */
public class DiskUtils {

    private DiskUtils() {
    }

    /**
     * 文件是否存在
     */
    public static boolean hadFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
