package com.gardarel.agency.bean.orders;

/**
 * Totals across orders. The sample holds field descriptions, not real values.
 */
public class SongTaOrdersInfoBean {

    /**
     * id : 0
     * orderNum : 单量
     * deductAmount : 扣除总金额
     * orderAmount : 订单总金额
     * estimateAmount : 预估到账总佣金
     */
    public int id;
    public int orderNum;
    public double deductAmount;
    public double orderAmount;
    public double estimateAmount;
}
