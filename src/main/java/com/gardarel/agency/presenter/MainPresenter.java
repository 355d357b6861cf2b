package com.gardarel.agency.presenter;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.MainView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of the main tab screen: fetches the micro-shop token, reports splash-ad clicks and
 * sends unhandled request errors (ErrorEvent) to the server.
 */
public class MainPresenter extends BasePresenter<MainView> {

    private String TAG = "MainPresenter";
    /**
     * Path of the error report endpoint below. An error text that names it came from a failed
     * report, and is not reported again (that would loop while the server cannot be reached).
     */
    private static final String FEED_BACK_PATH = "/common/support/addSuggest";

    private Context mContext;

    public MainPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取微店token. The token goes to getWdTokenSuccess; any failure to getWdTokenError, which
     * clears the cached token so the next call asks again.
     */
    public void getWdToken() {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/weshop/getWdToken").tag(getMvpView())
                .params("userId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // An empty token counts as a failure, so the cache stays empty.
                        if (CommonUtils.isNotEmpty(responseData.data)) {
                            getMvpView().getWdTokenSuccess(responseData.data);
                        } else {
                            getMvpView().getWdTokenError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().getWdTokenError();
                        }
                    }
                });
    }

    /**
     * 广告点击统计. The answer is not used.
     */
    public void click(String advertisingId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("advertisingId", advertisingId);
        OkGo.post("https://api.agency.example/trade/advertising/updateAdvertisingClickCount").tag(this)
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> responseData, Call call, Response response) {
                    }
                }.setCallBack(Convert.toJson(map)));
    }

    /**
     * 上报未处理的请求异常: the error text (request, response and exception, built by
     * JsonCallback) is sent as a suggestion of the current user. A failed report is only logged.
     */
    public void feedBack(String error) {
        if (CommonUtils.isEmpty(error) || error.contains(FEED_BACK_PATH)) {
            return;
        }
        OkGo.post("https://api.agency.example/jike/common/support/addSuggest").tag(this)
                .params("createdBy", BaseApplication.userBean == null ? "" : BaseApplication.userBean.getUserId() + "")
                .params("content", error)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        KLog.d(TAG, "异常上报成功");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        KLog.d(TAG, "异常上报失败");
                    }
                });
    }

    /**
     * Name the older main screen (activity/MainActivity) uses for feedBack.
     */
    public void handleError(String error) {
        feedBack(error);
    }
}
