// Stand-in for the Baidu Map SDK's OverlayOptions (map renderer stand-in; the SDK is not served and
// needs native libraries): the description of something drawn on the map.
package com.baidu.mapapi.map;

/**
 * Options of an overlay added with BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {
}
