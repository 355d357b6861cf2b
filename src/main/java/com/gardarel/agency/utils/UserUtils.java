/*
 * Copies the logged-in user from BaseApplication.userBean into the WeShop SDK's UserInfo. It adds
 * the login and header tokens stored in SPUtils, hands the result to the SDK, and then sends a
 * change event through WeShopModule. When no user is set, nothing happens.
 */
package com.gardarel.agency.utils;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agencylib.utils.SPUtils;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

public class UserUtils {


    /**
     * 转换用户信息到RN bean
     */
    public static void transUserInfo() {
        UserBean user = BaseApplication.userBean;
        if(user != null){
        // A new UserInfo is built on each call, so nothing is merged with what the SDK held
        // before.
        UserInfo scUserInfo = new UserInfo();
        scUserInfo.areaCompanyId = user.getCompanyId() + "";
        scUserInfo.areaCompanyName = user.getCompanyName();
        scUserInfo.hrDeptName = user.getStoreName();
        scUserInfo.hrPostName = "经纪人";
        scUserInfo.setUserId(user.getUserId());
        scUserInfo.setUserName(user.getUserName());
        scUserInfo.trueName = user.getDisplayName();
        scUserInfo.fullName = user.getFullName();
        scUserInfo.storeName = user.getStoreName();
        scUserInfo.setDisplayName(user.getDisplayName());
        scUserInfo.setUserType(user.getUserType());
        scUserInfo.setMobile(user.getMobile());
        scUserInfo.setIsInner(user.getIsInner());
        scUserInfo.setIconUrl(user.getIconUrl());
        scUserInfo.setDbid(user.getDbid());
        // A token that was never stored is sent as an empty string, the default given to
        // getStringValue.
        scUserInfo.setDeviceToken(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        scUserInfo.setAuthorization(SPUtils.getStringValue(SPUtils.HEADER_TOKEN, ""));
        // The SDK receives the new info before the event goes out, so anything reacting to the
        // event reads this user.
        WeShopSDK.get().setUserInfo(scUserInfo);
        WeShopModule.sendEvent("WESHOP_CHANGE_USER_EVENT", null);
        }
    }




}
