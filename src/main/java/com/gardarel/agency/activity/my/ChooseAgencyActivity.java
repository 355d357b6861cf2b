/*
 * Shows a paged, multi-select list of agents and returns the chosen ones to the screen that
 * launched it. ChooseStoreOrProjectPresenter loads each page and calls back into
 * selectAgencySuccess or loadError; the other two view callbacks are left empty. The launcher
 * passes a comma-separated string of ids that were already chosen: if it is non-empty, only
 * matching rows start selected, otherwise every loaded row starts selected. Confirm packs the
 * selected rows into a Bundle stored under the "Bundle" extra and finishes with RESULT_OK.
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
import com.gardarel.agency.adapter.my.ChooseAgencyAdapter;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.presenter.my.ChooseStoreOrProjectPresenter;
import com.gardarel.agency.view.my.ChooseStoreOrProjectView;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseAgencyActivity extends BaseActivity implements ChooseStoreOrProjectView {

    public static final int CHOOSE_AGENCY = 102;
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    public static final String CHOOSE_DATA = "CHOOSE_DATA";
    public static final String HAD_CHOOSE_IDS = "ids";


    private ChooseStoreOrProjectPresenter mPresenter;

    /**
     * chooseType is used both as an extra and as the request code, so the caller's
     * onActivityResult sees whatever value was passed, for example CHOOSE_AGENCY (102).
     */
    public static void startActivity(Activity activity, int chooseType, String ids) {
        Intent intent = new Intent(activity, ChooseAgencyActivity.class);
        intent.putExtra(CHOOSE_TYPE, chooseType);
        intent.putExtra(HAD_CHOOSE_IDS, ids);
        activity.startActivityForResult(intent, chooseType);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChooseStoreOrProjectPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_store_or_project;
    }

    @BindView(R.id.recycler_view)
    XRecycleView recycleView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    private ChooseAgencyAdapter adapter;
    /**
     * Decides how each newly loaded page is marked and which way the next select-all tap goes; a
     * non-empty ids extra clears it in init.
     */
    private boolean selectAll = true;//是否全选
    private List<String> hadSelectIds;

    @Override
    protected void init() {
        String hadIds = getIntent().getStringExtra(HAD_CHOOSE_IDS);
        if (!TextUtils.isEmpty(hadIds)) {
            selectAll = false;
        }
        // Only consulted when selectAll is false; for example "3,7" becomes ["3","7"], which is
        // matched against AgencyBean.getId(). A null extra gives an empty list.
        hadSelectIds = hadIds == null ? new ArrayList<String>() : Arrays.asList(hadIds.split(","));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        adapter = new ChooseAgencyAdapter(this, 1);

        tvCenter.setText("选择经纪人");
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        // A fresh load passes false; onLoadMore passes true, and selectAgencySuccess uses its
        // isLoadMore argument to choose between replacing and appending rows.
        mPresenter.selectAgency(false);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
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
                mPresenter.selectAgency(true);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_all_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_select:
                // The flag is flipped first and then applied to every row loaded so far, so
                // without preselected ids the first tap deselects all rows.
                selectAll = !selectAll;
                setSelectAll(selectAll);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The label offers the opposite action: while all rows are selected it reads as
     * cancel-select-all, otherwise as select-all.
     */
    private void setSelectAll(boolean select) {
        if (select) {
            tvAllSelect.setText("取消全选");
        } else {
            tvAllSelect.setText("全选");
        }
        for (AgencyBean data : adapter.getDatas()) {
            data.setSelected(select);
        }
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<AgencyBean> dataList = adapter.getDatas();
        ArrayList<Object> list = new ArrayList<>();
        for (AgencyBean data : dataList) {
            if (data.isSelected()) {
                list.add(data);
            }
        }
        // With nothing selected, a toast is shown, no result is set and the screen stays open.
        if (list.size() == 0) {
            ToastUtil.showToast(this, "需至少选择一个经纪人");
            return;
        }
        // The caller reads the "Bundle" extra and then the CHOOSE_DATA entry, which holds the
        // selected AgencyBean objects.
        bundle.putSerializable(CHOOSE_DATA, list);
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
    }

    @Override
    public void selectProjectSuccess(List<ProjectBean> data, boolean isLoadMore, int total) {
    }

    @Override
    public void selectAgencySuccess(List<AgencyBean> data, boolean isLoadMore, int total) {
        // On a null page, a load-more only stops its footer spinner, while a first load shows the
        // empty page.
        if (data == null) {
            if (isLoadMore) {
                recycleView.loadMoreComplete();
            } else {
                showEmpty();
            }
            return;
        }
        // Rows are marked before they reach the adapter, so appended pages follow the same rule.
        // In preselect mode, rows whose id is not in the list keep the selected state they arrived
        // with.
        if (selectAll) {
            for (AgencyBean item : data) {
                item.setSelected(selectAll);
            }
        } else {
            for (AgencyBean item : data) {
                if(hadSelectIds.contains(item.getId())){
                    item.setSelected(true);
                }
            }
        }

        if (isLoadMore) {
            adapter.addAll(data);
            recycleView.loadMoreComplete();
        } else {
            adapter.setDatas(data);
            recycleView.refreshComplete();
            // An empty first page returns early and skips the load-more switch and the final
            // notify.
            if (data.size() == 0) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }
        // Load-more stays on until the loaded row count reaches the server total; for example with
        // total 25, it stays on after 20 rows and is turned off after 25.
        if (adapter.getDatas().size() >= total) {
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(String msg) {
        ToastUtil.showToast(this, msg);
        // Ends a refresh or load-more in progress. The error page (retry reloads from the first
        // page) is shown only when no rows are loaded yet.
        recycleView.refreshComplete();
        recycleView.loadMoreComplete();
        if (adapter.getDatas().isEmpty()) {
            showError();
        }
    }
}
