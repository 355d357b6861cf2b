/*
 * Holds contact fields that have no setters and no constructor, so they are filled directly, as a
 * reflective JSON parser does; any field not filled stays null.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 添加到手机通讯录的联系人，由H5以JSON传入
 */
public class ContactDetailBean implements Serializable {

    /**
     * Fixed id keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 4431289675517932614L;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 电话
     */
    private String telephone;
    /**
     * 姓名
     */
    private String name;
    /**
     * 邮箱
     */
    private String email;

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
