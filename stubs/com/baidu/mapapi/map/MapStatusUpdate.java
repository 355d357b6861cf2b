// Stand-in for the Baidu Map SDK's MapStatusUpdate (map renderer stand-in; the SDK is not served
// and needs native libraries): a change of map status to apply.
package com.baidu.mapapi.map;

/**
 * A map status change, applied with BaiduMap.setMapStatus.
 */
public final class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus getStatus() {
        return status;
    }
}
