/*
 * Serializable store record with company name, store code, agent count, responsible user's name,
 * telephone, id, userId and store name, all strings. Every field is read through a getter and
 * printed by toString.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

/**
 * StoreDataBean
 */

public class StoreDataBean implements Serializable {

    private String companyName;
    private String storeCode;
    /**
     * The agent count is a string here, while StoreCountDataBean keeps counts as int, so numeric
     * use needs parsing.
     */
    private String agentCount;
    private String userName;
    private String telephone;
    /**
     * id and userId are kept separately as strings; neither is checked or parsed here.
     */
    private String id;
    private String userId;
    private String storeName;

    public String getCompanyName() {
        return companyName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getAgentCount() {
        return agentCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "StoreDataBean{" +
                "companyName='" + companyName + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", agentCount='" + agentCount + '\'' +
                ", userName='" + userName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", storeName='" + storeName + '\'' +
                '}';
    }
}
