package com.gardarel.agency.bean.orders;

import java.util.List;

/**
 * Order row for the order list. Field names mirror the keys in the sample above, and amounts are
 * doubles here but strings in SongTaOrdersDetailBean.
 */
public class SongTaOrdersBean {


    /**
     * id : 1
     * orderNo : 33448570002017042100
     * orderStatus : 1
     * address : 合肥xxxx
     * takeDate : 2017-04-30 22:10:13
     * remark : 下单
     * orderNum : 2
     * orderAmount : 10100
     * achieveAmount : 0
     * orderDate : 2017-04-21 07:25:54
     * detailVOs : [{"id":1,"goodsName":"洗脸巾","goodsIcon":"http://www.baidu.com/abc.png","unitPrice":5050,"buyNum":2,"sumAmount":10100,"commissionAmount":100,"achieveAmount":0},{"id":2,"goodsName":"卫生纸","goodsIcon":"http://www.baidu.com/abc.png","unitPrice":2500,"buyNum":1,"sumAmount":2500,"commissionAmount":50,"achieveAmount":0}]
     */

    public int id;
    public String orderNo;
    //state: 1未接 2已经接 code: 100已付款, 101已发货 , 102待付款 103待退款 104取消订单，105已完成
    public int orderStatus;
    public String customerName;
    public String telPhone;
    public String address;
    public String takeDate;
    public String remark;
    public String storeName;
    public int orderNum;
    public double orderAmount;
    public double achieveAmount;
    public String orderDate;
    public String agentName;
    public String finDate;
    /**
     * This is a separate code from orderStatus. As an int it reads 0 when never set.
     */
    public int paymentStatus; //111待发货 112配送中 113部分配送
    /**
     * Stays null until assigned. SongTaOrdersDetailBean uses its own nested item type instead of
     * this one.
     */
    public List<SongTaOrdersGoodsItemBean> detailVOs;
}
