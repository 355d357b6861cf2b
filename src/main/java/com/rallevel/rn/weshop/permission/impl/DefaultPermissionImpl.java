/*
 * Chained setters store a context, a permission list and one callback, then start hands them to
 * AndPermission's request builder. Results go to the callback. On denial, permissions the user
 * marked as always denied also bring up a settings dialog through PermissionSetting. Both with and
 * a permissions call must come before start, or start returns without requesting anything.
 */
package com.rallevel.rn.weshop.permission.impl;

import android.content.Context;

import com.rallevel.rn.weshop.permission.IPermission;
import com.rallevel.rn.weshop.permission.callback.Callback;
import com.rallevel.rn.weshop.permission.setting.DefaultRationale;
import com.rallevel.rn.weshop.permission.setting.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：权限默认实现
 */
public class DefaultPermissionImpl implements IPermission {
    private Context               mContext;
    private PermissionSetting     mSetting;
    /**
     * By default no explanation is shown and the request simply continues.
     */
    private Rationale             mRationale = new DefaultRationale();
    private String[]              mPermissions;
    private Callback              mCallback;

    @Override
    public IPermission with(Context context) {
        this.mContext = context;
        this.mSetting = new PermissionSetting(mContext);
        return this;
    }

    @Override
    public IPermission permissions(String... permissions) {
        // Each permissions call replaces the list from an earlier call rather than appending to
        // it.
        this.mPermissions = permissions;
        return this;
    }

    @Override
    public IPermission permissions(String[]... permissions) {
        // Groups are flattened in order and duplicates are kept, so groups {"a","b"} and {"c","a"}
        // give {"a","b","c","a"}.
        List<String> result = new ArrayList<>();
        for (String[] permissionArray : permissions) {
            List<String> list = Arrays.asList(permissionArray);
            result.addAll(list);
        }
        this.mPermissions = result.toArray(new String[result.size()]);
        return this;
    }

    @Override
    public IPermission addCallback(Callback callback) {
        // Only one callback is held, so a second call replaces the first.
        this.mCallback = callback;
        return this;
    }

    @Override
    public void start() {
        // Without a context or a permission list, nothing is requested and no callback fires.
        if (mContext == null   || mPermissions == null) {
            return ;
        }
        AndPermission.with(mContext)
                .permission(mPermissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (mCallback != null) {
                            mCallback.onGranted(permissions);
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (mCallback != null) {
                            mCallback.onDenied(permissions);
                        }
                        // The denial callback runs first, and the settings dialog is offered only
                        // when a denied permission is marked as always denied.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            if (mSetting != null) {
                                mSetting.showSetting(permissions);
                            }
                        }
                    }
                })
                .start();
    }
}
