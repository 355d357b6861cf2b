/*
 * Shows the user's collected articles in a pull-to-refresh, paged list and lets them delete one
 * item or clear all of them. The presenter fetches pages and reports back through
 * getCollectListSuccess. A first-page result replaces the adapter rows, a load-more result appends
 * them, and the total count then decides whether paging stays on. A single deletion runs
 * deleteItem → presenter.updateCollection → updateCollectionSuccess, which trims the local rows
 * and may refetch. A bus RefreshEvent subscription, made in initListener and released in
 * onDestroy, reloads the first page when collection state changes elsewhere.
 */
package com.gardarel.agency.fragment.operation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.adapter.operation.ArticleCollectionAdapter;
import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.operation.ArticleCollectionPresenter;
import com.gardarel.agency.view.operation.ArticleCollectionView;
import com.gardarel.agency.view.operation.ICollectionEditListener;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 资讯收藏
 */

public class ArticleCollectionFragment extends BaseFragment implements ArticleCollectionView, ICollectionEditListener, ArticleCollectionAdapter.IListener {
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    private ArticleCollectionAdapter mAdapter;
    private ArticleCollectionPresenter mPresenter;
    public static final int DEFAULT_COUNT = 10;
    /**
     * Holds the number of server-side items not yet loaded, recomputed after every successful
     * fetch as the total minus the rows held; updateCollectionSuccess uses it to decide whether to
     * refetch.
     */
    private int hasMoreNum = 0;
    //刷新列表
    private Subscription mRefresh;

    public static ArticleCollectionFragment newInstance() {
        return new ArticleCollectionFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter = new ArticleCollectionPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mAdapter = new ArticleCollectionAdapter(getActivity(), 1, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Refresh asks for the first page (loadMore false) and load-more asks for the next one;
        // both results come back through getCollectListSuccess with the same flag.
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getCollectList(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getCollectList(true);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                // The click data is cast to ArticleCollectionBean, so every adapter row must be of
                // that type; the article opens by its content id.
                ArticleWebActivity.toActivity(mActivity,((ArticleCollectionBean)data).getDetailDTO().getContentId());
            }
        });

        //接收收藏状态变化的通知
        mRefresh = RxBusUtils.getDefault().toObserverable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                mPresenter.getCollectList(false);
            }
        });

    }

    @Override
    protected void getData() {
        // Shows the loading layout before the first-page request; onRetryClick reuses this path.
        showLayoutLoading();
        mPresenter.getCollectList(false);
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @OnClick({R.id.tv_delete_all})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete_all) {
            //清空操作
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.init(getContext(), null, "确认要清空吗？清空后江永远无法找回，请谨慎操作。", "取消", "确定", true);
            // The first listener passed to show clears every collection through the presenter and
            // closes the dialog; the second only closes it.
            commonDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.deleteAllCollection();
                    commonDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout__delete_recycleview_fragment;
    }

    @Override
    public void changeState(boolean editState) {
        // Edit mode switches the clear-all button and the adapter's state together, so they never
        // disagree.
        tvDeleteAll.setVisibility(editState ? View.VISIBLE : View.GONE);
        mAdapter.changeState(editState);
    }

    @Override
    public void getCollectListSuccess(List<ArticleCollectionBean> targetList, int totalElements, boolean loadMore) {
        // On a refresh the rows are replaced, and an empty list shows the empty view and returns
        // before the paging state is touched; on load-more the rows are appended and the load-more
        // spinner is stopped.
        if (!loadMore) {
            mAdapter.setDatas(targetList);
            mRecycleView.refreshComplete();
            if(targetList.size()==0) {
                showEmpty();
                return;
            }
        } else {
            mAdapter.addAll(targetList);
            mRecycleView.loadMoreComplete();
        }
        showContent();
        // Example: with totalElements 25 and 20 rows held, hasMoreNum is 5 and paging stays
        // enabled; at 25 of 25 it is 0 and paging is turned off.
        hasMoreNum = totalElements - mAdapter.getDatas().size();
        //更新加载更多状态
        if (mAdapter.getDatas().size() >= totalElements) {
            mRecycleView.setLoadingMoreEnabled(false);
        } else {
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAllCollectionSuccess() {
        //刷新列表
        showLayoutLoading();
        // After a clear-all, shows loading and refetches the first page, which lands in the empty
        // branch of getCollectListSuccess when nothing is left.
        mPresenter.getCollectList(false);
    }

    @Override
    public void deleteItem(ArticleCollectionBean deleteBean) {
        mPresenter.updateCollection(deleteBean);
    }

    @Override
    public void updateCollectionSuccess(ArticleCollectionBean deleteBean) {
        //更新资讯列表,刷新页面
        if (mAdapter.getDatas().contains(deleteBean)) {
            mAdapter.getDatas().remove(deleteBean);
        }
        mAdapter.notifyDataSetChanged();
        // Refills from the first page when more items exist on the server and fewer than
        // DEFAULT_COUNT rows remain, e.g. hasMoreNum 5 with 9 rows left triggers a reload;
        // hasMoreNum itself is not changed by a deletion.
        if (hasMoreNum > 0 && mAdapter.getDatas().size() < DEFAULT_COUNT) {
            mPresenter.getCollectList(false);
        }
        // Once the last row is gone, the empty view is shown directly on the loading layout.
        if (mAdapter.getDatas().size() == 0) {
            //数据为空
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Releases the bus subscription so later RefreshEvents do not call a presenter whose view
        // has been detached.
        if(!mRefresh.isUnsubscribed()) {
            mRefresh.unsubscribe();
        }
    }

    //接收收藏状态变化的通知
    public static class RefreshEvent {
    }
}
