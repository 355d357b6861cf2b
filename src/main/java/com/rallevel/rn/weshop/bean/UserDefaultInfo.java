/*
 * Serializable record of a user's defaults: user id, default project id and name per business
 * line, default shop, default role id, code and name, current business line code, separate Pmc
 * project ids, building name and project code. Every field starts as an empty string and has a
 * plain getter and setter that store values unchanged, null included. toString lists all fields in
 * declaration order.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * @desc 用户的默认信息
 */
public class UserDefaultInfo implements Serializable {
    /**
     * 用户id
     */
    private String userId = "";
    /**
     * 封楼宝默认的项目ID
     */
    private String defaultFlbProjectId = "";
    /**
     * 封楼宝默认的项目名称
     */
    private String defaultFlbProjectName = "";
    /**
     * 拿地宝默认的项目ID
     */
    private String defaultDlProjectId = "";
    /**
     * 拿地宝默认的项目名称
     */
    private String defaultDlProjectName = "";
    /**
     * 装修宝默认的店铺ID
     */
    private String defaultZxShopId = "";
    /**
     * 装修宝默认的店铺名称
     */
    private String defaultZxShopName = "";
    /**
     * 默认的角色id
     */
    private String defaultRoleId = "";
    /**
     * 默认的角色code
     */
    private String defaultRoleCode = "";
    /**
     * 默认的角色名称
     */
    private String defaultRoleName = "";
    /**
     * 当前业务线
     */
    private String bizLineCode = "";
    /**
     * 封楼宝默认的项目ID
     */
    private String defaultFlbPmcProjectId = "";
    /**
     * 拿地宝默认的项目ID
     */
    private String defaultDlPmcProjectId = "";
    /**
     * 默认的楼号
     */
    private String defaultBuildName = "";
    /**
     * 默认的项目code
     */
    private String defaultProjectCode = "";

    /**
     * The Pmc project ids are stored apart from defaultFlbProjectId and defaultDlProjectId, and
     * setting one never changes the other, so callers keep each pair in step themselves.
     */
    public String getDefaultFlbPmcProjectId() {
        return defaultFlbPmcProjectId;
    }

    public void setDefaultFlbPmcProjectId(String defaultFlbPmcProjectId) {
        this.defaultFlbPmcProjectId = defaultFlbPmcProjectId;
    }

    public String getDefaultDlPmcProjectId() {
        return defaultDlPmcProjectId;
    }

    public void setDefaultDlPmcProjectId(String defaultDlPmcProjectId) {
        this.defaultDlPmcProjectId = defaultDlPmcProjectId;
    }

    /**
     * Holds whatever business line code it is given; the class itself does not check it against
     * the project or shop fields.
     */
    public String getBizLineCode() {
        return bizLineCode;
    }

    public void setBizLineCode(String bizLineCode) {
        this.bizLineCode = bizLineCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Passing null replaces the empty default, and toString then prints userId='null'.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The id and its matching name are separate fields with no link between them, so updating the
     * id alone leaves the old name in place.
     */
    public String getDefaultFlbProjectId() {
        return defaultFlbProjectId;
    }

    public void setDefaultFlbProjectId(String defaultFlbProjectId) {
        this.defaultFlbProjectId = defaultFlbProjectId;
    }

    public String getDefaultFlbProjectName() {
        return defaultFlbProjectName;
    }

    public void setDefaultFlbProjectName(String defaultFlbProjectName) {
        this.defaultFlbProjectName = defaultFlbProjectName;
    }

    /**
     * Same id and name pairing as the Flb fields, kept separately for its own business line.
     */
    public String getDefaultDlProjectId() {
        return defaultDlProjectId;
    }

    public void setDefaultDlProjectId(String defaultDlProjectId) {
        this.defaultDlProjectId = defaultDlProjectId;
    }

    public String getDefaultDlProjectName() {
        return defaultDlProjectName;
    }

    public void setDefaultDlProjectName(String defaultDlProjectName) {
        this.defaultDlProjectName = defaultDlProjectName;
    }

    /**
     * The shop id and name follow the same rule: each setter changes only its own field.
     */
    public String getDefaultZxShopId() {
        return defaultZxShopId;
    }

    public void setDefaultZxShopId(String defaultZxShopId) {
        this.defaultZxShopId = defaultZxShopId;
    }

    public String getDefaultZxShopName() {
        return defaultZxShopName;
    }

    public void setDefaultZxShopName(String defaultZxShopName) {
        this.defaultZxShopName = defaultZxShopName;
    }

    /**
     * Role id, code and name are three independent fields; a new role means calling all three
     * setters.
     */
    public String getDefaultRoleId() {
        return defaultRoleId;
    }

    public void setDefaultRoleId(String defaultRoleId) {
        this.defaultRoleId = defaultRoleId;
    }

    public String getDefaultRoleCode() {
        return defaultRoleCode;
    }

    public void setDefaultRoleCode(String defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
    }

    public String getDefaultRoleName() {
        return defaultRoleName;
    }

    public void setDefaultRoleName(String defaultRoleName) {
        this.defaultRoleName = defaultRoleName;
    }

    /**
     * Building name and project code have getters and setters like the rest, only declared in a
     * different order.
     */
    public String getDefaultBuildName() {
        return defaultBuildName;
    }

    public String getDefaultProjectCode() {
        return defaultProjectCode;
    }

    public void setDefaultBuildName(String defaultBuildName) {
        this.defaultBuildName = defaultBuildName;
    }

    public void setDefaultProjectCode(String defaultProjectCode) {
        this.defaultProjectCode = defaultProjectCode;
    }

    /**
     * Each value is wrapped in quotes, so an empty field prints as '' and a null one as 'null'; a
     * new field shows up here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "UserDefaultInfo{" +
                "userId='" + userId + '\'' +
                ", defaultFlbProjectId='" + defaultFlbProjectId + '\'' +
                ", defaultFlbProjectName='" + defaultFlbProjectName + '\'' +
                ", defaultDlProjectId='" + defaultDlProjectId + '\'' +
                ", defaultDlProjectName='" + defaultDlProjectName + '\'' +
                ", defaultZxShopId='" + defaultZxShopId + '\'' +
                ", defaultZxShopName='" + defaultZxShopName + '\'' +
                ", defaultRoleId='" + defaultRoleId + '\'' +
                ", defaultRoleCode='" + defaultRoleCode + '\'' +
                ", defaultRoleName='" + defaultRoleName + '\'' +
                ", bizLineCode='" + bizLineCode + '\'' +
                ", defaultFlbPmcProjectId='" + defaultFlbPmcProjectId + '\'' +
                ", defaultDlPmcProjectId='" + defaultDlPmcProjectId + '\'' +
                ", defaultBuildName='" + defaultBuildName + '\'' +
                ", defaultProjectCode='" + defaultProjectCode + '\'' +
                '}';
    }
}
