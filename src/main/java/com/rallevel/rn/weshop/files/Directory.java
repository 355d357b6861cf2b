package com.rallevel.rn.weshop.files;

import java.util.Collection;

/**
 * 目录描述
 * <p>
 * A directory under the app root: its name, its type (DirType value), whether it is a cache and how
 * long a file in it lives. Children, when given, are made inside it.
 */
public class Directory {

    private final String name;
    private final Collection<Directory> children;
    private int type;
    private boolean cache;
    /**
     * 过期时长(毫秒)，只对缓存目录有效
     */
    private long expiredTime;

    public Directory(String name, Collection<Directory> children) {
        this.name = name;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public Collection<Directory> getChildren() {
        return children;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
