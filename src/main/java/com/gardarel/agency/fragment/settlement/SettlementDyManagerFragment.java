/*
 * Deprecated list of settlement records for a string type, paged through
 * SettlementDyManagerPresenter and drawn by SettlementDyManagerAdapter, whose row actions call
 * back into this fragment as its IListener. Refresh, load-more, getData and reLoad all go through
 * presenter.getData with a loadMore flag. onLoadSuccess uses the returned total to decide whether
 * more pages exist. Detail actions open SettlementDetailActivity with the row's settlement id, and
 * toNormalSettle asks the presenter to settle that id.
 */
package com.gardarel.agency.fragment.settlement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.adapter.settlement.SettlementDyManagerAdapter;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.settlement.SettlementDyManagerPresenter;
import com.gardarel.agency.view.settlement.SettlementDyManagerView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;

import java.util.List;

@Deprecated
public class SettlementDyManagerFragment extends BaseFragment implements SettlementDyManagerView, SettlementDyManagerAdapter.IListener {
    public static String TYPE = "type";
    private String type;
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;
    private SettlementDyManagerAdapter mAdapter;

    private SettlementDyManagerPresenter mPresenter;

    public static SettlementDyManagerFragment newInstance(String type){
        Bundle bundle=new Bundle();
        bundle.putString(TYPE,type);
        SettlementDyManagerFragment fragment = new SettlementDyManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    public void initPresenter() {
        mPresenter = new SettlementDyManagerPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        type = getArguments().getString(TYPE);
        // Passing this as the adapter's listener routes its row actions to the IListener methods
        // below.
        mAdapter = new SettlementDyManagerAdapter(getActivity(), 1, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(type,false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(type,true);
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
        // Unlike SettlementManagerFragment, no loading layout is shown before the first page
        // arrives.
        mPresenter.getData(type,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onLoadSuccess(List<SettlementDyBean> data,int total,boolean loadMore) {
        // The binding class sets mRecycleView to null in unbind, so a reply that arrives after
        // that is dropped.
        if (mRecycleView == null) return;
        if (loadMore){
            mAdapter.addAll(data);
            mRecycleView.loadMoreComplete();
        }else{
            // The first page replaces the rows before the empty check, so an empty reply also
            // clears earlier rows. The refresh indicator is stopped before the early return.
            mAdapter.setDatas(data);
            mRecycleView.refreshComplete();
            if (data.size()==0){
                showEmpty();
                return;
            }
            showContent();
        }

        // With total 25, pages of 20 and then 5 leave 25 rows, which is not below total, so
        // load-more is turned off; after only the first 20 it stays on.
        if (mAdapter.getDatas().size() >=total){
            mRecycleView.setLoadingMoreEnabled(false);
        }else{
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // The failed call may have been a refresh or a load-more, so both indicators are stopped.
        if (mRecycleView != null) {
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        showError();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_settlement_manager;
    }

    @Override
    public void toDetailCheckInvoice(SettlementDyBean data) {
        // Both detail actions open the same screen with the row's settlement id.
        SettlementDetailActivity.toActivity(mActivity, data.getChannelCommissionSettlementId());
    }

    @Override
    public void toDetail(SettlementDyBean data) {
        SettlementDetailActivity.toActivity(mActivity, data.getChannelCommissionSettlementId());
    }

    @Override
    public void toNormalSettle(SettlementDyBean data) {
        // The presenter takes the id as a string, so it is converted with String.valueOf.
        mPresenter.normalSettle(String.valueOf(data.getChannelCommissionSettlementId()));
    }

    @Override
    public void reLoad() {
        // Refetches the first page for the same type without showing the loading layout.
        mPresenter.getData(type, false);
    }
}
