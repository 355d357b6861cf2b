package com.gardarel.agency.bean.orders;

public class SongTaOrdersPayInfoBean {

    /**
     * id : 0
     * orderNo : 订单编号
     * orderStatus : 订单状态，state: 1未接 2已经接 code: 100已付款, 101已发货 , 102待付款 103待退款 104取消订单，105已完成
     * orderDate : 下单时间
     */

    public int id;
    public String orderNo;
    /**
     * Uses the same state and code values as SongTaOrdersBean.orderStatus.
     */
    public int orderStatus;
    public String orderDate;
}
