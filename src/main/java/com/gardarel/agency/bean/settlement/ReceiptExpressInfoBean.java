package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

public class ReceiptExpressInfoBean implements Serializable {

    /**
     * Fixed so that serialized instances still read back after compatible field changes. Altering
     * it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 9213687177737260223L;

    /**
     * taxpayerNo : 1
     * openBank : 交易银行
     * address : 浙江杭州天猫中心
     * receiveAddress : 北京朝阳区天安门（只在接收人较满意情况下使用）
     */

    public String compName;
    public String taxpayerNo; //纳税人识别号
    public String openBank; //开户银行
    public String account; //开户账号
    public String telNo; //电话号码
    public String address; //地址
    public double receiptMoney; //发票金额
    public String receivePerson; //接收人
    public String receiveMobile; //手机号码
    public String receiveAddress;
    public ReceiptExpressInfo receiptExpressInfo;

    /**
     * Holds its own receiptMoney, separate from the outer field. Nothing keeps the two in step.
     */
    public static class ReceiptExpressInfo {
        public double receiptMoney; //发票金额
    }
}
