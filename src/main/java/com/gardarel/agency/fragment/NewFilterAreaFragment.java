/*
 * Shows two linked pairs of filter grids, area with region and subway line with station, and
 * broadcasts each choice as a FilterEvent on the RxBus. Lists reach showItem keyed by a code
 * string. Filling a single-choice parent grid asks the FilterPtr presenter for the matching child
 * list, which comes back through showItem again. When a SearchResultBean was passed in and the
 * call is not a reset, earlier choices are restored from it; otherwise the first item of each grid
 * is checked. A FilterResetEvent reloads both parent lists, and the two tab labels switch which
 * pair of grids is visible.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.FilterMultiAdapter;
import com.gardarel.agency.adapter.FilterSingleAdapter;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.presenter.houses.FilterPtr;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agency.widget.FilterDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class NewFilterAreaFragment extends BaseFragment implements FilterView {
    @BindView(R.id.gvAreaOne)
    GridView mGvArea;
    @BindView(R.id.gvAreaTwo)
    GridView mGvRegion;
    @BindView(R.id.gvMetroOne)
    GridView mGvSubwayLine;
    @BindView(R.id.gvMetroTwo)
    GridView mGvSubwayStation;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_merto)
    TextView mTvMetro;
    /**
     * Each adapter is replaced whenever showItem delivers a new list, and the click listeners
     * always read the adapter that is current when they run.
     */
    private FilterSingleAdapter mAreaAdapter;
    private FilterMultiAdapter mRegionAdapter;
    private FilterSingleAdapter mSubwayLineAdapter;
    private FilterMultiAdapter mSubwayStationAdapter;
    private FilterPtr mPresenter;
    /**
     * Saved filter state, read back from the arguments in init(); restore steps run only while it
     * is non-empty and the delivered list is not a reset.
     */
    private SearchResultBean searchResultBean;

    /**
     * Stores the bean under FilterDialog.DATA, the same key init() reads back, so the fragment
     * should be created through this factory.
     */
    public static NewFilterAreaFragment newInstance(SearchResultBean searchResultBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FilterDialog.DATA, searchResultBean);
        NewFilterAreaFragment filterAreaFragment = new NewFilterAreaFragment();
        filterAreaFragment.setArguments(bundle);
        return filterAreaFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_area_new;
    }

    @Override
    public void initPresenter() {
        // The presenter is attached here and detached in onDestroy().
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // getArguments() is only set when the fragment comes from newInstance().
        searchResultBean = (SearchResultBean) getArguments().getSerializable(FilterDialog.DATA);
        // The metro tab shows only when the stored city name contains the city_sz_string resource,
        // and is hidden otherwise.
        String globalCityName = SPUtils.getStringValue("global_city_name", "\u6df1\u5733\u5e02");
        mTvMetro.setVisibility(globalCityName.contains(getString(R.string.city_sz_string)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The area tab highlights its own label, shows the area and region grids and hides both
        // subway grids; the metro tab below does the exact reverse.
        mTvArea.setOnClickListener(v -> {
            mTvArea.setTextColor(getResources().getColor(R.color.my_txt_color));
            mTvMetro.setTextColor(getResources().getColor(R.color.color_737373));
            mGvArea.setVisibility(View.VISIBLE);
            mGvRegion.setVisibility(View.VISIBLE);
            mGvSubwayLine.setVisibility(View.GONE);
            mGvSubwayStation.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTvMetro.setOnClickListener(v -> {
            mTvArea.setTextColor(getResources().getColor(R.color.color_737373));
            mTvMetro.setTextColor(getResources().getColor(R.color.my_txt_color));
            mGvArea.setVisibility(View.GONE);
            mGvRegion.setVisibility(View.GONE);
            mGvSubwayLine.setVisibility(View.VISIBLE);
            mGvSubwayStation.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Kept in mSub so onDestroy() can unsubscribe it. A reset reloads both parent lists with
        // the argument true.
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class)
                .subscribe(new Action1<FilterResetEvent>() {
                    @Override
                    public void call(FilterResetEvent filterResetEvent) {
                        mPresenter.getCityArea(true);//区域
                        //地铁
                        mPresenter.querySubWayLineList(true);
                    }
                });
    }

    @Override
    protected void getData() {
        // The first load calls getCityArea() with no argument and querySubWayLineList() with
        // false; the reset path above passes true to both.
        mPresenter.getCityArea();
        mPresenter.querySubWayLineList(false);
    }

    @Override
    public void showItem(List<FilterBean> list, String code, boolean isReset) {
        // Any other code is ignored. The code must be non-null, because a switch on a null String
        // throws a NullPointerException.
        switch (code) {
            case "city_area"://区域
                showArea(list, isReset);
                break;
            case "city_region"://商圈
                showRegion(list, isReset);
                break;
            case "city_subway_line"://地铁线路
                showSubwayLine(list, isReset);
                break;
            case "city_subway_station"://地铁站点
                showSubwayStation(list, isReset);
                break;
        }

    }

    /**
     * Rebuilds the single-choice area grid, checks one item and requests that area's regions, then
     * installs the click listener.
     */
    private void showArea(List<FilterBean> list, boolean isReset) {
        mAreaAdapter = new FilterSingleAdapter(mActivity, list, false);
        mGvArea.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvArea.setAdapter(mAreaAdapter);
        boolean bFind = false;
        // Restore path. Each item's flexValue is compared with the saved area name, and the saved
        // area id is sent to the presenter.
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String area = searchResultBean.getFilter_area();
            String areaId = searchResultBean.getFilter_area_id();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getFlexValue())) {
                        continue;
                    }
                    // If several items match, each one is checked in turn and single-choice mode
                    // keeps only the last. selectRegionList is then called once for every match.
                    if (list.get(i).getFlexValue().equals(area)) {
                        mGvArea.setItemChecked(i, true);
                        mPresenter.selectRegionList(areaId, false);
                        bFind = true;
                    }
                }
                // With no match, the first item is checked and regions are requested with an empty
                // id. For example, if the saved area is not in the new list, position 0 is
                // checked.
                if (!bFind) {
                    mGvArea.setItemChecked(0, true);
                    mPresenter.selectRegionList("", false);
                }
            }

            // The saved name and id are posted unchanged, whether or not a match was found, and
            // even when the list is null.
            RxBusUtils.getDefault().post(new FilterEvent("filter_area", area, areaId));
        } else {
            // A reset, or no saved bean: check position 0 and request regions with an empty id and
            // true.
            mGvArea.setItemChecked(0, true);
            mPresenter.selectRegionList("", true);
        }

        mGvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mAreaAdapter)) {
                    List<FilterBean> data = mAreaAdapter.getData();
                    // The checked position is read instead of position. In single-choice mode the
                    // tapped item is already checked when this listener runs, so both give the
                    // same index.
                    FilterBean filterBean = data.get(mGvArea.getCheckedItemPosition());
                    // Loads the new area's regions, posts the area, then posts an empty region so
                    // that the earlier region choice is dropped.
                    mPresenter.selectRegionList(filterBean.getFlexId(), true);
                    RxBusUtils.getDefault().post(new FilterEvent("filter_area", filterBean.getFlexValue(), filterBean.getFlexId()));
                    //刷新商圈
                    RxBusUtils.getDefault().post(new FilterEvent("filter_region", ""));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Region is multi-choice. Selection lives in each bean's tagCheck flag, not in the GridView
     * choice mode, so every change has to be followed by notifyDataSetChanged().
     */
    private void showRegion(List<FilterBean> list, boolean isReset) {
        mRegionAdapter = new FilterMultiAdapter(mActivity, list);
        mGvRegion.setAdapter(mRegionAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String region = searchResultBean.getFilter_region();
            boolean bFind = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getFlexValue())) {
                        continue;
                    }
                    // The saved region is a comma-joined string such as "A,B,". Any item whose
                    // flexValue equals one of its parts gets checked.
                    if (containsItem(region, list.get(i).getFlexValue())) {
                        bFind = true;
                        list.get(i).setTagCheck(true);
                    }
                }
                // Index 0 is the fallback when nothing matches. The click handler also treats
                // index 0 as the item that gets cleared or restored.
                if (!bFind && CommonUtils.isNotEmpty(list)) {
                    list.get(0).setTagCheck(true);
                }
                mRegionAdapter.notifyDataSetChanged();
            }

            // The saved region string is posted as it was stored, trailing comma included.
            RxBusUtils.getDefault().post(new FilterEvent("filter_region", region));

        } else if (CommonUtils.isNotEmpty(list)) {
            list.get(0).setTagCheck(true);
            mRegionAdapter.notifyDataSetChanged();
        }

        mGvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mRegionAdapter)) {
                    List<FilterBean> data = mRegionAdapter.getData();
                    FilterBean filterBean = data.get(position);

                    // Tapping the "no limit" item while it is already checked does nothing except
                    // tracking, so it can never be unchecked directly.
                    if (filterBean.isTagCheck() && filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Toggle first; the rules below then keep the "no limit" item and the other
                    // items mutually exclusive.
                    filterBean.setTagCheck(!filterBean.isTagCheck());
                    // Checking "no limit" unchecks every item whose desc differs from it.
                    if (filterBean.isTagCheck() && filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        for (FilterBean filter : data) {
                            if (!filter.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                                filter.setTagCheck(false);
                            }
                        }
                    }
                    // Checking a normal item unchecks index 0.
                    if (filterBean.isTagCheck() && !filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        data.get(0).setTagCheck(false);
                    }
                    //取消选中后若没有其他选中项 则选中不限
                    if (!filterBean.isTagCheck() && !filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        // Looks for any other checked item, compared by flexValue. For example, if
                        // only A is checked and A is tapped off, nothing else is found and index 0
                        // is checked again.
                        boolean flag = false;
                        for (FilterBean filter : data) {
                            if (!filter.getFlexValue().equals(filterBean.getFlexValue()) && filter.isTagCheck()) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            data.get(0).setTagCheck(true);
                        }
                    }
                    mRegionAdapter.notifyDataSetChanged();

                    // Joins checked flexValues with a trailing comma. For example, checked "A" and
                    // "B" give "A,B,". This is the format the restore step splits in
                    // containsItem().
                    StringBuilder stringBuilder = new StringBuilder();
                    for (FilterBean filter : data) {
                        if (filter.isTagCheck()) {
                            stringBuilder.append(filter.getFlexValue());
                            stringBuilder.append(",");
                        }
                    }
                    // The posted string lists every checked flexValue. When only the first item is
                    // checked, it holds just that item's flexValue followed by a comma.
                    RxBusUtils.getDefault().post(new FilterEvent("filter_region", stringBuilder.toString()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Works like showArea, with two differences: the saved line id is matched against flexValue,
     * and stations are requested by line code.
     */
    private void showSubwayLine(List<FilterBean> list, boolean isReset) {
        mSubwayLineAdapter = new FilterSingleAdapter(mActivity, list, false);
        mGvSubwayLine.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvSubwayLine.setAdapter(mSubwayLineAdapter);
        boolean bFind = false;
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String subway_line = searchResultBean.getFilter_subway_line_id();
            String subwayLineCode = searchResultBean.getFilter_subway_line_code();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getFlexValue())) {
                        continue;
                    }
                    if (list.get(i).getFlexValue().equals(subway_line)) {
                        mGvSubwayLine.setItemChecked(i, true);
                        // The station query uses the saved line code, not the id that was matched.
                        mPresenter.querySubWayStationList(subwayLineCode, false);
                        bFind = true;
                    }
                }
                // With no match, position 0 is checked and stations are requested with an empty
                // code.
                if (!bFind) {
                    mGvSubwayLine.setItemChecked(0, true);
                    mPresenter.querySubWayStationList("", false);
                }
            }

            // Posts the saved line id and code unchanged, even when no item matched.
            RxBusUtils.getDefault().post(new FilterEvent("filter_subway_line", subway_line, subwayLineCode));
        } else {
            // A reset, or no saved bean: check position 0 and request stations with an empty code
            // and true.
            mGvSubwayLine.setItemChecked(0, true);
            mPresenter.querySubWayStationList("", true);
        }

        mGvSubwayLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mSubwayLineAdapter)) {
                    List<FilterBean> data = mSubwayLineAdapter.getData();
                    // As in the area grid, the checked position equals the tapped one in
                    // single-choice mode.
                    FilterBean filterBean = data.get(mGvSubwayLine.getCheckedItemPosition());
                    // Here flexCode is used for both the station query and the event, where the
                    // area grid uses flexId.
                    mPresenter.querySubWayStationList(filterBean.getFlexCode(), true);
                    RxBusUtils.getDefault().post(new FilterEvent("filter_subway_line", filterBean.getFlexValue(), filterBean.getFlexCode()));
                    //刷新地铁站
                    RxBusUtils.getDefault().post(new FilterEvent("filter_subway_station", ""));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Works like showRegion: multi-choice through tagCheck, with index 0 as the fallback item.
     */
    private void showSubwayStation(List<FilterBean> list, boolean isReset) {
        mSubwayStationAdapter = new FilterMultiAdapter(mActivity, list);
        mGvSubwayStation.setAdapter(mSubwayStationAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            // The saved station string is matched part by part against each item's flexValue.
            String station_name = searchResultBean.getFilter_subway_station_id();
            boolean bFind = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getFlexValue())) {
                        continue;
                    }
                    // Exact match against the parts of the saved comma-joined station string.
                    if (containsItem(station_name, list.get(i).getFlexValue())) {
                        list.get(i).setTagCheck(true);
                        bFind = true;
                    }
                }
                // With no saved station in the list, index 0 is checked.
                if (!bFind && CommonUtils.isNotEmpty(list)) {
                    list.get(0).setTagCheck(true);
                }
                mSubwayStationAdapter.notifyDataSetChanged();
            }

            // The saved station string is posted unchanged.
            RxBusUtils.getDefault().post(new FilterEvent("filter_subway_station", station_name));

        } else if (CommonUtils.isNotEmpty(list)) {
            list.get(0).setTagCheck(true);
            mSubwayStationAdapter.notifyDataSetChanged();
        }

        mGvSubwayStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mSubwayStationAdapter)) {
                    List<FilterBean> data = mSubwayStationAdapter.getData();
                    FilterBean filterBean = data.get(position);
                    // Same toggle rules as the region grid. A checked "no limit" item ignores the
                    // tap, and checking it clears every other item.
                    if (filterBean.isTagCheck() && filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    filterBean.setTagCheck(!filterBean.isTagCheck());
                    if (filterBean.isTagCheck() && filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        for (FilterBean filter : data) {
                            if (!filter.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                                filter.setTagCheck(false);
                            }
                        }
                    }
                    // Checking a real station unchecks index 0.
                    if (filterBean.isTagCheck() && !filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        data.get(0).setTagCheck(false);
                    }
                    //取消选中后若没有其他选中项 则选中不限
                    if (!filterBean.isTagCheck() && !filterBean.getDesc().equals(getString(R.string.filter_title_no_limit))) {
                        // If the station just unchecked was the last checked one, index 0 is
                        // checked again.
                        boolean flag = false;
                        for (FilterBean filter : data) {
                            if (!filter.getFlexValue().equals(filterBean.getFlexValue()) && filter.isTagCheck()) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            data.get(0).setTagCheck(true);
                        }
                    }
                    mSubwayStationAdapter.notifyDataSetChanged();

                    // Uses the same trailing-comma format as regions, which containsItem() splits
                    // when the selection is restored.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (FilterBean filter : data) {
                        if (filter.isTagCheck()) {
                            stringBuilder.append(filter.getFlexValue());
                            stringBuilder.append(",");
                        }
                    }
                    RxBusUtils.getDefault().post(new FilterEvent("filter_subway_station", stringBuilder.toString()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Splits saved on commas and returns true on an exact match with value. String.split drops
     * trailing empty parts, so "A,B," gives A and B, and "A" matches while "AB" does not. A null
     * saved string returns false.
     */
    private static boolean containsItem(String saved, String value) {
        if (saved == null) {
            return false;
        }
        for (String part : saved.split(",")) {
            if (part.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set in initEvent() and released in onDestroy().
     */
    private Subscription mSub;

    /**
     * Detaches the presenter and drops the reset subscription, so reset events stop reaching this
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
