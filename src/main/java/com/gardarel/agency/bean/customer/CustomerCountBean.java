/*
 * Holds per-stage customer counts for sign, sale order, appointment, filing, group buy and
 * initialSign, all ints that read 0 until set.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

public class CustomerCountBean implements Serializable {
    private static final long serialVersionUID = 4210094912329624554L;

    /**
     * sign : 0
     * saleorder : 0
     * appiontment : 0
     * filing : 5
     * groupbuy : 0
     */

    private int sign;
    private int saleorder;
    private int appiontment;
    /**
     * Read-only here: unlike the other five counts the class declares no setter for it, so only
     * code that writes the field itself can give it a value other than 0.
     */
    private int initialSign;//只是用来返回精勘的数量
    private int filing;
    private int groupbuy;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getSaleorder() {
        return saleorder;
    }

    public void setSaleorder(int saleorder) {
        this.saleorder = saleorder;
    }

    public int getAppiontment() {
        return appiontment;
    }

    public void setAppiontment(int appiontment) {
        this.appiontment = appiontment;
    }

    public int getFiling() {
        return filing;
    }

    public void setFiling(int filing) {
        this.filing = filing;
    }

    public int getGroupbuy() {
        return groupbuy;
    }

    public void setGroupbuy(int groupbuy) {
        this.groupbuy = groupbuy;
    }

    public int getInitialSign() {
        return initialSign;
    }

}
