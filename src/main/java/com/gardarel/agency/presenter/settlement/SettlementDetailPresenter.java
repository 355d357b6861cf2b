/*
 * Drives a settlement detail screen. It loads the settlement record, performs the commission
 * actions on it (confirm, reject, normal settlement, advance commission and its rejection), and
 * reads and saves receipt and express records. Each method sends one form-encoded request tagged
 * with the view, and reports back only while the view is attached. Each action that changes the
 * settlement reloads the view on success and posts a SettlementStateChangeEvent on the RxBus, so
 * other listeners can react. The presenter keeps no state of its own.
 */
package com.gardarel.agency.presenter.settlement;

import android.app.Activity;

import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDetailInfoBean;
import com.gardarel.agency.event.SettlementStateChangeEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.settlement.SettlementDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SettlementDetailPresenter extends BasePresenter<SettlementDetailView> {

    /**
     * 获取结算信息详细信息
     *
     * @param orderId
     */
    public void getOrderInfo(String orderId) {
        // The callback gets no Activity here, unlike most of the action methods below.
        OkGo.<BaseResponse<SettlementDetailInfoBean>>post("https://api.agency.example/jike/agencySettle/queryAgencySettleDetailInfo").tag(getMvpView()).params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<SettlementDetailInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SettlementDetailInfoBean> settlementDetailInfoBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {

                            // data is handed over without a null check.
                            getMvpView().loadSettlementDetaiSuccess(settlementDetailInfoBeanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            // loadFailed carries no message, so the view decides what to show.
                            getMvpView().loadFailed();
                        }
                    }
                });
    }

    /**
     * 申领佣金
     *
     * @param orderId
     */

    public void confirmSettle(String orderId) {
        // The view is cast to Activity for the callback. If the attached view is any other type,
        // the cast throws ClassCastException before the request is sent. The same rule holds for
        // each call below that casts the view.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/confirmSettle").tag(getMvpView()).params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("操作成功");
                            getMvpView().reLoad();
                            // false marks the confirm path. applyAdvanceCommission passes true to
                            // the same callback.
                            getMvpView().uploadInvoice(false);

                        }
                        // The event is posted outside the view check, so listeners elsewhere learn
                        // of the change even if this screen has gone.
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError is not called, so the base callback's own error handling
                        // is skipped. A toast appears only when there is a message to show, and
                        // otherwise the view hears nothing.
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 驳回正常结算申请
     *
     * @param orderId
     */
    public void rejectSettle(String orderId, String refuseSettleReason) {
        // refuseSettleReason is sent as given; this method does not check whether it is empty.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/rejectSettle").tag(getMvpView())
                .params("orderId", orderId)
                .params("refuseSettleReason", refuseSettleReason)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("操作成功");
                            getMvpView().reLoad();
                        }
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 验证申请佣金
     *
     * @param orderId
     */
    public void checkApplyAdvanceCommission(final String orderId) {
        // This call only checks eligibility. Nothing changes, so no reload and no event follow.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/checkApplyAdvanceCommission")
                .tag(getMvpView())
                .params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            // The orderId captured by the callback is passed back to the view
                            // unchanged.
                            getMvpView().checkApplyAdvanceCommissionSuccess(orderId);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            // A failure that has no message is ignored, and the view gets no
                            // callback at all.
                            getMvpView().checkApplyAdvanceCommissionFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 申请正常结算
     *
     * @param orderId
     */
    public void normalSettle(String orderId) {

        // On success this reloads the view and posts the event, with no invoice step, unlike
        // confirmSettle and applyAdvanceCommission.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/normalSettle").tag(getMvpView())
                .params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("申请正常结算成功");
                            getMvpView().reLoad();
                        }
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 申请垫佣
     *
     * @param orderId
     */
    public void applyAdvanceCommission(String orderId) {

        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/applyAdvanceCommission").tag(getMvpView()).params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("申请垫佣成功");
                            getMvpView().reLoad();
                            // true marks the advance-commission path for the invoice step.
                            getMvpView().uploadInvoice(true);
                        }
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().applyAdvanceCommissionFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 驳回申请垫佣
     *
     * @param orderId
     */
    public void rejectAdvanceSettle(String orderId, String refuseSettleReason) {
        // Takes the same arguments as rejectSettle, but its errors go to
        // applyAdvanceCommissionFailed rather than to a toast.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/agencySettle/rejectAdvanceSettle").tag(getMvpView())
                .params("orderId", orderId)
                .params("refuseSettleReason", refuseSettleReason)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().showToast("操作成功");
                            getMvpView().reLoad();
                        }
                        RxBusUtils.getDefault().post(new SettlementStateChangeEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getMvpView() != null && e != null && e.getMessage() != null) {
                            getMvpView().applyAdvanceCommissionFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取结算单和物流信息
     *
     * @param orderId
     */
    public void getSettleReceiptAndExpressInfo(final String orderId, final boolean isDy) {
        // isDy is not sent to the server. It is carried through to the success callback so the
        // view knows which flow asked.
        OkGo.<BaseResponse<ReceiptExpressInfoBean>>post("https://api.agency.example/jike/settleReceipt/getSettleReceiptAndExpressInfo").tag(getMvpView())
                .params("orderId", orderId)
                .execute(new BeanCallback<BaseResponse<ReceiptExpressInfoBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<ReceiptExpressInfoBean> receiptExpressInfoBeanBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {

                            getMvpView().getSettleReceiptAndExpressInfoSuccess(receiptExpressInfoBeanBaseResponse.data, isDy);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Unlike the action methods, this calls super.onError first, and the
                        // message is forwarded even if it is null.
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().getSettleReceiptAndExpressInfoFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 保存结算单凭证照片
     *
     * @param orderId
     * @param strings
     */
    public void saveSettleReceipt(String orderId, StringBuilder strings) {

        // The builder is read once, when the request is built, so later edits to it do not change
        // what is sent.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/settleReceipt/saveSettleReceipt").tag(getMvpView())
                .params("orderId", orderId)
                .params("receiptImgUrl", strings.toString())
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {

                            // Success is reported twice: first a toast, then
                            // saveSettleReceiptSuccess.
                            getMvpView().showToast("保存成功");
                            getMvpView().saveSettleReceiptSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().saveSettleReceiptFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 保存结算单和物流单信息
     *
     * @param settlementDetailInfoBean
     * @param receiptImgUrl
     * @param localMedias1
     * @param expressCompanyName
     * @param expressNo
     * @param sendType
     */
    public void insertSettleReceiptExpress(final SettlementDetailInfoBean settlementDetailInfoBean, StringBuilder receiptImgUrl, final ArrayList<String> localMedias1, final String expressCompanyName, final String expressNo, final String sendType, final boolean isDy) {
        // Only the order id is read from the bean. The bean itself, localMedias1 and isDy are not
        // sent, and are handed back to the view on success. This callback gets no Activity, so no
        // cast of the view happens here.
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/settleReceipt/saveSettleReceiptAndExpressInfo").tag(getMvpView())
                .params("orderId", settlementDetailInfoBean.getOrderId())
                .params("receiptImgUrl", receiptImgUrl.toString())
                .params("expressCompanyName", expressCompanyName)
                .params("expressNo", expressNo)
                .params("sendType", sendType)
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().insertSettleReceiptExpressSuccess(settlementDetailInfoBean, localMedias1, expressCompanyName, expressNo, sendType, isDy);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // As with the other receipt calls, super.onError runs first, then the
                        // message is forwarded.
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().insertSettleReceiptExpressFailed(e.getMessage());
                        }
                    }
                });
    }
}
