/*
 * Lists the user's activity entries in a paging XRecycleView, with loading done by
 * MyActivityPresenter. The first load and pull-to-refresh ask for the first page through
 * getData(false); scrolling to the end asks for the next page through getData(true). The presenter
 * reports back through onLoadSucess or onLoadFaild. It is attached in initPresenter and detached
 * in onDestroy. Tapping an item opens its article detail by content id.
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.uuniversity.ArticleDetailActivity;
import com.gardarel.agency.adapter.my.MyActivityAdapter;
import com.gardarel.agency.presenter.my.MyActivityPresenter;
import com.gardarel.agency.view.my.MyActivityView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;

import java.util.List;

public class MyActivityActivity extends BaseActivity implements MyActivityView {
    @BindView(R.id.recyclerView)
    XRecycleView mRecycleView;

    private MyActivityPresenter mPresenter;
    private MyActivityAdapter mAdpter;

    @Override
    public void initPresenter() {
        mPresenter = new MyActivityPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_activity;
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdpter = new MyActivityAdapter(this, 1);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdpter);
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(true);
            }
        });
        mAdpter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The adapter passes items as Object; this cast expects the bean.my
                // MyActivityBean, not the class of the same name in this package.
                com.gardarel.agency.bean.my.MyActivityBean bean = (com.gardarel.agency.bean.my.MyActivityBean) data;
                ArticleDetailActivity.toActivity(MyActivityActivity.this, bean.getContentId(),false,true);
            }
        });
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        mPresenter.getData(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onLoadSucess(List<com.gardarel.agency.bean.my.MyActivityBean> datas, int totalCount, boolean loadMore) {
        // A loaded page is appended and stops the footer spinner; a refresh replaces the list and
        // stops the header spinner.
        if (loadMore) {
            mAdpter.addAll(datas);
            mRecycleView.loadMoreComplete();
        } else {
            mAdpter.setDatas(datas);
            mRecycleView.refreshComplete();
            // An empty first page shows the empty state and returns early, so the load-more
            // setting and notifyDataSetChanged are skipped.
            if (datas.size() == 0) {
                showEmpty();
                return;
            } else
                showContent();
        }
        // Load-more stays enabled until the items held reach the server total: 20 held with
        // totalCount 35 keeps it on, while 40 held with 35 turns it off.
        if (mAdpter.getDatas().size() >= totalCount) {
            mRecycleView.setLoadingMoreEnabled(false);
        } else {
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdpter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFaild() {
        mRecycleView.loadMoreComplete();
        // Both spinners are stopped, since the failed request could have been either a refresh or
        // a load-more.
        mRecycleView.refreshComplete();
        showError();
    }
}
