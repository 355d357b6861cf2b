/*
 * Lists directory kinds, and value() numbers them from 1, so log is 1 and crash is 8.
 */
package com.rallevel.rn.weshop.files;

/**
 * 目录类型
 */
public enum DirType {
    log, image, audio, file, bundle, cache, office, crash;
    public int value() {
        return super.ordinal() + 1;
    }
}
