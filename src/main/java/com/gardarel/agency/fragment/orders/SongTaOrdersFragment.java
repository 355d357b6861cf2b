/*
 * Shows a paged list of orders for the integer type given to newInstance, and opens an order's
 * detail screen when a row is tapped. getData shows the loading layout and asks
 * SongTaOrdersPresenter for the first page. Pull-to-refresh and load-more use the same call, with
 * a loadMore flag. The presenter answers through onLoadSuccess, hasMore and onLoadFaild. The
 * listeners and getData all use mPresenter, so initPresenter must have run before them; onDestroy
 * detaches it.
 */
package com.gardarel.agency.fragment.orders;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.orders.SongTaOrdersDetailActivity;
import com.gardarel.agency.adapter.orders.SongTaOrdersListAdapter;
import com.gardarel.agency.bean.orders.SongTaOrdersGoodsItemBean;
import com.gardarel.agency.bean.orders.SongTaOrdersInfoBean;
import com.gardarel.agency.bean.orders.SongTaOrdersPayInfoBean;
import com.gardarel.agency.event.CheckToIndexFragment;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.orders.SongTaOrdersPresenter;
import com.gardarel.agency.view.orders.SongTaOrdersActivityView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SongTaOrdersFragment extends BaseFragment implements SongTaOrdersActivityView{
    /**
     * Bundle key under which newInstance stores the list type and init reads it back.
     */
    public static String TYPE = "type";
    private int type;
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;
    private SongTaOrdersListAdapter mAdapter;

    private SongTaOrdersPresenter mPresenter;
    public static  SongTaOrdersFragment newInstance(int type){
        Bundle bundle=new Bundle();
        bundle.putInt(TYPE,type);
        SongTaOrdersFragment fragment = new SongTaOrdersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongTaOrdersPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The empty-state view's click posts CheckToIndexFragment(1) on the RxBus and then
        // finishes the hosting activity.
        mUnionLoadingLayout.onNewEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBusUtils.getDefault().post(new CheckToIndexFragment(1));
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onRetryClick() {
        // Retrying repeats getData's first-page load, loading layout included.
        getData();
    }

    @Override
    protected void init() {
        // type comes only from the arguments set by newInstance and is reused by every later
        // fetch.
        type = getArguments().getInt(TYPE);
        mAdapter = new SongTaOrdersListAdapter(getActivity(), 1);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
        // Refresh asks for the first page (loadMore false) and scrolling to the end asks for the
        // next one (true); the flag comes back in onLoadSuccess to choose between replacing and
        // appending.
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getDatas(type, false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getDatas(type, true);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The row's data may be any of three bean types, each with its own id, turned into
                // a string; any other object leaves orderId empty, and that empty id is still
                // passed to the detail screen.
                String orderId = "";
                if (data instanceof SongTaOrdersPayInfoBean){
                    orderId = ((SongTaOrdersPayInfoBean)data).id + "";
                }else if (data instanceof SongTaOrdersGoodsItemBean){
                    orderId = ((SongTaOrdersGoodsItemBean)data).id + "";
                }else if (data instanceof SongTaOrdersInfoBean){
                    orderId = ((SongTaOrdersInfoBean)data).id + "";
                }
                SongTaOrdersDetailActivity.toActivity(getContext(), orderId);
            }
        });
    }

    @Override
    protected void getData() {
        // Only this path shows the full loading layout; refresh and load-more rely on the list's
        // own indicators.
        showLayoutLoading();
        mPresenter.getDatas(type, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }


    @Override
    public void onLoadSuccess(List<Object> datas, boolean loadMore) {
        // A next page is appended and closes the load-more footer; emptiness isn't checked on this
        // branch.
        if (loadMore){
            mAdapter.addAll(datas);
            mRecycleView.loadMoreComplete();
        }else{
            // A null or empty first page stops the refresh indicator before switching to the empty
            // layout; the adapter keeps its earlier rows in this case.
            if (datas==null || datas.size()==0){
                mRecycleView.refreshComplete();
                showEmpty();
                return;
            }

            showContent();
            mAdapter.setDatas(datas);
            mRecycleView.refreshComplete();
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        // The presenter's flag alone turns the load-more footer on or off; init turns it on before
        // any result arrives.
        mRecycleView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onLoadFaild() {
        // A failure of either kind of load switches to the error layout.
        showError();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_songta_orders;
    }

}
