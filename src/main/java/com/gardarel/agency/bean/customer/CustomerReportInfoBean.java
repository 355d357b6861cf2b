/*
 * Holds one customer's filing record: mobile, filing id and time, project name, intent level,
 * name, order status and status text. Every field has a plain getter and setter. The class is
 * marked @Deprecated, so the compiler warns at each use from other code.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * 这个bean本来是用来获取 “拨打电话重复报备相关信息” 但是相关接口没用了
 * 因此这个Bean暂时无用，只是目前留着不动罢了
 */
@Deprecated
public class CustomerReportInfoBean implements Serializable {
    private static final long serialVersionUID = -4172825052836471277L;
    /**
     * cMobile : 12345678987
     * filingId : 1231242
     * projectName : 项目名称
     * intentLevel : 意向等级
     * cName : 客户名称
     */

    private String cMobile;
    private long filingId;
    private String projectName;
    private int intentLevel;
    private String cName;
    private String orderStatus;//当前状态,对应客户列表信息
    /**
     * A raw long with no unit handling here; readers decide how to turn it into a time.
     */
    private long filingTime;
    private String statusContent;

    /**
     * The accessors keep the lowercase c after get and set, so bean-style tools see a property
     * named cMobile; getcName below follows the same pattern and yields cName.
     */
    public String getcMobile() {
        return cMobile;
    }

    public void setcMobile(String cMobile) {
        this.cMobile = cMobile;
    }

    public long getFilingId() {
        return filingId;
    }

    public void setFilingId(long filingId) {
        this.filingId = filingId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getIntentLevel() {
        return intentLevel;
    }

    public void setIntentLevel(int intentLevel) {
        this.intentLevel = intentLevel;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(long filingTime) {
        this.filingTime = filingTime;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

}
