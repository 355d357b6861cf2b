package com.rallevel.rn.weshop.files;

import android.content.Context;

import java.io.File;
import java.util.Collection;

/**
 * 目录上下文
 * <p>
 * Names the app's root directory and, through initDirectories, the directories below it. The root
 * lies in the app's external files directory (internal files when there is no external storage),
 * so it needs no storage permission.
 */
public abstract class DirectoryContext {

    private final Context mContext;
    private final String mAppRootPath;

    protected DirectoryContext(Context applicationContext, String appRootPath) {
        mContext = applicationContext;
        mAppRootPath = appRootPath;
    }

    /**
     * 需要创建的目录
     */
    protected abstract Collection<Directory> initDirectories();

    public Collection<Directory> getDirectories() {
        return initDirectories();
    }

    public File getRootDirectory() {
        File base = mContext.getExternalFilesDir(null);
        if (base == null) {
            base = mContext.getFilesDir();
        }
        return new File(base, mAppRootPath);
    }
}
