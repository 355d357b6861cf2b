package com.gardarel.agency.bean.house;

import java.io.Serializable;

/**
 * One hotline contact of a project (selectHotlineList). Passed in Serializable lists.
 */
public class HouseHotLineBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String personName;  // 姓名
    private String roleTypeMeaning;  // 角色
    private String mobiletel;  // 电话

    public String getPersonName() {
        return personName;
    }

    public String getRoleTypeMeaning() {
        return roleTypeMeaning;
    }

    public String getMobiletel() {
        return mobiletel;
    }
}
