/*
 * Request parameters for a commission detail query: a time id, person and time dimensions, and a
 * sort field and direction. Each value starts at a default and can be replaced through a setter.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with timeId 0 and the
 * defaults project, month, totalNum and desc.
 */
public class RequestCommissionDetailDataBean implements Serializable {
    /**
     * 必填项：统计时段id, 来源于佣金统计数据查询接口返回的timeid
     */
    private long timeId;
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
    private String timeDimension = "month";

    //排序规则
    /**
     * 默认值：totalNum
     * totalNum 交易套数
     * projectName 所属项目名称
     * storeName 营业点名称
     * totalAmt 交易佣金总计 项目纬度
     * totalPerson 总人数 门店纬度
     */
    private String orderByField = "totalNum";

    /**
     * 默认值：desc
     * desc：降序
     * asc:升序
     */
    private String ascOrDesc = "desc";

    public String getPersonDimension() {
        return personDimension;
    }

    public String getTimeDimension() {
        return timeDimension;
    }

    public String getOrderByField() {
        return orderByField;
    }

    public String getAscOrDesc() {
        return ascOrDesc;
    }

    public void setPersonDimension(String personDimension) {
        this.personDimension = personDimension;
    }

    public void setTimeDimension(String timeDimension) {
        this.timeDimension = timeDimension;
    }

    /**
     * Stores any string; neither the sort field nor the direction is checked against the listed
     * values or against the chosen person dimension.
     */
    public void setOrderByField(String orderByField) {
        this.orderByField = orderByField;
    }

    public void setAscOrDesc(String ascOrDesc) {
        this.ascOrDesc = ascOrDesc;
    }

    /**
     * Stays 0 until setTimeId is called, and nothing here rejects 0.
     */
    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    @Override
    public String toString() {
        // Quotes the numeric timeId as well, for example timeId='0'.
        return "RequestCommissionDetailDataBean{" +
                "timeId='" + timeId + '\'' +
                ", personDimension='" + personDimension + '\'' +
                ", timeDimension='" + timeDimension + '\'' +
                ", orderByField='" + orderByField + '\'' +
                ", ascOrDesc='" + ascOrDesc + '\'' +
                '}';
    }
}
