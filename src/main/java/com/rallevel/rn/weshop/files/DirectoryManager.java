package com.rallevel.rn.weshop.files;

import android.util.SparseArray;

import java.io.File;
import java.util.Collection;

/**
 * 目录管理
 * <p>
 * Makes the directories a DirectoryContext declares and finds them again by type.
 */
public class DirectoryManager {

    private final DirectoryContext mContext;
    private final SparseArray<File> mDirs = new SparseArray<>();

    public DirectoryManager(DirectoryContext context) {
        mContext = context;
    }

    /**
     * Creates the root and every declared directory, and deletes from cache directories the files
     * older than their expiry. Returns false when a directory could not be made.
     */
    public boolean buildAndClean() {
        File root = mContext.getRootDirectory();
        if (!mkdirs(root)) {
            return false;
        }
        mDirs.clear();
        return build(root, mContext.getDirectories());
    }

    private boolean build(File parent, Collection<Directory> directories) {
        if (directories == null) {
            return true;
        }
        for (Directory directory : directories) {
            File dir = new File(parent, directory.getName());
            if (!mkdirs(dir)) {
                return false;
            }
            mDirs.put(directory.getType(), dir);
            if (directory.isCache()) {
                clean(dir, directory.getExpiredTime());
            }
            if (!build(dir, directory.getChildren())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取目录
     *
     * @param type DirType的值
     * @return 目录，未登记时为null
     */
    public File getDir(int type) {
        return mDirs.get(type);
    }

    private static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 清理过期文件
     */
    private static void clean(File dir, long expiredTime) {
        if (expiredTime <= 0) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > expiredTime) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
