package com.rallevel.rn.weshop.utils;

/**
 * 权限申请结果(XPermissionUtils)
 */
public interface PermissionCallback {

    /**
     * 全部授予
     */
    void agree();

    /**
     * 有权限被拒绝
     */
    void disagree();
}
