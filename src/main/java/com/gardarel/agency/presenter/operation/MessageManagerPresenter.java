/*
 * Feeds the message centre overview: it lists push message types, shows the first property
 * message, counts unread property messages, and marks all messages read or deletes a whole type.
 * Push message calls post JSON bodies tagged with the view. Property message calls send form
 * fields with the user id, are tagged with the presenter, and need BaseApplication.userBean to be
 * set. Every callback checks that the view is still attached before reporting.
 */
package com.gardarel.agency.presenter.operation;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageListBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.MessageManagerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：消息管理Presenter
 */
public class MessageManagerPresenter extends BasePresenter<MessageManagerView> {


    /**
     * 获取未读消息列表
     */
    public void queryUnreadMessageList() {

        // An empty map, so the request carries no filter fields.
        Map<String, Object> map = new HashMap<>();

        OkGo.post("https://api.agency.example/trade/pushmsg/typeList")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<List<MessageListBean>>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<MessageListBean>> listBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // The list is passed to the view as returned, without filtering or
                            // sorting.
                            getMvpView().queryUnreadMessageListSuccess(listBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));

    }

    /**
     * 获取房产消息
     */
    public void getHouseMsgFirst() {

        // Asks for page 1 with a page size of 1, so at most the first property message is fetched.
        OkGo.post("https://api.agency.example/jike/common/message/selectMessageList")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("page", 1)
                .params("pageSize", 1)
                .execute(new BeanCallback<ListResponse<MyMsgBean>>() {
                    @Override
                    public void onSuccess(ListResponse<MyMsgBean> listResponse, Call call, Response response) {
                        List<MyMsgBean> rows = listResponse.data.rows;
                        // Decides on total rather than the row count. A total of 0 gives the view
                        // null; any other total hands over rows.get(0), the single row a page size
                        // of 1 returns.
                        if (listResponse.data.total == 0) {
                            if (getMvpView() != null) {
                                getMvpView().getHouseMsgFirstSuccess(null);
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().getHouseMsgFirstSuccess(rows.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 全部已读
     */
    public void readAll() {

        // An empty map, so no ids or type are sent.
        Map<String, Object> map = new HashMap<>();

        OkGo.post("https://api.agency.example/trade/pushmsg/readAll")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().readAllSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));

    }

    /**
     * 删除消息类型
     */
    public void delete(String pushBizTypeId) {
        // Removes a whole push type by its type id, unlike MessageListPresenter.delete, which
        // removes a single message.
        Map<String, Object> map = new HashMap<>();
        map.put("pushBizTypeId", pushBizTypeId);

        OkGo.post("https://api.agency.example/trade/pushmsg/deleteAllByType")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().deleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));
    }

    /**
     * 获取未读消息数
     */
    public void queryUnreadMsgCount() {
        // Only the user id is sent, as a form field read from BaseApplication.userBean.
        OkGo.post("https://api.agency.example/jike/common/message/getNoReadMessageCount")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> voidBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // The boxed count is unboxed, so the view receives a plain int.
                            getMvpView().queryUnreadMsgSuccess(voidBaseResponse.data.intValue());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        // Unlike every other callback here, this one does not call super.onError,
                        // and it toasts only when both the exception and its message are non-null.
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
