/*
 * Holds the detail of one report: customer name, mobile, head image and id, project name and id,
 * filing and item ids, order status and status text, intent level, assigned sales contact, a
 * confirmation date string and two visit counts. Most fields have a plain getter and setter;
 * saleOrderCount and swipingCardCounts have getters only. toString prints all sixteen fields in
 * declaration order for logging.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * 我的报备详情
 */

public class ReportDetailBean implements Serializable {
    private static final long serialVersionUID = 4073968174971519611L;
    /**
     * customerName : 客户姓名
     * cMobile : 客户电话
     * projectName : 项目名称
     * filingId : 1下单
     * customerHeadImg : 客户头像，是真实路径
     * projectId : 1941
     * orderStatus : 订单状态
     * projectSaleName : 置业顾问
     * projectSaleMobile : 置业顾问电话
     * statusContent : 审核中
     * customerId : 1240
     * intentLevel : 2
     * itemId : 17
     * confirmDate : 终审时间
     */

    private String customerName;
    private String cMobile;
    private String projectName;
    /**
     * A long id, as are projectId, customerId and itemId, so values beyond the int range fit.
     */
    private long filingId;
    private String customerHeadImg;
    private long projectId;
    private String orderStatus;
    private String projectSaleName;
    private String projectSaleMobile;
    private String statusContent;
    private long customerId;
    /**
     * A plain int with no range check, so any value set is returned as is.
     */
    private int intentLevel;
    private long itemId;
    /**
     * Kept as text, so it is returned exactly as received with no date parsing.
     */
    private String confirmDate;
    //今日带看，刷卡拜访
    private int saleOrderCount;
    /**
     * Like saleOrderCount above, this count has a getter but no setter in this class, so only code
     * that writes the field itself can move it off 0.
     */
    private int swipingCardCounts;

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getIntentLevel() {
        return intentLevel;
    }

    public void setIntentLevel(int intentLevel) {
        this.intentLevel = intentLevel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getcMobile() {
        return cMobile;
    }

    public void setcMobile(String cMobile) {
        this.cMobile = cMobile;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getFilingId() {
        return filingId;
    }

    public void setFilingId(long filingId) {
        this.filingId = filingId;
    }

    public String getCustomerHeadImg() {
        return customerHeadImg;
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProjectSaleName() {
        return projectSaleName;
    }

    public void setProjectSaleName(String projectSaleName) {
        this.projectSaleName = projectSaleName;
    }

    public String getProjectSaleMobile() {
        return projectSaleMobile;
    }

    public void setProjectSaleMobile(String projectSaleMobile) {
        this.projectSaleMobile = projectSaleMobile;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public int getSaleOrderCount() {
        return saleOrderCount;
    }

    public int getSwipingCardCounts() {
        return swipingCardCounts;
    }

    /**
     * For example a bean with only customerName 'A' and projectId 5 set prints customerName='A',
     * cMobile='null', ..., projectId=5, ..., intentLevel=0, since null Strings become the text
     * null and unset numbers print 0; the output includes the customer and sales mobile numbers,
     * so any log of it records them.
     */
    @Override
    public String toString() {
        return "ReportDetailBean{" +
                "customerName='" + customerName + '\'' +
                ", cMobile='" + cMobile + '\'' +
                ", projectName='" + projectName + '\'' +
                ", filingId=" + filingId +
                ", customerHeadImg='" + customerHeadImg + '\'' +
                ", projectId=" + projectId +
                ", orderStatus='" + orderStatus + '\'' +
                ", projectSaleName='" + projectSaleName + '\'' +
                ", projectSaleMobile='" + projectSaleMobile + '\'' +
                ", statusContent='" + statusContent + '\'' +
                ", customerId=" + customerId +
                ", intentLevel=" + intentLevel +
                ", itemId=" + itemId +
                ", confirmDate='" + confirmDate + '\'' +
                ", saleOrderCount=" + saleOrderCount +
                ", swipingCardCounts=" + swipingCardCounts +
                '}';
    }
}
