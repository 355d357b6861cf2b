/*
 * Holds the logged-in agent's identity, role, store and company as plain fields. Because it is
 * Serializable with a fixed id, a copy saved earlier can be read back as long as the field set
 * stays compatible. Most fields are read-only, and a few profile and store fields can be updated
 * in place.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * The logged-in agent as the login answers it. Kept in BaseApplication.userBean and stored in SP
 * ("login_info_20221204") by SPUtils.setObjectValue, hence Serializable.
 */
public class UserBean implements Serializable {

    /**
     * Changing this value makes copies serialized under the old value fail to deserialize, so
     * stored login copies could no longer be read.
     */
    private static final long serialVersionUID = 1L;

    private long userId;  // 用户id
    private String userName;  // 用户名(手机号)
    private String displayName;  // 显示名称
    private String fullName;  // 全称
    private String mobile;  // 手机号
    private String deviceToken;  // 登录token
    private String userType;  // 用户类型
    private String userUUID;
    private int isInner;  // 是否内部用户
    private String dbid;
    private String iconUrl;  // 头像
    /**
     * Role codes are strings, so compare them with equals against "1", "2" or "3", not as numbers.
     */
    private String roleType;  // 角色 1 管理员 2 门店经理 3 经纪人
    /**
     * Numeric ids default to 0 when never set, so a 0 cannot be told apart from a missing id.
     */
    private long storeId;  // 门店id
    private String storeCode;  // 门店编码
    private String storeName;  // 门店名称
    private long companyId;  // 公司id
    private String companyName;  // 公司名称

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public int getIsInner() {
        return isInner;
    }

    public String getDbid() {
        return dbid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRoleType() {
        return roleType;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Only these six fields have setters; the ids, token, mobile and company data can only be read
     * through this class.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
