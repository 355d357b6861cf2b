// Stand-in for the Baidu Map SDK's BitmapDescriptor (map renderer stand-in; the SDK is not served
// and needs native libraries): the image of a marker, kept as its drawable resource id.
package com.baidu.mapapi.map;

/**
 * A marker image.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
