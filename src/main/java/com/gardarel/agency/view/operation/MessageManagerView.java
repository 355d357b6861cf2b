/*
 * Callback contract extending MvpView that receives unread MessageListBean entries, an unread
 * count, the first MyMsgBean, and completion of a delete and of read-all.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageListBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface MessageManagerView extends MvpView {

    void queryUnreadMessageListSuccess(List<MessageListBean> list);
    void queryUnreadMsgSuccess(int count);
    void deleteSuccess();
    void getHouseMsgFirstSuccess(MyMsgBean bean);
    void readAllSuccess();
}
