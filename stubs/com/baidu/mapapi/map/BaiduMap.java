// Stand-in for the Baidu Map SDK's BaiduMap (map renderer stand-in; the SDK is not served and needs
// native libraries): keeps the map status, UI settings, overlays and click listener; draws no
// tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView. A tap on the view reports the map's centre to the click listener,
 * since the stand-in has no projection from pixels to positions.
 */
public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private OnMapClickListener onMapClickListener;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Adds a marker or other overlay; it stays until clear(). */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.getStatus();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Stand-in only: the overlays on the map, oldest first. */
    public List<OverlayOptions> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Called by MapView for a tap. */
    void performMapClick() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(mapStatus.target);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }
}
