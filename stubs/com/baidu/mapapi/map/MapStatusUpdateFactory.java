// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory (map renderer stand-in; the SDK is not
// served and needs native libraries).
package com.baidu.mapapi.map;

/**
 * Makes map status changes.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
