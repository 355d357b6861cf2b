/*
 * Summarises one settlement: order id, project name, amount, a status string, room numbers and a
 * settlement count. These are public fields that also have getter and setter pairs.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

public class SettlementBean implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = -2287898221667012614L;

    public long orderId;
    public String projectName;
    public double settleMoney;
    /**
     * Held as a String here, while the detail bean holds its status as an int, so a comparison
     * must use string values such as "4" and not the number 4.
     */
    public String checkStatus; //判断是0推荐 1斤佣 2待财务 3财务退回 4财务通过
    public String saleRoomNums;
    public int settlementNum;
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(double settleMoney) {
        this.settleMoney = settleMoney;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getSaleRoomNums() {
        return saleRoomNums;
    }

    public void setSaleRoomNums(String saleRoomNums) {
        this.saleRoomNums = saleRoomNums;
    }

    public int getSettlementNum() {
        return settlementNum;
    }

    public void setSettlementNum(int settlementNum) {
        this.settlementNum = settlementNum;
    }

    /**
     * Static, so it returns the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
