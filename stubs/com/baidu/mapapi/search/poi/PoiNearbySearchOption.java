// Stand-in for the Baidu Map SDK's PoiNearbySearchOption (search service stand-in; the SDK is not
// served and needs native libraries): what to search for around a point.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * A keyword search within a radius (metres) around a point.
 */
public class PoiNearbySearchOption {

    private LatLng location;
    private String keyword;
    private int radius;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Stand-in only: the centre of the search. */
    public LatLng getLocation() {
        return location;
    }

    /** Stand-in only: the keyword searched for. */
    public String getKeyword() {
        return keyword;
    }

    /** Stand-in only: the radius in metres. */
    public int getRadius() {
        return radius;
    }
}
