/*
 * Fetches store/agent counts and three paged report tables (trade figures, commission payments and
 * commission details), each filtered by a request bean and delivered to the view with the loadMore
 * flag. Each table has its own page counter, so paging one never moves another. A fresh load
 * resets its counter to 1, a load-more advances it, and a failed load-more steps it back. Requests
 * are tagged with the view, and the report callbacks receive the view as a Context only for
 * load-more calls. Errors reach the view as a toast message.
 */
package com.gardarel.agency.presenter.my;

import android.content.Context;

import com.gardarel.agency.bean.my.CommissionDetailBean;
import com.gardarel.agency.bean.my.CommissionInfoBean;
import com.gardarel.agency.bean.my.RequestCommissionDataBean;
import com.gardarel.agency.bean.my.RequestCommissionDetailDataBean;
import com.gardarel.agency.bean.my.RequestTradeDataBean;
import com.gardarel.agency.bean.my.StoreCountDataBean;
import com.gardarel.agency.bean.my.TradeInfoBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.DataStatisticsView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 数据统计页面
 */
public class DataStatisticsPresenter extends BasePresenter<DataStatisticsView> {

    /**
     * Page counter for selectTradeInfo, sent as "pageNum".
     */
    private int tradePage = 1;
    /**
     * Page counter for selectPaymentInfo.
     */
    private int commissionPage = 1;
    /**
     * Page counter for selectPaymentDetail.
     */
    private int commissionDetailPage = 1;

    /**
     * Takes no parameters; the response's data object goes straight to the view, and the callback
     * is built without a Context.
     */
    public void countStoreOrAgent() {
        OkGo.<BaseResponse<StoreCountDataBean>>post("https://api.agency.example/jike/filing/countStoreOrAgent").tag(getMvpView())
                .execute(new BeanCallback<BaseResponse<StoreCountDataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<StoreCountDataBean> storeDataBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().countStoreOrAgentSuccess(storeDataBeanBaseResponse.data);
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
     * Rows come 30 per page. Before sending, the store id list and the project id list are each
     * joined into a comma-separated string; neither list may be null, since size() is called on
     * it.
     */
    public void selectTradeInfo(final boolean loadMore, RequestTradeDataBean requestTradeDataBean) {
        if (loadMore) {
            tradePage++;
        } else {
            tradePage = 1;
        }
        // Joins store ids with commas and no trailing separator: [3, 7, 9] gives "3,7,9", a single
        // id [5] gives "5", and an empty list gives an empty string because the loop never runs.
        StringBuilder flbstoreStringsb = new StringBuilder();
        for (int i = 0; i < requestTradeDataBean.getFlbstoreIds().size(); i++) {
            Long flbstoreId = requestTradeDataBean.getFlbstoreIds().get(i);
            if (i == requestTradeDataBean.getFlbstoreIds().size() - 1) {
                flbstoreStringsb.append(flbstoreId);
            } else {
                flbstoreStringsb.append(flbstoreId).append(",");
            }
        }

        // Same joining for project ids, sent as "projectids".
        StringBuilder projectString = new StringBuilder();
        for (int i = 0; i < requestTradeDataBean.getProjectids().size(); i++) {
            Long projectId = requestTradeDataBean.getProjectids().get(i);
            if (i == requestTradeDataBean.getProjectids().size() - 1) {
                projectString.append(projectId);
            } else {
                projectString.append(projectId).append(",");
            }
        }

        // Time bounds and both dimensions are forwarded exactly as the request bean holds them;
        // the presenter does no checking on them.
        OkGo.<BaseResponse<TradeInfoBean>>post("https://api.agency.example/jike/report/selectTradeInfo").tag(getMvpView())
                .params("pageNum", tradePage)
                .params("pageSize", 30)
                .params("beginTime", requestTradeDataBean.getBeginTime())
                .params("endTime", requestTradeDataBean.getEndTime())
                .params("tradeDimension", requestTradeDataBean.getTradeDimension())
                .params("timeDimension", requestTradeDataBean.getTimeDimension())
                .params("flbstoreIds", flbstoreStringsb.toString())
                .params("projectids", projectString.toString())
                .execute(new BeanCallback<BaseResponse<TradeInfoBean>>(loadMore ? (Context) getMvpView() : null) {
                    @Override
                    public void onSuccess(BaseResponse<TradeInfoBean> tradeInfoBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().selectTradeInfoSuccess(tradeInfoBeanBaseResponse.data, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Restores the counter so the next load-more asks for the page that
                        // failed: 3 goes back to 2, and the retry sends 3 again.
                        if (loadMore) {
                            tradePage--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same paging as selectTradeInfo but on commissionPage, filtered by time range and by the
     * person and time dimensions, 30 rows per page.
     */
    public void selectPaymentInfo(final boolean loadMore, RequestCommissionDataBean requestCommissionDataBean) {
        if (loadMore) {
            commissionPage++;
        } else {
            commissionPage = 1;
        }
        OkGo.<BaseResponse<CommissionInfoBean>>post("https://api.agency.example/jike/report/selectPaymentInfo").tag(getMvpView())
                .params("pageNum", commissionPage)
                .params("pageSize", 30)
                .params("beginTime", requestCommissionDataBean.getBeginTime())
                .params("endTime", requestCommissionDataBean.getEndTime())
                .params("personDimension", requestCommissionDataBean.getPersonDimension())
                .params("timeDimension", requestCommissionDataBean.getTimeDimension())
                .execute(new BeanCallback<BaseResponse<CommissionInfoBean>>(loadMore ? (Context) getMvpView() : null) {
                    @Override
                    public void onSuccess(BaseResponse<CommissionInfoBean> commissionInfoBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().selectPaymentInfoSuccess(commissionInfoBeanBaseResponse.data, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            commissionPage--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches detail rows for the time bucket chosen by timeId, sorted by orderByField in the
     * ascOrDesc direction. The response data is a bare list with no total, so the view gets only
     * the rows and loadMore.
     */
    public void selectPaymentDetail(final boolean loadMore, RequestCommissionDetailDataBean requestCommissionDetailDataBean) {
        if (loadMore) {
            commissionDetailPage++;
        } else {
            commissionDetailPage = 1;
        }
        OkGo.<BaseResponse<List<CommissionDetailBean>>>post("https://api.agency.example/jike/report/selectPaymentDetail").tag(getMvpView())
                .params("pageNum", commissionDetailPage)
                .params("pageSize", 30)
                .params("timeId", requestCommissionDetailDataBean.getTimeId())
                .params("orderByField", requestCommissionDetailDataBean.getOrderByField())
                .params("ascOrDesc", requestCommissionDetailDataBean.getAscOrDesc())
                .params("personDimension", requestCommissionDetailDataBean.getPersonDimension())
                .params("timeDimension", requestCommissionDetailDataBean.getTimeDimension())
                .execute(new BeanCallback<BaseResponse<List<CommissionDetailBean>>>(loadMore ? (Context) getMvpView() : null) {
                    @Override
                    public void onSuccess(BaseResponse<List<CommissionDetailBean>> listBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().selectPaymentDetailSuccess(listBaseResponse.data, loadMore);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            commissionDetailPage--;
                        }
                        if (getMvpView() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
