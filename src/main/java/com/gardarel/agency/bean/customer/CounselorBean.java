/*
 * Pairs a project id with the list of sales staff attached to it, each a ProjectSalesBean holding
 * an id and a name.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CounselorBean implements Serializable {
    private static final long serialVersionUID = -3215621382034588141L;
    /**
     * projectSales : [{"projectSaleItemId":"个人ID","personName":"中文名称"}]
     * projectId : 项目ID
     */

    private long projectId;
    /**
     * Null until setProjectSales is called; the setter stores the given list reference itself, so
     * later changes to that list show through the getter.
     */
    private List<ProjectSalesBean> projectSales;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public List<ProjectSalesBean> getProjectSales() {
        return projectSales;
    }

    public void setProjectSales(List<ProjectSalesBean> projectSales) {
        this.projectSales = projectSales;
    }

}
