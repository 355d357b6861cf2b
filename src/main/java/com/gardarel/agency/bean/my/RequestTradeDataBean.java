/*
 * Request parameters for a trade statistics query: a time range, a trade dimension and a time
 * dimension, plus optional lists of store and project ids. The dimensions default to filing and
 * day. An instance is built empty and filled with setters, or built at once through the
 * six-argument constructor. The id-list getters never return null.
 */
package com.gardarel.agency.bean.my;

import java.util.ArrayList;
import java.util.List;

/**
 * RequestTradeDataBean
 */
public class RequestTradeDataBean {

    /**
     * 必填项：起始时段
     */
    private String beginTime;
    /**
     * 必填项：截止时段
     */
    private String endTime;
    /**
     * 统计纬度
     * filing 报备
     * visit 到访
     * purchase 认购
     * signing 签约
     */
    private String tradeDimension = "filing";
    /**
     * 时段纬度
     * day 按日
     * month 按月
     * quarter 按季度
     * halfyear 按半年
     */
    private String timeDimension = "day";


    //门店id列表
    private List<Long> flbstoreIds;
    //项目id列表
    private List<Long> projectids;

    /**
     * Leaves the times and lists null and the dimensions at filing and day.
     */
    public RequestTradeDataBean() {
    }

    /**
     * Replaces the filing and day defaults with the arguments as given, null included. It stores
     * both lists by reference, so later changes to a passed list show through here.
     */
    public RequestTradeDataBean(String beginTime, String endTime, String tradeDimension, String timeDimension, List<Long> flbstoreIds, List<Long> projectids) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.tradeDimension = tradeDimension;
        this.timeDimension = timeDimension;
        this.flbstoreIds = flbstoreIds;
        this.projectids = projectids;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTradeDimension() {
        return tradeDimension;
    }

    public String getTimeDimension() {
        return timeDimension;
    }

    public List<Long> getFlbstoreIds() {
        // Returns a new empty list when the field is unset. Adding to that list does not store it,
        // so store ids must be given through setFlbstoreIds or the constructor.
        return flbstoreIds == null ? new ArrayList<>() : flbstoreIds;
    }

    public List<Long> getProjectids() {
        // Same null guard as the store ids; items added to the returned empty list are not kept.
        return projectids == null ? new ArrayList<>() : projectids;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTradeDimension(String tradeDimension) {
        this.tradeDimension = tradeDimension;
    }

    public void setTimeDimension(String timeDimension) {
        this.timeDimension = timeDimension;
    }

    public void setFlbstoreIds(List<Long> flbstoreIds) {
        this.flbstoreIds = flbstoreIds;
    }

    public void setProjectids(List<Long> projectids) {
        this.projectids = projectids;
    }
}
