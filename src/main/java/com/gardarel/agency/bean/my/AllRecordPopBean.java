/*
 * Serializable item that pairs an order status code with its display meaning, a count kept as text
 * and a clicked flag. Some accessor names differ from the fields they touch.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class AllRecordPopBean implements Serializable {

    private static final long serialVersionUID = -3333758276296311516L;
    private String orderStatus;
    private String orderStatusMeaning;
    private String statusCount;
    private boolean isClick;

    /**
     * Reads and writes orderStatusMeaning, not a field named statusName.
     */
    public String getStatusName() {
        return orderStatusMeaning;
    }

    public void setStatusName(String orderStatusMeaning) {
        this.orderStatusMeaning = orderStatusMeaning;
    }

    /**
     * False until setClick is called.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The filing-number accessors map onto statusCount, which stays a string, so no parsing
     * happens here.
     */
    public String getFilingNum() {
        return statusCount;
    }

    public void setFilingNum(String statusCount) {
        this.statusCount = statusCount;
    }
}
