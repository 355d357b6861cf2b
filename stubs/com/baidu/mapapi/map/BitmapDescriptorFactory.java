// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (map renderer stand-in; the SDK is not
// served and needs native libraries).
package com.baidu.mapapi.map;

/**
 * Makes marker images.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
