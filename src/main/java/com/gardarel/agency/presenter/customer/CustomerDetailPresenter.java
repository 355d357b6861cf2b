/*
 * Fetches one customer's data for the detail screen over HTTP POST and passes the results to the
 * attached CustomerDetailView. getCustomerDetail keeps the returned bean in a field, so
 * getCusDetailBean can give it to later callers. The list loaders pass their results straight to
 * the view. Each request sends the customer id as a form parameter and is tagged with the current
 * view. Its callbacks report the data, an empty state or the exception message.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.customer.CusReportInfoBean;
import com.gardarel.agency.bean.customer.CustomerDetailBean;
import com.gardarel.agency.bean.customer.CustomerReportInfoBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.CustomerDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailView>{
    private String TAG = CustomerDetailPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Last customer loaded by getCustomerDetail. It starts as null, and a failed request leaves
     * whatever was stored before.
     */
    private CustomerDetailBean bean;

    public CustomerDetailPresenter(){}
    /**
     * This context is passed to the BeanCallback constructor of both list loaders; the no-arg
     * constructor leaves it null.
     */
    public CustomerDetailPresenter(Context context){
        this.mContext = context;
    }
    public void getCustomerDetail(long customerId) {

        // Asks the server for one customer's profile. OkGo tags the request with the view, so
        // requests can be cancelled by that tag.
        PostRequest post = OkGo.post("https://api.agency.example/app/customer/selectCustomer")//查询客户信息
                .tag(getMvpView())
                .params("customerId",customerId);

        post.execute(new BeanCallback<BaseResponse<CustomerDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerDetailBean> customerDetailBeanBaseResponse, Call call, Response response) {
                // The whole bean is kept for getCusDetailBean, while the view only receives its
                // name, mobile and head image URL.
                bean = customerDetailBeanBaseResponse.data;
                getMvpView().showCustomerDetail(bean.getCName(),bean.getCMobile(),bean.getHeadImgUrl());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showError(e.getMessage());
            }
        });
    }

    /**
     * Returns the stored detail bean, or a new empty CustomerDetailBean when
     * CommonUtils.isNotEmpty rejects the stored one, so callers get an object rather than
     * depending on load order.
     */
    public CustomerDetailBean getCusDetailBean(){
        if (CommonUtils.isNotEmpty(bean))
            return bean;
        else
            return new CustomerDetailBean();
    }

    private List<CustomerReportInfoBean> CusReportInfoList;
    @Deprecated
    public void getCustomerReportInfo(long customerId) {
        PostRequest post = OkGo.post("https://api.agency.example/app/filing/selectFilingsByCustomer")//查询客户的报备列表
                .tag(getMvpView())
                .params("customerId",customerId);

        post.execute(new BeanCallback<BaseResponse<List<CustomerReportInfoBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<CustomerReportInfoBean>> customerDetailBeanBaseResponse, Call call, Response response) {
                List<CustomerReportInfoBean> data = customerDetailBeanBaseResponse.data;
                // A list that CommonUtils.isNotEmpty rejects goes to showCusReportEmpty instead of
                // showCusReportList.
                if (CommonUtils.isNotEmpty(data)){
                    // The view may detach while the request is in flight, so each callback here
                    // checks it before use.
                    if (getMvpView()!=null)
                        getMvpView().showCusReportList(data);
                }
                else {
                    if (getMvpView()!=null)
                        getMvpView().showCusReportEmpty();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView()!=null)
                    getMvpView().showError(e.getMessage());
            }
        });
    }

    public void getFilingInfoList(long customerId) {
        // Works like getCustomerReportInfo but uses a different endpoint and bean type. It also
        // sends the logged-in user's id from BaseApplication.userBean, so that object must be set
        // before calling.
        PostRequest post = OkGo.post("https://api.agency.example/app/customer/selectFilingInfoList")
                .tag(getMvpView())
                .params("customerId",customerId)
                .params("curUserId", BaseApplication.userBean.getUserId());

        post.execute(new BeanCallback<BaseResponse<List<CusReportInfoBean>>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<List<CusReportInfoBean>> listBaseResponse, Call call, Response response) {
                List<CusReportInfoBean> data = listBaseResponse.data;
                if (CommonUtils.isNotEmpty(data)){
                    if (getMvpView()!=null)
                        getMvpView().showReportList(data);
                }
                else {
                    // Uses the same empty view state as the report list loader above.
                    if (getMvpView()!=null)
                        getMvpView().showCusReportEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent handler runs first, then the exception message goes to the view.
                super.onError(call, response, e);
                if (getMvpView()!=null)
                    getMvpView().showError(e.getMessage());
            }
        });
    }

    public List<CustomerReportInfoBean> getCusReportInfoList(){
        return CusReportInfoList;
    }
}
