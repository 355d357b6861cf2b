/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK. A
 * CityPresenter loads the city list in getData and filters it as the search text changes, handing
 * results to the adapter through setCityList. The side bar jumps the list to a letter section.
 * Meanwhile a location request fills the tvLocation header with the current city, which can be
 * tapped as a shortcut. Every chosen city is also moved to the front of a recent list of at most
 * three entries kept in SPUtils.
 */
package com.gardarel.agency.activity.houses;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CityAdapter;
import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.presenter.CityPresenter;
import com.gardarel.agency.view.CityView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.location.LocationService;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SideBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：选择城市
 */
public class CityActivity extends BaseActivity implements CityView, BDLocationListener {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.tvSideBarBg)
    TextView mTvSideBarBg;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.lvCity)
    ListView cityListView;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;

    private CityAdapter cityAdapter;
    /**地图定位*/
    private LocationService locationService;
    @BindView(R.id.city_search_edit)
    ClearEditText citySearchEdit;
    private CityPresenter mCityPresenter;

    @Override
    public void initPresenter() {
        mCityPresenter = new CityPresenter();
        mCityPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mSideBar.setTextView(mTvSideBarBg);
        mSideBar.setSideMode(SideBar.CITY);
        // The adapter starts with no data and is filled later when the presenter calls
        // setCityList.
        cityAdapter = new CityAdapter(mContext, null);
        cityListView.setAdapter(cityAdapter);
        //定位
        locationService = new LocationService(this);
        // The listener is registered here, but locating only begins after the permission request
        // in getData.
        locationService.registerListener(this);
    }


    @Override
    public void initListener() {
        super.initListener();
        //侧边栏触摸事件
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumping is skipped while the list is empty, because there is no section to find
                // yet.
                if (CommonUtils.isNotEmpty(cityAdapter.getData())) {
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    // A section that begins at position 1 is treated as 0, so the list scrolls
                    // fully to the top. A result of -1 means no section matches the letter, and
                    // the list is left where it is.
                    if (position == 1) position = 0;
                    if (position != -1) {
                        cityListView.setSelection(position);
                    }
                }
            }
        });
        citySearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text is compared with the last query, so typing only spaces causes no
                // new filter call. filterTemp starts as null, so the first change always filters.
                String filterContent = s.toString().trim();
                if (!filterContent.equals(filterTemp)) {
                    mCityPresenter.filterCities(filterContent);
                    filterTemp = filterContent;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current data, which after filtering is the
                // filtered list.
                String addressName = cityAdapter.getData().get(position).getAddressName();
                saveHistoricalAddr(addressName);
                Intent intent = new Intent();
                intent.putExtra("city", addressName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Keeps a most-recent-first list of at most three city names. With [A, B, C] stored, choosing
     * B gives [B, A, C], since the duplicate is removed before insertion. Choosing D then gives
     * [D, B, A, C], which is trimmed to [D, B, A].
     */
    private void saveHistoricalAddr(String addressName) {
        List<String> strings = (ArrayList<String>) SPUtils.getObjectValue("historicalAddrs");
        if(strings == null){
            strings = new ArrayList<>();
        }
        strings.remove(addressName);
        strings.add(0,addressName);

        if(strings.size() >3){
            strings.subList(3,strings.size()).clear();
        }
        SPUtils.setObjectValue("historicalAddrs",strings);
    }

    /**
     * Moves cityBean to the head of list. remove relies on CityBean equality, so an equal entry
     * already in the list is not duplicated.
     */
    public static void add(List<CityBean> list ,CityBean cityBean){
        list.remove(cityBean);
        list.add(0,cityBean);
    }

    @Override
    protected void getData() {
        // The city list request and the permission request start together, so the list can appear
        // before any location is known.
        mCityPresenter.getCityList(getHelper());
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return getString(R.string.app_name)+"将在您选择城市时使用您的定位权限，方便您选择当前定位的城市";
                    }

                    @Override
                    public String getTitle() {
                        return "定位权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Location is started in both callbacks, whether or not the permission was
                        // granted.
                        locationService.start();
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        locationService.start();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city;
    }

    /**
     * [实现BDLocationListener接口]，重写定位回调函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Updates stop after the first callback, so the header shows a single fix.
        locationService.stopLocation(this);
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String city = location.getCity();

        // mTvLocation is checked for null because this callback can arrive after the views have
        // been cleared. A missing city shows the failure text, which onClick then refuses to
        // select.
        if (mTvLocation != null && CommonUtils.isNotEmpty(city)) {
            mTvLocation.setText(city);
        } else {
            if(mTvLocation != null)
            mTvLocation.setText(getString(R.string.city_locate_faild));
        }
        String province = location.getProvince();//省
        String district = location.getDistrict();//区
        // Province, district and coordinates are stored even when no city came back.
        SPUtils.setStringValue("global_province_name",province);
        SPUtils.setStringValue("global_area_name",district);
        SPUtils.setStringValue("latitude",latitude);
        SPUtils.setStringValue("longitude",longitude);
        KLog.d("定位信息=====>" + city + ";" + latitude + "-" + longitude);
    }

    @Override
    public void setCityList(List<CityBean> cityList) {
        // An empty result falls back to the presenter's full list, so a filter with no matches
        // shows every city rather than an empty list.
        if (0 == cityList.size()) {
            cityAdapter.setData(mCityPresenter.getCityList());
        } else {
            cityAdapter.setData(cityList);
        }
    }

    //选择当前定位的城市
    @OnClick(R.id.tvLocation)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLocation:
                // Taps are ignored while the header still shows the "locating" or "failed"
                // placeholder text, so neither placeholder can be returned as a city.
                if (getString(R.string.city_locate_faild).equals(mTvLocation.getText().toString().trim())
                        || getString(R.string.city_locating).equals(mTvLocation.getText().toString().trim())) {

                } else {
                    String addressName = mTvLocation.getText().toString().trim();
                    saveHistoricalAddr(addressName);
                    Intent intent = new Intent();
                    intent.putExtra("city", addressName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Last search text sent to the presenter, used by the TextWatcher to skip repeated identical
     * queries.
     */
    String filterTemp = null;///过滤搜索标识，防止多次查找
}
