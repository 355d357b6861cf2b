// Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (search service stand-in; the SDK
// is not served and needs native libraries).
package com.baidu.mapapi.search.poi;

/**
 * Receives the results of a PoiSearch.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
