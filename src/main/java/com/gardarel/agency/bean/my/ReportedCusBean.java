/*
 * Serializable customer filing record with the same core fields as AllRecordBean. It holds
 * customer and filing ids, name, project, order status, filing time as text, intent level, mobile
 * and appointment confirmation time. Each field has a getter and a setter.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class ReportedCusBean implements Serializable {

    /**
     * Pinned serialization version; changing it breaks reading instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = -8659981272863467860L;
    private long customerId;
    private long filingId;
    private String cName;
    private String projectName;
    private String orderStatus;
    /**
     * Filing time is kept as preformatted text, whereas AllRecordBean keeps a long, so moving
     * between them needs an explicit format outside this class.
     */
    private String filingTimeStr;
    /**
     * Reads 0 when never set.
     */
    private int intentLevel;
    private String cMobile;

    private String appointmentConfirmTime;

    public String getAppointmentConfirmTime() {
        return appointmentConfirmTime;
    }

    public void setAppointmentConfirmTime(String appointmentConfirmTime) {
        this.appointmentConfirmTime = appointmentConfirmTime;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getFilingId() {
        return filingId;
    }

    public void setFilingId(long filingId) {
        this.filingId = filingId;
    }

    /**
     * The name keeps the lower-case c after get, so bean introspection derives the property cName.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFilingTimeStr() {
        return filingTimeStr;
    }

    public void setFilingTimeStr(String filingTimeStr) {
        this.filingTimeStr = filingTimeStr;
    }

    public int getIntentLevel() {
        return intentLevel;
    }

    public void setIntentLevel(int intentLevel) {
        this.intentLevel = intentLevel;
    }

    public String getcMobile() {
        return cMobile;
    }

    public void setcMobile(String cMobile) {
        this.cMobile = cMobile;
    }
}
