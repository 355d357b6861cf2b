/*
 * Shows a searchable, paged list of store statistics. The search term goes to
 * StoreStatisticsPresenter, and results come back through the StoreStatisticsView callbacks. A
 * keyboard search, pull-to-refresh, retry and cancel each send a request with the load-more flag
 * false, while scrolling to the end sends one with it true. The storeName field is shared state:
 * only a search or a cancel replaces it, so refresh and load-more keep querying the last submitted
 * term. The presenter is attached in initPresenter and detached in onDestroy.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.StoreStatisticsAdapter;
import com.gardarel.agency.bean.my.StoreDataBean;
import com.gardarel.agency.presenter.my.StoreStatisticsPresenter;
import com.gardarel.agency.view.my.StoreStatisticsView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreStatisticsActivity extends BaseActivity implements StoreStatisticsView {

    @BindView(R.id.edit_input)
    ClearEditText editInput;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.recycler_view)
    XRecycleView recycleView;
    private StoreStatisticsAdapter adapter;
    private StoreStatisticsPresenter mPresenter;

    /**
     * Starts empty and changes only on search or cancel, so refresh and load-more stay on the last
     * submitted term.
     */
    private String storeName = "";

    /** True while a load-more request is outstanding. */
    private boolean isLoadingMore;

    /**
     * Puts no extras on the intent, so the screen always opens with an empty search term.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StoreStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new StoreStatisticsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning true consumes it, and
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text becomes the shared term, so a later refresh or load-more
                    // reuses it; a blank entry clears the filter the same way cancel does.
                    storeName = editInput.getText().toString().trim();
                    mPresenter.selectStoreInfoCount(storeName,false);
                    return true;
                }
                return false;
            }
        });
        editInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tvSearchCancel.setVisibility(View.VISIBLE);
                // Returning false leaves the touch to the edit text so focus and cursor still
                // work; this listener only reveals the cancel button.
                return false;
            }
        });
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        getData();
    }

    @Override
    protected void init() {
        editInput.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new StoreStatisticsAdapter(this, 1);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object bean, int position) {
                // The cast relies on the adapter holding StoreDataBean items; the row's id and
                // user id are both passed to the detail screen.
                StoreDataBean storeDataBean = (StoreDataBean)bean;
                StoreInfoActivity.toActivity(StoreStatisticsActivity.this,storeDataBean.getId(),storeDataBean.getUserId());
            }
        });
        recycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.selectStoreInfoCount(storeName,false);
            }

            @Override
            public void onLoadMore() {
                // Set before the request so that selectStoreInfoCountFailed can tell a load-more
                // failure from a refresh failure.
                isLoadingMore = true;
                mPresenter.selectStoreInfoCount(storeName,true);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.selectStoreInfoCount(storeName,false);
    }

    @Override
    public void selectStoreInfoCountSuccess(List<StoreDataBean> bean,boolean isLoadMore,int total,String storeName) {
        // Any success ends an outstanding load-more, so the flag is cleared before branching.
        isLoadingMore = false;
        if (isLoadMore){
            adapter.addAll(bean);
            recycleView.loadMoreComplete();
        }else {
            if (bean == null){
                recycleView.refreshComplete();
                showEmpty();
                return;
            }
            adapter.setDatas(bean);
            recycleView.refreshComplete();
            if (bean.size() == 0){
                showEmpty();
                return;
            }
            showContent();
        }
        // Compares the adapter's full item count, not this page's size, against the server total.
        if (adapter.getDatas().size() >= total){
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }
        // Runs after both the append and the replace paths, so the list is redrawn once per
        // result.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                // Cancel resets the box, hides itself and the keyboard, clears the shared term and
                // reloads the unfiltered list.
                editInput.setText("");
                tvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(this);
                storeName = "";
                mPresenter.selectStoreInfoCount(storeName,false);
                break;
        }
        // Reports every click to the analytics helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void selectStoreInfoCountFailed(String error) {
        ToastUtil.showToast(this,error);
        // A failed load-more only stops the footer spinner and keeps the rows already shown; a
        // failed refresh switches to the error view, from which onRetryClick reloads.
        if (isLoadingMore){
            isLoadingMore = false;
            recycleView.loadMoreComplete();
            return;
        }
        recycleView.refreshComplete();
        showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy so the presenter no longer reports back to this finished
        // screen.
        mPresenter.detachView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_store_statistics;
    }
}
