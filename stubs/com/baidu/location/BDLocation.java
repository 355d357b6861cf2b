// Stand-in for the Baidu Location SDK's BDLocation (location device stand-in; the SDK is not served
// and needs native libraries): one location result. Address fields are empty when unknown.
package com.baidu.location;

/**
 * A location result. Without a fix the type is TypeCriteriaException and latitude/longitude are
 * Double.MIN_VALUE, as the SDK reports a failed location. Address texts are "" when unknown.
 */
public class BDLocation {

    /** Located from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No usable location source (no provider, no permission or no fix). */
    public static final int TypeCriteriaException = 62;
    /** Located from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType = TypeCriteriaException;
    private String locTypeDescription = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String addrStr = "";

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public void setLocTypeDescription(String locTypeDescription) {
        this.locTypeDescription = locTypeDescription;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
