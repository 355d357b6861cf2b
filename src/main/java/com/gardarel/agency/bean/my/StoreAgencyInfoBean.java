/*
 * Serializable store record with a name, a telephone, the responsible user's name, an id and the
 * agents of that store. All of it is read through getters, and toString prints it.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreAgencyInfoBean implements Serializable {
    /**
     * 营业点名称
     */
    private String storeName;
    /**
     * 电话
     */
    private String telephone;
    /**
     * 负责人名称
     */
    private String userName;
    /**
     * 营业点id
     */
    private String id;
    /**
     * 该门店对应的经纪人list
     */
    private List<AgencyBean> agentList = new ArrayList<>();

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns the telephone field even though the accessor is named for a mobile number.
     */
    public String getMobiletel() {
        return telephone;
    }

    public String getUserName() {
        return userName;
    }

    public String getId() {
        return id;
    }

    /**
     * The list starts empty, and the getter hands back the stored list itself, so adding to it
     * changes this object.
     */
    public List<AgencyBean> getAgentList() {
        return agentList;
    }

    @Override
    public String toString() {
        return "StoreAgencyInfoBean{" +
                "storeName='" + storeName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", userName='" + userName + '\'' +
                ", id='" + id + '\'' +
                ", agentList=" + agentList +
                '}';
    }
}
