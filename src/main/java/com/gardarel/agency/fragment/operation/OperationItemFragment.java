/*
 * Shows the article list of one type, set by the int passed to newInstance and read back in init.
 * It pages through the presenter's queryContentList(cityCode, type, keyword, loadMore). Results
 * come back in showContentList, which replaces rows on refresh and appends them on load-more, then
 * keeps paging enabled only while fewer rows are held than the total. cityCode is read from shared
 * preferences in init and read again on each NotifyEvent from the bus; keyword is set by the
 * parent's search and cleared when the page is hidden.
 */
package com.gardarel.agency.fragment.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.adapter.operation.ArticleAdapter;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.bean.operation.ContentBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.operation.OperationItemPresenter;
import com.gardarel.agency.view.operation.OperationItemView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 按类型展示的资讯列表 fragment
 */

public class OperationItemFragment extends BaseFragment implements OperationItemView, OperationFragment.IListener {
    /**
     * Bundle key for the type argument; newInstance writes it and init reads it back.
     */
    public static String TYPE = "type";
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;

    private ArticleAdapter mAdapter;
    private OperationItemPresenter mPresenter;

    //城市切换通知
    private Subscription mNotifySub;
    private String cityCode;
    private int type;
    /**
     * Starts as an empty string, so queries before any search send an empty keyword.
     */
    private String keyword = "";

    public static OperationItemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        OperationItemFragment fragment = new OperationItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OperationItemPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        super.initListener();

        // On a NotifyEvent, reads the city code again (default "") and reloads the first page,
        // keeping the current type and keyword.
        mNotifySub = RxBusUtils.getDefault().toObserverable(NotifyEvent.class).subscribe(new Action1<NotifyEvent>() {
            @Override
            public void call(NotifyEvent changeCityEvent) {
                cityCode = SPUtils.getStringValue("global_city_code", "");
                mPresenter.queryContentList(cityCode, type + "", keyword,false);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                //跳转到文章详情
                ArticleWebActivity.toActivity(mActivity, ((ContentBean)data).getContentId());
            }
        });

        // Refresh and load-more both send the current cityCode and keyword, so paging continues
        // the same query.
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryContentList(cityCode, type + "", keyword,false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.queryContentList(cityCode, type + "", keyword,true);
            }
        });
    }

    @Override
    protected void init() {
        // Depends on the arguments set by newInstance; a fragment built another way has no
        // arguments, and this line throws.
        type = getArguments().getInt(TYPE);
        cityCode = SPUtils.getStringValue("global_city_code", "");
        // The adapter is created here and initListener attaches its click listener, so init must
        // run before initListener.
        mAdapter = new ArticleAdapter(getActivity(), 1);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onRetryClick() {
        // Retry reloads the first page without showing the loading layout, unlike getData.
        mPresenter.queryContentList(cityCode, type + "", keyword,false);
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        mPresenter.queryContentList(cityCode, type + "", keyword,false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_recycleview_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        if (mNotifySub != null && !mNotifySub.isUnsubscribed()) {
            mNotifySub.unsubscribe();
        }
    }

    @Override
    public void showContentList(List<ArticleBean> articleBeanList, int totalElements, boolean loadMore) {
        // Example: with a total of 30, the first page of 10 rows keeps paging enabled; once two
        // load-mores bring the rows to 30, paging is turned off.
        if (!loadMore) {
            mAdapter.setDatas(articleBeanList);
            mRecycleView.refreshComplete();
            if (articleBeanList.size() == 0) {
                showEmpty();
                return;
            }
        } else {
            mAdapter.addAll(articleBeanList);
            mRecycleView.loadMoreComplete();
        }
        showContent();
        if (mAdapter.getDatas().size() >= totalElements) {
            mRecycleView.setLoadingMoreEnabled(false);
        } else {
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    //文章搜索
    @Override
    public void search(String keyWord) {
        this.keyword = keyWord;
        // Only a visible page reloads at once; a hidden page just stores the keyword for when it
        // is shown.
        if(isVisible()) {
            getData();
        }
    }

    //删除关键字，需要重新刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page shown again with a non-empty keyword reloads with it; hiding the page clears the
        // keyword, so later queries run without it.
        if(!hidden) {
            if(!TextUtils.isEmpty(keyword)) {
                getData();
            }
        } else {
            keyword = "";
        }
    }

    //接收城市切换的通知
    public static class NotifyEvent {

    }
}
