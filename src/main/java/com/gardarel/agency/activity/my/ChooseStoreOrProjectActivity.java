/*
 * A multi-select picker that lists stores, projects or agents depending on the CHOOSE_TYPE extra,
 * and returns the checked items as an activity result. init reads type once; it picks the adapter
 * and title, and every later step switches on it: the paging requests to
 * ChooseStoreOrProjectPresenter, select all, and confirm. The presenter answers through
 * selectStoreSuccess, selectProjectSuccess or selectAgencySuccess, which share one flow: pre-check
 * the items, fill or extend the adapter, and toggle load-more against total. The chosen beans go
 * back under CHOOSE_DATA inside a Bundle stored under "Bundle".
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
import com.gardarel.agency.adapter.my.ChooseProjectAdapter;
import com.gardarel.agency.adapter.my.ChooseStoreAdapter;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.presenter.my.ChooseStoreOrProjectPresenter;
import com.gardarel.agency.view.my.ChooseStoreOrProjectView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single adapter field is held as the base adapter type. Its concrete class depends on type,
 * which is why setSelectAll and confirm cast it per case.
 */
@Deprecated
public class ChooseStoreOrProjectActivity extends BaseActivity implements ChooseStoreOrProjectView {

    public static final String CHOOSE_DATA = "CHOOSE_DATA";

    public static final String HAD_CHOOSE_IDS = "ids";
    public static final String CHOOSE_TYPE = "CHOOSE_TYPE";
    /**
     * These three values serve both as the CHOOSE_TYPE value and as the request code, so the
     * caller's onActivityResult can tell which kind of list came back.
     */
    public static final int CHOOSE_STORE = 100;
    public static final int CHOOSE_PROJECT = 101;
    public static final int CHOOSE_AGENCY = 102;

    /**
     * type must be CHOOSE_STORE, CHOOSE_PROJECT or CHOOSE_AGENCY; any other value makes init show
     * a toast and close. ids is an optional comma-separated list of ids already chosen.
     */
    @Deprecated
    public static void startActivity(Activity activity, int type, String ids) {
        Intent intent = new Intent(activity, ChooseStoreOrProjectActivity.class);
        intent.putExtra(CHOOSE_TYPE, type);
        intent.putExtra(HAD_CHOOSE_IDS, ids);
        activity.startActivityForResult(intent, type);
    }

    /**
     * Holds a ChooseStoreAdapter, ChooseProjectAdapter or ChooseAgencyAdapter, matching type. It
     * stays null if init exits on an unknown type.
     */
    private BaseRecyclerViewAdapter adapter;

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
     * True means every loaded item is checked. init sets it false when earlier ids exist, and the
     * all-select button flips it.
     */
    private boolean selectAll = true;
    /**
     * Earlier ids as strings. While selectAll is false, each loaded item is checked if its id,
     * turned into a string, is in this list.
     */
    private List<String> hadSelectIds;

    @Override
    public void initPresenter() {
        mPresenter = new ChooseStoreOrProjectPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Read from CHOOSE_TYPE in init, with a default of 0. Every switch on it in this class lists
     * only the three supported values.
     */
    private int type;

    private ChooseStoreOrProjectPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_store_or_project;
    }

