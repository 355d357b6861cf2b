// Stand-in for the Baidu Map SDK's GeoPoint (map renderer stand-in; the SDK is not served and needs
// native libraries): a position in integer micro-degrees.
package com.baidu.platform.comapi.basestruct;

/**
 * A position in millionths of a degree.
 */
public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
