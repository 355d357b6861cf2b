/*
 * Carries the result of adding a customer: creation time, an existence flag, head image url, the
 * first character of the name, the new customer id and a message. Values go in and out through
 * plain accessors with no checks.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

public class AddCustomerBean implements Serializable {

    private static final long serialVersionUID = 3186645707796963762L;
    private long creationTime;
    private int isExist;
    private String headImgUrl;
    private String nameFirstChar;
    private long customerId;
    private String msg;

    /**
     * The accessor names differ from the field name creationTime, so code that maps by accessor
     * name sees a property called createtionTime while code that maps by field name sees
     * creationTime.
     */
    public long getCreatetionTime() {
        return creationTime;
    }

    public void setCreatetionTime(long createtionTime) {
        this.creationTime = createtionTime;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNameFirstChar() {
        return nameFirstChar;
    }

    public void setNameFirstChar(String nameFirstChar) {
        this.nameFirstChar = nameFirstChar;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
