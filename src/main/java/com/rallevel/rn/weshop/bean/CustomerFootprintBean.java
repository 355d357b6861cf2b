/*
 * Serializable holder for one mobile-number string, empty by default; the setter may store null.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * @desc 客户bean
 */
public class CustomerFootprintBean implements Serializable {
    /**
     * 用户的手机号
     */
    private String webMobile = "";

    public String getWebMobile() {
        return webMobile;
    }

    public void setWebMobile(String webMobile) {
        this.webMobile = webMobile;
    }
}
