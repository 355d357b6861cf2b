/*
 * Mutable profile record in which each editable field has a setter, while the icon and role can
 * only be read. A fresh empty instance holds null text and a birthday of 0, so it carries no
 * profile data when it is used only as a redraw signal.
 */
package com.gardarel.agency.bean.my;

/**
 * The agent's profile (getUserInfo). An empty instance is also posted on RxBus to make the
 * profile screens redraw.
 */
public class UserInfoBean {

    private String iconUrl;  // 头像
    private String truename;  // 真实姓名
    private String gender;  // 性别 F 女 / M 男
    private long dateOfBirth;  // 生日 (毫秒, 0 未设置)
    private String identityCard;  // 身份证号
    private String mobiletel;  // 手机号
    private String weixin;  // 微信
    private String email;  // 邮箱
    private String remark;  // 备注
    private String roleType;  // 角色

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTruename() {
        return truename;
    }

    public String getGender() {
        return gender;
    }

    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleType() {
        return roleType;
    }

    /**
     * Every field except iconUrl and roleType has a setter, so an edit screen can update the text
     * fields in place; the icon and role cannot be changed through this class.
     */
    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Pass 0 to clear the birthday; any other value is taken as milliseconds.
     */
    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
