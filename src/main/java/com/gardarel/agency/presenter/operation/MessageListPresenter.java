/*
 * Runs the message list screen for two message sources. Push messages are fetched by business type
 * and read or deleted through JSON endpoints keyed by string ids. Property messages are fetched by
 * user id through form endpoints, and readMsg marks one read by a numeric id. Both list loaders
 * page in steps of 20 and share one page counter, which a refresh resets and a load-more advances.
 * Results reach the view only while it is attached, and most errors become toasts of the exception
 * message.
 */
package com.gardarel.agency.presenter.operation;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.bean.operation.MessageBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.MessageListView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.http.NewListResponse;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：营销中心详情
 */
public class MessageListPresenter extends BasePresenter<MessageListView> {

    /**
     * Shared by getMessageList and getHouseMsgFirst. A refresh through either resets paging for
     * both, and a load-more continues from whichever page was requested last.
     */
    private int page = 1;

    /**
     * 获取消息列表
     */
    public void getMessageList(String typeId, String typeCode, final boolean isLoadMore) {

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        // Both the type id and the type code are sent, along with the page size and page number.
        Map<String, Object> map = new HashMap<>();
        map.put("pushBizTypeId", typeId);//消息类型id
        map.put("pushBizTypeCode", typeCode);//消息类型code
        map.put("pageSize", 20);//页长
        map.put("page", page);//页码

        OkGo.post("https://api.agency.example/trade/pushmsg/getMsgListByType")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<NewListResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<MessageBean> messageBeanNewListResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Rows, total and the load-more flag are passed through so the view
                            // can choose between replacing and appending.
                            getMvpView().getMessageListSuccess(messageBeanNewListResponse.rows, messageBeanNewListResponse.total, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure a load-more steps the counter back with no lower bound and no
                        // check of which request failed. For example, page 2 advanced to 3 and
                        // then failing returns it to 2.
                        if (isLoadMore) {
                            page--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                }.setCallBack(Convert.toJson(map)));
    }

    /**
     * 获取房产消息列表
     */
    public void getHouseMsgFirst(final boolean isLoadMore) {

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }

        // Sends form parameters instead of a JSON body and is tagged with the presenter rather
        // than the view. BaseApplication.userBean must be set, since its user id is read while the
        // request is built.
        OkGo.post("https://api.agency.example/jike/common/message/selectMessageList")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("page", page)
                .params("pageSize", 20)
                .execute(new BeanCallback<ListResponse<MyMsgBean>>() {
                    @Override
                    public void onSuccess(ListResponse<MyMsgBean> listResponse, Call call, Response response) {
                        // Rows and total come from the data wrapper of ListResponse, unlike
                        // NewListResponse in getMessageList, which carries them at the top level.
                        List<MyMsgBean> rows = listResponse.data.rows;
                        if (getMvpView() != null) {
                            getMvpView().getHouseMessageListSuccess(rows, listResponse.data.total, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same unchecked rollback as getMessageList; here no JSON is given to the
                        // callback through setCallBack.
                        if (isLoadMore) {
                            page--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 消息标记已读
     */
    public void read(String messageId) {

        // Marks one push message read by its string id; the response data is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("pushBizMessageId", messageId);

        OkGo.post("https://api.agency.example/trade/pushmsg/readReceipt")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().readMsgSuccess();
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
     * 阅读消息
     */
    public void readMsg(long messageId) {
        // Marks one property message read with the user id and a numeric id as form fields. Unlike
        // read, a failure is left to the base callback and shows no toast.
        OkGo.post("https://api.agency.example/jike/common/message/readMessage")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("id", messageId)
                .execute(new BeanCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> voidBaseResponse, Call call, Response response) {
                        if (getMvpView() != null)
                            getMvpView().readHouseMsgSuccess();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 删除
     */
    public void delete(String messageId, final Object type) {

        // Only the message id is sent; type never leaves the device.
        Map<String, Object> map = new HashMap<>();
        map.put("pushBizMessageId", messageId);

        OkGo.post("https://api.agency.example/trade/pushmsg/delete")
                .tag(getMvpView())
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>((Context) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Hands type back unchanged on success.
                            getMvpView().deleteSuccess(type);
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
}
