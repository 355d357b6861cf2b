/*
 * Shows a paged, multi-select list of stores and hands the chosen ones back to the caller as an
 * activity result. The caller starts it through startActivity with a comma-separated string of ids
 * already chosen, and init uses that string to decide whether every loaded store starts checked or
 * only the matching ones. getData and the list's refresh and load-more listener ask
 * ChooseStoreOrProjectPresenter for stores; the presenter answers through selectStoreSuccess or
 * loadError, which fill the adapter and switch load-more on or off. confirm puts the checked
 * StoreBean objects in a Bundle under CHOOSE_DATA, nested in the result Intent under "Bundle".
 */
package com.gardarel.agency.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.ChooseStoreAdapter;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.presenter.my.ChooseStoreOrProjectPresenter;
import com.gardarel.agency.view.my.ChooseStoreOrProjectView;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseStoreActivity extends BaseActivity implements ChooseStoreOrProjectView {

    public static final String CHOOSE_DATA = "CHOOSE_DATA";
    /**
     * A request code a caller can pass as requestCode to startActivity.
     */
    public static final int CHOOSE_STORE = 100;

    public static final String HAD_CHOOSE_IDS = "ids";
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";


    /**
     * requestCode is used both as the result request code and as the CHOOSE_TYPE extra. ids may be
     * null or empty, which means nothing was chosen before and every loaded store starts checked.
     */
    public static void startActivity(Activity activity, int requestCode, String ids) {
        Intent intent = new Intent(activity, ChooseStoreActivity.class);
        intent.putExtra(CHOOSE_TYPE, requestCode);
        intent.putExtra(HAD_CHOOSE_IDS, ids);
        activity.startActivityForResult(intent, requestCode);
    }

    private ChooseStoreAdapter adapter;

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recycler_view)
    XRecycleView recycleView;

    /**
     * When true, every store that arrives from the presenter is checked. It also decides the
     * all-select label. The all-select button toggles it, and init clears it when earlier ids were
     * passed in.
     */
    private boolean selectAll = true;
    /**
     * Earlier ids as strings, taken from the intent. They are matched against each StoreBean id
     * only while selectAll is false.
     */
    private List<String> hadSelectIds;

    @Override
    public void initPresenter() {
        mPresenter = new ChooseStoreOrProjectPresenter();
        mPresenter.attachView(this);
    }


    /**
     * Set in initPresenter and detached in onDestroy, where the null check covers the case where
     * initPresenter never ran.
     */
    private ChooseStoreOrProjectPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_store_or_project;
    }

    @Override
    protected void init() {
        String ids = getIntent().getStringExtra(HAD_CHOOSE_IDS);
        if (!TextUtils.isEmpty(ids)) {
            // Any non-empty ids string switches from "check everything" to restoring the earlier
            // selection. For example, "3,7" later leaves only stores 3 and 7 checked.
            selectAll = false;
        }
        // A null extra gives an empty list, so later contains calls cannot throw. Otherwise the
        // string is split on commas, so "3,7" becomes ["3","7"]. The list from Arrays.asList has a
        // fixed size, which is fine because it is only read.
        hadSelectIds = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));

        LinearLayoutManager mLlManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLlManager);
        adapter = new ChooseStoreAdapter(this, 1);
        tvCenter.setText("选择门店");

        recycleView.setAdapter(adapter);

    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Retrying from the error state reloads from the start rather than continuing paging.
        getData();
    }

    @Override
    public void initListener() {
        super.initListener();
        recycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                // true marks this request as a load-more, so selectStoreSuccess appends the page
                // instead of replacing the list.
                mPresenter.selectStore(true);
            }
        });
    }

    @Override
    protected void getData() {
        // false marks a fresh load; this path serves the first load, pull-to-refresh and retry.
        mPresenter.selectStore(false);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_all_select, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                finish();

                break;
            case R.id.tv_all_select:
                // Flipping the flag also sets how stores from later pages are checked, not only
                // the rows already shown.
                selectAll = !selectAll;
                setSelectAll(selectAll);

                break;
            case R.id.tv_confirm:
                confirm();

                break;


        }

        // The analytics call runs after every branch, including cancel, because finish does not
        // leave the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The label names the action the next tap performs: "deselect all" while everything is
     * checked, "select all" otherwise. Only rows already in the adapter are changed.
     */
    private void setSelectAll(boolean b) {
        if (b) {
            tvAllSelect.setText("取消全选");
        } else {
            tvAllSelect.setText("全选");
        }

        List<StoreBean> data = adapter.getDatas();
        for (StoreBean bean : data) {
            bean.setSelected(b);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Collects checked stores from everything loaded so far, including pages added by load-more.
     * With nothing checked, it shows a toast and stays open without setting a result.
     */
    private void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<StoreBean> chooseData = new ArrayList<>();
        List<StoreBean> data = adapter.getDatas();
        for (StoreBean bean : data) {
            if (bean.isSelected()) {
                chooseData.add(bean);
            }
        }

        if (chooseData.size() == 0) {
            ToastUtil.showToast(this, "需至少选择一个门店");
            return;
        }
        // The cast works because chooseData is an ArrayList, which implements Serializable.
        bundle.putSerializable(CHOOSE_DATA, (Serializable) chooseData);

        // The caller must read the "Bundle" extra first and then CHOOSE_DATA inside it.
        intent.putExtra("Bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void selectStoreSuccess(List<StoreBean> data, boolean isLoadMore, int total) {
        // A null page ends only the load-more footer when paging; on a fresh load it shows the
        // empty state. Either way, nothing is added to the adapter.
        if (data == null) {
            if (isLoadMore) {
                recycleView.loadMoreComplete();
            } else {
                showEmpty();
            }
            return;
        }

        // The check state is set before the beans reach the adapter, so rows draw correctly the
        // first time. For example, with selectAll false and ids ["3","7"], a page with stores 3
        // and 5 gets 3 checked and 5 left as it came.
        if (selectAll) {
            for (StoreBean bean : data) {
                bean.setSelected(selectAll);
            }
        } else {
            for (StoreBean bean : data) {
                // Prefixing "" turns the id into a string so it can be compared with the split
                // strings.
                if (hadSelectIds.contains("" + bean.getId())) {
                    bean.setSelected(true);
                }
            }
        }


        if (isLoadMore) {
            adapter.addAll(data);
            recycleView.loadMoreComplete();
        } else {
            adapter.setDatas(data);
            recycleView.refreshComplete();
            // An empty fresh page shows the empty state and returns before the load-more switch
            // below is touched.
            if (data.size() == 0) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }

        // Load-more stays on only while fewer than total rows are held. For example, with total
        // 25, 20 loaded rows keep it on and 25 turn it off.
        if (adapter.getDatas().size() >= total) {
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * This screen lists stores only, so the project and agency callbacks from the shared view
     * interface do nothing.
     */
    @Override
    public void selectProjectSuccess(List<ProjectBean> data, boolean isLoadMore, int total) {

    }

    @Override
    public void selectAgencySuccess(List<AgencyBean> data, boolean isLoadMore, int total) {
    }


    /**
     * Both indicators are stopped because the failing request could be either a refresh or a
     * load-more. The error page appears only when nothing is loaded, so a failed load-more keeps
     * the rows already shown.
     */
    @Override
    public void loadError(String message) {
        ToastUtil.showToast(this, message);
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        if (adapter.getDatas().isEmpty()) {
            showError();
        }
    }
}
