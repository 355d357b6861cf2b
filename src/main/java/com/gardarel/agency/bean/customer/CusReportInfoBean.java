/*
 * Public-field summary of one customer's filing on a project, with ids, contact details, intent
 * level and a list of AllSaleCounts status-count pairs.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CusReportInfoBean implements Serializable {

    public long customerId;
    public String customerName;
    public String customerMobile;
    public long filingId;
    public String projectName;
    public long projectId;
    public int intentLevel;
    public String curUserId;
    public String agencyMobile;
    public List<AllSaleCounts> allSaleCountsList;

}
