package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.adapter.operation.HouseMessageListAdapter;
import com.gardarel.agency.adapter.operation.MessageListAdapter;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageBean;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.presenter.operation.MessageListPresenter;
import com.gardarel.agency.view.operation.MessageListView;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Messages of one type, 20 a page. Extras code (push type code), type ("0" notice, "1" new house,
 * "2" other, "3" shop; from the message centre or a push payload), title, and from the message
 * centre typeId. The new-house type lists the broker's own messages of the older message service
 * (a tap marks one read and opens its filing or settlement); the others list push messages, whose
 * detail link the adapter handles. A long press deletes a push message.
 */
public class MessageListActivity extends BaseActivity implements MessageListView {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recyclerView)
    XRecycleView mRecyclerView;

    private MessageListPresenter mPresenter;
    private MessageListAdapter mMessageAdapter;
    private HouseMessageListAdapter mHouseAdapter;

    private String code;
    private String type;
    private String typeId;

    /**
     * Opens the list of one message type; typeId may be null (a push gives only the code).
     */
    public static void toActivity(Context context, String code, String type, String title, String typeId) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void init() {
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("typeId");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setmCenterDesc(title);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isHouseType()) {
            mHouseAdapter = new HouseMessageListAdapter(this, 1, new HouseMessageListAdapter.IListener() {
                @Override
                public void read(long id) {
                    mPresenter.readMsg(id);
                }
            });
            mRecyclerView.setAdapter(mHouseAdapter);
        } else {
            mMessageAdapter = new MessageListAdapter(this, 1, title, new MessageListAdapter.IListener() {
                @Override
                public void read(String msgContent) {
                    mPresenter.read(msgContent);
                }
            });
            mRecyclerView.setAdapter(mMessageAdapter);
        }
    }

    /**
     * The new-house type lists the older message service's messages.
     */
    private boolean isHouseType() {
        return MessageManagerActivity.TYPE_NEW_HOUSE.equals(type);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecyclerView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadList(false);
            }

            @Override
            public void onLoadMore() {
                loadList(true);
            }
        });
        if (isHouseType()) {
            mHouseAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                    openHouseMessage((MyMsgBean) data);
                }
            });
        } else {
            mMessageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                    // A tap on the row (not on its detail link) marks the message read.
                    MessageBean bean = (MessageBean) data;
                    if ("0".equals(bean.getReadFlag())) {
                        bean.setReadFlag("1");
                        mMessageAdapter.notifyDataSetChanged();
                        mPresenter.read(bean.getPushBizMessageId());
                    }
                }
            });
        }
    }

    /**
     * Marks the message read (status set at once, so a second tap sends nothing) and opens the
     * settlement or filing it is about; other messages have no page.
     */
    private void openHouseMessage(MyMsgBean bean) {
        if (bean.getMessageStatus() == 0) {
            bean.setMessageStatus(1);
            mHouseAdapter.notifyDataSetChanged();
            mPresenter.readMsg(bean.getId());
        }
        if ("settle".equals(bean.getModule()) && bean.getModuleId() != 0) {
            SettlementDetailActivity.toActivity(this, bean.getModuleId());
        } else if ("filing".equals(bean.getModule()) && bean.getModuleId() != 0) {
            Intent intent = new Intent(this, ReportDetailsActivity.class);
            intent.putExtra("filingId", bean.getModuleId());
            startActivity(intent);
        }
    }

    @Override
    protected void getData() {
        loadList(false);
    }

    private void loadList(boolean isLoadMore) {
        if (isHouseType()) {
            mPresenter.getHouseMsgFirst(isLoadMore);
        } else {
            mPresenter.getMessageList(typeId, code, isLoadMore);
        }
    }

    /**
     * A long press on a push message row asks before deleting that message.
     */
    private void bindDelete() {
        // RecyclerView rows get their long click through the layout manager's child views.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = mRecyclerView.getChildAdapterPosition(v) - 1;
                        if (position < 0 || position >= mMessageAdapter.getDatas().size()) {
                            return false;
                        }
                        confirmDelete(mMessageAdapter.getDatas().get(position));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnLongClickListener(null);
            }
        });
    }

    private void confirmDelete(final MessageBean bean) {
        final CommonNewDialog dialog = new CommonNewDialog();
        dialog.init(mContext, getString(R.string.message_delete_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mPresenter.delete(bean.getPushBizMessageId(), bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (!isHouseType()) {
            bindDelete();
        }
    }

    /**
     * Opened from a push, the pushed message has been marked read meanwhile; the list shows it.
     */
    @Override
    protected void readCallback() {
        loadList(false);
    }

    @Override
    public void getMessageListSuccess(List<MessageBean> list, int total, boolean isLoadMORE) {
        if (isLoadMORE) {
            mMessageAdapter.addAll(list);
            mRecyclerView.loadMoreComplete();
        } else {
            mMessageAdapter.setDatas(list);
            mRecyclerView.refreshComplete();
        }
        mRecyclerView.setLoadingMoreEnabled(mMessageAdapter.getDatas().size() < total);
    }

    @Override
    public void getHouseMessageListSuccess(List<MyMsgBean> list, int total, boolean isLoadMORE) {
        if (isLoadMORE) {
            mHouseAdapter.addAll(list);
            mRecyclerView.loadMoreComplete();
        } else {
            mHouseAdapter.setDatas(list);
            mRecyclerView.refreshComplete();
        }
        mRecyclerView.setLoadingMoreEnabled(mHouseAdapter.getDatas().size() < total);
    }

    @Override
    public void readMsgSuccess() {
        notifyRead();
    }

    @Override
    public void readHouseMsgSuccess() {
        notifyRead();
    }

    /**
     * An open message centre and the unread badges follow a read.
     */
    private void notifyRead() {
        RxBusUtils.getDefault().post(new MessageManagerActivity.LocalUnReadEvent());
        RxBusUtils.getDefault().post(new UnReadEvent(0));
    }

    @Override
    public void deleteSuccess(Object o) {
        mMessageAdapter.getDatas().remove(o);
        mMessageAdapter.notifyDataSetChanged();
        RxBusUtils.getDefault().post(new MessageManagerActivity.LocalUnReadEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
