/*
 * Carries the full state of one settlement as it moves through approval. This covers the project
 * and its amounts, status codes and refusal notes, the bank account, reviewer names and times,
 * advance and prepay money, invoice shipping details, and lists of per-room ledger lines and
 * recovered-commission lines. Values are read through getters; only a minority of fields have
 * setters, and a few public fields can also be written directly. isAllowAdvanceCommission and
 * isAdvanceCommission turn two flag ints into booleans, and toString prints every instance field.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;
import java.util.List;

public class SettlementDetailInfoBean implements Serializable {

    /**
     * Java serialization of this bean also walks the nested lists and the receipt-info object, so
     * every element type stored in them must be serializable as well.
     */
    private static final long serialVersionUID = 2670275361540717833L;

    /**
     * projectName : 大学城
     * saleRoomNums : 1,2
     * settlementNum : 0
     * settleMoney : 2000.0
     * checkStatus : 4
     * totalSystemRecoverCommission : 0
     * recoverCommiDetailList : []
     * shouldSettleMoney : 2000
     * advanceSettleMoney : 0
     * advanceDeductCommMoney : 0
     * settleReceiptExpressInfo : {"receiptExpressId":"","expressCompanyName":"","expressNo":""}
     * developerName : null
     * openBankName : 招商银行
     * isAllowAdvanceCommission : 1
     * isAdvanceCommission : 0
     */

    public String projectName; //房源项目名
    public double settleMoney; //房源应结佣金
    public double totalSystemRecoverCommission; //系统回收房源的已发放佣金总计
    /**
     * In the sample above, settleMoney 2000.0 and shouldSettleMoney 2000 are equal, with zero
     * recovered commission and zero advance settlement. This class only stores these values and
     * computes none of them.
     */
    public double shouldSettleMoney; //结算总佣金
    /**
     * Private, with a getter and no setter, so outside code can read this value but not change it.
     * The same holds for most of the private fields below.
     */
    private double advanceSettleMoney; //应结提前结算佣金（填写申请）
    private double companyPrepayMoney; //用户申请的金额
    /**
     * Readable only through getTaxDiffDeductMoney near the end of the class. Nothing here adds it
     * to or subtracts it from any other amount.
     */
    private double taxDiffDeductMoney; //不记入结算总佣金，抵扣税点差（仅作显示）
    /**
     * Stored as received. Nothing here checks the value against the listed codes, and 5 is not
     * among them.
     */
    public int checkStatus; //0推荐 1斤佣 2待审批 3审批退回 4已完成 6待财务审核 7付款 8待打款
    /**
     * Null until assigned. The getter returns this same list, so a caller that modifies the list
     * changes this bean.
     */
    public List<SettlementDetailListBean> ledgerDetailList; //结算详情
    public List<SettlementDetailReturnListBean> recoverCommiDetailList; //回收佣金详情
    /**
     * The setter replaces the whole nested object; there is no way to merge its fields.
     */
    public SettleReceiptExpressInfo settleReceiptExpressInfo;
    public String developerName;
    public String agencyCompanyName;
    public String accountName; //账户名
    public String openBankName; //开户行
    public String bankCard; //银行卡号
    /**
     * Raw flag behind isAllowAdvanceCommission, which treats only the value 1 as true.
     */
    private int isAllowAdvanceCommission; //是否允许申请提前小区佣金
    /**
     * 取出待审批中该结算单提前结算已发放和待发放的奖金总计*0.9
     */
    private double advanceDeductCommMoney;
    private int settlementNum; //结算次数
    private int isAdvanceCommission; //是否申请成功过提前结算
    private String dyInfoCode; //结算单的批次编号
    private int dyCheckStatus; //结算单折线图
    private String dyCheckResultDisplay; //流程文字描述
    /**
     * Starts as an empty string, so a fresh instance returns an empty string rather than null.
     * There is no setter.
     */
    private String refuseSettleReason = ""; //审批为退回的原因
    /**
     * Like the other long time fields below, it reads 0 when it has never been assigned.
     */
    private long payDate; //付款时间
    private long orderId;
    private String saleRoomNums;
    /**
     * Exposed only as a raw int. Unlike the two advance flags it has no boolean helper, so callers
     * compare the value themselves.
     */
    private int existSystemRecCommi; //结算单下是否存在系统回收的房源
    private String confirmByName;
    private long confirmDate;
    private String invoiceUploadByName;
    private long invoiceUploadDate;
    private String invoiceConfirmByName;
    private long invoiceConfirmDate;
    private String payByName;
    private long refuseSettleDate; //上一次拒绝时间
    private String dyInfoId;
    private long dyCheckedDate; //通过时间
    /**
     * A raw int with no boolean helper; callers decide which value allows an upload.
     */
    private int isCurAllowUploadReceipt; //当前是否允许上传发票
    private int dyCheckingStatus; //当前待审批到哪个节点了
    private String nodeRefuseRemark; //退回备注
    /**
     * This field, companyPrepayMoney and the three prepay fields below are the only private fields
     * here with setters, so code can change them after the bean is filled.
     */
    private double offsetPrepayMoney; //本次结算使用金额
    private double offsetedCompanyPrepayMoney; //已抵消金额
    private double offsetCompanyPrepayMoney; //总可抵消辅助结算预付金额
    private double unoffsetCompanyPrepayMoney; //未抵消辅助结算预付金额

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

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null.
     */
    public List<SettlementDetailListBean> getLedgerDetailList() {
        return ledgerDetailList;
    }

    public void setLedgerDetailList(List<SettlementDetailListBean> ledgerDetailList) {
        this.ledgerDetailList = ledgerDetailList;
    }

    public SettleReceiptExpressInfo getSettleReceiptExpressInfo() {
        return settleReceiptExpressInfo;
    }

    public void setSettleReceiptExpressInfo(SettleReceiptExpressInfo settleReceiptExpressInfo) {
        this.settleReceiptExpressInfo = settleReceiptExpressInfo;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    /**
     * Returns true only for the value 1. The default 0, and any other value such as 2, give false;
     * getIsAllowAdvanceCommission returns the raw int.
     */
    public boolean isAllowAdvanceCommission() {
        return isAllowAdvanceCommission == 1;
    }

    /**
     * Uses the same rule: only 1 counts as true, and getIsAdvanceCommission returns the raw int.
     */
    public boolean isAdvanceCommission() {
        return isAdvanceCommission == 1;
    }

    public double getTotalSystemRecoverCommission() {
        return totalSystemRecoverCommission;
    }

    public double getShouldSettleMoney() {
        return shouldSettleMoney;
    }

    public double getAdvanceSettleMoney() {
        return advanceSettleMoney;
    }

    public int getSettlementNum() {
        return settlementNum;
    }

    public double getAdvanceDeductCommMoney() {
        return advanceDeductCommMoney;
    }

    public List<SettlementDetailReturnListBean> getRecoverCommiDetailList() {
        return recoverCommiDetailList;
    }

    public String getAgencyCompanyName() {
        return agencyCompanyName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public int getIsAllowAdvanceCommission() {
        return isAllowAdvanceCommission;
    }

    public String getDyInfoCode() {
        return dyInfoCode;
    }

    public int getDyCheckStatus() {
        return dyCheckStatus;
    }

    public String getDyCheckResultDisplay() {
        return dyCheckResultDisplay;
    }

    public String getRefuseSettleReason() {
        return refuseSettleReason;
    }

    public long getPayDate() {
        return payDate;
    }

    public int getIsAdvanceCommission() {
        return isAdvanceCommission;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getSaleRoomNums() {
        return saleRoomNums;
    }

    public int getExistSystemRecCommi() {
        return existSystemRecCommi;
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

    public long getRefuseSettleDate() {
        return refuseSettleDate;
    }

    public String getDyInfoId() {
        return dyInfoId;
    }

    public long getDyCheckedDate() {
        return dyCheckedDate;
    }

    public int getIsCurAllowUploadReceipt() {
        return isCurAllowUploadReceipt;
    }

    public int getDyCheckingStatus() {
        return dyCheckingStatus;
    }

    public String getNodeRefuseRemark() {
        return nodeRefuseRemark;
    }

    public double getOffsetPrepayMoney() {
        return offsetPrepayMoney;
    }

    public void setOffsetPrepayMoney(double offsetPrepayMoney) {
        this.offsetPrepayMoney = offsetPrepayMoney;
    }

    public double getCompanyPrepayMoney() {
        return companyPrepayMoney;
    }

    public void setCompanyPrepayMoney(double companyPrepayMoney) {
        this.companyPrepayMoney = companyPrepayMoney;
    }

    public double getOffsetedCompanyPrepayMoney() {
        return offsetedCompanyPrepayMoney;
    }

    public void setOffsetedCompanyPrepayMoney(double offsetedCompanyPrepayMoney) {
        this.offsetedCompanyPrepayMoney = offsetedCompanyPrepayMoney;
    }

    public double getOffsetCompanyPrepayMoney() {
        return offsetCompanyPrepayMoney;
    }

    public void setOffsetCompanyPrepayMoney(double offsetCompanyPrepayMoney) {
        this.offsetCompanyPrepayMoney = offsetCompanyPrepayMoney;
    }

    public double getUnoffsetCompanyPrepayMoney() {
        return unoffsetCompanyPrepayMoney;
    }

    public void setUnoffsetCompanyPrepayMoney(double unoffsetCompanyPrepayMoney) {
        this.unoffsetCompanyPrepayMoney = unoffsetCompanyPrepayMoney;
    }

    @Override
    public String toString() {
        // The two lists and the receipt info are printed through their own toString. The five
        // prepay doubles at the end appear inside single quotes, for example
        // offsetPrepayMoney='12.5', unlike the other numbers.
        return "SettlementDetailInfoBean{" +
                "projectName='" + projectName + '\'' +
                ", settleMoney=" + settleMoney +
                ", totalSystemRecoverCommission=" + totalSystemRecoverCommission +
                ", shouldSettleMoney=" + shouldSettleMoney +
                ", advanceSettleMoney=" + advanceSettleMoney +
                ", advanceDeductCommMoney=" + advanceDeductCommMoney +
                ", taxDiffDeductMoney=" + taxDiffDeductMoney +
                ", checkStatus=" + checkStatus +
                ", ledgerDetailList=" + ledgerDetailList +
                ", recoverCommiDetailList=" + recoverCommiDetailList +
                ", settleReceiptExpressInfo=" + settleReceiptExpressInfo +
                ", developerName='" + developerName + '\'' +
                ", agencyCompanyName='" + agencyCompanyName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", openBankName='" + openBankName + '\'' +
                ", bankCard='" + bankCard + '\'' +
                ", isAllowAdvanceCommission=" + isAllowAdvanceCommission +
                ", settlementNum=" + settlementNum +
                ", isAdvanceCommission=" + isAdvanceCommission +
                ", dyInfoCode='" + dyInfoCode + '\'' +
                ", dyCheckStatus=" + dyCheckStatus +
                ", dyCheckResultDisplay='" + dyCheckResultDisplay + '\'' +
                ", refuseSettleReason='" + refuseSettleReason + '\'' +
                ", payDate=" + payDate +
                ", orderId=" + orderId +
                ", saleRoomNums='" + saleRoomNums + '\'' +
                ", existSystemRecCommi=" + existSystemRecCommi +
                ", confirmByName='" + confirmByName + '\'' +
                ", confirmDate=" + confirmDate +
                ", invoiceUploadByName='" + invoiceUploadByName + '\'' +
                ", invoiceUploadDate=" + invoiceUploadDate +
                ", invoiceConfirmByName='" + invoiceConfirmByName + '\'' +
                ", invoiceConfirmDate=" + invoiceConfirmDate +
                ", payByName='" + payByName + '\'' +
                ", refuseSettleDate=" + refuseSettleDate +
                ", dyInfoId='" + dyInfoId + '\'' +
                ", dyCheckedDate=" + dyCheckedDate +
                ", isCurAllowUploadReceipt=" + isCurAllowUploadReceipt +
                ", dyCheckingStatus=" + dyCheckingStatus +
                ", nodeRefuseRemark='" + nodeRefuseRemark + '\'' +
                ", offsetPrepayMoney='" + offsetPrepayMoney + '\'' +
                ", companyPrepayMoney='" + companyPrepayMoney + '\'' +
                ", offsetedCompanyPrepayMoney='" + offsetedCompanyPrepayMoney + '\'' +
                ", offsetCompanyPrepayMoney='" + offsetCompanyPrepayMoney + '\'' +
                ", unoffsetCompanyPrepayMoney='" + unoffsetCompanyPrepayMoney + '\'' +
                '}';
    }

    public double getTaxDiffDeductMoney() {
        return taxDiffDeductMoney;
    }

    /**
     * Static, so it returns the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
