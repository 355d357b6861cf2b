/*
 * Shows a paged list of created houses where the user can tick single rows, whole groups or child
 * items, with a presenter that loads pages and reports back through ReportCreateView. getData
 * requests page 1, and showHouseList builds the adapter and connects its group and child click
 * callbacks to the presenter. Pull gestures drive refresh and load-more. The page counter and the
 * mLoadingMore flag are shared between the pull-up handler and the result callbacks, so a failed
 * or empty load-more can step the page back. A bus subscription updates the list on
 * FROM_COLLECT_HOUSE events and is released in onDestroy.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.ReportCreateHouseAdapter;
import com.gardarel.agency.bean.customer.CreateHouseBean;
import com.gardarel.agency.event.ReportRepeatEvent;
import com.gardarel.agency.presenter.customer.ReportCreatePtr;
import com.gardarel.agency.view.customer.ReportCreateView;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReportCreateHouseFragment extends BaseFragment implements ReportCreateView {

    @BindView(R.id.lvReportCreate)
    PullToRefreshListView mLvReportCreate;
    private ReportCreatePtr mPresenter;
    private int page = 1;
    /**
     * True from a pull-up until its result or error arrives, so showError can tell a failed
     * load-more from other failures.
     */
    private boolean mLoadingMore;
    private ReportCreateHouseAdapter mCreateAdapter;
    private Subscription mSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_report_create_house;
    }

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {
        // Unlike the collect screen, this presenter receives only the activity.
        mPresenter = new ReportCreatePtr(mActivity);
        mPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        mLvReportCreate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the adapter data, so position 1 toggles item
                // 0; mCreateAdapter must already exist from showHouseList.
                CreateHouseBean bean = mCreateAdapter.getData().get(position - 1);
                // Flips the row's selected flag in place, then redraws so the tick shows.
                bean.setClick(!bean.isClick());
                mCreateAdapter.notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mLvReportCreate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = getString(R.string.pull_to_refresh_last_update_time) + CommonUtils.get16SFormatDate(new Date());
                mLvReportCreate.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                mPresenter.refreshData();
                // Reset after the refresh request, so the next pull-up asks for page 2.
                page =1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                // Marks this request as a load-more so a later showError knows to roll page back.
                mLoadingMore = true;
                mPresenter.loadMoreData(page);
            }
        });
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        mPresenter.getCreateHouse(1);
    }

    @Override
    public void showHouseList(List<CreateHouseBean> list) {
        mLoadingLayout.showContent();
        // Fewer than 10 rows is taken as the full list: 7 rows turn pulling off, while 10 or more
        // keep pull-up paging.
        if (list.size()<10){
            mLvReportCreate.setMode(PullToRefreshBase.Mode.DISABLED);
        }else {
            mLvReportCreate.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // Unlike the collect adapter, this one also receives getHelper().
        mCreateAdapter = new ReportCreateHouseAdapter(mActivity, list, getHelper());
        mLvReportCreate.setAdapter(mCreateAdapter);
        // A tap on a whole group goes to the presenter with that group's position.
        mCreateAdapter.setOnListAllClickListener(new ReportCreateHouseAdapter.OnListAllClickListener() {
            @Override
            public void onListAllClick(int position) {
                mPresenter.setAllSelectData(mCreateAdapter, position);

            }
        });
        mCreateAdapter.setOnListItemClickListener(new ReportCreateHouseAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int parentPosition, int childrenPosition) {
                // A tap on one child row passes both the group and the child index to the
                // presenter.
                mPresenter.setItemSelectData(mCreateAdapter, parentPosition, childrenPosition);
            }
        });
    }

    @Override
    public void showError(String message) {
        // Only a failed load-more rolls page back, so page 4 failing leaves 3; a failed first load
        // or refresh leaves page unchanged.
        if (mLoadingMore) {
            mLoadingMore = false;
            page--;
        }
        showToast(message);
        mLvReportCreate.onRefreshComplete();
    }

    @Override
    public void showLoadMore(List<CreateHouseBean> list) {
        // Clears the flag first, because a result has arrived whether or not it holds rows.
        mLoadingMore = false;
        if (CommonUtils.isNotEmpty(list)) {
            mCreateAdapter.addAll(list);
            mCreateAdapter.notifyDataSetChanged();
        } else {
            // An empty page means there is no more data, so the counter returns to the last page
            // that had rows.
            page--;
            showToast(R.string.common_no_more);
        }
        mLvReportCreate.onRefreshComplete();
    }

    @Override
    public void showRefresh(List<CreateHouseBean> list) {
        // The existing adapter is cleared and refilled, so the group and child click listeners set
        // in showHouseList stay attached.
        mCreateAdapter.clear();
        mCreateAdapter.addAll(list);
        mCreateAdapter.notifyDataSetChanged();
        mLvReportCreate.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(ReportRepeatEvent.class).subscribe(new Action1<ReportRepeatEvent>() {
            @Override
            public void call(ReportRepeatEvent reportRepeatEvent) {
                // Reacts only to FROM_COLLECT_HOUSE events, the counterpart of the collect
                // fragment's FROM_CREATE_HOUSE check.
                if (reportRepeatEvent.getType() == ReportRepeatEvent.FROM_COLLECT_HOUSE) {
                    mPresenter.updateData(mCreateAdapter);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Also checks isUnsubscribed, so a subscription that has already ended is not unsubscribed
        // again.
        if (null != mSub && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
