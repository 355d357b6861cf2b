/*
 * Gives callers a new, unconfigured permission request for chaining its setters.
 */
package com.rallevel.rn.weshop.permission;

import com.rallevel.rn.weshop.permission.impl.DefaultPermissionImpl;

public class PermissionUtils {

    /**
     * 创建一个权限请求
     */
    public static IPermission newRequest() {
        return new DefaultPermissionImpl();
    }

}
