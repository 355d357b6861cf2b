/*
 * Serializable pair of a house name and a selection flag that starts false, with toString printing
 * both.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * 客户报备楼盘数据bean
 */

public class ReportHouseBean implements Serializable {
    private static final long serialVersionUID = -4574022705888447212L;

    /**
     * The field name starts uppercase while the accessors are getHouseName and setHouseName, so
     * tools mapping by field see HouseName and those mapping by accessor see houseName.
     */
    private String HouseName;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getHouseName() {
        return HouseName;
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    @Override
    public String toString() {
        return "ReportHouseBean{" +
                "HouseName='" + HouseName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
