/*
 * Shows the signed-in user's messages in a pull-to-refresh list, fetched from the server twenty at
 * a time. Pulling down reloads page 1 and replaces the list. Pulling up asks for the next page and
 * appends it. Tapping a message expands or collapses it, marks it read if it was unread and may
 * open the settlement or filing it points to. The page field is shared by both refresh directions
 * and by the response handlers, so a failed request rolls it back.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.adapter.MyMsgAdapter;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.ptrlvMsg)
    PullToRefreshListView mPtrlvMsg;

    /**
     * Holds every row loaded so far; getMsgList either replaces or extends its contents depending
     * on page.
     */
    private MyMsgAdapter mMsgAdapter;

    /**
     * One-based page number sent with each request; 1 means a fresh load.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected void init() {
        mMsgAdapter = new MyMsgAdapter(this);
        mPtrlvMsg.setAdapter(mMsgAdapter);
        // Both directions start out enabled; getMsgList later turns pull-up off once every message
        // is loaded.
        mPtrlvMsg.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initListener() {
        super.initListener();

        mPtrlvMsg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getMsgList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getMsgList();
            }
        });

        mPtrlvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is offset by one, so list position 1 reads adapter item 0; the code
                // assumes one non-item row sits above the messages.
                MyMsgBean bean = mMsgAdapter.getItem(position - 1);
                boolean fold = !bean.isFold();
                bean.setFold(fold);
                mMsgAdapter.notifyDataSetChanged();

                // Status 0 counts as unread. It is set to 1 locally before the server call, so a
                // second tap does not send another read request even if the first one is still
                // pending.
                if (bean.getMessageStatus() == 0) {
                    bean.setMessageStatus(1);
                    readMsg(bean.getId());
                }

                // Only messages with a nonzero moduleId navigate; a message of either module with
                // id 0 is just toggled and marked read.
                if ("settle".equals(bean.getModule()) && bean.getModuleId() != 0) {
                    SettlementDetailActivity.toActivity(MyMsgActivity.this, bean.getModuleId());
                } else if ("filing".equals(bean.getModule()) && bean.getModuleId() != 0) {
                    Intent intent = new Intent(MyMsgActivity.this, ReportDetailsActivity.class);
                    intent.putExtra("filingId", bean.getModuleId());
                    startActivity(intent);
                }
                // Reports the item click to the analytics helper after the app's own handling.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void getData() {
        // Only the first load shows the full-screen loading state; later refreshes use the list's
        // own indicator.
        mLoadingLayout.showLoading();
        getMsgList();
    }

    /**
     * 用户的消息列表
     */
    public void getMsgList() {
        // The request is tagged with the activity so it can be found and cancelled as a group with
        // the other requests this screen sends.
        OkGo
                .post("https://api.agency.example/jike/common/message/selectMessageList")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("page", page)
                .params("pageSize", 20)
                .execute(new BeanCallback<ListResponse<MyMsgBean>>() {
                    @Override
                    public void onSuccess(ListResponse<MyMsgBean> listResponse, Call call, Response response) {
                        List<MyMsgBean> rows = listResponse.data.rows;
                        int total = listResponse.data.total;
                        // A total of zero clears the adapter and shows the empty state, then
                        // returns before the mode update below, so the list keeps whatever pull
                        // mode it had.
                        if (total == 0) {
                            mMsgAdapter.setData(new ArrayList<MyMsgBean>());
                            mLoadingLayout.showEmpty();
                            mPtrlvMsg.onRefreshComplete();
                            return;
                        }
                        mLoadingLayout.showContent();
                        // For example, with 45 messages in total, pages 1 and 2 bring the adapter
                        // to 40 and pull-up stays on; page 3 brings it to 45, which matches total,
                        // so the mode drops to pull-down only.
                        if (page == 1) {
                            mMsgAdapter.setData(rows);
                        } else {
                            mMsgAdapter.addAll(rows);
                        }

                        mPtrlvMsg.onRefreshComplete();
                        // The check compares against the adapter count, so it only ends paging
                        // when the rows loaded match the server's total exactly.
                        if (total == mMsgAdapter.getCount()) {
                            mPtrlvMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPtrlvMsg.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("" + e.getMessage());
                        // On a failed page 3 the counter goes back to 2, so the next pull-up asks
                        // for page 3 again; a failed page 1 instead shows the error state.
                        if (page > 1) {
                            page--;
                        } else {
                            mLoadingLayout.showError();
                        }
                        mPtrlvMsg.onRefreshComplete();
                    }
                });
    }

    /**
     * Tells the server that one message has been read, identified by its id and the current user.
     */
    private void readMsg(long msgId) {
        OkGo
                .post("https://api.agency.example/jike/common/message/readMessage")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("id", msgId)
                .execute(new BeanCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> voidBaseResponse, Call call, Response response) {
                        // RESULT_OK lets the screen that opened this one know that at least one
                        // message changed to read.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void initPresenter() {
    }
}
