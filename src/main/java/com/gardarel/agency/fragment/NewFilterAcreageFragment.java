/*
 * Loads the area code table through FilterPtr on getData, and again on each FilterResetEvent from
 * the global bus. FilterPtr answers through showItem, which rebuilds the grid adapter with entry 0
 * checked and adds a click listener that posts the checked entry's flex value. getData and the
 * reset handler both need initPresenter to have run first. onDestroy releases the presenter's view
 * and the bus subscription.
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

/**
 * Acreage filter page of the rent / sell (business) filter dialog: one single-choice grid of area
 * ranges from the "Project_sb_area" code table. A choice is posted as FilterEvent
 * "filter_acreage".
 */
public class NewFilterAcreageFragment extends BaseFragment implements FilterView {

    /**
     * Code table of the area ranges, also the key showItem answers under.
     */
    private static final String FLEX_ACREAGE = "Project_sb_area";

    /**
     * Bound by NewFilterAcreageFragment_ViewBinding from the gvSell id of the shared layout.
     */
    @BindView(R.id.gvSell)
    AutoSizeGridView mGvAcreage;

    private FilterPtr mPresenter;
    /**
     * Bus subscription for reset events, released in onDestroy.
     */
    private Subscription mSub;
    /**
     * Replaced on every showItem for the area table; the click listener reads through this field,
     * so it sees the current list.
     */
    private FilterAdapter mAcreageAdapter;

    /**
     * The search conditions are put in the arguments under FilterDialog.DATA.
     */
    public static NewFilterAcreageFragment newInstance(SearchResultBean searchResultBean) {
        Bundle args = new Bundle();
        args.putSerializable(FilterDialog.DATA, searchResultBean);
        NewFilterAcreageFragment fragment = new NewFilterAcreageFragment();
        fragment.setArguments(args);
        return fragment;
    }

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
        // The answer comes back through showItem.
        mPresenter.getFlexList(FLEX_ACREAGE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A reset reloads the grid with the first entry ("no limit") checked.
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {
                mPresenter.getFlexList(FLEX_ACREAGE, true);
            }
        });
    }

    /**
     * Shares the single-grid layout of the house-type page.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_type_new;
    }

    @Override
    public void showItem(List<FilterBean> list, String flexName, boolean isReset) {
        // Answers for other code tables are ignored; both the first load and a reset end with
        // entry 0 checked.
        if (FLEX_ACREAGE.equals(flexName)) {
            showAcreage(list);
        }
    }

    /**
     * The search conditions keep no acreage, so the grid always starts on its first entry.
     */
    private void showAcreage(List<FilterBean> list) {
        mAcreageAdapter = new FilterAdapter(mActivity, list);
        mGvAcreage.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvAcreage.setAdapter(mAcreageAdapter);
        // Entry 0 is checked without a click, so nothing is posted until the user taps.
        mGvAcreage.setItemChecked(0, true);
        mGvAcreage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mAcreageAdapter)) {
                    // Reads the checked position rather than position: in single-choice mode the
                    // grid updates its checked item before calling this listener, so both refer to
                    // the same tap.
                    FilterBean data = mAcreageAdapter.getData().get(mGvAcreage.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_acreage", data.getFlexValue()));
                }
                // Reports the tap to Sensors Data analytics whether or not the adapter was empty.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otherwise both the presenter's view reference and the global bus subscription would
        // outlive the fragment.
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
