/*
 * Shows a searchable, paged list of settlements and opens a detail screen when a row is tapped.
 * SettlementListPresenter does the fetching, and it reports back through onLoadSucess or
 * onLoadFaild, which fill or extend the adapter and switch between content, empty and error
 * layouts. The keyWords field is the shared filter that every reload path passes to the presenter.
 * Any SettlementStateChangeEvent on the bus also triggers a reload, and the subscription that
 * listens for it is released in onDestroy.
 */
package com.gardarel.agency.activity.settlement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.settlement.SettlementAdapter;
import com.gardarel.agency.bean.settlement.SettlementBean;
import com.gardarel.agency.event.SettlementStateChangeEvent;
import com.gardarel.agency.presenter.settlement.SettlementListPresenter;
import com.gardarel.agency.view.settlement.SettlementListView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.ClearEditText;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class SettlementListActivity extends BaseActivity implements SettlementListView {

    @BindView(R.id.list_xRecycleView)
    XRecycleView mRecycleView;
    @BindView(R.id.head_search_tv)
    ClearEditText mEditSearch;

    private SettlementListPresenter mPresenter;
    private Subscription mSubscription;
    /**
     * Last submitted search term, where null means no filter. Refresh, load-more, retry and
     * bus-event reloads all reuse it, so they keep the current filter.
     */
    private String keyWords;
    private SettlementAdapter mAdapter;

    public static void toActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettlementListActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter = new SettlementListPresenter();
        // mPresenter must be set here before any listener or bus event fires, since all of them
        // call it without a null check.
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new SettlementAdapter(this, 1);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Each posted SettlementStateChangeEvent reloads the first page with the current filter.
        // The Subscription is kept so that onDestroy can release it.
        mSubscription = RxBusUtils.getDefault().toObserverable(SettlementStateChangeEvent.class)
                .subscribe(new Action1<SettlementStateChangeEvent>() {
                    @Override
                    public void call(SettlementStateChangeEvent settlementStateChangeEvent) {
                        mPresenter.getData(false, keyWords);
                    }
                });

    }

    @Override
    public void onRetryClick() {
        showLayoutLoading();
        mPresenter.getData(false, keyWords);
    }

    @Override
    public void initListener() {
        super.initListener();
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local shadows the field, which is why the field is written through
                    // SettlementListActivity.this.
                    String keyWords = v.getText().toString().trim();
                    // A request is sent only when the trimmed term differs from the last one, so
                    // submitting "abc" twice sends one request. The keyboard still hides and the
                    // list still scrolls to the top each time.
                    if (!keyWords.equals(SettlementListActivity.this.keyWords)) {
                        showLayoutLoading();
                        mPresenter.getData(false, keyWords);
                        SettlementListActivity.this.keyWords = keyWords;
                    }
                    hideInputMethod(mEditSearch);
                    mRecycleView.scrollToPosition(0);
                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, or leaving only spaces, reloads the unfiltered list without
                // pressing search. Resetting keyWords to null makes the next search count as new,
                // even for a term used before.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showLayoutLoading();
                    mPresenter.getData(false, null);
                    mRecycleView.scrollToPosition(0);
                    keyWords = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for the first page, which replaces the list (false), while
                // load-more asks for the next page and appends it (true).
                mPresenter.getData(false, keyWords);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(true, keyWords);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
                // The adapter holds SettlementBean items, so the cast gives the orderId the detail
                // screen needs.
                SettlementDetailActivity.toActivity(SettlementListActivity.this, ((SettlementBean) item).orderId);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_list;
    }

    @Override
    protected void getData() {
        mPresenter.getData(false, "");
    }

    @Override
    public void onLoadSucess(List<SettlementBean> result, int total, boolean loadMore) {
        // The view binding's unbind sets mRecycleView to null, so a result that arrives after the
        // views are gone is dropped.
        if (mRecycleView == null) {
            return;
        }
        if (loadMore) {
            mAdapter.addAll(result);
            mRecycleView.loadMoreComplete();
        } else {
            mAdapter.setDatas(result);
            mRecycleView.refreshComplete();
            // A fresh load that returns nothing shows the empty layout and returns before the
            // paging check below.
            if (result == null || result.size() == 0) {
                showEmpty();
                return;
            }
            showContent();
        }

        // Load-more is enabled only while fewer items are shown than the server total. For
        // example, 20 of 25 keeps it on, and reaching 25 turns it off.
        if (mAdapter.getDatas().size() >= total) {
            mRecycleView.setLoadingMoreEnabled(false);
        } else {
            mRecycleView.setLoadingMoreEnabled(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFaild() {
        // Both indicators are stopped because the failed request could have been either a refresh
        // or a load-more.
        mRecycleView.loadMoreComplete();
        mRecycleView.refreshComplete();
        showError();
    }


    /**
     * Hides the soft keyboard using the view's window token. It does nothing if the view is null
     * or the input service is unavailable.
     */
    private void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reloading through a presenter whose activity has been destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
