/*
 * Shows a map centred on a property's coordinates taken from the launching intent, marks that
 * spot, and lets the user search nearby places by category or open a navigation chooser. init
 * builds the map, the property marker and the POI search client. The category buttons set
 * strSearch and img and start a nearby search around point. poiListener then redraws the map with
 * the property marker plus one marker per result, using the icon held in img. The navigation
 * button pairs a saved device location with point.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.NaviDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HouseMapActivity extends BaseActivity {
    @BindView(R.id.house_map_mapview)
    MapView houseMapMapview;
    @BindView(R.id.map_title_back)
    ImageView mapTitleBack;
    @BindView(R.id.map_title_navi)
    TextView mapTitleNavi;
    /**
     * Built in init from the same coordinates as point, held as integer microdegrees.
     */
    private GeoPoint mGeoPoint = null;
    private String porjectName;
    private BaiduMap mBaiduMap;
    private LatLng point;
    private PoiSearch mPoiSearch;
    /**
     * Keyword for the nearby search; stays empty until a category case in myClick sets it.
     */
    private String strSearch = "";
    /**
     * Drawable resource id for result markers, set by myClick together with strSearch and read by
     * poiListener when results arrive.
     */
    private int img;

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_map;
    }

    @Override
    protected void init() {
        // The extra keys must match what the launching screen puts in the intent; missing extras
        // give a null name and coordinates of 0.
        porjectName = getIntent().getStringExtra("porjectName");
        double latitude = getIntent().getDoubleExtra("Lat", 0);
        double longitude = getIntent().getDoubleExtra("Long", 0);
        // Converts degrees to integer microdegrees, e.g. latitude 31.5 becomes 31500000; the int
        // cast drops anything past the sixth decimal.
        mGeoPoint = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
        //获取百度地图对象
        mBaiduMap = houseMapMapview.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//不允许旋转
        uiSettings.setCompassEnabled(true);
        uiSettings.setOverlookingGesturesEnabled(false);//不允许俯视手势
        uiSettings.setScrollGesturesEnabled(true);//设置地图拖拽平移改变地图
        uiSettings.setZoomGesturesEnabled(true);//开启手势缩放地图功能

        // point is the camera target, the house marker position, the centre of every nearby search
        // and the navigation destination.
        point = new LatLng(latitude, longitude);
        BitmapDescriptor fromResource = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_location);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(fromResource);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // Moves the camera onto the property at a fixed zoom level of 18.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(point)
                        .zoom(18)
                        .build());
        mBaiduMap.setMapStatus(mapStatusUpdate);

        //创建一个检索POI对象
        mPoiSearch = PoiSearch.newInstance();
        //设置POI的检索监听对象
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    @Override
    public void initListener() {
        mapTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mapTitleNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device position is read from shared preferences as strings; if never stored,
                // both default to "0", so the origin becomes 0,0, and a non-numeric stored value
                // makes parseDouble throw.
                String lat = SPUtils.getStringValue("latitude", "0");
                String lng = SPUtils.getStringValue("longitude", "0");
                LatLng location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                //选择地图dialog
                NaviDialog dialog = new NaviDialog(mContext, porjectName, location, point);
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void getData() {
    }

    /**
     * Handles nearby-search results; only onGetPoiResult does any work, and the other callbacks
     * are left empty.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            List<PoiInfo> poiList = result.getAllPoi();
            // On a non-empty list the map is cleared first, which also removes the property marker
            // added in init, so that marker is added again before the result markers. A null or
            // empty list only shows a toast and leaves the map as it was.
            if (poiList != null && poiList.size() != 0) {
                mBaiduMap.clear();
                BitmapDescriptor position = BitmapDescriptorFactory.
                        fromResource(R.drawable.icon_map_location);
                OverlayOptions optionHouse = new MarkerOptions()
                        .position(point)
                        .icon(position);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(optionHouse);
                // One descriptor is shared by all result markers, built from the icon the most
                // recent category click stored in img.
                BitmapDescriptor bitmap =
                        BitmapDescriptorFactory.fromResource(img);
                for (PoiInfo info : poiList) {
                    KLog.i("map==", info.name);
                    OverlayOptions option = new MarkerOptions()
                            .position(info.location)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                }
            } else {
                Toast.makeText(getApplicationContext(), "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            }
        }


        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };


    /**
     * 根据点击的类别检索周边POI
     *
     * @param view
     */
    private void myClick(View view) {
        // Each case pairs a keyword string resource with its marker icon; an id with no case keeps
        // the values from the previous click. The search then runs around point with a radius of
        // 5000.
        switch (view.getId()) {
            case R.id.radioBDShopping:
                strSearch = getResources().getString(R.string.shopping);
                img = R.drawable.icon_map_shopping_default;
                break;
            case R.id.radioBDMetro:
                strSearch = getResources().getString(R.string.metro);
                img = R.drawable.icon_map_metro_default;
                break;
            case R.id.radioBDHospital:
                strSearch = getResources().getString(R.string.hospital);
                img = R.drawable.icon_map_hospital_default;
                break;
            case R.id.radioBDBus:
                strSearch = getResources().getString(R.string.bus);
                img = R.drawable.icon_map_bus_default;
                break;
            case R.id.radioBDBank:
                strSearch = getResources().getString(R.string.bank);
                img = R.drawable.icon_map_bank_default;
                break;
            case R.id.radioBDSchool:
                strSearch = getResources().getString(R.string.school);
                img = R.drawable.icon_map_school_default;
                break;
            case R.id.radioBDBuild:
                strSearch = getResources().getString(R.string.building);
                img = R.drawable.icon_map_building_default;
                break;
        }

        //发起检索
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(point)
                .keyword(strSearch)
                .radius(5000));
    }

    /**
     * ButterKnife routes clicks on all seven category views here; the search starts first, then
     * the click is reported to the analytics tracker.
     */
    @OnClick({R.id.radioBDShopping, R.id.radioBDBus, R.id.radioBDMetro, R.id.radioBDBank,
            R.id.radioBDHospital, R.id.radioBDSchool, R.id.radioBDBuild})
    public void onClick(View view) {
        myClick(view);
SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
