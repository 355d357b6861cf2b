package com.rallevel.rn.weshop.permission.callback;

import java.util.List;

/**
 * 描述：权限回调
 */
public interface Callback {
    /**
     * 权限允许的回调
     *
     * @param permissions
     */
    void onGranted(List<String> permissions);

    /**
     * 权限拒绝的回调
     *
     * @param permissions
     */
    void onDenied(List<String> permissions);
}
