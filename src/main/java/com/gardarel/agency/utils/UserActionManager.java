/*
 * Keeps per-user choices for accounts without a store code, saved through SPUtils. A user counts
 * as bound when the bean and its store code are both non-empty. Unbound users get the customer
 * setting-mode flag and a tip shown at most once per 24 hours. The last tip time per user is kept
 * in a stored map keyed by the user id as a string. The holder class creates the single instance
 * lazily on the first getInstance call.
 */
package com.gardarel.agency.utils;

import com.gardarel.agency.bean.UserBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;

import java.util.HashMap;

public class UserActionManager {


    /**
     * 无绑定页面权限
     */
    public void settingModeCustomer(UserBean user) {
        // Only ever writes true; nothing here clears the flag once the user has a store code.
        if (CommonUtils.isNotEmpty(user) && !CommonUtils.isNotEmpty(user.getStoreCode())) {
            SPUtils.setBooleanValue("setting_mode_customer", true);
        }
    }

    /**
     * 是否有绑定编码
     */
    public boolean isBind(UserBean user) {
        return CommonUtils.isNotEmpty(user) && CommonUtils.isNotEmpty(user.getStoreCode());
    }

    /**
     * 未绑定用户是否需要展示提示（同一用户每天最多一次）
     */
    public boolean settingUserTipTime(UserBean user) {
        // Returns true only for an unbound user with an id who has no stored time, or one more
        // than 86,400,000 ms old; the current time is then saved under that id. E.g. after a tip
        // at 09:00, a call at 08:59 the next day returns false and stores nothing, and one at
        // 09:01 returns true.
        if (CommonUtils.isNotEmpty(user)) {
            if (!CommonUtils.isNotEmpty(user.getStoreCode())) {
                if (CommonUtils.isNotEmpty(user.getUserId())) {
                    HashMap<String, Long> map = SPUtils.getHashMapData("user_login_time", Long.class);
                    if (map != null) {
                        if (map.containsKey(user.getUserId() + "")) {
                            Long aLong = map.get(user.getUserId() + "");
                            // 24*60*60*1000 is 86,400,000 and fits in an int; the test is strict,
                            // so exactly 24 hours still returns false.
                            if (System.currentTimeMillis() - aLong > 24 * 60 * 60 * 1000) {
                                map.put(user.getUserId() + "", System.currentTimeMillis());
                                SPUtils.putHashMapData("user_login_time", map);
                                return true;
                            }
                        } else {
                            map.put(user.getUserId() + "", System.currentTimeMillis());
                            SPUtils.putHashMapData("user_login_time", map);
                            return true;
                        }
                    } else {
                        // No map stored yet: start one holding just this user.
                        map = new HashMap<>();
                        map.put(user.getUserId() + "", System.currentTimeMillis());
                        SPUtils.putHashMapData("user_login_time", map);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private UserActionManager() {
    }

    /**
     * Holder.INSTANCE is built by class initialisation, which the JVM runs once even when several
     * threads call this at the same time.
     */
    public static UserActionManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UserActionManager INSTANCE = new UserActionManager();
    }
}
