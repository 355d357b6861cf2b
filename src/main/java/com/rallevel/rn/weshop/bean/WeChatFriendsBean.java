/*
 * Carries one customer's record as fifteen text fields in a serializable bean: customer, project,
 * filing time, appointment, agency, store and guide details. Every field starts as an empty string
 * and changes only through its setter, so an unset value reads as "" instead of null. toString
 * renders only some of the fields.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

public class WeChatFriendsBean implements Serializable {
    /**
     * Because of these empty-string defaults, a freshly built instance never returns null from a
     * getter. The setters store whatever they receive, including null, without any check.
     */
    private String customerName = "";//客户姓名
    private String customerMobile = "";//客户手机号
    private String projectName = "";//项目名称
    private String agencyMobile = "";
    /**
     * The filing time is kept as already-formatted text, and this class does no parsing or date
     * handling on it.
     */
    private String filingTimeStr = "";
    /**
     * The appointment date is also held as plain text, so any format checking or conversion has to
     * happen outside this bean.
     */
    private String appointDate = "";
    private String appointPerson = "";
    private String appointPhone = "";
    private String agencyName = "";
    /**
     * storeName and agencyStoreName are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private String storeName = "";
    private String bdSpecialist = "";
    private String agencyStoreName = "";
    private String projectSaleName = "";
    private String guideMobile = "";
    private String buildName = "";

    public String getAgencyStoreName() {
        return agencyStoreName;
    }

    public void setAgencyStoreName(String agencyStoreName) {
        this.agencyStoreName = agencyStoreName;
    }

    public String getProjectSaleName() {
        return projectSaleName;
    }

    public void setProjectSaleName(String projectSaleName) {
        this.projectSaleName = projectSaleName;
    }

    public String getGuideMobile() {
        return guideMobile;
    }

    public void setGuideMobile(String guideMobile) {
        this.guideMobile = guideMobile;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFilingTimeStr() {
        return filingTimeStr;
    }

    public void setFilingTimeStr(String filingTimeStr) {
        this.filingTimeStr = filingTimeStr;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getAppointPerson() {
        return appointPerson;
    }

    public void setAppointPerson(String appointPerson) {
        this.appointPerson = appointPerson;
    }

    public String getAppointPhone() {
        return appointPhone;
    }

    public void setAppointPhone(String appointPhone) {
        this.appointPhone = appointPhone;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public void setAgencyMobile(String agencyMobile) {
        this.agencyMobile = agencyMobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBdSpecialist() {
        return bdSpecialist;
    }

    public void setBdSpecialist(String bdSpecialist) {
        this.bdSpecialist = bdSpecialist;
    }

    @Override
    public String toString() {
        // Prints eleven of the fifteen fields, and agencyMobile comes after agencyName, which is
        // not its declaration order. agencyStoreName, projectSaleName, guideMobile and buildName
        // never appear in this output, so values set on them cannot be seen here.
        return "WeChatFriendsBean{" +
                "customerName='" + customerName + '\'' +
                ", customerMobile='" + customerMobile + '\'' +
                ", projectName='" + projectName + '\'' +
                ", filingTimeStr='" + filingTimeStr + '\'' +
                ", appointDate='" + appointDate + '\'' +
                ", appointPerson='" + appointPerson + '\'' +
                ", appointPhone='" + appointPhone + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", agencyMobile='" + agencyMobile + '\'' +
                ", storeName='" + storeName + '\'' +
                ", bdSpecialist='" + bdSpecialist + '\'' +
                '}';
    }
}
