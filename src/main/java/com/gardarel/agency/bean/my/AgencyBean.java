package com.gardarel.agency.bean.my;

import java.io.Serializable;

/**
 * One agent of a store (agent lists and pickers). selected is the row's check state in the
 * pickers; picked lists are passed back in a Serializable bundle.
 */
public class AgencyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;  // id
    private String userId;  // 经纪人用户id
    private String userName;  // 姓名
    private String telephone;  // 电话
    private String storeName;  // 门店
    private boolean selected;  // 是否选中

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
