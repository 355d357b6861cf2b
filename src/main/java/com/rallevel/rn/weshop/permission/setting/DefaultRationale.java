/*
 * Skips any explanation and resumes the pending permission request at once by calling the
 * executor.
 */
package com.rallevel.rn.weshop.permission.setting;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 描述：默认权限说明，不弹窗，直接继续请求
 */
public final class DefaultRationale implements Rationale {
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        executor.execute();
    }
}
