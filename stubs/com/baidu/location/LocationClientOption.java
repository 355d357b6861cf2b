// Stand-in for the Baidu Location SDK's LocationClientOption (location device stand-in; the SDK is
// not served and needs native libraries): how a LocationClient locates.
package com.baidu.location;

/**
 * Location options. The stand-in uses openGps (whether the GPS provider is read) and isNeedAddress
 * (whether the fix is turned into province, city, district and address).
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    boolean openGps = false;
    boolean isNeedAddress = false;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
