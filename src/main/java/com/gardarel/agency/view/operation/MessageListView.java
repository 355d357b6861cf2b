/*
 * Callback contract extending MvpView for two paged lists, MessageBean and MyMsgBean, each
 * delivered with its page number and a load-more flag, plus read results and a delete result.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface MessageListView extends MvpView {

    void getMessageListSuccess(List<MessageBean> list, int page, boolean isLoadMORE);
    void getHouseMessageListSuccess(List<MyMsgBean> list, int page, boolean isLoadMORE);
    void readMsgSuccess();
    void readHouseMsgSuccess();
    void deleteSuccess(Object o);
}
