/*
 * Province record with three text fields read through getters; with no constructor or setters
 * here, nothing in this class ever assigns them.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * One province of the address picker (selectProvinceList).
 */
public class ProvinceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String addressId;  // 省份id
    private String province;  // 省份简称
    private String fullName;  // 省份全称

    public String getAddressId() {
        return addressId;
    }

    public String getProvince() {
        return province;
    }

    public String getFullName() {
        return fullName;
    }
}
