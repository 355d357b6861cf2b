/*
 * Holds the shipping details for a settlement's invoice: courier name and tracking number, an id,
 * the invoice image URLs, the send method and a status int. Most fields are public and also have
 * getter and setter pairs, so a direct write and a setter call change the same value.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettleReceiptExpressInfo implements Serializable {

    /**
     * Kept fixed so that instances written with Java serialization can still be read back after
     * compatible changes to the fields.
     */
    private static final long serialVersionUID = -8475333717094271057L;

    public String expressCompanyName;
    public String expressNo;
    public String receiptExpressId;
    public ArrayList<String> receiptImgUrls; //用户发票的url
    public String sendType; //发送方式
    /**
     * Private and left out of toString, so its value can only be seen through its getter.
     */
    private int receiptExpressStatus; //记录当前发票快递的状态

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getReceiptExpressId() {
        return receiptExpressId;
    }

    public void setReceiptExpressId(String receiptExpressId) {
        this.receiptExpressId = receiptExpressId;
    }

    public ArrayList<String> getReceiptImgUrls() {
        return receiptImgUrls;
    }

    /**
     * Returns the same list object as getReceiptImgUrls, typed as List, so a change made through
     * either getter is seen by both.
     */
    public List<String> getReceiptUrls() {
        return receiptImgUrls;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setReceiptImgUrls(ArrayList<String> receiptImgUrls) {
        this.receiptImgUrls = receiptImgUrls;
    }

    public int getReceiptExpressStatus() {
        return receiptExpressStatus;
    }

    public void setReceiptExpressStatus(int receiptExpressStatus) {
        this.receiptExpressStatus = receiptExpressStatus;
    }

    @Override
    public String toString() {
        // The URL list is printed inside single quotes, so its bracketed form appears quoted. A
        // null list prints as null.
        return "SettleReceiptExpressInfo{" +
                "receiptImgUrls='" + receiptImgUrls + '\'' +
                ", expressCompanyName='" + expressCompanyName + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", receiptExpressId='" + receiptExpressId + '\'' +
                ", sendType=" + sendType +
                '}';
    }
}
