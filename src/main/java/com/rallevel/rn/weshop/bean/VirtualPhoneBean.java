/*
 * Pairs a user phone number with a virtual phone number in a serializable bean. Both fields are
 * public and can also be reached through plain getters and setters.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

public class VirtualPhoneBean implements Serializable {
    public String userPhone;
    public String virtualPhone;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getVirtualPhone() {
        return virtualPhone;
    }

    public void setVirtualPhone(String virtualPhone) {
        this.virtualPhone = virtualPhone;
    }
}
