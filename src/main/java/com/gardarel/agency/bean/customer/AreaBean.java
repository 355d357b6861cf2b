package com.gardarel.agency.bean.customer;

/**
 * One district of the current city in the report-project picker (selectAreaByCityId); click marks
 * the chosen row of the area pop-up.
 */
public class AreaBean {

    private long addressId;  // 区域id
    private String addressName;  // 区域名称
    private boolean click;  // 是否选中

    public long getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public boolean isClick() {
        return click;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
