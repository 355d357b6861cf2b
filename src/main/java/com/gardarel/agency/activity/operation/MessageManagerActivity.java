/*
 * Builds the message centre from the push service's type list. Each type code is mapped to a local
 * list type and an icon, the adapter is given the rows, and the total unread count is broadcast.
 * When a new-house type is present, two more presenter calls fill that row's latest message and
 * unread count, and the total is broadcast again. Pull to refresh, read all, deleting a type,
 * returning to the screen and a LocalUnReadEvent all end in queryUnreadMessageList, so the list is
 * reloaded as a whole. The presenter answers through the MessageManagerView callbacks.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.operation.MessageTypeAdapter;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageListBean;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.presenter.operation.MessageManagerPresenter;
import com.gardarel.agency.view.operation.MessageManagerView;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息中心: one row per message type with its latest message, time and unread count; read all,
 * clear one type, open a type's list. The push types come from the push service's type list; the
 * new-house type (20001) shows the broker's own messages of the older message service instead
 * (latest one and unread count). Refreshes when a push arrives (LocalUnReadEvent).
 */
public class MessageManagerActivity extends BaseActivity implements MessageManagerView {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recyclerView)
    XRecycleView mRecyclerView;

    /**
     * Type codes of the push service and the list types the message list and the push payloads
     * use for them ("0" to "3").
     */
    public static final String CODE_NOTICE = "10001";
    public static final String CODE_NEW_HOUSE = "20001";
    public static final String CODE_OTHER = "30001";
    public static final String CODE_SHOP = "19001";
    public static final String TYPE_NOTICE = "0";
    public static final String TYPE_NEW_HOUSE = "1";
    public static final String TYPE_OTHER = "2";
    /**
     * The TYPE_ values are what setLocalType stores and what findNewHouseType compares against.
     */
    public static final String TYPE_SHOP = "3";

    /**
     * Created in initPresenter and detached in onDestroy; the view callbacks below answer its
     * requests.
     */
    private MessageManagerPresenter mPresenter;
    private MessageTypeAdapter mAdapter;
    /**
     * Held so onDestroy can end the push subscription.
     */
    private Subscription mLocalUnReadSub;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, MessageManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MessageManagerPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_manager;
    }

    @Override
    protected void init() {
        // A row click opens that type's own list with its code, local type, name and push type id.
        // Delete first asks for confirmation, and only the dialog's button sends the delete for
        // the push type id.
        mAdapter = new MessageTypeAdapter(this, 1, new MessageTypeAdapter.IListener() {
            @Override
            public void click(MessageListBean bean, int pos) {
                MessageListActivity.toActivity(MessageManagerActivity.this, bean.getTypeCode(),
                        bean.getLocalType(), bean.getTypeName(), bean.getPushBizTypeId());
            }

            @Override
            public void delete(final MessageListBean bean, int pos) {
                final CommonNewDialog dialog = new CommonNewDialog();
                dialog.init(mContext, getString(R.string.message_delete_type_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mPresenter.delete(bean.getPushBizTypeId());
                        // Records the click for analytics after the delete request has been sent.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All types arrive in one load, so paging is off and onLoadMore does nothing.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                // The title bar's right view marks everything read; readAllSuccess then reloads
                // the list.
                mPresenter.readAll();
            }
        });
        mRecyclerView.setLoadingListener(new XRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryUnreadMessageList();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A push arrived: counts and latest messages changed.
        mLocalUnReadSub = RxBusUtils.getDefault().toObserverable(LocalUnReadEvent.class)
                .subscribe(new Action1<LocalUnReadEvent>() {
                    @Override
                    public void call(LocalUnReadEvent localUnReadEvent) {
                        mPresenter.queryUnreadMessageList();
                    }
                });
    }

    @Override
    protected void getData() {
        mPresenter.queryUnreadMessageList();
    }

    @Override
    public void queryUnreadMessageListSuccess(List<MessageListBean> list) {
        // Runs on every successful load, whichever path started it.
        mRecyclerView.refreshComplete();
        // A null list is treated as empty: no rows, a total of 0 is posted and no new-house calls
        // are made.
        List<MessageListBean> types = list == null ? new ArrayList<MessageListBean>() : list;
        boolean hasNewHouse = false;
        for (MessageListBean bean : types) {
            // A null code becomes "" because a switch on a null String throws
            // NullPointerException; "" then falls to default.
            String code = bean.getTypeCode() == null ? "" : bean.getTypeCode();
            switch (code) {
                case CODE_NOTICE:
                    bean.setLocalType(TYPE_NOTICE);
                    bean.setDrawableId(R.drawable.icon_msg_notice);
                    break;
                case CODE_NEW_HOUSE:
                    bean.setLocalType(TYPE_NEW_HOUSE);
                    bean.setDrawableId(R.drawable.icon_msg_new_house);
                    hasNewHouse = true;
                    break;
                case CODE_SHOP:
                    bean.setLocalType(TYPE_SHOP);
                    bean.setDrawableId(R.drawable.icon_msg_shop);
                    break;
                // CODE_OTHER has no case of its own: it and any unknown code become TYPE_OTHER
                // with the other icon.
                default:
                    bean.setLocalType(TYPE_OTHER);
                    bean.setDrawableId(R.drawable.icon_msg_other);
                    break;
            }
        }
        mAdapter.setDatas(types);
        // Posted before the new-house count is known. For example, rows with 2 and 3 unread and a
        // new-house row at 0 post 5 here; if queryUnreadMsgSuccess later sets that row to 4, it
        // posts 9.
        postUnreadCount();
        // The new-house row is filled from the broker's own message list.
        if (hasNewHouse) {
            // Called only when a new-house row exists. Each answer looks the row up again in the
            // adapter's current data.
            mPresenter.getHouseMsgFirst();
            mPresenter.queryUnreadMsgCount();
        }
    }

    /**
     * Returns the first row with local type "1", or null when the current list has none. The two
     * callbacks below then return without changing anything.
     */
    private MessageListBean findNewHouseType() {
        for (MessageListBean bean : mAdapter.getDatas()) {
            if (TYPE_NEW_HOUSE.equals(bean.getLocalType())) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void getHouseMsgFirstSuccess(MyMsgBean bean) {
        MessageListBean type = findNewHouseType();
        if (type == null) {
            return;
        }
        // With no latest message, the row shows the no-message text and date 0.
        if (bean == null) {
            type.setFirstMsg(getString(R.string.message_no_msg));
            type.setFistMsgDate(0);
        } else {
            type.setFirstMsg(bean.getTitle());
            type.setFistMsgDate(bean.getCreationDate());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryUnreadMsgSuccess(int count) {
        MessageListBean type = findNewHouseType();
        if (type == null) {
            return;
        }
        // Replaces whatever count the push type list gave this row, then the total is recomputed.
        type.setUnreadMessageCount(count);
        mAdapter.notifyDataSetChanged();
        postUnreadCount();
    }

    /**
     * Tells the home and me tabs how many messages are unread in all.
     */
    private void postUnreadCount() {
        int total = 0;
        for (MessageListBean bean : mAdapter.getDatas()) {
            total += bean.getUnreadMessageCount();
        }
        // The event carries the sum over all rows. It is posted after each list load and after
        // each new-house count update.
        RxBusUtils.getDefault().post(new UnReadEvent(total));
    }

    @Override
    public void deleteSuccess() {
        // The deleted type drops out of the reloaded list.
        mPresenter.queryUnreadMessageList();
    }

    @Override
    public void readAllSuccess() {
        mPresenter.queryUnreadMessageList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a type's list, where messages may have been read or deleted.
        mPresenter.queryUnreadMessageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Ends the subscription so a later LocalUnReadEvent no longer calls the presenter after
        // detachView.
        if (mLocalUnReadSub != null && !mLocalUnReadSub.isUnsubscribed()) {
            mLocalUnReadSub.unsubscribe();
        }
    }

    /**
     * Posted when a push message arrives (GeTuiIntentService), so an open message centre reloads.
     */
    public static class LocalUnReadEvent {
    }
}
