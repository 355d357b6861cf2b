package com.rallevel.rn.weshop.permission;

import android.content.Context;

import com.rallevel.rn.weshop.permission.callback.Callback;

/**
 * 描述：应用权限管理
 */
public interface IPermission {
    /**
     * 传递上下文
     *
     * @param context
     */
    IPermission with(Context context);

    /**
     * 请求的权限
     *
     * @param permissions
     */
    IPermission permissions(String... permissions);

    /**
     * 请求的权限组
     *
     * @param permissions
     */
    IPermission permissions(String[]... permissions);

    /**
     * 设置回调
     *
     * @param callback
     */
    IPermission addCallback(Callback callback);

    /**
     * 开始请求权限
     */
    void start();
}
