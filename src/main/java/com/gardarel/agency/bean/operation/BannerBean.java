/*
 * Holds one banner ad record: its name, weight and ad space, targeting by nation, province, city
 * and site, a display window, counters and an attribute map. Every field is read-only except
 * imgLocalFilePath, which has a setter so the path can be filled after the object is built.
 * toString covers most fields but omits advertisingId and imgLocalFilePath, so its output cannot
 * identify the ad by that id or show the local file.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;
import java.util.HashMap;

public class BannerBean implements Serializable {

    private static final long serialVersionUID = 8403375037130143354L;

    private String adName;
    private int adWeight;
    private String adspaceId;
    private String advertisingId;
    /**
     * Declared as a concrete HashMap. getAttrMap returns this same map, so changes made through
     * the getter change the bean.
     */
    private HashMap<String, String> attrMap;
    private String category;
    private String cityCode;
    private String cityName;
    private long clickCount;
    private long displayCount;
    private String encodeUrl;
    /**
     * endTime is a long while startTime is a String, so the two bounds cannot be compared without
     * converting one of them.
     */
    private long endTime;
    private long expire;
    private String imgLocalFilePath;

    public int getIsEnabled() {
        return isEnabled;
    }

    /**
     * An int rather than a boolean; the shown code gives no meaning to particular values.
     */
    private int isEnabled;
    private String nationCode;
    private String provinceCode;
    private String siteId;
    private String siteName;
    private String startTime;

    public String getAdName() {
        return adName;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public String getAdspaceId() {
        return adspaceId;
    }

    public HashMap<String, String> getAttrMap() {
        return attrMap;
    }

    public String getCategory() {
        return category;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public long getClickCount() {
        return clickCount;
    }

    public long getDisplayCount() {
        return displayCount;
    }

    public String getEncodeUrl() {
        return encodeUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExpire() {
        return expire;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getImgLocalFilePath() {
        return imgLocalFilePath;
    }

    /**
     * The only setter in the class; it replaces the stored path without checking it.
     */
    public void setImgLocalFilePath(String imgLocalFilePath) {
        this.imgLocalFilePath = imgLocalFilePath;
    }

    /**
     * The explicit no-argument constructor leaves every field at its default: null references and
     * zero numbers.
     */
    public BannerBean() {
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "adName='" + adName + '\'' +
                ", adWeight=" + adWeight +
                ", adspaceId='" + adspaceId + '\'' +
                ", attrMap=" + attrMap +
                ", category='" + category + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", clickCount=" + clickCount +
                ", displayCount=" + displayCount +
                ", encodeUrl='" + encodeUrl + '\'' +
                ", endTime=" + endTime +
                ", expire=" + expire +
                ", isEnabled=" + isEnabled +
                ", nationCode='" + nationCode + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", siteId='" + siteId + '\'' +
                ", siteName='" + siteName + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
