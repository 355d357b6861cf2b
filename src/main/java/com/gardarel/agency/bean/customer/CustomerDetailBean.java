package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * A customer's basic info (selectCustomer). Passed to EditCustomerActivity as a Serializable extra.
 */
public class CustomerDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long customerId;  // 客户id
    private String cName;  // 客户姓名
    private String cMobile;  // 客户手机号
    private String headImgUrl;  // 头像
    private int isFiling;  // 是否已报备 (0 否)

    public long getCustomerId() {
        return customerId;
    }

    public String getCName() {
        return cName;
    }

    public String getCMobile() {
        return cMobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIsFiling() {
        return isFiling;
    }
}
