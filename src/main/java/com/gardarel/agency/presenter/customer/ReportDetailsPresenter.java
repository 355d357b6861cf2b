/*
 * Drives the extended filing detail screen for ReportDetailsView, including uploaded appointment
 * proofs, sale order details, messaging, the take-look request and WeChat sharing.
 * getFilingAppointDatumListAndDetail fetches the appointment datum list, indexes it into a map by
 * attachment id, and only then requests the filing detail, so the map is filled before the detail
 * reaches the view. The detail and share responses are cached in fields that takeLook and the
 * share methods read later. The share text adds appointment date, person and phone and a BD
 * specialist line to the agency and customer fields. Share results come back through the
 * PlatformActionListener methods, which log on the main thread.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.AppointDatumBean;
import com.gardarel.agency.bean.customer.FilingDetailBean;
import com.gardarel.agency.bean.customer.SaleOrderDetailBean;
import com.gardarel.agency.bean.customer.ShareReportBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.view.customer.ReportDetailsView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReportDetailsPresenter extends BasePresenter<ReportDetailsView> implements PlatformActionListener {

    /**
     * Same tag value as the other detail presenter, so both classes' logs appear under one tag.
     */
    private String TAG = "ReportDetailPresenter";

    /**
     * Overwritten by every successful detail response, even an empty one. takeLook reads it
     * through getFilingDetailBean.
     */
    private FilingDetailBean filingDetailBean;
    /**
     * Only the Context constructor sets this. Callbacks and getString use it.
     */
    private Context mContext;
    private ShareReportBean mShareBean;
    /**
     * Maps the attachment id as a string, for example 15 becoming "15", to its datum. Entries are
     * only added: a later bean with the same id replaces the earlier one, and nothing removes old
     * keys.
     */
    private Map<String,AppointDatumBean> appointDatumBeanMap  = new HashMap<>();

    public ReportDetailsPresenter(){}
    public ReportDetailsPresenter(Context context ){
        mContext = context;
    }


    /**
     * 获取报备详情数据
     */
    public void getFilingDetail(long filingid) {
        // The detail is shown only when non-empty, but it is cached either way.
        OkGo.post("https://api.agency.example/jike/filing/selectFilingDetail").tag(getMvpView()).params("filingId", filingid)
                .execute(new BeanCallback<BaseResponse<FilingDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<FilingDetailBean> baseResponse, Call call, Response response) {
                        filingDetailBean = baseResponse.data;
                        if (CommonUtils.isNotEmpty(filingDetailBean)) {
                            getMvpView().showFilingDetail(filingDetailBean);
                        }

                    }
                });
    }
    /**
     * 获取报备带看登记上传的凭证和登记基础信息
     */
    public void getFilingAppointDatumListAndDetail(final long filingid) {
        // After the list arrives, its entries go into the map and then getFilingDetail runs.
        // Detail is therefore requested even for an empty list, but only when the list request
        // succeeds. The id is final so the callback can capture it.
        OkGo.post("https://api.agency.example/jike/filing/selectAppointDatumList").tag(getMvpView()).params("filingId", filingid)
                .execute(new BeanCallback<BaseResponse<List<AppointDatumBean>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<AppointDatumBean>> baseResponse, Call call, Response response) {
                        if (CommonUtils.isNotEmpty(baseResponse.data)){
                            for (AppointDatumBean bean : baseResponse.data){
                                // Adding an empty string turns the numeric attachment id into the
                                // map key.
                                appointDatumBeanMap.put(bean.attachmentId+"",bean);
                            }
                        }
                        getFilingDetail(filingid);
                    }
                });
    }

    /**
     * 获取报备销售登记相关内容信息
     */
    public void getSaleOrderDetail(long filingid,String orderStatus) {
        // Passes orderStatus through to the server and forwards the returned list to the view
        // without any emptiness check, unlike the detail request.
        OkGo.post("https://api.agency.example/jike/filing/selectSaleOrderDetail").tag(getMvpView()).params("filingId", filingid)
                .params("orderStatus",orderStatus)
                .execute(new BeanCallback<BaseResponse<List<SaleOrderDetailBean>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<SaleOrderDetailBean>> listBaseResponse, Call call, Response response) {
                        getMvpView().showOrderDetail(listBaseResponse.data);
                    }
                });
    }



    /**
     * 获取已有的详情数据
     */
    public FilingDetailBean getFilingDetailBean() {
        // Never returns null. When the cached detail is empty or absent, a new blank bean is
        // returned instead.
        return CommonUtils.isNotEmpty(filingDetailBean) ? filingDetailBean : new FilingDetailBean();
    }

    /**
     * Returns the presenter's own map rather than a copy, so callers see later additions and their
     * changes affect it.
     */
    public Map<String, AppointDatumBean> getAppointDatumBeanMap() {
        return appointDatumBeanMap;
    }

    /**
     * 发送在线留言
     */
    public void sendOnlineMsg(String msg,long filingId) {
        // Posts the current user's id, the message and the filing id as itemId, and forwards the
        // server's data string to the view.
        OkGo.post("https://api.agency.example/jike/common/log/insertFilingLogs").tag(getMvpView())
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
        // Stores share data only when non-empty and updates no view, so sharing should follow a
        // completed response.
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
        // Null until a non-empty share response has arrived.
        return mShareBean;
    }
    /**
     * 获取分享的内容
     */
    public String getShareMsgContent(){
        // Each line is a resource label, the value and "\n", in this order: customer name and
        // phone, project, report time, appointment date, person and phone, agency name and phone,
        // channel, BD specialist, counselor. mShareBean must be set, and null values are appended
        // as the text "null".
        String customerName = getString(R.string.customer_report_share_customer_name);
        customerName += mShareBean.getcName()+"\n";
        String customerPhone = getString(R.string.customer_report_share_customer_phone);
        customerPhone += mShareBean.getcMobile()+"\n";
        String prj = getString(R.string.customer_report_share_prj);
        prj += mShareBean.getProjectName()+"\n";
        String repoartTime = getString(R.string.customer_report_report_time);
        repoartTime += mShareBean.getFilingTimeStr()+"\n";
        String appointTimeTitle = getString(R.string.customer_report_share_appointDate);
        // The appointment date goes through DateUtils.milliseconds2String using the pattern held
        // in R.string.date_parse5.
        appointTimeTitle += DateUtils.milliseconds2String(mShareBean.getAppointDate(),getString(R.string.date_parse5))+"\n";
        String appointPersonTitle = getString(R.string.customer_report_share_appointPerson);
        appointPersonTitle += mShareBean.getAppointPerson()+"\n";
        String appointPhoneTitle = getString(R.string.customer_report_share_appointPhone);
        appointPhoneTitle += mShareBean.getAppointPhone()+"\n";

        String nameTitle = getString(R.string.customer_report_share_usename);
        nameTitle += mShareBean.getAgencyName()+"\n";
        String phoneTitle = getString(R.string.customer_report_share_phone);
        phoneTitle += mShareBean.getAgencyMobile()+"\n";
        String channelTitle = getString(R.string.customer_report_share_channel);
        channelTitle += mShareBean.getStoreName()+"\n";

        String bdSbdSpecialistTitle = getString(R.string.customer_report_share_bdSpecialist);
        // TextUtils.isEmpty is true for both null and "", and either case writes the fixed
        // placeholder "暂无" instead.
        bdSbdSpecialistTitle += (TextUtils.isEmpty(mShareBean.getBdSpecialist())?"暂无":mShareBean.getBdSpecialist())+"\n";
        String counTitle = getString(R.string.customer_report_share_counselor);
        counTitle += mShareBean.getProjectSaleName()+"\n";


        return customerName+
                customerPhone+
                prj+
                repoartTime+
                appointTimeTitle+
                appointPersonTitle+
                appointPhoneTitle+
                nameTitle+
                phoneTitle+
                channelTitle+
                bdSbdSpecialistTitle+
                counTitle;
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
        // The customer id is the customerId field of getFilingDetailBean, which is blank when no
        // detail is cached. Success shows the response data and failure shows the exception
        // message, after the base error handling.
        OkGo.post("https://api.agency.example/jike/filing/addAppointment").tag(getMvpView())
                .params("filingId",filingId)
                .params("customerId",getFilingDetailBean().customerId)
                .params("curUserId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseBean, Call call, Response response) {
                        getMvpView().showTakeLookResult(responseBean.data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getMvpView().showTakeLookResult(e.getMessage());
                    }
                });
    }

    /**
     * 分享到微信
     */
    public void shareWeChat() {
        // Plain-text share whose body is getShareMsgContent, so the share data must be loaded
        // first.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.customer_report_share_title));
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(getShareMsgContent());

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Makes this presenter receive the share outcome callbacks.
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    //分享监听
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // Emits the platform once on the Android main thread and only logs success. The view is
        // not touched.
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
        // Same main-thread hop, logging the platform name and then the throwable.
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
        // Same main-thread hop, logging the cancelled platform's name.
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
        // Adds nothing to BasePresenter's detach.
        super.detachView();
    }
}
