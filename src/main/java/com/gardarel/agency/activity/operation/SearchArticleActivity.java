/*
 * Lists articles matching a keyword, with pull-to-refresh and paged loading. The keyword arrives
 * in the KEYWORD extra and the city code from shared preferences; search(isLoadMore) forwards both
 * to OperationItemPresenter, which answers through showContentList. Refresh, the keyboard search
 * action and the confirm button restart from the first page, load-more appends, and a tapped item
 * opens its article page.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.operation.ArticleAdapter;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.bean.operation.ContentBean;
import com.gardarel.agency.presenter.operation.OperationItemPresenter;
import com.gardarel.agency.view.operation.OperationItemView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 资讯搜索页面
 */
public class SearchArticleActivity extends BaseActivity implements OperationItemView {
    /**
     * Intent extra key under which toActivity passes the initial keyword.
     */
    public static final String KEYWORD = "keyWord";
    @BindView(R.id.recyclerView)
    XRecycleView recyclerView;
    @BindView(R.id.head_search_tv)
    ClearEditText headSearchTv;
    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;

    private ArticleAdapter mAdapter;
    private OperationItemPresenter mPresenter;
    /**
     * Replaced by the intent extra in init and by the trimmed field text on each new search;
     * getStringExtra yields null if the extra is absent.
     */
    private String keyword = "";
    private String cityCode;

    public static void toActivity(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchArticleActivity.class);
        intent.putExtra(KEYWORD,keyWord);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_article;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OperationItemPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), rlSearchContainer);
        StatusBarUtil.setLightStatusBar(this, true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new ArticleAdapter(this,1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // Load-more starts enabled and is then switched on or off by showContentList according to
        // the reported total.
        recyclerView.setLoadingMoreEnabled(true);


        cityCode = SPUtils.getStringValue("global_city_code", "");
        keyword = getIntent().getStringExtra(KEYWORD);
        headSearchTv.setText(keyword);
    }

    @Override
    protected void getData() {
        // First page for the keyword taken from the intent.
        search(false);
    }

    @Override
    public void initListener() {
        super.initListener();

        recyclerView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                search(false);
            }

            @Override
            public void onLoadMore() {
                search(true);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                ArticleWebActivity.toActivity(SearchArticleActivity.this,((ContentBean)data).getContentId());
            }
        });

        headSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so the field handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = headSearchTv.getText().toString().trim();
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passes an empty string as the second query argument; isLoadMore is forwarded unchanged.
     */
    public void search(boolean isLoadMore) {
        mPresenter.queryContentList(cityCode, "", keyword, isLoadMore);
    }

    @Override
    public void showContentList(List<ArticleBean> data, int totalNum, boolean isLoadMore) {
        // A first-page result replaces the list and ends the refresh animation; an empty one shows
        // the empty view and returns early, leaving the load-more flag as it was.
        if (!isLoadMore) {
            mAdapter.setDatas(data);
            recyclerView.refreshComplete();
            if (data.size() == 0) {
                showEmpty();
                return;
            }
        } else {
            // Next-page results are appended and end the load-more indicator.
            mAdapter.addAll(data);
            recyclerView.loadMoreComplete();
        }
        showContent();

        // Load-more turns off once the items held reach the reported total. Example: with totalNum
        // 25 and pages of 10, sizes 10 and 20 keep it on, and the third page brings 25 and turns
        // it off.
        if (mAdapter.getDatas().size() >= totalNum) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_confirm, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Same path as the keyboard search action: take the trimmed text and reload from
                // the first page.
                keyword = headSearchTv.getText().toString().trim();
                search(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
