/*
 * Request parameters for a commission statistics query: a begin and end time plus a person
 * dimension and a time dimension. The dimensions start at defaults and can be replaced through
 * setters or the four-argument constructor. toString prints all four fields.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class RequestCommissionDataBean implements Serializable {
    /**
     * 必填项：起始时段
     */
    private String beginTime;
    /**
     * 必填项：截止时段
     */
    private String endTime;
    /**
     * 人员纬度
     * project 项目
     * storeNo 门店
     *
     */
    private String personDimension = "project";
    /**
     * 时段纬度
     * day 按日
     * month 按月
     * quarter 按季度
     * halfyear 按半年
     */
    private String timeDimension = "day";

    /**
     * Keeps the defaults project and day; beginTime and endTime stay null until set.
     */
    public RequestCommissionDataBean() {
    }

    /**
     * Overwrites both dimension defaults with whatever is passed, null included, so a null
     * argument does not fall back to project or day.
     */
    public RequestCommissionDataBean(String beginTime, String endTime, String personDimension, String timeDimension) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.personDimension = personDimension;
        this.timeDimension = timeDimension;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPersonDimension() {
        return personDimension;
    }

    public String getTimeDimension() {
        return timeDimension;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores any string; nothing checks it against the listed dimension values.
     */
    public void setPersonDimension(String personDimension) {
        this.personDimension = personDimension;
    }

    public void setTimeDimension(String timeDimension) {
        this.timeDimension = timeDimension;
    }

    @Override
    public String toString() {
        // A null begin or end time prints as 'null' inside the quotes.
        return "RequestCommissionDataBean{" +
                "beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", personDimension='" + personDimension + '\'' +
                ", timeDimension='" + timeDimension + '\'' +
                '}';
    }
}
