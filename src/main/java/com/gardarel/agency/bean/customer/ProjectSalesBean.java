/*
 * Serializable pair of one sales person's id and name, listed per project by CounselorBean; both
 * go through plain accessors, the id reading 0 and the name null until set.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

public class ProjectSalesBean implements Serializable {
    private static final long serialVersionUID = -140569346730903441L;
    /**
     * projectSaleItemId : 个人ID
     * personName : 中文名称
     */

    private long projectSaleItemId;
    private String personName;

    public long getProjectSaleItemId() {
        return projectSaleItemId;
    }

    public void setProjectSaleItemId(long projectSaleItemId) {
        this.projectSaleItemId = projectSaleItemId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

}
