/*
 * Fetches three independent pieces of data: filing and sale counts, the unread message count, and
 * whether the user manages a company. Each request is keyed by the logged-in user's id from
 * BaseApplication.userBean. Requests are tagged with the presenter itself, not the view, and
 * results are forwarded only while a view is attached.
 */
package com.gardarel.agency.presenter.my;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.my.CompanyManagerBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.MyFragmentView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyFragmentPresenter extends BasePresenter<MyFragmentView> {
    public void getCustomerCount() {
        // The user id goes out as "curUserId" here but as "userId" in the other two calls.
        OkGo.<BaseResponse<CustomerCountBean>>post("https://api.agency.example/jike/filing/selectFilingAndSaleCount").tag(this)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<CustomerCountBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<CustomerCountBean> responseBean, Call call, Response response) {
                        CustomerCountBean customerCountBean = responseBean.data;
                        // The view is told only when CommonUtils.isNotEmpty accepts the data;
                        // otherwise the success is dropped without notice.
                        if (CommonUtils.isNotEmpty(customerCountBean)) {
                            if (getMvpView() != null) {
                                mMvpView.getCustomerCountSuccess(customerCountBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Forwards the message only when an exception object is present.
                        if (getMvpView() != null && e != null) {
                            getMvpView().loadFaild(e.getMessage());
                        }
                    }
                });
    }

    public void queryUnreadMsgCount() {
        OkGo.<BaseResponse<Integer>>post("https://api.agency.example/jike/common/message/getNoReadMessageCount").tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> voidBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // Unboxes the count with intValue(), so the response's data must be
                            // non-null.
                            getMvpView().queryUnreadMsgSuccess(voidBaseResponse.data.intValue());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // This handler does not call super.onError, and it forwards the message
                        // only when both the exception and its text are non-null.
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().loadFaild(e.getMessage());
                        }
                    }
                });
    }

    public void queryUserIsCompanyManager(){
        OkGo.<BaseResponse<CompanyManagerBean>>post("https://api.agency.example/jike/company/queryUserIsCompanyManager").tag(this)
                .params("userId",BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<CompanyManagerBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CompanyManagerBean> voidBaseResponse, Call call, Response response) {
                        if(getMvpView()!=null){
                            // The nested data field is compared with 1: a value of 1 yields true
                            // and any other value false. This callback overrides only onSuccess,
                            // so errors go to the onError inherited from BeanCallback.
                            getMvpView().queryUserIsCompanyManagerSucess(voidBaseResponse.data.data==1?true:false);
                        }
                    }
                });
    }
}
