/*
 * Shows the distance filter as a single-choice grid and broadcasts the choice over RxBus as a
 * FilterEvent tagged filter_distance. getData asks the presenter for both the Project_distance and
 * Project_tag lists, but showItem renders only results whose key is Project_distance. The selected
 * cell is restored from the saved SearchResultBean, or cell 0 is checked when nothing is saved or
 * isFilter is true. A FilterResetEvent requests both lists again with true and refreshes whichever
 * adapters exist.
 */
package com.gardarel.agency.fragment;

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
import com.gardarel.agencylib.widget.AutoSizeGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FilterHighFilterFragment extends BaseFragment implements FilterView {
    @BindView(R.id.gvDistance)
    AutoSizeGridView mGvDistance;
    private FilterPtr mPresenter;
    private FilterAdapter mDistanceAdapter, mTagAdapter;
    private Subscription mSub;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_highfilter;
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
    protected void getData() {
        mPresenter.getFlexList("Project_distance");
        mPresenter.getFlexList("Project_tag");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class)
                .subscribe(new Action1<FilterResetEvent>() {
                    @Override
                    public void call(FilterResetEvent filterResetEvent) {
                        mPresenter.getFlexList("Project_distance", true);
                        mPresenter.getFlexList("Project_tag", true);

                        if (mDistanceAdapter != null) {
                            mDistanceAdapter.notifyDataSetChanged();
                        }
                        if (mTagAdapter != null) {
                            mTagAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void showItem(List<FilterBean> filterBeans, String filterPosition, boolean isFilter) {
        // A switch on a String compares with equals, so filterPosition must not be null.
        switch (filterPosition) {
            case "Project_distance":
                showDistance(filterBeans, isFilter);
                break;
        }
    }

    private void showDistance(final List<FilterBean> filterBeans, boolean isFilter) {
        // Each call builds a new adapter and click listener, so the grid always reads from the
        // latest list.
        mDistanceAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvDistance.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGvDistance.setAdapter(mDistanceAdapter);
        SearchResultBean mResultBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        // Cell 0 is checked when nothing is saved or isFilter is true; otherwise the saved
        // distance is matched against each item by name.
        if (!CommonUtils.isNotEmpty(mResultBean) || isFilter) {
            mGvDistance.setItemChecked(0, true);
        } else {
            String distance = mResultBean.getFilter_distance();
            // This loop needs a non-null list and a non-null flex value on every item. When
            // several items match, the last one stays checked.
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(distance)) {
                    mGvDistance.setItemChecked(i, true);
                }
            }
            // Only the distance name is posted, with no id, and it is posted even when no cell
            // matched.
            RxBusUtils.getDefault().post(new FilterEvent("filter_distance", distance));
        }
        mGvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (CommonUtils.isNotEmpty(mDistanceAdapter)) {
                    List<FilterBean> data = mDistanceAdapter.getData();
                    // The item is read from the grid's checked position, which a single-choice
                    // click sets before this listener runs.
                    FilterBean filterBean = data.get(mGvDistance.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_distance", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void showTag(List<FilterBean> filterBeans, boolean isFilter) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
