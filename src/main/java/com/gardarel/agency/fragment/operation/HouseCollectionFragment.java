/*
 * Lists the user's collected houses and reloads the whole list on pull-to-refresh or when a bus
 * RefreshEvent arrives; load-more does nothing. The presenter answers through showHouseList or
 * loadDataError, and the error layout's retry and reLoad both rerun getData. A single deletion
 * goes from deleteItem to the presenter's deleteCollectNew, and deleteHouseItem(CollectHouseBean)
 * removes the row locally. Clear-all asks for confirmation before calling deleteCollects. The
 * RefreshEvent subscription made in initListener is released in onDestroy.
 */
package com.gardarel.agency.fragment.operation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.adapter.operation.HouseCollectionAdapter;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.presenter.houses.MyCollectionPresenter;
import com.gardarel.agency.view.houses.MyCollectionView;
import com.gardarel.agency.view.operation.ICollectionEditListener;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我收藏的房源
 */

public class HouseCollectionFragment extends BaseFragment implements MyCollectionView, ICollectionEditListener, HouseCollectionAdapter.IListener {
    @BindView(R.id.mXRecycleView)
    XRecycleView mRecycleView;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    private HouseCollectionAdapter mAdapter;
    private MyCollectionPresenter mPresenter;
    //刷新列表
    private Subscription mRefresh;

    public static HouseCollectionFragment newInstance() {
        return new HouseCollectionFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter = new MyCollectionPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mAdapter = new HouseCollectionAdapter(getActivity(), 1, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Refresh always reloads the full list, since this screen has no paging.
        mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getCollectList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                //跳转到项目详情
                Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                // The clicked row is cast to CollectHouseBean, and its project id is passed under
                // the extra key "projectId".
                intent.putExtra("projectId", ((CollectHouseBean)data).getProjectId());
                startActivity(intent);
            }
        });

        //接收收藏状态变化的通知
        mRefresh = RxBusUtils.getDefault().toObserverable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                mPresenter.getCollectList();
            }
        });


    }

    @Override
    protected void getData() {
        // Shows the loading layout before requesting; retry and reLoad both come back here.
        showLayoutLoading();
        mPresenter.getCollectList();
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout__delete_recycleview_fragment;
    }

    @Override
    public void showHouseList(List<CollectHouseBean> houseBeanList) {
        // An empty result clears the adapter rows, completes the refresh, shows the empty view
        // and returns.
        if (houseBeanList.size() == 0) {
            mAdapter.setDatas(houseBeanList);
            mAdapter.notifyDataSetChanged();
            mRecycleView.refreshComplete();
            showEmpty();
            return;
        }
        showContent();
        mAdapter.setDatas(houseBeanList);
        mAdapter.notifyDataSetChanged();
        mRecycleView.refreshComplete();
    }

    @Override
    public void showFormList(List<CollectFormBean> formBeanList) {

    }

    @Override
    public void loadDataError(String msg) {
        // On failure the message is toasted, the refresh spinner is stopped and the error layout
        // is shown, and its retry leads back to getData.
        ToastUtil.showToast(mContext, msg);
        mRecycleView.refreshComplete();
        showError();
    }

    @Override
    public void reLoad() {
        getData();
    }

    @Override
    public void deleteHouseItem(CollectHouseBean deleteBean) {
        // Removes the row by equals match and redraws; a bean not in the list leaves the rows
        // unchanged.
        mAdapter.getDatas().remove(deleteBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFormItem(int position) {

    }

    @Override
    public void deleteHouseItem(int position) {
    }

    @Override
    public void changeState(boolean editState) {
        // Edit mode switches the clear-all button and the adapter's state together.
        tvDeleteAll.setVisibility(editState ? View.VISIBLE : View.GONE);
        mAdapter.changeState(editState);
    }

    @OnClick({R.id.tv_delete_all})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete_all) {
            //清空操作
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.init(getContext(), null, "确认要清空吗？清空后江永远无法找回，请谨慎操作。", "取消", "确定", true);
            // The first listener passed to show asks the presenter to delete every collected house
            // and closes the dialog; the second only closes it.
            commonDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.deleteCollects();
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
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Releases the bus subscription so RefreshEvents after destruction do not reach the
        // detached presenter.
        if(!mRefresh.isUnsubscribed()) {
            mRefresh.unsubscribe();
        }
    }

    /**
     * The row is not removed here; only the delete request goes to the presenter, and
     * deleteHouseItem(CollectHouseBean) removes the row.
     */
    @Override
    public void deleteItem(CollectHouseBean deleteBean) {
        //删除收藏
       mPresenter.deleteCollectNew(deleteBean);
    }

    //接收收藏状态变化的通知
    public static class RefreshEvent {
    }
}
