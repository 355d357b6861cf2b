/*
 * Holds one record row with customer and filing ids, customer name and mobile, project, order
 * status, filing time, intent level, room numbers, agent id and appointment confirmation time. It
 * is serializable, and most fields are read and written through plain getters and setters.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class AllRecordBean implements Serializable {
    /**
     * Pinned serialization version; changing it makes earlier serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6733322825849143582L;
    private long customerId;
    private long filingId;
    private String cName;
    private String projectName;
    private String orderStatus;
    /**
     * Filing time is kept as a raw long, not as text, and this class does no formatting of it.
     */
    private long filingTime;
    /**
     * Plain int that reads 0 when it has never been set.
     */
    private int intentLevel;
    private String cMobile;
    /**
     * Public and without accessors, so unlike the other fields it is read and written directly on
     * the instance.
     */
    public String customerName;
    private String saleRoomnum;
    private String roomNum;
    /**
     * Has a getter but no setter in this class, so it keeps its default 0 unless written at field
     * level, for example by deserialization.
     */
    private long agentId;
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
     * The accessors keep a lower-case c after get to match the field cName, so bean introspection
     * derives the property name cName from them.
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

    public long getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(long filingTime) {
        this.filingTime = filingTime;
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

    public String getSaleRoomnum() {
        return saleRoomnum;
    }

    public void setSaleRoomnum(String saleRoomnum) {
        this.saleRoomnum = saleRoomnum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public long getAgentId() {
        return agentId;
    }
}
