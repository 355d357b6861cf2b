/*
 * Holds the order totals for one summary: an order count and four money amounts, read and written
 * through plain getter and setter pairs. Nothing here derives one amount from another, so each
 * setter stores exactly the value it is given and leaves the other fields unchanged.
 */
package com.gardarel.agency.bean.orders;

public class SongTaOrdersCountBean {

    /**
     * orderAmount : 1000
     * orderNum : 10
     * achieveAmount : 500
     */

    private double orderAmount;
    /**
     * The count is an int, while the four amounts are doubles; the sample above pairs 10 orders
     * with an orderAmount of 1000.
     */
    private int orderNum;
    /**
     * 预估佣金
     */
    private double estimateAmount;
    /**
     * 扣除佣金
     */
    private double deductAmount;

    /**
     * 实到佣金
     */
    private double achieveAmount;

    public double getOrderAmount() {
        return orderAmount;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public double getEstimateAmount() {
        return estimateAmount;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public double getAchieveAmount() {
        return achieveAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setEstimateAmount(double estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setAchieveAmount(double achieveAmount) {
        this.achieveAmount = achieveAmount;
    }
}
