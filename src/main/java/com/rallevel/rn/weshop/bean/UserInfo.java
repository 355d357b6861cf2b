/*
 * Holds a user's profile as a serializable bean: identity, contact, role, organization, and a set
 * of per-user default project, shop and role selections. Most of its state is in private fields
 * behind getter and setter pairs. Several of these accessors use names that differ from the field
 * they touch. A few extra text fields are public and are read directly. Two accessors compute a
 * value instead of returning a field: getUserName chooses between two name fields, and getOrgan
 * builds a fresh OrganBean from four department fields.
 */
package com.rallevel.rn.weshop.bean;

import com.rallevel.rn.weshop.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements NoProGuard , Serializable {
    /**
     * This value is fixed so that Java serialization still accepts instances written earlier after
     * the class is recompiled, as long as the field layout stays compatible; changing it makes
     * earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = -980940393677962128L;
    /**
     * No method in this class writes lastName, yet getUserName returns it in place of userName
     * whenever it is not empty.
     */
    private String lastName;//真实姓名
    private String userName;//用户名
    private String userType;//用户类型
    /**
     * This field is read and written through getDeviceToken and setDeviceToken, not through
     * accessors named after it.
     */
    private String token;//token
    /**
     * This field is read and written through getDisplayName and setDisplayName.
     */
    private String firstName;//展示的名字
    /**
     * This field is read and written through getUserId and setUserId, and it is 0 until set.
     */
    private long personId;//用户ID
    /**
     * This field is read and written through getMobile and setMobile.
     */
    private String mobileTel;//手机号
    private int isInner;
    /**
     * This field is read and written through getIconUrl and setIconUrl.
     */
    private String icon;
    private String roleName;
    private String agencyAccessUrl;
    private String authorization;
    private List<String> roleIds;
    /**
     * deptId, deptName, wuOuId and wuOuName have no setters in this class. getOrgan reads only
     * these four fields, so its result shows whatever they hold at call time, which is 0 or null
     * by default.
     */
    private long deptId;
    private String deptName;
    private long wuOuId;
    private String wuOuName;
    /**
     * setOrgan writes this field, but only toString reads it; getOrgan never returns it.
     */
    private OrganBean organ;
    private String mobileInfo;
    private String version;
    private String dataSrc;
    private String userUUID;
    /**
     * defaultRole is separate from defaultRoleId, defaultRoleCode and defaultRoleName, and no
     * setter here keeps these fields in step.
     */
    private String defaultRole;
    /**
     * Fields in this block that start as an empty string make their getters return "" instead of
     * null until a setter stores something else. defaultRoleId is the only one here that starts as
     * null.
     */
    private String dbid = "";
    private String defaultFlbProjectId = "";
    private String defaultFlbProjectName = "";
    private String defaultDlProjectId = "";
    private String defaultDlProjectName = "";
    private String defaultZxShopId = "";
    private String defaultZxShopName = "";
    private String defaultRoleId;
    private String defaultRoleCode = "";
    private String defaultRoleName = "";
    private String bizLineCode = "";
    private String defaultFlbPmcProjectId = "";
    private String defaultDlPmcProjectId = "";
    private String defaultBuildName = "";
    private String defaultProjectCode = "";
    /**
     * These public fields are read and written directly. Only fullName has a getter, and none of
     * them appear in toString.
     */
    public String fullName = "";
    public String areaCompanyId = "";
    public String areaCompanyName = "";
    public String hrDeptName = "";
    public String hrPostName = "";
    public String trueName = "";
    public String storeName = "";


    public String getUserUUID() {
        return userUUID;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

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

    public String getBizLineCode() {
        return bizLineCode;
    }

    public void setBizLineCode(String bizLineCode) {
        this.bizLineCode = bizLineCode;
    }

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

    public String getDataSrc() {
        return dataSrc;
    }

    public void setDataSrc(String dataSrc) {
        this.dataSrc = dataSrc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgencyAccessUrl() {
        return agencyAccessUrl;
    }

    public void setAgencyAccessUrl(String agencyAccessUrl) {
        this.agencyAccessUrl = agencyAccessUrl;
    }

    public String getIconUrl() {
        return icon;
    }

    public void setIconUrl(String iconUrl) {
        this.icon = iconUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getMobileInfo() {
        return mobileInfo;
    }

    public void setMobileInfo(String mobileInfo) {
        this.mobileInfo = mobileInfo;
    }


    /**
     * Returns lastName unless StringUtils.isEmpty reports it empty, and otherwise returns
     * userName. For example, lastName "Ann" with userName "ann01" gives "Ann", while an empty
     * lastName gives "ann01". setUserName writes only userName, so it does not change this result
     * while lastName is filled.
     */
    public String getUserName() {
        return !StringUtils.isEmpty(lastName) ? lastName : userName;

    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceToken() {
        return token;
    }

    public void setDeviceToken(String deviceToken) {
        this.token = deviceToken;
    }

    public String getDisplayName() {
        return firstName;
    }

    public void setDisplayName(String displayName) {
        this.firstName = displayName;
    }

    public long getUserId() {
        return personId;
    }

    public void setUserId(long userId) {
        this.personId = userId;
    }

    public String getMobile() {
        return mobileTel;
    }

    public void setMobile(String mobile) {
        this.mobileTel = mobile;
    }

    public int getIsInner() {
        return isInner;
    }

    public void setIsInner(int isInner) {
        this.isInner = isInner;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * object. It is null until setRoleIds is called.
     */
    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    /**
     * Builds a new OrganBean from deptId, deptName, wuOuId and wuOuName on each call. Two calls
     * therefore return distinct objects, and edits to a returned object are not kept here. The
     * organ field stored by setOrgan is not used.
     */
    public OrganBean getOrgan() {
        return new OrganBean(deptId, deptName, wuOuId, wuOuName);
    }

    public void setOrgan(OrganBean organ) {
        this.organ = organ;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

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

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }

    public String getDbid() {
        return dbid;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String toString() {
        // Labels the output "UserBean" and lists every private field except serialVersionUID, in
        // declaration order. Null fields print as "null", and the public fields such as fullName
        // and storeName are left out.
        return "UserBean{" +
                "lastName='" + lastName + '\'' +
                ", userName='" + userName + '\'' +
                ", userType='" + userType + '\'' +
                ", token='" + token + '\'' +
                ", firstName='" + firstName + '\'' +
                ", personId=" + personId +
                ", mobileTel='" + mobileTel + '\'' +
                ", isInner=" + isInner +
                ", icon='" + icon + '\'' +
                ", roleName='" + roleName + '\'' +
                ", agencyAccessUrl='" + agencyAccessUrl + '\'' +
                ", authorization='" + authorization + '\'' +
                ", roleIds=" + roleIds +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", wuOuId=" + wuOuId +
                ", wuOuName='" + wuOuName + '\'' +
                ", organ=" + organ +
                ", mobileInfo='" + mobileInfo + '\'' +
                ", version='" + version + '\'' +
                ", dataSrc='" + dataSrc + '\'' +
                ", userUUID='" + userUUID + '\'' +
                ", defaultRole='" + defaultRole + '\'' +
                ", dbid='" + dbid + '\'' +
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
