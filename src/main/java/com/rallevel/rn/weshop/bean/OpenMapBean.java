/*
 * Read-only holder for a project name and two coordinate pairs, current and target, all kept as
 * strings. No setter or constructor assigns them, so they are filled from outside, such as by JSON
 * parsing, and stay null otherwise; unlike the other beans, it is not Serializable.
 */
package com.rallevel.rn.weshop.bean;

public class OpenMapBean {
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 当前纬度
     */
    private String curLatitude;
    /**
     * 当前经度
     */
    private String curLongitude;
    /**
     * 目标纬度
     */
    private String latitude;
    /**
     * 目标经度
     */
    private String longitude;

    public String getProjectName() {
        return projectName;
    }

    public String getCurLatitude() {
        return curLatitude;
    }

    public String getCurLongitude() {
        return curLongitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Fields that were never filled print as 'null', since each value is concatenated inside
     * quotes.
     */
    @Override
    public String toString() {
        return "OpenMapBean{" +
                "projectName='" + projectName + '\'' +
                ", curLatitude='" + curLatitude + '\'' +
                ", curLongitude='" + curLongitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
