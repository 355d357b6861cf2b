package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * One city row of the city pickers. sortLetters is the index group shown in the list
 * (a letter, "热门城市", "历史足迹"...).
 */
public class CityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String addressId;  // 城市id
    private String addressName;  // 城市名称
    private String sortLetters;  // 分组字母

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
