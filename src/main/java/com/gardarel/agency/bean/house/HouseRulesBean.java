/*
 * Holds a project's cooperation-rules text and three date values as a plain bean, with one getter
 * and setter per field and no checks.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class HouseRulesBean implements Serializable {

    /**
     * Nothing here enforces coStartDate <= coEndDate or relates saleEndDate to either; all three
     * start at 0.
     */
    private long coEndDate;
    private String coRules;
    private long coStartDate;
    private long saleEndDate;

    public long getCoEndDate() {
        return coEndDate;
    }

    public void setCoEndDate(long coEndDate) {
        this.coEndDate = coEndDate;
    }

    public String getCoRules() {
        return coRules;
    }

    public void setCoRules(String coRules) {
        this.coRules = coRules;
    }

    public long getCoStartDate() {
        return coStartDate;
    }

    public void setCoStartDate(long coStartDate) {
        this.coStartDate = coStartDate;
    }

    public long getSaleEndDate() {
        return saleEndDate;
    }

    public void setSaleEndDate(long saleEndDate) {
        this.saleEndDate = saleEndDate;
    }
}
