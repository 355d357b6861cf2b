/*
 * Describes one ledger line of a settlement for a single sold room: buyer and agency contacts,
 * sale price and area, commission figures, advance-settlement data, two approval status ints with
 * a refusal remark, and the id of the invoice shipment. Most fields are public and have getter and
 * setter pairs. node, dyDetailCheckStatus and dyDetailRefuseRemark are private with getters only,
 * so outside code can read them but not set them. toString prints every instance field.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

public class SettlementDetailListBean implements Serializable {

    /**
     * Kept fixed so that serialized lines stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = -496481238356211323L;

    /**
     * receiptExpressId :
     * saleRoomnum : 1
     * settleMoney : 1000
     * saleTotalPrice : 1.0
     * saleAcreage : 1.0
     * jumpPoints : 1.0
     * costMoney : 20.0
     * isAdvancePayCommissions : 1
     * totalCommission : 20
     * frontSettleRate : 50.0%
     * surplusTotalCommission : 10.0
     * actIsAdvancePayCommissions : 1
     * dyInfoCode : null
     * dyInfoId : null
     */

    public String saleRoomnum;
    public double settleMoney;
    public String cName;
    public String cMobile;
    public String agencyName;
    public String agencyMobile;
    public double saleTotalPrice;
    public double saleAcreage;
    public double jumpPoints;
    public double costMoney;
    public double totalCommission;
    /**
     * In the sample above, a totalCommission of 20 at a rate of 50.0% matches a
     * surplusTotalCommission of 10.0. This class only stores the three values and computes nothing
     * from them.
     */
    public double frontSettleRate; //提前结算比例
    public double surplusTotalCommission; //提前结算佣金（抵扣不足，亦可申请的金额）
    public double offsetSalePrepayMoney;
    /**
     * Exposed only as a raw int with no boolean helper, so callers compare it with 1 themselves.
     */
    public int actIsAdvancePayCommissions; //是否申请了提前结算
    /**
     * Defaults to 0 when never assigned, which cannot be told apart from a 0 that was actually
     * received.
     */
    private int node; //第一次审批折线图 -2异常 -1关闭 0审核中，1审核通过，2审核不通过
    /**
     * Like node, it reads 0 when unset, which is the same as the first code in the list.
     */
    private int dyDetailCheckStatus; //第二次审批折线图 当前节点 0待审批  1审批通过 2审批未通过（退回） 3审批不能同意动作
    /**
     * Starts as an empty string, so a fresh line returns an empty string rather than null.
     */
    private String dyDetailRefuseRemark = ""; //退回原因
    /**
     * The sample above shows it as an empty string rather than null.
     */
    public String receiptExpressId;

    public String getReceiptExpressId() {
        return receiptExpressId;
    }

    public void setReceiptExpressId(String receiptExpressId) {
        this.receiptExpressId = receiptExpressId;
    }

    /**
     * The lowercase c after get keeps the JavaBeans property name as cName, matching the field. A
     * name like getCName would be read by introspection as a property named CName. The same
     * applies to getcMobile and the two setters.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcMobile() {
        return cMobile;
    }

    public void setcMobile(String cMobile) {
        this.cMobile = cMobile;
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

    public double getSaleTotalPrice() {
        return saleTotalPrice;
    }

    public void setSaleTotalPrice(double saleTotalPrice) {
        this.saleTotalPrice = saleTotalPrice;
    }

    public double getSaleAcreage() {
        return saleAcreage;
    }

    public void setSaleAcreage(double saleAcreage) {
        this.saleAcreage = saleAcreage;
    }

    public double getJumpPoints() {
        return jumpPoints;
    }

    public void setJumpPoints(double jumpPoints) {
        this.jumpPoints = jumpPoints;
    }

    public double getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(double costMoney) {
        this.costMoney = costMoney;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public double getFrontSettleRate() {
        return frontSettleRate;
    }

    public void setFrontSettleRate(double frontSettleRate) {
        this.frontSettleRate = frontSettleRate;
    }

    public double getSurplusTotalCommission() {
        return surplusTotalCommission;
    }

    public void setSurplusTotalCommission(double surplusTotalCommission) {
        this.surplusTotalCommission = surplusTotalCommission;
    }

    public int getActIsAdvancePayCommissions() {
        return actIsAdvancePayCommissions;
    }

    public void setActIsAdvancePayCommissions(int actIsAdvancePayCommissions) {
        this.actIsAdvancePayCommissions = actIsAdvancePayCommissions;
    }

    public int getDyDetailCheckStatus() {
        return dyDetailCheckStatus;
    }

    public String getDyDetailRefuseRemark() {
        return dyDetailRefuseRemark;
    }

    public double getOffsetSalePrepayMoney() {
        return offsetSalePrepayMoney;
    }

    /**
     * Unlike the three private status fields, this amount has a setter and can be changed after
     * the bean is filled.
     */
    public void setOffsetSalePrepayMoney(double offsetSalePrepayMoney) {
        this.offsetSalePrepayMoney = offsetSalePrepayMoney;
    }

    public int getNode() {
        return node;
    }

    @Override
    public String toString() {
        // offsetSalePrepayMoney is printed inside single quotes, unlike the other numbers, and
        // node comes last.
        return "SettlementDetailListBean{" +
                "saleRoomnum='" + saleRoomnum + '\'' +
                ", settleMoney=" + settleMoney +
                ", cName='" + cName + '\'' +
                ", cMobile='" + cMobile + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", agencyMobile='" + agencyMobile + '\'' +
                ", saleTotalPrice=" + saleTotalPrice +
                ", saleAcreage=" + saleAcreage +
                ", jumpPoints=" + jumpPoints +
                ", costMoney=" + costMoney +
                ", totalCommission=" + totalCommission +
                ", frontSettleRate=" + frontSettleRate +
                ", surplusTotalCommission=" + surplusTotalCommission +
                ", actIsAdvancePayCommissions=" + actIsAdvancePayCommissions +
                ", receiptExpressId='" + receiptExpressId + '\'' +
                ", dyDetailCheckStatus=" + dyDetailCheckStatus +
                ", dyDetailRefuseRemark='" + dyDetailRefuseRemark + '\'' +
                ", offsetSalePrepayMoney='" + offsetSalePrepayMoney + '\'' +
                ", node=" + node +
                '}';
    }

    /**
     * Static, so it returns the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
