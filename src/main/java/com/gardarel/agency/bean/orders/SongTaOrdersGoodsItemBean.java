/*
 * Describes one goods line of an order as public fields with no behaviour: ids, name, icon and
 * link, spec, quantity and several money amounts.
 */
package com.gardarel.agency.bean.orders;

public class SongTaOrdersGoodsItemBean {


    /**
     * id : 1
     * goodsName : 洗脸巾
     * goodsIcon : http://www.baidu.com/abc.png
     * unitPrice : 5050
     * buyNum : 2
     * sumAmount : 10100
     * commissionAmount : 100
     * achieveAmount : 0
     * goodsUrl:
     */

    public int id;
    public String goodsName;
    public String goodsIcon;
    public double unitPrice;
    public int buyNum;
    /**
     * Stored as given. In the sample, 5050 times 2 gives 10100, but nothing here checks that
     * relation.
     */
    public double sumAmount;
    public double commissionAmount;
    public double achieveAmount;
    public String goodsSpec;
    public double deductAmount;
    public double estimateAmount;
    public int goodsId;
    public String goodsUrl;
    public double receiptsAmount;
}
