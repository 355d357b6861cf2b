// Stand-in for the Baidu Map SDK's PoiResult (search service stand-in; the SDK is not served and
// needs native libraries): the points found by a search. The stand-in search finds none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a nearby search.
 */
public class PoiResult {

    private final List<PoiInfo> allPoi = new ArrayList<>();

    /** The points found; empty when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
