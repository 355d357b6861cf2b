package com.gardarel.agency.bean.customer;

/**
 * Filing summary for sharing (selectFilingByShare): shown in ReportShareDialog and sent by SMS /
 * WeChat. appointDate is the appointment time in milliseconds as text.
 */
public class ShareReportBean {

    private String cName;  // 客户姓名
    private String cMobile;  // 客户手机号
    private String projectName;  // 项目名称
    private String projectSaleName;  // 置业顾问
    private String bdSpecialist;  // BD专员
    private String filingTimeStr;  // 报备时间
    private String storeName;  // 门店
    private String agencyName;  // 经纪人
    private String agencyMobile;  // 经纪人电话
    private String appointDate;  // 预约时间
    private String appointPerson;  // 带看人
    private String appointPhone;  // 带看人电话

    public String getcName() {
        return cName;
    }

    public String getcMobile() {
        return cMobile;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectSaleName() {
        return projectSaleName;
    }

    public String getBdSpecialist() {
        return bdSpecialist;
    }

    public String getFilingTimeStr() {
        return filingTimeStr;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public String getAppointPerson() {
        return appointPerson;
    }

    public String getAppointPhone() {
        return appointPhone;
    }
}
