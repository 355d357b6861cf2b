/*
 * Loads and saves the share settings of one filing through two POST requests. Each call shows a
 * loading state and hides it when the request succeeds or fails. Results reach CustomerShareView
 * only while a view is attached, and failures appear as a toast with the exception message.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.CustomerShareView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerSharePresenter extends BasePresenter<CustomerShareView> {
    private String TAG = CustomerSharePresenter.class.getSimpleName();
    private Context mContext;
    public CustomerSharePresenter(Context context){
        mContext = context;
    }

    /**
     * Fetches the share info for one filing and passes the untyped data payload to the view
     * unchanged.
     */
    public void getShareInfo(long filingId) {
        if (getMvpView() != null)
            getMvpView().showLoading();

        PostRequest post = OkGo.post("https://api.agency.example/app/filing/selectFilingShareInfo")//获取分享信息
                .tag(getMvpView())
                .params("filingId",filingId);
        post.execute(new BeanCallback<BaseResponse<Object>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                // hideLoading is inside the null check, so a detached view is never touched.
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                    getMvpView().showShareInfo(objectBaseResponse.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null){
                    getMvpView().hideLoading();
                    getMvpView().showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts every entry of paramsMap as a form field. The type value is not sent to the server; it
     * is only handed back to the view on success, so the view learns which kind of save finished.
     */
    public void saveShareInfo(Map<String,String> paramsMap,final int type) {
        if (getMvpView() != null)
            getMvpView().showLoading();

        PostRequest post = OkGo.post("https://api.agency.example/app/filing/saveFilingShareInfo")//保存分享信息
                .tag(getMvpView()).params(paramsMap);
        post.execute(new BeanCallback<BaseResponse<Object>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                if (getMvpView()!=null){
                    getMvpView().hideLoading();
                    getMvpView().saveShareInfo(type);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView()!=null){
                    getMvpView().hideLoading();
                    getMvpView().showToast(e.getMessage());
                }
            }
        });
    }
}