    @Override
    protected void init() {
        String ids = getIntent().getStringExtra(HAD_CHOOSE_IDS);
        // Any non-empty ids string means "restore these" instead of "check everything".
        if (!TextUtils.isEmpty(ids)) {
            selectAll = false;
        }

        // A null extra gives an empty list, so contains is always safe to call. "4,9" splits into
        // ["4","9"]. The list has a fixed size but is only read.
        hadSelectIds = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));


        // A missing extra gives 0, which no case matches, so the default branch below closes the
        // screen.
        type = getIntent().getIntExtra(CHOOSE_TYPE, 0);


        LinearLayoutManager mLlManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLlManager);
        switch (type) {
            case CHOOSE_STORE://门店
                adapter = new ChooseStoreAdapter(this, 1);
                tvCenter.setText("选择门店");
                break;
            case CHOOSE_PROJECT://项目
                adapter = new ChooseProjectAdapter(this, 1);
                tvCenter.setText("选择项目");
                break;
            case CHOOSE_AGENCY://经纪人
                adapter = new ChooseAgencyAdapter(this, 1);
                tvCenter.setText("选择经纪人");
                break;
            // For an unknown type, the method returns before setAdapter, so the list never gets an
            // adapter. getData's switch then matches no case and sends no request.
            default:
                ToastUtil.showToast(this, "需要传type");
                finish();
                return;

        }
        recycleView.setAdapter(adapter);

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
                // true marks a load-more request for the same kind that init chose. With no
                // default case, any other type makes this a no-op.
                switch (type) {
                    case CHOOSE_STORE://门店
                        mPresenter.selectStore(true);
                        break;
                    case CHOOSE_PROJECT://项目
                        mPresenter.selectProject(true, null);
                        break;
                    case CHOOSE_AGENCY://经纪人
                        mPresenter.selectAgency(true);
                        break;


                }
            }
        });
    }

    @Override
    protected void getData() {
        // A fresh load of the chosen kind, used by the first load, pull-to-refresh and retry.
        switch (type) {
            case CHOOSE_STORE://门店
                mPresenter.selectStore(false);
                break;
            case CHOOSE_PROJECT://项目
                mPresenter.selectProject(false, null);
                break;
            case CHOOSE_AGENCY://经纪人
                mPresenter.selectAgency(false);
                break;

        }
    }


    @OnClick({R.id.tv_cancel, R.id.tv_all_select, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                finish();

                break;
            case R.id.tv_all_select:
                // The flag also decides how items from later pages are checked.
                selectAll = !selectAll;
                setSelectAll(selectAll);

                break;
            case R.id.tv_confirm:
                confirm();

                break;


        }

        // Tracking runs after every branch, including cancel, since finish does not leave the
        // method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The label names the next action ("deselect all" or "select all"). Each cast must match the
     * adapter class init picked for the same type; only rows already loaded are changed.
     */
    private void setSelectAll(boolean b) {
        if (b) {
            tvAllSelect.setText("取消全选");
        } else {
            tvAllSelect.setText("全选");
        }
        switch (type) {
            case CHOOSE_STORE://门店
                List<StoreBean> data1 = ((ChooseStoreAdapter) adapter).getDatas();
                for (StoreBean bean : data1) {
                    bean.setSelected(b);
                }

                break;
            case CHOOSE_PROJECT://项目
                List<ProjectBean> data2 = ((ChooseProjectAdapter) adapter).getDatas();
                for (ProjectBean bean : data2) {
                    bean.setSelected(b);
                }

                break;
            case CHOOSE_AGENCY://经纪人
                List<AgencyBean> data3 = ((ChooseAgencyAdapter) adapter).getDatas();
                for (AgencyBean bean : data3) {
                    bean.setSelected(b);
                }

                break;


        }
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // For each kind, checked beans are gathered from all loaded pages. An empty selection
        // shows a kind-specific toast and returns without setting a result. Otherwise the list
        // goes into the bundle under CHOOSE_DATA.
        switch (type) {
            case CHOOSE_STORE://门店
                List<StoreBean> chooseData = new ArrayList<>();
                List<StoreBean> data = (List<StoreBean>) adapter.getDatas();
                for (StoreBean bean : data) {
                    if (bean.isSelected()) {
                        chooseData.add(bean);
                    }
                }

                if (chooseData.size() == 0) {
                    ToastUtil.showToast(this, "需至少选择一个门店");
                    return;
                }
                // The cast works because the collected list is an ArrayList, which implements
                // Serializable.
                bundle.putSerializable(CHOOSE_DATA, (Serializable) chooseData);


                break;
            case CHOOSE_PROJECT://项目
                List<ProjectBean> projectChooseData = new ArrayList<>();
                List<ProjectBean> datas = (List<ProjectBean>) adapter.getDatas();
                for (ProjectBean bean : datas) {
                    if (bean.isSelected()) {
                        projectChooseData.add(bean);
                    }
                }

                if (projectChooseData.size() == 0) {
                    ToastUtil.showToast(this, "需至少选择一个项目");
                    return;
                }
                bundle.putSerializable(CHOOSE_DATA, (Serializable) projectChooseData);


                break;
            case CHOOSE_AGENCY://经纪人
                List<AgencyBean> agencyChooseData = new ArrayList<>();
                List<AgencyBean> agencyDatas = (List<AgencyBean>) adapter.getDatas();
                for (AgencyBean bean : agencyDatas) {
                    if (bean.isSelected()) {
                        agencyChooseData.add(bean);
                    }
                }

                if (agencyChooseData.size() == 0) {
                    ToastUtil.showToast(this, "需至少选择一个经纪人");
                    return;
                }
                bundle.putSerializable(CHOOSE_DATA, (Serializable) agencyChooseData);


                break;
        }

        // The caller reads the "Bundle" extra and then CHOOSE_DATA inside it, casting to the bean
        // type that matches its request code.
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
        // empty state. Either way, the adapter is left unchanged.
        if (data == null) {
            if (isLoadMore) {
                recycleView.loadMoreComplete();
            } else {
                showEmpty();
            }
            return;
        }

        // Items are pre-checked before they reach the adapter. For example, with ids ["4","9"] and
        // selectAll false, a store with id 4 is checked and one with id 5 is left as it came.
        if (selectAll) {
            for (StoreBean bean : data) {
                bean.setSelected(selectAll);
            }
        } else {
            for (StoreBean bean : data) {
                if (hadSelectIds.contains("" + bean.getId())) {
                    bean.setSelected(true);
                }
            }
        }


        // A load-more page is appended; a fresh page replaces the contents. An empty fresh page
        // shows the empty state and skips the load-more toggle.
        if (isLoadMore) {
            adapter.addAll(data);
            recycleView.loadMoreComplete();
        } else {
            adapter.setDatas(data);
            recycleView.refreshComplete();
            if (data.size() == 0) {
                showEmpty();
                return;
            } else {
                showContent();
            }

        }

        // Paging stays enabled only while fewer than total items are held. For example, 20 of
        // total 45 keeps it on, and 45 of 45 turns it off.
        if (adapter.getDatas().size() >= total) {
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * This follows the same flow as selectStoreSuccess, but matches earlier ids against
     * getProjectId rather than an id field.
     */
    @Override
    public void selectProjectSuccess(List<ProjectBean> data, boolean isLoadMore, int total) {

        if (data == null) {
            if (isLoadMore) {
                recycleView.loadMoreComplete();
            } else {
                showEmpty();
            }
            return;
        }

        if (selectAll) {
            for (ProjectBean bean : data) {
                bean.setSelected(selectAll);
            }
        } else {
            for (ProjectBean bean : data) {
                // The project id is turned into a string with + "" so it can be compared with the
                // split id strings.
                if (hadSelectIds.contains(bean.getProjectId() + "")) {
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
            if (data.size() == 0) {
                showEmpty();
                return;
            } else {
                showContent();
            }

        }

        if (adapter.getDatas().size() >= total) {
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();


    }

    /**
     * This follows the same flow as the other two callbacks, for agents.
     */
    @Override
    public void selectAgencySuccess(List<AgencyBean> data, boolean isLoadMore, int total) {

        if (data == null) {
            if (isLoadMore) {
                recycleView.loadMoreComplete();
            } else {
                showEmpty();
            }
            return;
        }

        if (selectAll) {
            for (AgencyBean bean : data) {
                bean.setSelected(selectAll);
            }
        } else {
            for (AgencyBean bean : data) {
                // getId() is passed to contains without conversion, so an agent is checked only
                // when that value equals one of the split strings.
                if (hadSelectIds.contains(bean.getId())) {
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
            if (data.size() == 0) {
                showEmpty();
                return;
            } else {
                showContent();
            }

        }

        if (adapter.getDatas().size() >= total) {
            recycleView.setLoadingMoreEnabled(false);
        } else {
            recycleView.setLoadingMoreEnabled(true);
        }

        adapter.notifyDataSetChanged();


    }

    /**
     * Both refresh and load-more indicators are stopped because either request could have failed.
     * The error page appears only if nothing has loaded yet, so a failed load-more keeps the
     * current rows.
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
