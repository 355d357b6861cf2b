package com.gardarel.agency.bean.house;

/**
 * One name/value row of a project's basic info list.
 */
public class HouseBasicInfo {

    private String name;  // 名称
    private String value;  // 值

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
