/*
 * Declares the fixed set of application directories for a DirectoryContext. It builds one
 * Directory for each DirType it lists, and only the cache directory is marked as expiring after
 * one day.
 */
package com.rallevel.rn.weshop.config;

import android.content.Context;

import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.Directory;
import com.rallevel.rn.weshop.files.DirectoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileContext extends DirectoryContext {

    //清理时长
    private final static long ONE_DAY_MS = 24 * 60 * 60 * 1000L;

    FileContext(Context applicationContext, String appRootPath) {
        super(applicationContext, appRootPath);
    }

    @Override
    protected Collection<Directory> initDirectories() {
        // Eight directories are added, one for each DirType listed below.
        List<Directory> dirList = new ArrayList<>();
        //日志
        dirList.add(newDirectory(DirType.log));
        //CRASH日志
        dirList.add(newDirectory(DirType.crash));
        //图片
        dirList.add(newDirectory(DirType.image));
        //文件
        dirList.add(newDirectory(DirType.file));
        //bundle
        dirList.add(newDirectory(DirType.bundle));
        //语音
        dirList.add(newDirectory(DirType.audio));
        //缓存
        dirList.add(newDirectory(DirType.cache));
        //office
        dirList.add(newDirectory(DirType.office));

        return dirList;
    }

    private Directory newDirectory(DirType dirType) {
        // The folder name comes from the enum constant's name and the type code from value(); only
        // DirType.cache takes the branch below.
        Directory directory = new Directory(dirType.name(), null);
        directory.setType(dirType.value());
        //是否为缓存文件夹
        if (dirType.equals(DirType.cache)) {
            directory.setCache(true);
            //过期时间
            directory.setExpiredTime(ONE_DAY_MS);
        }
        return directory;
    }

}
