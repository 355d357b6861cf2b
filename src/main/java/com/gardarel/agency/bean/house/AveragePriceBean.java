/*
 * Read-only price option with a key, a description and a sort number. No setter or constructor
 * here assigns them.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class AveragePriceBean implements Serializable {

    private String key;
    private String configDesc;
    /**
     * Kept as a String, so sorting on it as text would put "10" before "9".
     */
    private String sortNum;

    public String getKey() {
        return key;
    }

    public String getConfigDesc() {
        return configDesc;
    }

    public String getSortNum() {
        return sortNum;
    }
}
