/*
 * Fetches two order counts for an orders screen: ordinary customer filings for the current user,
 * and the SongTa order count. The two calls are independent and may finish in any order. Each
 * success goes to its own view callback. Either failure calls the same loadFaild with an empty
 * string, so the view cannot tell which count failed.
 */
package com.gardarel.agency.presenter.orders;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.orders.SongTaOrdersCountBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.orders.OrdersFragmentView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class OrdersFragmentPresenter extends BasePresenter<OrdersFragmentView> {

    //獲取普通客戶訂單數
    public void getCustomerCount() {
        // The request is tagged with the presenter itself rather than the view, so it is grouped
        // under the presenter's tag.
        OkGo.<BaseResponse<CustomerCountBean>>post("https://api.agency.example/jike/filing/selectFilingCount").tag(this)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<CustomerCountBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CustomerCountBean> customerCountBeanBaseResponse, Call call, Response response) {
                        CustomerCountBean customerCountBean = customerCountBeanBaseResponse.data;
                        // Data that fails CommonUtils.isNotEmpty is dropped, and the view gets
                        // neither a success nor a failure call.
                        if (CommonUtils.isNotEmpty(customerCountBean)) {
                            if (getMvpView() != null) {
                                // Reads the base class field mMvpView directly after checking the
                                // getter.
                                mMvpView.getCustomerCountSuccess(customerCountBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadFaild("");
                        }
                    }
                });
    }

    //獲取送踏訂單數
    public void getSongTaCount() {
        // No user parameter is sent with this request, unlike getCustomerCount.
        OkGo.<BaseResponse<SongTaOrdersCountBean>>post("https://api.agency.example/jike/songta/selectOrderCount").tag(this)
                .execute(new BeanCallback<BaseResponse<SongTaOrdersCountBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SongTaOrdersCountBean> countBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // data is passed on without the emptiness check used above, so the
                            // view must cope with whatever data holds, including null.
                            getMvpView().getSongTaCountSuccess(countBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().loadFaild("");
                        }
                    }
                });
    }
}
