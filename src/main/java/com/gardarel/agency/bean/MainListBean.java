/*
 * Holds the data for one listed item: an id and type, image and share links, two titles, a price
 * range, a commission range, a project id with address, and brokerage figures. Each of its
 * seventeen private fields has exactly one getter and one setter that read or write it directly,
 * with no checks or derived values, so whatever a setter receives is what the matching getter
 * returns. Unset numbers read as 0 and unset text as null.
 */
package com.gardarel.agency.bean;

public class MainListBean {
    private int id;
    private int type;
    private String imgUrl;
    private String title;
    private String newsTitle;
    /**
     * The two price bounds are separate fields and nothing here keeps minPrice at or below
     * maxPrice; the commission pair below works the same way, so a caller showing a range must
     * cope with either order.
     */
    private double minPrice;
    private double maxPrice;
    private double minCommission;
    private double maxCommission;
    private String shareUrl;
    /**
     * A long, so project ids outside the int range used by id still fit.
     */
    private long projectId;
    private String addressName;
    /**
     * Text, unlike the numeric price fields, so it comes back exactly as set with no number
     * formatting applied.
     */
    private String averagePrice;
    private double brokerageBonus;
    private double brokerageRate;
    /**
     * An int, unlike the double brokerageBonus above, so it holds whole numbers only.
     */
    private int cashBonus;
    private String appShowBrokerage;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinCommission() {
        return minCommission;
    }

    public double getMaxCommission() {
        return maxCommission;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public void setMaxCommission(double maxCommission) {
        this.maxCommission = maxCommission;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public double getBrokerageBonus() {
        return brokerageBonus;
    }

    public double getBrokerageRate() {
        return brokerageRate;
    }

    public int getCashBonus() {
        return cashBonus;
    }

    public String getAppShowBrokerage() {
        return appShowBrokerage;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setBrokerageBonus(double brokerageBonus) {
        this.brokerageBonus = brokerageBonus;
    }

    public void setBrokerageRate(double brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public void setCashBonus(int cashBonus) {
        this.cashBonus = cashBonus;
    }

    public void setAppShowBrokerage(String appShowBrokerage) {
        this.appShowBrokerage = appShowBrokerage;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
