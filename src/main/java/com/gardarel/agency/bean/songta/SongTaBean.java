/*
 * Mutable holder for one entry of a commodity list page. It carries the same id, link, commission,
 * price, name and icon data as the detail bean, plus a code, specs, a sort number, a source id, a
 * status and three long time values. It only stores what the setters receive and does no
 * validation or conversion. Unlike the detail bean it does not implement Serializable, so it
 * cannot be passed where Java serialization is required.
 */
package com.gardarel.agency.bean.songta;

/**
 * 嵩塔商品列表页面
 */

public class SongTaBean {


    /**
     * Primitive fields default to 0 when never set, so an absent id, price or time reads the same
     * as a real 0.
     */
    private int id;
    private String linkUrl;
    private double maxCommission;
    private double minCommission;
    private double maxPrice;
    private double minPrice;
    private String slCode;
    private String slName;
    private String slSpecs;
    /**
     * No ordering is applied in this class; the number is only stored for whatever code sorts the
     * list.
     */
    private int sortNum;
    private int sourceId;
    /**
     * The three long time values are kept raw; this class neither converts nor compares them, so
     * their unit is whatever the setter received.
     */
    private long startDate;
    /**
     * Free-form string; any value, including null, is accepted.
     */
    private String status;
    private String titleIcon;
    private long downTime;
    private long upTime;

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public double getMaxCommission() {
        return maxCommission;
    }

    public double getMinCommission() {
        return minCommission;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getSlCode() {
        return slCode;
    }

    public String getSlName() {
        return slName;
    }

    public String getSlSpecs() {
        return slSpecs;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getSourceId() {
        return sourceId;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaxCommission(double maxCommission) {
        this.maxCommission = maxCommission;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setSlCode(String slCode) {
        this.slCode = slCode;
    }

    public void setSlName(String slName) {
        this.slName = slName;
    }

    public void setSlSpecs(String slSpecs) {
        this.slSpecs = slSpecs;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }
}
