/*
 * Shows a paged list of SongTaBean items in an XRecycleView, backed by SongTaPresenter.
 * initPresenter attaches the presenter. getData, onRetryClick and pull-to-refresh request the
 * first page with getData(false), and load-more requests the next page with getData(true). The
 * presenter answers through loadSuccess, which replaces or appends the adapter's data and turns
 * load-more on or off by comparing the adapter size with total. Item clicks open
 * PopularizeInfoActivity; share clicks need a login and a bound store before they open a
 * ShareDialog.
 */
package com.gardarel.agency.activity.songta;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.adapter.songta.SongTaListAdapter;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.presenter.songta.SongTaPresenter;
import com.gardarel.agency.view.songta.SongTaActivityView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SongTaSearchActivity extends BaseActivity implements SongTaActivityView, SongTaListAdapter.IClickListener {
    @BindView(R.id.xRecycleView)
    XRecycleView xRecycleView;
    private SongTaListAdapter mAdapter;
    /**
     * Created on the first share and reused for later shares.
     */
    private ShareDialog dialog;
    private SongTaPresenter mPresenter;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SongTaSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongTaPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xRecycleView.setLayoutManager(manager);
        // This activity is passed as the click listener, so onShareClick and onItemClick receive
        // the row events.
        mAdapter = new SongTaListAdapter(this, 1, this);
        xRecycleView.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        super.initListener();
        // Refresh reloads page one and replaces the list, while load-more appends to it.
        xRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(true);
            }
        });
    }

    @Override
    protected void getData() {
        // The loading layout stays until loadSuccess switches to the content or the empty state.
        showLayoutLoading();
        mPresenter.getData(false);

    }

    @Override
    public void onRetryClick() {
        showLayoutLoading();
        mPresenter.getData(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_songta;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this view once the activity is destroyed.
        mPresenter.detachView();
    }


    /**
     * 分享点击
     *
     * @param data
     */
    @Override
    public void onShareClick(final SongTaBean data) {
        // Nothing happens unless checkLogin() returns true.
        if (checkLogin()) {
            // A user with an empty store name cannot share. The first listener opens
            // BindStoreCodeActivity, and the second only dismisses the dialog.
            if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                final CommonDialog mDialog = new CommonDialog();
                mDialog.init(mContext, "", "账号无法分享！\n绑定门店，方能分享", "稍后绑定", "绑定门店", false);
                mDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                        mContext.startActivity(intent);
                        mDialog.dismiss();
                        // Each dialog listener reports the click to Sensors Data analytics after
                        // handling it.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                if (dialog == null) {
                    dialog = new ShareDialog(this);
                }
                // The parameters are appended with '&', so linkUrl must already hold a query
                // string. For example, "p?a=1" with user id 42 gives
                // "p?a=1&sourceTypeCode=sllm&sourceUserId=42&share_link=1".
                String shareUrl = data.getLinkUrl() + "&sourceTypeCode=sllm&sourceUserId="
                        + BaseApplication.userBean.getUserId() + "&share_link=1";
                dialog.setData(data.getSlName(), getString(R.string.share_content), data.getTitleIcon(), shareUrl, true);

            }
        }
    }

    @Override
    public void onItemClick(SongTaBean data) {
        PopularizeInfoActivity.toActivity(this, data.getId());
    }

    @Override
    public void loadSuccess(List<SongTaBean> datas, int total, boolean isLoad) {
        // A first-page result replaces the data. An empty first page shows the empty state and
        // returns early, which leaves the load-more setting unchanged.
        if (!isLoad) {
            mAdapter.setDatas(datas);
            xRecycleView.refreshComplete();
            if (datas.size() == 0) {
                showEmpty();
                return;
            }
        } else {
            mAdapter.addAll(datas);
            xRecycleView.loadMoreComplete();
        }
        showContent();
        // Example: with total 25 and pages of 10, the adapter holds 20 after two pages, so
        // load-more stays on; after the third page 25 >= 25 turns it off.
        if (mAdapter.getDatas().size() >= total) {
            xRecycleView.setLoadingMoreEnabled(false);
        } else {
            xRecycleView.setLoadingMoreEnabled(true);
        }
    }

    @Override
    protected void showContent() {
        super.showContent();
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
    }
}
