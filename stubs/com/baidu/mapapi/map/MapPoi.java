// Stand-in for the Baidu Map SDK's MapPoi (map renderer stand-in; the SDK is not served and needs
// native libraries): a point of interest tapped on the map. The stand-in map has none to tap.
package com.baidu.mapapi.map;

/**
 * A point of interest shown on the map.
 */
public final class MapPoi {
}
