/*
 * Pairs a filter category key from the FILTER_ constants with a selected value and an optional
 * valueId.
 */
package com.gardarel.agency.event;

/**
 * 筛选
 */
public class FilterEvent {
    /**
     * The no-argument form leaves type, value and valueId null; setters can fill the first two,
     * but valueId has no setter and stays null.
     */
    public FilterEvent() {
    }

    /**
     * Values the type may take; each string is its constant's name in lower case, so all fifteen
     * keys are distinct.
     */
    public static final String FILTER_REGION = "filter_region";
    public static final String FILTER_AREA = "filter_area";
    public static final String FILTER_AVERAGE = "filter_average";
    public static final String FILTER_TOTAL = "filter_total";
    public static final String FILTER_DISTANCE = "filter_distance";
    public static final String FILTER_HOUSE_TYPE = "filter_house_type";
    public static final String FILTER_DECORATION = "filter_decoration";
    public static final String FILTER_PROPERTY_TYPE = "filter_property_type";
    public static final String FILTER_ORIENTATION = "filter_orientation";
    public static final String FILTER_OWNER_TYPE = "filter_owner_type";
    public static final String FILTER_BUSINESS_AREA = "filter_business_area";
    public static final String FILTER_SUBWAY_LINE = "filter_subway_line";
    public static final String FILTER_SUBWAY_STATION = "filter_subway_station";
    public static final String FILTER_TAG = "filter_tag";
    public static final String FILTER_ACTIVITY_LABEL = "filter_activity_label";


    /**
     * The two-argument form leaves valueId null, so whoever reads getValueId must handle a missing
     * id.
     */
    public FilterEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The only way to set valueId, which stays fixed after construction.
     */
    public FilterEvent(String type, String value, String valueId) {
        this.type = type;
        this.value = value;
        this.valueId = valueId;
    }


    private String value;
    private String type;
    private String valueId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueId() {
        return valueId;
    }
}
