/*
 * Holds one group-purchase entry for a list page as a plain mutable bean: twenty-three private
 * fields, each read and written through its own getter and setter, with no validation, derived
 * values or cross-field checks. It implements Serializable without declaring a serialVersionUID,
 * so the JVM computes the version ID from the class structure. Adding, removing or retyping a
 * field therefore makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

/**
 * 列表页团购
 */
public class HouseGroupBean implements Serializable  {

    /**
     * String fields start as null and numeric fields as 0 until a setter runs, and the getters
     * pass those defaults through unchanged. A 0 from getApplyCount therefore cannot be told apart
     * from a count that was never set.
     */
    private String addressName;
    private long applyCount;
    private String applyFlow;
    private String averagePrice;
    /**
     * canFiling is a long here, while HouseInfoBean.ProjectInfo declares a field of the same name
     * as int. Copying this value into it needs an explicit narrowing cast, which drops the high
     * bits of values outside int range.
     */
    private long canFiling;
    private long coverImageId;
    private String coverImagePath;
    private long creationDate;
    private long datestr;
    private long endDate;
    private String favorableDetail;
    /**
     * Coordinates are stored as double with no range check; nothing here keeps gpsLatitude within
     * -90..90 or gpsLongitude within -180..180.
     */
    private double gpsLatitude;
    private double gpsLongitude;
    private String grouponFavorable;
    /**
     * grouponFee is a double, so an amount such as 0.1 is held as the nearest binary fraction;
     * summing fees or comparing them for equality can show rounding error.
     */
    private double grouponFee;
    private long grouponId;
    private long lastUpdateDate;
    private String projectAcceptPt;
    private long projectId;
    private String projectName;
    private String regionCd;
    private long startDate;
    private int status;

    /**
     * The explicit no-argument constructor leaves every field at its default, so instances built
     * through it begin empty and are filled through the setters.
     */
    public HouseGroupBean() {
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * Setters overwrite their field with no checks; passing null to a String setter stores null,
     * and the matching getter then returns null.
     */
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public long getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(long applyCount) {
        this.applyCount = applyCount;
    }

    public String getApplyFlow() {
        return applyFlow;
    }

    public void setApplyFlow(String applyFlow) {
        this.applyFlow = applyFlow;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public long getCanFiling() {
        return canFiling;
    }

    public void setCanFiling(long canFiling) {
        this.canFiling = canFiling;
    }

    public long getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(long coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getDatestr() {
        return datestr;
    }

    public void setDatestr(long datestr) {
        this.datestr = datestr;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getFavorableDetail() {
        return favorableDetail;
    }

    public void setFavorableDetail(String favorableDetail) {
        this.favorableDetail = favorableDetail;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGrouponFavorable() {
        return grouponFavorable;
    }

    public void setGrouponFavorable(String grouponFavorable) {
        this.grouponFavorable = grouponFavorable;
    }

    public double getGrouponFee() {
        return grouponFee;
    }

    public void setGrouponFee(double grouponFee) {
        this.grouponFee = grouponFee;
    }

    public long getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(long grouponId) {
        this.grouponId = grouponId;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getProjectAcceptPt() {
        return projectAcceptPt;
    }

    public void setProjectAcceptPt(String projectAcceptPt) {
        this.projectAcceptPt = projectAcceptPt;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRegionCd() {
        return regionCd;
    }

    public void setRegionCd(String regionCd) {
        this.regionCd = regionCd;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
