/*
 * Public-field detail of one filing: customer and project data, contact mode, order status and
 * text, the assigned sales contact, visit counts, ids and a list of FilingScheduleBean steps, read
 * and written directly with no checks.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

public class FilingDetailBean implements Serializable {

    public String customerHeadImg;
    public int intentLevel;
    public String customerName;
    public String cMobile;
    public String projectName;
    public long projectId;
    public int mobileMode;
    public long filingId;
    public long itemId;
    public String orderStatus;
    public String statusContent;
    public String projectSaleName;
    public String projectSaleMobile;
    public int saleOrderCount;
    public int swipingCardCounts;
    public long agencyId;
    public long customerId;
    public List<FilingScheduleBean> scheduleList;
    public String appointmentConfirmTime;

}
