/*
 * Holds one row of the financial management list as a mutable bean: settlement amount and status
 * codes, prepayment flags, who confirmed the settlement, uploaded and confirmed invoices and
 * received payment and when, courier details, rejection text, and the latest commission letter
 * under review. Every field has a setter. Getters return the raw values, and three int flags are
 * also or only read through boolean helpers that test for exactly 1. Two extra getters expose the
 * rejection reason and date under second names, reading the same state. toString prints every
 * field, including the nested courier object.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

/**
 * 财务管理列表实体类
 * 对于公司来说的“佣金流程打回”，在经纪人端是“结算打回”，
 * 公司“重新提佣”，在经纪人端是“重新提结算”
 */
public class SettlementManagerBean implements Serializable {

    /**
     * Changing this value makes copies serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1322490543319463650L;
    private long orderId;//ID
    private String projectName;//项目名称
    private double settleMoney;//结算金额
    /**
     * The first listed code, 0, is also the default of an unset int, so a bean whose status was
     * never assigned reads as that first state.
     */
    private int checkStatus;//结算中状态：0-待提交，1-上级已确认，6-已提交，2-待提交核算，9-已成佣，7-打回
    private String saleRoomNums;//销售房号
    private int settlementNum;//结算次数
    /**
     * A raw 0/1 flag with only a numeric getter, unlike the two prepayment flags, which also have
     * boolean helpers.
     */
    private int existSystemRecCommi;//是否存在应收 0-没有应收 1-存在应收
    private int isAllowAdvanceCommission;//是否支持预收 1-支持
    private int isAdvanceCommission;//是否预收佣金
    private double advanceSettleMoney;//预收结算金额
    private String confirmByName;//结算确认人
    /**
     * Date fields are longs that stay 0 until set, and this class does no conversion, so the unit
     * is whatever the caller of the setter provides.
     */
    private long confirmDate;//结算确认时间
    private String invoiceUploadByName;//发票上传人
    private long invoiceUploadDate;//发票上传时间
    private String invoiceConfirmByName;//发票确认人
    private long invoiceConfirmDate;//发票确认日期

    private String payByName;//收款人姓名
    private long payDate;//收款时间
    /**
     * A nested object that stays null until its setter is called; the getter returns the same
     * reference that was stored.
     */
    private SettleReceiptExpressInfo settleReceiptExpressInfo;//快递信息

    /**
     * This starts as an empty string rather than null, so a fresh bean returns "" from both
     * getRefuseSettleReason and getRefuseRemark.
     */
    private String refuseSettleReason = "";//结算打回（面对公司是打回，面对经纪人是结算打回）理由
    private long refuseSettleDate;//结算打回（面对公司是打回，面对经纪人是结算打回）日期
    private String dyInfoId;//本次提交结算-最新审核佣金函ID
    private String dyInfoCode;//本次提交结算-最新审核佣金函编号
    /**
     * 0 is both the first listed code and the int default, so a bean with no letter status
     * assigned reads as that first code.
     */
    private int dyCheckStatus;//本次提交结算-最新审核佣金函状态 0待签章 2已签章 6已提交 8拒绝 -88删除 92变更 -100已过期
    private long dyCheckedDate;//通过审核时间
    private int isCurAllowUploadReceipt;//是否允许上传收据. 0不允许，1允许
    /**
     * 0 is not among the listed stages, so an unset value matches none of them.
     */
    private int dyCheckingStatus;//本次提交的最新审核佣金函正在进行的流程 1-确认佣金函 2-待提交核算 3-出纳审核中 4-经纪人部审核 5-营销管控 6-业管中心 7-流程打回 8-待提交财务 9-已成佣
    private String dyCheckResultDisplay = "";//本次提交结算-最新审核佣金函审核结果
    /**
     * Unlike the two string fields given "" defaults above, this field starts as null.
     */
    private String nodeRefuseRemark;//财务打回原因

    public long getOrderId() {
        return orderId;
    }

