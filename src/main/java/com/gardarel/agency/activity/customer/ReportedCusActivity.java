/*
 * Shows a paged, pull-to-refresh list of reported customers for one project taken from the
 * starting intent, and lets the user search, open a report's details, request a viewing or apply
 * for a sale. Requests go through ReportedCusPtr, which answers through the ReportedCusView
 * callbacks here. showCusReportList builds a fresh adapter, while showRefresh and showLoadMore
 * replace or extend that adapter's data, so they need a list shown first. The page field tracks
 * the last page asked for and goes back to 1 on every load from the start. A bus subscription
 * reloads the list on customer status events until onDestroy unsubscribes it.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.ReportedCusAdapter;
import com.gardarel.agency.bean.my.ReportedCusBean;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.presenter.customer.ReportedCusPtr;
import com.gardarel.agency.view.customer.ReportedCusView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 已报备客户
 */
public class ReportedCusActivity extends BaseActivity implements ReportedCusView {


    /**
     * Confirmation dialog shown before a viewing request; a new one is built on each button tap.
     */
    private CommonDialog mTakeLookDialog;
    @BindView(R.id.cetSearch)
    ClearEditText mCetSearch;
    @BindView(R.id.tvSearchCancel)
    TextView mTvSearchCancel;
    @BindView(R.id.ptrlvRecord)
    PullToRefreshListView mPtrlvRecord;
    @BindView(R.id.loading_layout)
    UnionLoadingLayout mLoadingLayout;
    @BindView(R.id.tvHouseName)
    TextView mTvHouseName;

    private ReportedCusPtr mPresenter;

    /**
     * Read from the intent in init; 0 when the extra is absent.
     */
    private long mProjectId;

    /**
     * Last page requested: raised before a pull-up load, stepped back when that load returns
     * nothing, and set to 1 whenever the list is loaded from the start.
     */
    int page = 1;
    private ReportedCusAdapter mReportedCusAdapter;
    private Subscription mCusStatusSub;
    private String mProjectName;

    @Override
    public void initPresenter() {
        mPresenter = new ReportedCusPtr(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mProjectId = getIntent().getLongExtra("projectId", 0L);
        mProjectName=getIntent().getStringExtra("projectName");
        // setFilters replaces any filters the box already had with the emoji filter alone.
        mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});

        mTvHouseName.setText(mProjectName);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Touching the search box reveals the cancel button; returning false leaves the touch to
        // the edit text, so focus and the cursor still work.
        mCetSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTvSearchCancel.setVisibility(View.VISIBLE);

