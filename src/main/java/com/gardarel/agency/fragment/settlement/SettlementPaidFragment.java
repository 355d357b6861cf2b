/*
 * Shows a pull-to-refresh, load-more list of settlement records in an XRecycleView and gets the
 * data through SettlementPaidPresenter. The type string from the fragment arguments is passed with
 * every request. The first load, retry and refresh request with isLoadMore false, and reaching the
 * end of the list requests with true. The presenter answers through onLoadSuccess or onLoadFailed,
 * which update the adapter, stop the list's loading indicators and keep load-more on only while
 * the adapter holds fewer rows than the reported total. Row actions come back through the
 * IListener methods toDetail and showInvoice.
 */
package com.gardarel.agency.fragment.settlement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.adapter.settlement.SettlementPaidAdapter;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.settlement.SettlementPaidPresenter;
import com.gardarel.agency.view.settlement.SettlementPaidView;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;

import java.util.List;

public class SettlementPaidFragment extends BaseFragment implements SettlementPaidView, SettlementPaidAdapter.IListener {
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;

    /**
     * Key under which newInstance stores the type and init reads it back, so both sides must use
     * this same field.
     */
    public static String TYPE = "type";
    private String type;
    private SettlementPaidPresenter mPresenter;
    private SettlementPaidAdapter mAdapter;

    /**
     * Create the fragment through this method rather than the constructor: the system restores a
     * fragment's arguments Bundle when it re-creates the fragment, but plain fields are lost.
     */
    public static SettlementPaidFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        SettlementPaidFragment instance = new SettlementPaidFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_settlement_manager;
    }

    @Override
    public void initPresenter() {
        // The presenter is attached to this view here and detached in onDestroy, so callbacks can
        // reach the fragment only between those two points.
        mPresenter = new SettlementPaidPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Requires the fragment to have been created through newInstance; otherwise getArguments()
        // returns null.
        type = getArguments().getString(TYPE);

        mAdapter = new SettlementPaidAdapter(mActivity, 1,  this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Load-more starts enabled, and each successful load then turns it on or off by comparing
        // the row count with the total.
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(type, false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(type, true);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
            }
        });
    }

    @Override
    protected void getData() {
        // Both the first load and retry request with isLoadMore false, so onLoadSuccess replaces
        // the list instead of appending to it.
        mPresenter.getData(type, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onLoadSuccess(List<SettlementManagerBean> times, int totalNum, boolean isLoadMore) {
        // The bound view is null once the bindings are cleared, so a response that arrives after
        // that is dropped here.
        if(mRecycleView == null) return;
        if(isLoadMore){
            mAdapter.addAll(times);
            mRecycleView.loadMoreComplete();
        }else{
            mAdapter.setDatas(times);
            mRecycleView.refreshComplete();
            // An empty non-append result shows the empty state and returns before the load-more
            // check runs.
            if(times.size() == 0){
                showEmpty();
                return;
            }else{
                showContent();
            }
        }
        // Example: with totalNum 25 and 10 rows per response, the adapter holds 10 and then 20
        // rows, both below 25, so load-more stays on; after the third response it holds 25 and
        // load-more is turned off.
        if(mAdapter.getDatas().size() >= totalNum){
            mRecycleView.setLoadingMoreEnabled(false);
        }else{
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // Both indicators are stopped because this callback does not say whether a refresh or a
        // load-more failed.
        if(mRecycleView != null){
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        // 显示错误画面
       showError();
    }

    @Override
    public void toDetail(SettlementManagerBean data) {
        // The detail screen receives only the row's order id.
        SettlementDetailActivity.toActivity(mActivity, data.getOrderId());
    }

    @Override
    public void showInvoice(SettlementManagerBean data) {
        ShowPicuturesZoomDialog dialog = new ShowPicuturesZoomDialog(mActivity);
        // Shows the receipt images from the row's express info, starting at the first image, index
        // 0.
        dialog.showDialog(data.getSettleReceiptExpressInfo().getReceiptImgUrls(), 0);
    }
}
