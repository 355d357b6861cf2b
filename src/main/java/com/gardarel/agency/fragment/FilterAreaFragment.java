/*
 * Shows city areas as a single-choice grid and broadcasts the chosen area over RxBus as a
 * FilterEvent tagged filter_area, carrying both name and id. The presenter loads the areas in
 * getData and answers through showItem. The selection is then restored from the SearchResultBean
 * saved under filter_data, or set to the first cell when nothing is saved or isFilter is true. A
 * FilterResetEvent makes the presenter request the areas again with true.
 */
package com.gardarel.agency.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.FilterAdapter;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.presenter.houses.FilterPtr;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FilterAreaFragment extends BaseFragment implements FilterView {
    @BindView(R.id.gvArea)
    GridView mGvArea;
    private FilterPtr mPresenter;
    private FilterAdapter mAreaAdapter;
    private Subscription mSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_area;
    }

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // On a FilterResetEvent the areas are requested again and the current adapter, if any, is
        // told its data changed.
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class)
                .subscribe(new Action1<FilterResetEvent>() {
                    @Override
                    public void call(FilterResetEvent filterResetEvent) {
                        mPresenter.getCityArea(true);
                        if (mAreaAdapter != null) {
                            mAreaAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        mPresenter.getCityArea();
    }

    @Override
    public void showItem(List<FilterBean> filterBeans, String filterPosition, boolean isFilter) {
        showArea(filterBeans, isFilter);
    }

    private void showArea(final List<FilterBean> filterBeans, boolean isFilter) {
        // Each call builds a new adapter and click listener, so the grid always reads from the
        // latest list.
        mAreaAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvArea.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvArea.setAdapter(mAreaAdapter);
        SearchResultBean mResultBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        // Cell 0 is checked when nothing is saved or isFilter is true; otherwise the saved area
        // name is matched against each item's flex value.
        if (!CommonUtils.isNotEmpty(mResultBean) || isFilter) {
            mGvArea.setItemChecked(0, true);
        } else {
            String area = mResultBean.getFilter_area();
            String area_id = mResultBean.getFilter_area_id();
            //根据名称设置位置
            if (filterBeans != null) {
                for (int i = 0; i < filterBeans.size(); i++) {
                    // Matching is by name, not id, and items with an empty value are skipped; if
                    // several items equal the saved name, the last one stays checked in
                    // single-choice mode. Example: saved area B with items A, B, C checks cell 1.
                    if (!TextUtils.isEmpty(filterBeans.get(i).getFlexValue()) && filterBeans.get(i).getFlexValue().equals(area)) {
                        mGvArea.setItemChecked(i, true);
                    }
                }
            }
            // The restored selection is posted so listeners get the saved name and id without a
            // click; it is posted whether or not a cell matched.
            RxBusUtils.getDefault().post(new FilterEvent("filter_area", area, area_id));
        }
        mGvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (CommonUtils.isNotEmpty(mAreaAdapter)) {
                    List<FilterBean> data = mAreaAdapter.getData();
                    // The item is read from the grid's checked position rather than the click
                    // index i; in single-choice mode a click checks that cell before the listener
                    // runs, so the two normally agree.
                    FilterBean filterBean = data.get(mGvArea.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_area", filterBean.getFlexValue(), filterBean.getFlexId()));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling showItem on this fragment after it is
        // destroyed.
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