                return false;
            }
        });

        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false in every case
                // keeps the default editor action handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        mLoadingLayout.showLoading();
                        page=1;
                        mPresenter.getSearchResult(mProjectId,mCetSearch.getText().toString().trim());
                        break;
                }
                return false;
            }
        });

        mPtrlvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = getString(R.string.pull_to_refresh_last_update_time) + CommonUtils.get16SFormatDate(new Date());
                mPtrlvRecord.getLoadingLayoutProxy(true, false)
                        .setLastUpdatedLabel(label);
                // Pull-down reloads from the start but passes the current keyword, so the search
                // box text still applies.
                mPresenter.refreshData(mProjectId,mCetSearch.getText().toString().trim());
                page=1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before asking so the request names the next page; for
                // example, after page 1 the pull-up asks for page 2.
                page++;
                mPresenter.loadMoreData(mProjectId,page,mCetSearch.getText().toString().trim());
            }
        });
        mPtrlvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's click position counts one leading row ahead of the adapter's data, so
                // position 1 maps to data index 0; the button callback further down uses its
                // position without this offset.
                long filingId = mReportedCusAdapter.getData().get(position - 1).getFilingId();
                Intent intent = new Intent(ReportedCusActivity.this, ReportDetailsActivity.class);
                intent.putExtra("filingId", filingId);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void getData() {
        mLoadingLayout.showLoading();
        // First load asks for page 1 with an empty keyword.
        mPresenter.getCusReportList(mProjectId,1, "");

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reported_cus;
    }


    @OnClick({R.id.tvSearchCancel})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tvSearchCancel:
                // The box is cleared first, so the keyword passed below is always empty, the same
                // request as the first load.
                mCetSearch.setText("");
                mTvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(this);

                page=1;
                mPresenter.getCusReportList(mProjectId,1, mCetSearch.getText().toString().trim());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showCusReportList(List<ReportedCusBean> list) {
        mLoadingLayout.showContent();
        // Fewer than 10 rows is treated as the last page, so pull-up is turned off; e.g. 7 rows
        // allow pull-down only, while 10 rows allow both directions.
        if (list.size() < 10) {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // A new adapter and button listener replace the old ones on each call, so this path serves
        // the first load and every reload from page 1.
        mReportedCusAdapter = new ReportedCusAdapter(this, list);
        mPtrlvRecord.setAdapter(mReportedCusAdapter);
        mReportedCusAdapter.setOnBtnClickListener(new ReportedCusAdapter.OnBtnClickListener() {
            @Override
            public void onBtnClick(final int position, int type) {
                // Type 0 asks for a viewing once the user confirms; type 1 opens the sale
                // application with the row's filing id and confirmation time; any other type does
                // nothing.
                if (type == 0) {
                    //申请带看
                    mTakeLookDialog = new CommonDialog();
                    mTakeLookDialog.init(ReportedCusActivity.this, getString(R.string.customer_report_detail_take_look_hint), null);
                    mTakeLookDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.takeLook(mReportedCusAdapter,position);
                            mTakeLookDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, null);
                } else if (type == 1) {
                    Intent intent = new Intent(ReportedCusActivity.this, SaleApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("filingId", mReportedCusAdapter.getData().get(position).getFilingId());
                    bundle.putString("confirmDate", mReportedCusAdapter.getData().get(position).getAppointmentConfirmTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void showEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showLoadMore(List<ReportedCusBean> list) {
        // An empty page means no more data: the page steps back so the next pull-up asks for the
        // same page again, e.g. page 3 returning nothing leaves page at 2. onRefreshComplete runs
        // in both cases so the indicator stops.
        if (CommonUtils.isNotEmpty(list)) {
            mReportedCusAdapter.addAll(list);
            mReportedCusAdapter.notifyDataSetChanged();
        } else {
            page--;
            showToast(R.string.common_no_more);
        }
        mPtrlvRecord.onRefreshComplete();

    }

    @Override
    public void showRefresh(List<ReportedCusBean> list) {
        // Uses the same 10-row rule as showCusReportList, but replaces the data of the existing
        // adapter in place, so that adapter must already exist.
        if (list.size() < 10) {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrlvRecord.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mReportedCusAdapter.clear();
        mReportedCusAdapter.addAll(list);
        mReportedCusAdapter.notifyDataSetChanged();
        mPtrlvRecord.onRefreshComplete();

    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);

    }

    @Override
    public void showTakeLookSuccess(String msg) {
        showToast(msg);
        // After a viewing request succeeds, the list reloads from page 1 with an empty keyword,
        // whatever is typed in the search box.
        page=1;
        mLoadingLayout.showLoading();
        mPresenter.getCusReportList(mProjectId,1, "");
    }

    @Override
    public void showTakeLookError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mCusStatusSub = RxBusUtils.getDefault().toObserverable(CustomerStatusEvent.class).subscribe(new Action1<CustomerStatusEvent>() {
            @Override
            public void call(CustomerStatusEvent statusEvent) {
                // Only status events of type 0 or 1 reload the list; other types are ignored.
                if (statusEvent.type == 1 || statusEvent.type == 0) {
                    page=1;
                    mLoadingLayout.showLoading();
                    mPresenter.getCusReportList(mProjectId,1, "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Unsubscribing stops bus events from reloading this activity once it is destroyed; the
        // checks skip a subscription that was never made or has already ended.
        if (mCusStatusSub != null && !mCusStatusSub.isUnsubscribed()) {
            mCusStatusSub.unsubscribe();
        }
    }
}
