package com.gardarel.agency.bean.my;

import java.io.Serializable;

/**
 * One store (store lists, pickers, bind result). selected is the row's check state in the
 * pickers; picked lists are passed back in a Serializable bundle.
 */
public class StoreBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;  // 门店id
    private String storeName;  // 门店名称
    private String storeCode;  // 门店编码
    private boolean selected;  // 是否选中

    public long getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
