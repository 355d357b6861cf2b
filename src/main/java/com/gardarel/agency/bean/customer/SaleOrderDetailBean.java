/*
 * Serializable record of one sale order, holding its status text, room number, filing and order
 * ids and the filing schedule entries, all as public fields.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

public class SaleOrderDetailBean implements Serializable {

    public String orderStatus ;
    public String statusContent;
    public String  roomNum; //房源编号
    public long filingId;
    public long saleOrderId;
    public List<FilingScheduleBean> scheduleList;
}
