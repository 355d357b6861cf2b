// Stand-in for the Baidu Map SDK's LatLng (map renderer stand-in; the SDK is not served and needs
// native libraries): a latitude/longitude pair.
package com.baidu.mapapi.model;

/**
 * A geographic position in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
