// Stand-in for the Baidu Map SDK's PoiInfo (search service stand-in; the SDK is not served and
// needs native libraries): one point of interest in a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A point of interest: its name and position.
 */
public class PoiInfo {

    public String name;
    public LatLng location;
}
