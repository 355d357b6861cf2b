/*
 * Sends three store-binding requests through OkGo and hands each parsed BaseResponse to the
 * attached BindStoreCodeView. checkIsInnerUser and selectAgentType tag their requests with the
 * presenter and check for a detached view before calling it. bindStoreCode tags with the view
 * itself and needs the view to be an Activity, because its callback is built from that cast.
 */
package com.gardarel.agency.presenter;

import android.app.Activity;

import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.BindStoreCodeView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class BindStoreCodePresenter extends BasePresenter<BindStoreCodeView> {


    /**
     * Null or false data both lead to notInnerUser; only an explicit true opens the dialog.
     * Failures are left to BeanCallback's default onError, since none is overridden here.
     */
    public void checkIsInnerUser() {

        OkGo.post("https://api.agency.example/jike/user/checkIsInnerUser")
                .tag(this).execute(new BeanCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> responseData, Call call, Response response) {
                if(getMvpView()!=null) {
                    if(Boolean.TRUE.equals(responseData.data)){
                        getMvpView().showInnerUserDialog();
                    }else{
                        getMvpView().notInnerUser();
                    }

                }
            }

        });
    }

    public void selectAgentType() {
        OkGo.post("https://api.agency.example/jike/user/selectAgentType")
                .tag(this).execute(new BeanCallback<BaseResponse<AgentType>>() {
            @Override
            public void onSuccess(BaseResponse<AgentType> responseData, Call call, Response response) {

                // The agent type code 0004 diverts the result to a ReloginEvent on the bus
                // carrying the server message, and the view gets nothing; any other result,
                // including null data, is passed to selectAgentType.
                if(responseData.data!=null && "0004".equals(responseData.data.getAgentTypeCode())){
                    RxBusUtils.getDefault().post(new ReloginEvent(responseData.data.getMessage()));
                }else {
                    if (getMvpView() != null) {
                        getMvpView().selectAgentType(responseData.data);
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


    public void bindStoreCode(String userId, final String code) {

        OkGo.post("https://api.agency.example/jike/user/bindStore").tag(getMvpView())
                .params("userId", userId)
                .params("storeCode", code)
                .execute(new BeanCallback<BaseResponse<StoreBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<StoreBean>  responseData, Call call, Response response) {
                        StoreBean storeBean =  responseData.data;
                        // The code argument is written into the returned StoreBean before
                        // bindSuccess, so the view sees the code the user entered alongside the
                        // server fields.
                        storeBean.setStoreCode(code);
                        getMvpView().bindSuccess(storeBean);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().bindFailed(e.getMessage());
                    }
                });
    }
}
