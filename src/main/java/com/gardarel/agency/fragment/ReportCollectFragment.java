/*
 * Shows a paged list of report houses that loads more when pulled up, with a presenter that
 * fetches pages and calls back through the ReportCollectView methods. getData asks for page 1, and
 * showHosueList builds the adapter from the result. Later pull gestures go to the presenter, which
 * answers with showLoadMore, showRefresh, showError or showEmpty. The page field is shared between
 * the gestures and these callbacks: it moves forward before each load and back when a load fails
 * or returns nothing. A bus subscription updates the selection on FROM_CREATE_HOUSE events, and
 * onDestroy releases it along with the presenter's view.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.OldReportHouseAdapter;
import com.gardarel.agency.bean.customer.AreaBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.event.ReportRepeatEvent;
import com.gardarel.agency.presenter.customer.ReportCollectPtr;
import com.gardarel.agency.view.customer.ReportCollectView;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReportCollectFragment extends BaseFragment implements ReportCollectView {
    @BindView(R.id.ptrlvSelectHouse)
    PullToRefreshListView mPtrlvSelectHouse;
    private ReportCollectPtr mPresenter;
    private OldReportHouseAdapter mReportHouseAdapter;
    /**
     * Page most recently requested; 1 matches the first load that getData asks for.
     */
    private int page = 1;
    /**
     * Kept so onDestroy can end the event-bus subscription.
     */
    private Subscription mSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_report_collect;
    }

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {
        // The presenter gets the activity and getHelper(); attachView lets it call back into this
        // fragment.
        mPresenter = new ReportCollectPtr(mActivity, getHelper());
        mPresenter.attachView(this);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Only pull-up paging is offered at first; showHosueList may turn pulling off once the
        // first page's size is known.
        mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPtrlvSelectHouse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = getString(R.string.pull_to_refresh_last_update_time) + CommonUtils.get16SFormatDate(new Date());
                mPtrlvSelectHouse.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                mPresenter.refreshData();
                // Page is reset after the refresh request is sent, so the next pull-up asks for
                // page 2.
                page = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page advances before the request; showError or an empty showLoadMore steps it
                // back, so a failed load of page 3 leaves page at 2.
                page++;
                mPresenter.loadMoreData(page);
            }


        });
        mPtrlvSelectHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter applies the selection and receives the clicked position exactly as
                // the list reports it.
                mPresenter.setSelectData(mReportHouseAdapter, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        mPresenter.getHouseList(1);
    }

    @Override
    public void showHosueList(List<SelectReportHouseBean> list) {
        mLoadingLayout.showContent();
        // A new adapter replaces any earlier one; showLoadMore, showRefresh and the bus handler
        // all use this field, so they depend on this call having run first.
        mReportHouseAdapter = new OldReportHouseAdapter(mActivity, list);
        mPtrlvSelectHouse.setAdapter(mReportHouseAdapter);
        // Fewer than 10 rows is treated as the whole list: 7 rows set DISABLED, while 10 or more
        // keep pull-up paging.
        if (list.size() < 10) {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
        // The guard keeps page from dropping below 1 when page 1 or a refresh fails; a failed
        // later page is rolled back.
        if (page > 1) {
            page--;
        }
        // Stops the pull indicator even though no data arrived.
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showLoadMore(List<SelectReportHouseBean> list) {
        if (CommonUtils.isNotEmpty(list)) {
            mReportHouseAdapter.addAll(list);
            mReportHouseAdapter.notifyDataSetChanged();
        } else {
            // An empty page means there is no more data, so the counter returns to the last page
            // that had rows.
            page--;
            showToast(R.string.common_no_more);
        }
        // Ends the pull indicator on both outcomes.
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showRefresh(List<SelectReportHouseBean> list) {
        // A refresh refills the existing adapter instead of creating a new one, so the list keeps
        // its adapter.
        mReportHouseAdapter.clear();
        mReportHouseAdapter.addAll(list);
        mReportHouseAdapter.notifyDataSetChanged();
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showCityArea(List<AreaBean> list) {

    }

    @Override
    public void showReportHouseNum(int num) {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(ReportRepeatEvent.class).subscribe(new Action1<ReportRepeatEvent>() {
            @Override
            public void call(ReportRepeatEvent reportRepeatEvent) {
                // Only FROM_CREATE_HOUSE events trigger an update here; the create-house fragment
                // reacts to FROM_COLLECT_HOUSE instead.
                if (reportRepeatEvent.getType() == ReportRepeatEvent.FROM_CREATE_HOUSE) {
                    mPresenter.updateData(mReportHouseAdapter);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSub stays null if initEvent never ran.
        if (mSub != null) {
            mSub.unsubscribe();
        }
        mPresenter.detachView();
    }
}
