/*
 * Holds the current search filters as seventeen String fields. Each setter stores its value as
 * given, and each getter returns the field only when CommonUtils.isNotEmpty accepts it, otherwise
 * the empty string. Callers therefore get back either an accepted value or "", and cannot tell an
 * unset filter from one set to a rejected value. The subway line and station accessors carry an
 * _id suffix that their backing fields lack.
 */
package com.gardarel.agency.bean.house;

import com.gardarel.agencylib.utils.CommonUtils;

import java.io.Serializable;

public class SearchResultBean implements Serializable {

    /**
     * Fixed version ID: serialized instances stay readable after compatible field changes, and
     * changing the constant makes older data unreadable.
     */
    private static final long serialVersionUID = -5232259823360790021L;

    private String filter_area_id;      //	行政区域id（行政区或板块都可以）
    private String filter_area;         //	搜索关键字
    private String filter_average;         //	价格范围	均价范围(元/平米)
    private String filter_total;         //	总价范围(万)
    private String filter_property_type;     //	楼盘类型
    private String filter_business_area;        //	商圈
    private String filter_distance;           //	距离查询（单位为m,地铁6km）
    private String filter_tag;                //	楼盘标签
    private String filter_owner_type;      //	产权性质
    private String filter_activity_label; //	有优惠、看好梯户比（）
    private String filter_orientation;        //	朝向
    private String filter_house_type;       //	户型
    private String filter_decoration;         //	装修类型
    private String filter_region;              // 办公区域
    private String filter_subway_line;         // 地铁线
    private String filter_subway_station;     // 地铁站
    private String filter_subway_line_code;     // 地铁线 code

    /**
     * Example: after setFilter_area("abc") this returns abc. If the field was never set it holds
     * null, and the method returns "" whenever CommonUtils.isNotEmpty rejects that value.
     */
    public String getFilter_area() {
        if (CommonUtils.isNotEmpty(filter_area)) {
            return filter_area;
        } else {
            return "";
        }
    }

    public String getFilter_area_id() {
        if (CommonUtils.isNotEmpty(filter_area_id)) {
            return filter_area_id;
        } else {
            return "";
        }
    }

    /**
     * Reads filter_subway_line, not a separate id field; the _id name belongs only to this
     * accessor and setFilter_subway_line_id, which together form the pair for that field.
     */
    public String getFilter_subway_line_id() {
        if (CommonUtils.isNotEmpty(filter_subway_line)) {
            return filter_subway_line;
        } else {
            return "";
        }
    }

    public void setFilter_subway_line_id(String filter_subway_line) {
        this.filter_subway_line = filter_subway_line;
    }

    /**
     * filter_subway_line_code is independent of filter_subway_line; setting one does not update
     * the other, so callers that need both must set both.
     */
    public String getFilter_subway_line_code() {
        if (CommonUtils.isNotEmpty(filter_subway_line_code)) {
            return filter_subway_line_code;
        } else {
            return "";
        }
    }

    public void setFilter_subway_line_code(String filter_subway_line_code) {
        this.filter_subway_line_code = filter_subway_line_code;
    }

    /**
     * Despite the _id name, this is the setter for filter_subway_station. It stores the argument
     * as given, and getFilter_subway_station_id applies the empty-string fallback when the field
     * is read.
     */
    public void setFilter_subway_station_id(String filter_subway_station) {
        this.filter_subway_station = filter_subway_station;
    }

    public String getFilter_subway_station_id() {
        if (CommonUtils.isNotEmpty(filter_subway_station)) {
            return filter_subway_station;
        } else {
            return "";
        }
    }

    /**
     * Setters store the argument unchanged, null included; the fallback happens only on read, so
     * the field itself may still hold null or an empty value.
     */
    public void setFilter_area_id(String filter_area_id) {
        this.filter_area_id = filter_area_id;
    }

    public void setFilter_area(String filter_area) {
        this.filter_area = filter_area;
    }

    /**
     * Range filters such as filter_average and filter_total are single Strings; how the two bounds
     * are encoded is left to the code that builds and reads them.
     */
    public String getFilter_average() {
        if (CommonUtils.isNotEmpty(filter_average)) {
            return filter_average;
        } else {
            return "";
        }
    }

    public void setFilter_average(String filter_average) {
        this.filter_average = filter_average;
    }

    public String getFilter_total() {
        if (CommonUtils.isNotEmpty(filter_total)) {
            return filter_total;
        } else {
            return "";
        }
    }

    public void setFilter_total(String filter_total) {
        this.filter_total = filter_total;
    }

    public String getFilter_property_type() {
        if (CommonUtils.isNotEmpty(filter_property_type)) {
            return filter_property_type;
        } else {
            return "";
        }
    }

    public void setFilter_property_type(String filter_property_type) {
        this.filter_property_type = filter_property_type;
    }

    public String getFilter_house_type() {
        if (CommonUtils.isNotEmpty(filter_house_type)) {
            return filter_house_type;
        } else {
            return "";
        }
    }

    public void setFilter_house_type(String filter_house_type) {
        this.filter_house_type = filter_house_type;
    }

    /**
     * filter_distance is kept as text; nothing here parses it into a number or checks its range.
     */
    public String getFilter_distance() {
        if (CommonUtils.isNotEmpty(filter_distance)) {
            return filter_distance;
        } else {
            return "";
        }
    }

    public void setFilter_orientation(String filter_orientation) {
        this.filter_orientation = filter_orientation;
    }

    public String getFilter_orientation() {
        if (CommonUtils.isNotEmpty(filter_orientation)) {
            return filter_orientation;
        } else {
            return "";
        }
    }

    public void setFilter_distance(String filter_distance) {
        this.filter_distance = filter_distance;
    }

    public String getFilter_tag() {
        if (CommonUtils.isNotEmpty(filter_tag)) {
            return filter_tag;
        } else {
            return "";
        }
    }

    public void setFilter_business_area(String filter_business_area) {
        this.filter_business_area = filter_business_area;
    }

    public String getFilter_business_area() {
        if (CommonUtils.isNotEmpty(filter_business_area)) {
            return filter_business_area;
        } else {
            return "";
        }
    }

    public void setFilter_owner_type(String filter_owner_type) {
        this.filter_owner_type = filter_owner_type;
    }

    public String getFilter_owner_type() {
        if (CommonUtils.isNotEmpty(filter_owner_type)) {
            return filter_owner_type;
        } else {
            return "";
        }
    }

    public void setFilter_decoration(String filter_decoration) {
        this.filter_decoration = filter_decoration;
    }

    public String getFilter_decoration() {
        if (CommonUtils.isNotEmpty(filter_decoration)) {
            return filter_decoration;
        } else {
            return "";
        }
    }

    public void setFilter_activity_label(String filter_activity_label) {
        this.filter_activity_label = filter_activity_label;
    }

    public String getFilter_activity_label() {
        if (CommonUtils.isNotEmpty(filter_activity_label)) {
            return filter_activity_label;
        } else {
            return "";
        }
    }

    public void setFilter_region(String filter_region) {
        this.filter_region = filter_region;
    }

    public String getFilter_region() {
        if (CommonUtils.isNotEmpty(filter_region)) {
            return filter_region;
        } else {
            return "";
        }
    }

    /**
     * setFilter_tag is declared apart from getFilter_tag but stores its value as given, like the
     * other setters.
     */
    public void setFilter_tag(String filter_tag) {
        this.filter_tag = filter_tag;
    }
}