    public String getProjectName() {
        return projectName;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getSaleRoomNums() {
        return saleRoomNums;
    }

    public int getSettlementNum() {
        return settlementNum;
    }

    public int getExistSystemRecCommi() {
        return existSystemRecCommi;
    }

    public int getIsAllowAdvanceCommission() {
        return isAllowAdvanceCommission;
    }

    /**
     * This returns true only when the stored flag is exactly 1, so 0, 2 or -1 all give false;
     * getIsAllowAdvanceCommission returns the raw int.
     */
    public boolean isAllowAdvanceCommission() {
        return isAllowAdvanceCommission == 1;
    }

    /**
     * This uses the same exactly-1 test, and getIsAdvanceCommission further down gives the raw
     * value.
     */
    public boolean isAdvanceCommission() {
        return isAdvanceCommission == 1;
    }

    public double getAdvanceSettleMoney() {
        return advanceSettleMoney;
    }

    public String getConfirmByName() {
        return confirmByName;
    }

    public long getConfirmDate() {
        return confirmDate;
    }

    public String getInvoiceUploadByName() {
        return invoiceUploadByName;
    }

    public long getInvoiceUploadDate() {
        return invoiceUploadDate;
    }

    public String getInvoiceConfirmByName() {
        return invoiceConfirmByName;
    }

    public long getInvoiceConfirmDate() {
        return invoiceConfirmDate;
    }

    public String getPayByName() {
        return payByName;
    }

    public long getPayDate() {
        return payDate;
    }

    public SettleReceiptExpressInfo getSettleReceiptExpressInfo() {
        return settleReceiptExpressInfo;
    }

    public void setSettleReceiptExpressInfo(SettleReceiptExpressInfo settleReceiptExpressInfo) {
        this.settleReceiptExpressInfo = settleReceiptExpressInfo;
    }

    public String getRefuseSettleReason() {
        return refuseSettleReason;
    }

    public long getRefuseSettleDate() {
        return refuseSettleDate;
    }

    /**
     * 本次提交结算-最新审核佣金函ID
     */
    public String getDyInfoId() {
        return dyInfoId;
    }

    public String getDyInfoCode() {
        return dyInfoCode;
    }

    /**
     * 本次提交结算-最新审核佣金函状态 0待签章 2已签章 6已提交 8拒绝
     */
    public int getDyCheckStatus() {
        // The getter returns the raw code; the field comment lists more codes (-88, 92, -100) than
        // the Javadoc above, and a caller can receive any of them.
        return dyCheckStatus;
    }

    public long getDyCheckedDate() {
        return dyCheckedDate;
    }

    /**
     * This is a second name for getRefuseSettleReason, and both read refuseSettleReason, so a
     * value set through setRefuseSettleReason appears under either name.
     */
    public String getRefuseRemark() {
        return refuseSettleReason;
    }

    /**
     * This reads the same field as getRefuseSettleDate.
     */
    public long getRefuseDate() {
        return refuseSettleDate;
    }

    public int getIsAdvanceCommission() {
        return isAdvanceCommission;
    }

    /**
     * This is the only reader of isCurAllowUploadReceipt and does not expose the raw int, so any
     * stored value other than 1, for example 2, cannot be told apart from 0.
     */
    public boolean isCurAllowUploadReceipt() {
        return isCurAllowUploadReceipt == 1;
    }

    public String getNodeRefuseRemark() {
        return nodeRefuseRemark;
    }

    public void setNodeRefuseRemark(String nodeRefuseRemark) {
        this.nodeRefuseRemark = nodeRefuseRemark;
    }

    /**
     * 本次提交佣金函-审核流程
     */
    public int getDyCheckingStatus() {
        return dyCheckingStatus;
    }

    public String getDyCheckResultDisplay() {
        return dyCheckResultDisplay;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSettleMoney(double settleMoney) {
        this.settleMoney = settleMoney;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setSaleRoomNums(String saleRoomNums) {
        this.saleRoomNums = saleRoomNums;
    }

    public void setSettlementNum(int settlementNum) {
        this.settlementNum = settlementNum;
    }

    public void setExistSystemRecCommi(int existSystemRecCommi) {
        this.existSystemRecCommi = existSystemRecCommi;
    }

    public void setIsAllowAdvanceCommission(int isAllowAdvanceCommission) {
        this.isAllowAdvanceCommission = isAllowAdvanceCommission;
    }

    public void setIsAdvanceCommission(int isAdvanceCommission) {
        this.isAdvanceCommission = isAdvanceCommission;
    }

    public void setAdvanceSettleMoney(double advanceSettleMoney) {
        this.advanceSettleMoney = advanceSettleMoney;
    }

    public void setConfirmByName(String confirmByName) {
        this.confirmByName = confirmByName;
    }

    public void setConfirmDate(long confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setInvoiceUploadByName(String invoiceUploadByName) {
        this.invoiceUploadByName = invoiceUploadByName;
    }

    public void setInvoiceUploadDate(long invoiceUploadDate) {
        this.invoiceUploadDate = invoiceUploadDate;
    }

    public void setInvoiceConfirmByName(String invoiceConfirmByName) {
        this.invoiceConfirmByName = invoiceConfirmByName;
    }

    public void setInvoiceConfirmDate(long invoiceConfirmDate) {
        this.invoiceConfirmDate = invoiceConfirmDate;
    }

    public void setPayByName(String payByName) {
        this.payByName = payByName;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    /**
     * This replaces the "" default; passing null makes both getRefuseSettleReason and
     * getRefuseRemark return null.
     */
    public void setRefuseSettleReason(String refuseSettleReason) {
        this.refuseSettleReason = refuseSettleReason;
    }

    public void setRefuseSettleDate(long refuseSettleDate) {
        this.refuseSettleDate = refuseSettleDate;
    }

    public void setDyInfoId(String dyInfoId) {
        this.dyInfoId = dyInfoId;
    }

    public void setDyInfoCode(String dyInfoCode) {
        this.dyInfoCode = dyInfoCode;
    }

    public void setDyCheckStatus(int dyCheckStatus) {
        this.dyCheckStatus = dyCheckStatus;
    }

    public void setDyCheckedDate(long dyCheckedDate) {
        this.dyCheckedDate = dyCheckedDate;
    }

    public void setIsCurAllowUploadReceipt(int isCurAllowUploadReceipt) {
        this.isCurAllowUploadReceipt = isCurAllowUploadReceipt;
    }

    public void setDyCheckingStatus(int dyCheckingStatus) {
        this.dyCheckingStatus = dyCheckingStatus;
    }

    /**
     * Passing null here also replaces the "" default, so the getter can then return null.
     */
    public void setDyCheckResultDisplay(String dyCheckResultDisplay) {
        this.dyCheckResultDisplay = dyCheckResultDisplay;
    }

    @Override
    public String toString() {
        // String concatenation prints settleReceiptExpressInfo through its own toString, or as
        // null when unset; a null string field shows as 'null' in quotes, just like the literal
        // text "null".
        return "SettlementManagerBean{" +
                "orderId=" + orderId +
                ", projectName='" + projectName + '\'' +
                ", settleMoney=" + settleMoney +
                ", checkStatus=" + checkStatus +
                ", saleRoomNums='" + saleRoomNums + '\'' +
                ", settlementNum=" + settlementNum +
                ", existSystemRecCommi=" + existSystemRecCommi +
                ", isAllowAdvanceCommission=" + isAllowAdvanceCommission +
                ", isAdvanceCommission=" + isAdvanceCommission +
                ", advanceSettleMoney=" + advanceSettleMoney +
                ", confirmByName='" + confirmByName + '\'' +
                ", confirmDate=" + confirmDate +
                ", invoiceUploadByName='" + invoiceUploadByName + '\'' +
                ", invoiceUploadDate=" + invoiceUploadDate +
                ", invoiceConfirmByName='" + invoiceConfirmByName + '\'' +
                ", invoiceConfirmDate=" + invoiceConfirmDate +
                ", payByName='" + payByName + '\'' +
                ", payDate=" + payDate +
                ", settleReceiptExpressInfo=" + settleReceiptExpressInfo +
                ", refuseSettleReason='" + refuseSettleReason + '\'' +
                ", refuseSettleDate=" + refuseSettleDate +
                ", dyInfoId='" + dyInfoId + '\'' +
                ", dyInfoCode='" + dyInfoCode + '\'' +
                ", dyCheckStatus=" + dyCheckStatus +
                ", dyCheckedDate=" + dyCheckedDate +
                ", isCurAllowUploadReceipt=" + isCurAllowUploadReceipt +
                ", dyCheckingStatus=" + dyCheckingStatus +
                ", dyCheckResultDisplay='" + dyCheckResultDisplay + '\'' +
                ", nodeRefuseRemark='" + nodeRefuseRemark + '\'' +
                '}';
    }
}
