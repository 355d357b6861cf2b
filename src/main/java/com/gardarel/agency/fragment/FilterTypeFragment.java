/*
 * Shows two single-choice grids, one for property type and one for house type, and broadcasts each
 * chosen value on the RxBus as a FilterEvent. getData asks the presenter for both option lists by
 * type key, and the presenter delivers each list through showItem, which routes it to
 * showPropertyType or showHouseType. Each of those builds a new adapter, restores the choice saved
 * under "filter_data" unless the load came from a reset, and posts that value. A FilterResetEvent
 * re-requests both lists with true, so the first item is checked instead of the saved one.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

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
import com.gardarel.agencylib.widget.AutoSizeGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FilterTypeFragment extends BaseFragment implements FilterView {

    @BindView(R.id.gvTenement)
    AutoSizeGridView mGvPropertyType;
    @BindView(R.id.gvSell)
    AutoSizeGridView mGvHouseType;
    private FilterPtr mPresenter;
    /**
     * Both adapters are replaced on each delivery; the click listeners and the reset handler use
     * whichever instance is current.
     */
    private FilterAdapter mHouseTypeAdapter;
    /**
     * Kept so onDestroy can end the reset-event subscription.
     */
    private Subscription mSub;
    private FilterAdapter mPropertyTypeAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void getData() {
        // Uses the one-argument request form, while the reset handler passes true explicitly.
        mPresenter.getFlexList("Project_propertyType");
        mPresenter.getFlexList("Project_houseType");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //接收重置事件
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {

                // true makes the show methods ignore the saved filter and check item 0; the notify
                // calls refresh the adapters present now, and the reloaded lists replace them
                // through showItem.
                mPresenter.getFlexList("Project_propertyType", true);
                mPresenter.getFlexList("Project_houseType", true);

                if (mHouseTypeAdapter != null) {
                    mHouseTypeAdapter.notifyDataSetChanged();
                }

                if (mPropertyTypeAdapter != null) {
                    mPropertyTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showItem(List<FilterBean> list, String type, boolean isClicked) {
        // Keys must match those requested in getData and the reset handler; any other type is
        // dropped.
        switch (type) {
            case "Project_propertyType":
                showPropertyType(list, isClicked);
                break;

            case "Project_houseType":
                showHouseType(list, isClicked);
                break;
        }
    }

    private void showHouseType(List<FilterBean> list, boolean isClicked) {
        mHouseTypeAdapter = new FilterAdapter(mActivity, list);
        mGvHouseType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvHouseType.setAdapter(mHouseTypeAdapter);

        // Restoring is skipped when nothing is saved or when the list is a reset reload.
        SearchResultBean mBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        if (CommonUtils.isNotEmpty(mBean) && !isClicked) {
            String filterHouseType = mBean.getFilter_house_type();

            // Checks the item whose flexValue equals the saved house type; with several matches
            // the last stays checked, and with none nothing is checked, but the saved value is
            // still posted.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(filterHouseType)) {
                    mGvHouseType.setItemChecked(i, true);
                }
            }

            RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", filterHouseType));
        } else {
            mGvHouseType.setItemChecked(0, true);
        }
        mGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (CommonUtils.isNotEmpty(mHouseTypeAdapter)) {
                    // The grid has already moved the single check to the tapped cell, so this
                    // reads the tapped item's value.
                    FilterBean itemData = mHouseTypeAdapter.getData().get(mGvHouseType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", itemData.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void showPropertyType(List<FilterBean> list, boolean isClicked) {
        mPropertyTypeAdapter = new FilterAdapter(mActivity, list);
        // The adapter is set before the choice mode here, the reverse of showHouseType; both are
        // in place before any item is checked below.
        mGvPropertyType.setAdapter(mPropertyTypeAdapter);
        mGvPropertyType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        SearchResultBean mBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        if (CommonUtils.isNotEmpty(mBean) && !isClicked) {
            String filterPropertyType = mBean.getFilter_property_type();

            // With values [a, b] and saved b, index 1 is checked and b is posted under
            // filter_property_type.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(filterPropertyType)) {
                    mGvPropertyType.setItemChecked(i, true);
                }
            }

            RxBusUtils.getDefault().post(new FilterEvent("filter_property_type", filterPropertyType));
        } else {
            mGvPropertyType.setItemChecked(0, true);
        }
        mGvPropertyType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (CommonUtils.isNotEmpty(mPropertyTypeAdapter)) {
                    FilterBean itemData = mPropertyTypeAdapter.getData().get(mGvPropertyType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_property_type", itemData.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and ending the subscription keeps the bus and presenter from
        // calling into a destroyed fragment.
        mPresenter.detachView();

        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_type;
    }
}
