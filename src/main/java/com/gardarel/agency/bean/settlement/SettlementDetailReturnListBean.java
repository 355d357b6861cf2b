/*
 * Holds one row of a returnable-commission list as a data holder: string identifiers and display
 * text for project, customer, agency and room, plus money amounts held as doubles. Every field has
 * a getter, but only offsetSalePrepayMoney has a setter, so the class's own methods can change no
 * other value. toString prints every field for logging.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

/**
 *
 * Description:应返佣金列表
 */
public class SettlementDetailReturnListBean implements Serializable {

    /**
     * Changing this value makes Java reject copies serialized under the old value with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8750238923631025434L;
    private String recoverCommissionId;
    private String orderIds;
    private String projectName;
    private String customerName;
    private String agencyName;
    private String agencyMobile;
    private String saleRoomnum;
    /**
     * Amounts are doubles, so sums and comparisons over them carry binary floating-point rounding,
     * and an unassigned amount reads as 0.0.
     */
    private double signTotalPrice;
    private double settleMoney;
    private double hasRecoverCommission;
    private double systemRecoverCommission;
    private double offsetSalePrepayMoney;//可抵扣预收佣金

    public String getRecoverCommissionId() {
        return recoverCommissionId;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public String getSaleRoomnum() {
        return saleRoomnum;
    }

    public double getSignTotalPrice() {
        return signTotalPrice;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public double getHasRecoverCommission() {
        return hasRecoverCommission;
    }

    public double getSystemRecoverCommission() {
        return systemRecoverCommission;
    }

    public double getOffsetSalePrepayMoney() {
        return offsetSalePrepayMoney;
    }

    /**
     * The class's only mutator; any value, including a negative one, is stored without a check.
     */
    public void setOffsetSalePrepayMoney(double offsetSalePrepayMoney) {
        this.offsetSalePrepayMoney = offsetSalePrepayMoney;
    }

    @Override
    public String toString() {
        // The systemRecoverCommission value is printed under the label shouldRecoverCommission, so
        // a log search must use that label; an unset string field prints as 'null' inside its
        // quotes.
        return "SettlementDetailReturnListBean{" +
                "recoverCommissionId='" + recoverCommissionId + '\'' +
                ", orderIds='" + orderIds + '\'' +
                ", projectName='" + projectName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", agencyMobile='" + agencyMobile + '\'' +
                ", saleRoomnum='" + saleRoomnum + '\'' +
                ", signTotalPrice=" + signTotalPrice +
                ", settleMoney=" + settleMoney +
                ", hasRecoverCommission=" + hasRecoverCommission +
                ", shouldRecoverCommission=" + systemRecoverCommission +
                ", offsetSalePrepayMoney=" + offsetSalePrepayMoney +
                '}';
    }
}
