/*
 * Drives the settlement management screen: pages through settlement records filtered by an integer
 * check status, submits receipt images with express delivery details for an order, fetches an
 * order's stored receipt and express details, and fetches one commission record by its code. Only
 * the list call uses the shared page counter; the other three requests are one-shot and report
 * through separate success and failure view callbacks, the failures carrying the exception
 * message. Each request is tagged with the view object, the key OkGo uses to cancel requests as a
 * group.
 */
package com.gardarel.agency.presenter.settlement;

import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.settlement.SettlementManagerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SettlementManagerPresenter extends BasePresenter<SettlementManagerView> {

    /**
     * Page of the last getData request; getData resets it to 1, advances it for load-more and
     * restores it when a load-more fails.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 佣金列表数据
     *
     * @param checkStatus 状态
     * @param loadMore
     */
    public void getData(int checkStatus, final boolean loadMore) {
        // After pages 1 and 2 have loaded, a load-more sets page to 3 before sending; a refresh
        // sends page 1 again.
        if (!loadMore) page = 1;
        else page++;
        PostRequest request = OkGo.post("https://api.agency.example/jike/agencySettle/queryAgencySettleList").tag(getMvpView())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("checkStatus", checkStatus);
        request.execute(new BeanCallback<ListResponse<SettlementManagerBean>>() {
            @Override
            public void onSuccess(ListResponse<SettlementManagerBean> data, Call call, Response response) {
                if (getMvpView() != null) {
                    // An empty list stands in for null rows, so every successful call gives the
                    // view a list.
                    getMvpView().onLoadSuccess(data.data.rows == null ? new ArrayList<>() : data.data.rows, data.data.total, loadMore);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().onLoadFailed();
                }
                // The page goes back by one only for load-more, so retrying fetches the page that
                // failed.
                if (loadMore) page--;
            }
        });
    }

    /**
     * 提交收据 快递信息
     */
    public void insertSettleReceiptExpress(final SettlementManagerBean data, StringBuilder receiptImgUrl, final ArrayList<String> urls,
                                           final String expressCompanyName, final String expressNo, final String sendType) {

        // The builder's current text is sent as receiptImgUrl; the urls list is not sent and is
        // only handed back to the view on success.
        PostRequest request = OkGo.post("https://api.agency.example/jike/settleReceipt/saveSettleReceiptAndExpressInfo").tag(getMvpView())
                .params("orderId", data.getOrderId())
                .params("receiptImgUrl", receiptImgUrl.toString())
                .params("expressCompanyName", expressCompanyName)
                .params("expressNo", expressNo)
                .params("sendType", sendType);
        request.execute(new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    // The view receives the submitted bean and fields, not server data; the
                    // response body is not read.
                    getMvpView().insertSettleReceiptExpressSuccess(data, urls, expressCompanyName, expressNo, sendType);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().insertSettleReceiptExpressFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取收据和 快递信息
     */
    public void getSettleReceiptAndExpressInfo(final SettlementManagerBean data, final boolean upload) {

        // Looks up the stored receipt and express details for the bean's order id.
        PostRequest request = OkGo.post("https://api.agency.example/jike/settleReceipt/getSettleReceiptAndExpressInfo").tag(getMvpView())
                .params("orderId", data.getOrderId());
        request.execute(new BeanCallback<BaseResponse<ReceiptExpressInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceiptExpressInfoBean> receiptExpressInfoBeanBaseResponse, Call call, Response response) {
                if (getMvpView() != null) {
                    // The upload flag is not sent to the server; it is returned with the result so
                    // the view can tell which caller asked.
                    getMvpView().getSettleReceiptAndExpressInfoSuccess(data, receiptExpressInfoBeanBaseResponse.data, upload);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().getSettleReceiptAndExpressInfoFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 根据id获取佣金信息
     */
    public void getDianyInfo(String dyInfoCode) {

        // Looks up a single commission record by dyInfoCode and hands the response's data object
        // to getDianyInfoSuccess.
        PostRequest request = OkGo.post("https://api.agency.example/jike/dianyong/getDianyInfo").tag(getMvpView())
                .params("dyInfoCode", dyInfoCode);
        request.execute(new BeanCallback<BaseResponse<SettlementDyBean>>() {
            @Override
            public void onSuccess(BaseResponse<SettlementDyBean> data, Call call, Response response) {
                if (getMvpView() != null) {
                    getMvpView().getDianyInfoSuccess(data.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().getDianyInfoFailed(e.getMessage());
                }
            }
        });
    }
}
