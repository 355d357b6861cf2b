/*
 * Carries two heat-rating texts, one for visits and one for orders. Its private fields have only
 * getters, so values can be set only from inside the class or by reflection or deserialization.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

public class HouseHotRateBean implements Serializable {


    /**
     * orderRate : 成交热度击败了周围87%的竞品项目，进入前6%
     */

    private static final long serialVersionUID = -5259862832026902942L;

    private String visitRate;
    private String orderRate;

    public String getVisitRate() {
        return visitRate;
    }

    public String getOrderRate() {
        return orderRate;
    }

}
