/*
 * Holds the login answer's data as four fields with getters only, so values come from whatever
 * fills the fields directly; any missing part stays null. toString prints each part through its
 * own toString.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of the login answer: the person, the default settings and the roles.
 */
public class NewLoginBean implements Serializable {

    /**
     * Fixed id keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 6046834962315549082L;
    /**
     * 登录人信息
     */
    private UserInfo personInfo;
    /**
     * 当前业务线的角色id
     */
    private List<String> roleList;
    /**
     * 用户的默认信息
     */
    private UserDefaultInfo userDefaultInfo;
    /**
     * 全部角色id
     */
    private List<String> allRoles;

    public UserInfo getPersonInfo() {
        return personInfo;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public UserDefaultInfo getUserDefaultInfo() {
        return userDefaultInfo;
    }

    /**
     * Unlike getRoleList, this covers every business line.
     */
    public List<String> getAllRoles() {
        return allRoles;
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString.
        return "NewLoginBean{" +
                "personInfo=" + personInfo +
                ", roleList=" + roleList +
                ", userDefaultInfo=" + userDefaultInfo +
                ", allRoles=" + allRoles +
                '}';
    }
}
