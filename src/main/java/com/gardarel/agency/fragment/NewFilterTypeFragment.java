/*
 * Shows house type filter options in one single-choice grid and posts the chosen value on the
 * RxBus as a FilterEvent under filter_house_type. getData asks the presenter for the
 * Project_houseType list, and the presenter answers through showItem, which fills the grid. On
 * first load the grid checks the item matching the saved search result. A FilterResetEvent reloads
 * the list with isReset true, so the first item is checked instead.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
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
import com.gardarel.agency.widget.FilterDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.AutoSizeGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class NewFilterTypeFragment extends BaseFragment implements FilterView {

    private FilterPtr mPresenter;
    private Subscription mSub;
    /**
     * Earlier selection from the arguments; its house type decides the starting item unless
     * resetting.
     */
    private SearchResultBean searchResultBean;

    public static NewFilterTypeFragment newInstance(SearchResultBean searchResultBean) {
        Bundle args = new Bundle();
        args.putSerializable(FilterDialog.DATA, searchResultBean);
        NewFilterTypeFragment fragment = new NewFilterTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.gvSell)
    AutoSizeGridView mGvHouseType;

    /**
     * Adapter replaced on each showHouseType call and read by the grid's click listener.
     */
    private FilterAdapter mHouseTypeAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        searchResultBean = (SearchResultBean) getArguments().getSerializable(FilterDialog.DATA);
    }

    @Override
    protected void getData() {
        // First load uses the one-argument request; the reset path passes true so showItem gets
        // isReset set.
        mPresenter.getFlexList("Project_houseType");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {
                mPresenter.getFlexList("Project_houseType", true);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_type_new;
    }

    /**
     * Only the Project_houseType list is handled; any other flex name is ignored.
     */
    @Override
    public void showItem(List<FilterBean> list, final String flexName, boolean isReset) {
        switch (flexName) {
            case "Project_houseType":
                showHouseType(list, isReset);
                break;
        }
    }

    private void showHouseType(List<FilterBean> list, boolean isReset) {
        mHouseTypeAdapter = new FilterAdapter(mActivity, list);
        mGvHouseType.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvHouseType.setAdapter(mHouseTypeAdapter);
        // Checks each item whose flex value equals the saved house type and posts the saved value
        // even when none matches; with no saved search, or on reset, item 0 is checked and nothing
        // is posted.
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_house_type = searchResultBean.getFilter_house_type();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFlexValue().equals(filter_house_type)) {
                    mGvHouseType.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", filter_house_type));
        } else {
            mGvHouseType.setItemChecked(0, true);
        }
        mGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mHouseTypeAdapter)) {
                    // Single choice mode sets the checked position before this listener runs, so
                    // it names the tapped item.
                    FilterBean data = mHouseTypeAdapter.getData().get(mGvHouseType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", data.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }

    /**
     * Detaches the presenter and ends the reset subscription so later resets no longer reach this
     * fragment.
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
