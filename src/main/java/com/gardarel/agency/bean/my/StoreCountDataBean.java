/*
 * Serializable pair of counts, agents and stores, read through getters; both are 0 when never set.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class StoreCountDataBean implements Serializable {

    /**
     * agentCount : 27
     * storeCount : 3
     */

    private int agentCount;
    private int storeCount;

    public int getAgentCount() {
        return agentCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    @Override
    public String toString() {
        // Prints storeCount inside quotes but agentCount without them, for example agentCount=27,
        // storeCount='3'.
        return "StoreDataBean{" +
                "agentCount=" + agentCount +
                ", storeCount='" + storeCount + '\'' +
                '}';
    }
}
