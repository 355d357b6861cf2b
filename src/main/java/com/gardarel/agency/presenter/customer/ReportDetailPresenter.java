/*
 * Loads and shows one filing report's detail screen, and shares a text summary of it to WeChat.
 * Each fetch method posts the filing id with OkGo, using the attached view as the request tag, and
 * passes the parsed result to a ReportDetailView callback. The detail and share responses are
 * cached in fields, so takeLook, getShareMsgContent and shareWeChat depend on earlier requests
 * having completed. For sharing, the summary is built from the cached ShareReportBean and sent
 * through ShareSDK's WeChat platform, with this presenter as the listener that logs the outcome.
 * The constructor's Context supplies string resources and is handed to most callbacks.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.CusReportProgressBean;
import com.gardarel.agency.bean.customer.ReportDetailBean;
import com.gardarel.agency.bean.customer.ShareReportBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.ReportDetailView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReportDetailPresenter extends BasePresenter<ReportDetailView> implements PlatformActionListener {

    /**
     * Tag for the log lines written by the share listener callbacks.
     */
    private String TAG = "ReportDetailPresenter";

    /**
     * Holds the last detail response and is overwritten on every successful reply, whatever it
     * contains. It is read by getReportDetailBean and, through it, by takeLook for the customer
     * id.
     */
    private ReportDetailBean bean;
    /**
     * Only the Context constructor sets this. getString, and with it every share method, reads it.
     */
    private Context mContext;
    /**
     * Set only when a share response is non-empty, so an empty reply keeps any earlier value. It
     * stays null until the first non-empty reply.
     */
    private ShareReportBean mShareBean;

    public ReportDetailPresenter(){}
    public ReportDetailPresenter(Context context ){
        mContext = context;
    }
    /**
     * 获取报备详情数据
     */
    public void getReportDetail(long filingid) {
        // On success the bean is cached, then the view gets the detail and one button state chosen
        // from the order status.
        OkGo.post("https://api.agency.example/jike/filing/selectFiling").tag(getMvpView()).params("filingId", filingid)
                .execute(new BeanCallback<BaseResponse<ReportDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReportDetailBean> reprotBean, Call call, Response response) {
                        // Assigned before the emptiness check, so even an empty reply replaces the
                        // cached detail.
                        bean = reprotBean.data;
                        if (CommonUtils.isNotEmpty(bean)) {
                            if (getMvpView() != null){
                                getMvpView().showCustomerDetail(bean);
                            }
                            // Status "2" shows the take-look button and "4" shows the sale-apply
                            // button with the sale order and card-swipe counts. Any other status,
                            // such as "3", shows no buttons.
                            switch (bean.getOrderStatus()) {
                                case "2":
                                    getMvpView().showTakeLookBtn();
                                    break;
                                case "4":
                                    getMvpView().showSaleApplyBtn(bean.getSaleOrderCount(),bean.getSwipingCardCounts());
                                    break;
                                default:
                                    getMvpView().showNoBtnStatus();
                                    break;
                            }
                        }
                        // Logs whatever came back, including an empty result.
                        KLog.d(bean);
                    }
                });
    }

    /**
     * 获取报备详情中的进度数据
     */
    public void getReprotProgress(long filingid) {
        // The progress list is forwarded only when it is non-empty, so a missing or empty list
        // leaves the view unchanged.
        OkGo.post("https://api.agency.example/jike/filing/selectFilingLogs").tag(getMvpView()).params("filingId", filingid)
                .execute(new BeanCallback<BaseResponse<List<CusReportProgressBean>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CusReportProgressBean>> listBaseResponse, Call call, Response response) {
                        List<CusReportProgressBean> listProgress = listBaseResponse.data;
                        if (CommonUtils.isNotEmpty(listProgress)){
                            getMvpView().showCusProgress(listProgress);
                        }
                    }
                });
    }

    /**
     * 获取已有的详情数据
     */
    public ReportDetailBean getReportDetailBean() {
        // Never returns null. When no usable detail is cached, a fresh blank bean is returned, so
        // callers read its default fields.
        return CommonUtils.isNotEmpty(bean) ? bean : new ReportDetailBean();
    }

    /**
     * 发送在线留言
     */
    public void sendOnlineMsg(String msg,long filingId) {
        // Sends the current user's id from BaseApplication.userBean, the message text and the
        // filing id as itemId. The server's data string goes to the view unchanged.
        OkGo.post("https://api.agency.example/jike/common/log/insertFilingLog").tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("description",msg)
                .params("itemId",filingId)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                        getMvpView().showSendOnlineMsgResult(stringBaseResponse.data);
                    }
                });
    }

    /**
     * 申请销售
     */
    public void saleApply(long filingId) {

    }

    /**
     * 获取报备详情所需的分享信息
     */
    public void getReportShareDetail(long filingId) {
        // Feeds getReprotShareBean, getShareMsgContent and shareWeChat and updates no view, so
        // sharing should wait for this response.
        OkGo.post("https://api.agency.example/jike/filing/selectFilingByShare").tag(getMvpView()).params("filingId", filingId)
                .execute(new BeanCallback<BaseResponse<ShareReportBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareReportBean> bean, Call call, Response response) {
                        if (CommonUtils.isNotEmpty(bean.data)){
                            mShareBean = bean.data;
                        }
                    }
                });
    }

    /**
     * 返回获取到的分享实体信息
     */
    public ShareReportBean getReprotShareBean(){
        // Returns null until a non-empty share response has been stored.
        return mShareBean;
    }
    /**
     * 获取分享的内容
     */
    public String getShareMsgContent(){
        // Builds label-plus-value lines in a fixed order: project, report time, channel, agency
        // name, agency phone, customer name, customer phone, counselor. For example, project "A"
        // becomes the project label followed by "A\n". A null getter result is appended as the
        // text "null". mShareBean must already be set.
        String share_item_prj = getString(R.string.customer_report_share_prj);
        String shareDatePrj = mShareBean.getProjectName()+"\n";
        String reportTime = getString(R.string.customer_report_report_time);
        String date = mShareBean.getFilingTimeStr()+"\n";
        String channelTitle = getString(R.string.customer_report_share_channel);
        String channelName = mShareBean.getStoreName()+"\n";
        String nameTitle = getString(R.string.customer_report_share_usename);
        String usename = mShareBean.getAgencyName()+"\n";
        String phoneTitle = getString(R.string.customer_report_share_phone);
        String userPhone = mShareBean.getAgencyMobile()+"\n";
        String custormNameTitle = getString(R.string.customer_report_share_customer_name);
        String customerName = mShareBean.getcName()+"\n";
        String custormPhoneTitle = getString(R.string.customer_report_share_customer_phone);
        String customerPhone = mShareBean.getcMobile()+"\n";
        String counTitle = getString(R.string.customer_report_share_counselor);
        String coun = mShareBean.getProjectSaleName()+"\n";
        return share_item_prj+shareDatePrj+reportTime+date+
                channelTitle+channelName+nameTitle+usename+phoneTitle+userPhone+
                custormNameTitle + customerName+custormPhoneTitle+customerPhone+
                counTitle + coun;
    }
    /**
     * Resolves string resources through mContext.
     */
    private String getString(int id){
        return mContext.getString(id);
    }
    /**
     * 去看场按钮的网络请求
     */
    public void takeLook(long filingId) {
        // The customer id comes from getReportDetailBean, so without loaded detail it is taken
        // from a blank bean. The view receives the data on success or the exception message on
        // error.
        OkGo.post("https://api.agency.example/jike/filing/addAppointment").tag(getMvpView())
                .params("filingId",filingId)
                .params("customerId",getReportDetailBean().getCustomerId())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseBean, Call call, Response response) {
                        getMvpView().showTakeLookResult(responseBean.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base error handling runs before the message is forwarded to the
                        // view.
                        super.onError(call, response, e);
                        getMvpView().showTakeLookResult(e.getMessage());
                    }
                });
    }

    /**
     * 分享到微信
     */
    public void shareWeChat() {
        // Shares plain text only. The title is from resources and the body from
        // getShareMsgContent, so share data must be loaded first.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.customer_report_share_title));
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(getShareMsgContent());

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Registers this presenter so the share result arrives at onComplete, onError or onCancel.
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    //分享监听
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // Emits the platform once through an Observable that is subscribed and observed on the
        // Android main thread, so the log line runs there. The view is not updated.
        Observable.create(new Observable.OnSubscribe<Platform>() {
            @Override
            public void call(Subscriber<? super Platform> subscriber) {
                subscriber.onNext(platform);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Platform>() {
                    @Override
                    public void call(Platform platform) {
                        KLog.d(TAG, "成功" + platform.getName());
                    }
                });

    }

    @Override
    public void onError(final Platform platform, int i, final Throwable throwable) {
        // Same main-thread hop as onComplete, logging the platform name and then the throwable.
        Observable.create(new Observable.OnSubscribe<Platform>() {
            @Override
            public void call(Subscriber<? super Platform> subscriber) {
                subscriber.onNext(platform);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Platform>() {
                    @Override
                    public void call(Platform platform) {
                        KLog.d(TAG, "失败 = " + platform.getName());
                        KLog.d(TAG, "失败" + throwable.toString());
                    }
                });
    }

    @Override
    public void onCancel(final Platform platform, int i) {
        // Same main-thread hop, logging only the cancelled platform's name.
        Observable.create(new Observable.OnSubscribe<Platform>() {
            @Override
            public void call(Subscriber<? super Platform> subscriber) {
                subscriber.onNext(platform);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Platform>() {
                    @Override
                    public void call(Platform platform) {
                        KLog.d(TAG, "取消" + platform.getName());
                    }
                });
    }

    @Override
    public void detachView() {
        // Only delegates to BasePresenter.
        super.detachView();
    }
}
