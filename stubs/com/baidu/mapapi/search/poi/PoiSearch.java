// Stand-in for the Baidu Map SDK's PoiSearch (search service stand-in; the SDK is not served and
// needs native libraries): every search answers, asynchronously on the main thread, with a result
// that has no points.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/**
 * Point-of-interest search. There is no search service here, so each search reports an empty
 * PoiResult to the listener, as the service does when it finds nothing.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private PoiNearbySearchOption lastOption;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts a search; returns whether it was started (false without a listener). */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null || option == null) {
            return false;
        }
        lastOption = option;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(new PoiResult());
            }
        });
        return true;
    }

    /** Stand-in only: the last search started, or null. */
    public PoiNearbySearchOption getLastOption() {
        return lastOption;
    }
}
