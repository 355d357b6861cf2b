/*
 * Decides where the app goes after the splash screen. checkUpdate asks the server for the newest
 * version, and if none is reported it falls through to checkToken. checkToken sends first-run
 * users to the guide and others to login or main, based on the user saved by login and the stored
 * LOGIN_TOKEN. If the version request fails, checkGuide routes on the first-run flag alone and
 * skips the login checks. When a newer version is reported, this class stops routing and hands the
 * download URL and description to the view.
 */
package com.gardarel.agency.presenter;

import android.text.TextUtils;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.VersionBean;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.SplashView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SplashPresenter extends BasePresenter<SplashView> {
    private String TAG = "SplashPresenter";

    @Override
    public void attachView(SplashView mvpView) {
        super.attachView(mvpView);


    }

    @Override
    public void detachView() {
        super.detachView();

    }

    public void checkToken() {
        //判断 是否 是首次启动
        boolean isFirstOpen = SPUtils.getBooleanValue(SPUtils.FRIST_OPEN, true);
        KLog.d(TAG, "FRIST_OPEN = " + isFirstOpen);
        // The flag defaults to true when nothing is stored, so a fresh install counts as a first
        // open. It is cleared before the guide is shown, so the guide appears only once.
        if (isFirstOpen) {
            SPUtils.setBooleanValue(SPUtils.FRIST_OPEN, false);
            if (getMvpView() != null) {
                getMvpView().goGuide();
            }
        } else {
            //登录之后获取的token
            String token = SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "");
            KLog.d(TAG, "LOGIN_TOKEN = " + token);
            // The checks run in order: no user in memory, a user whose display name is exactly
            // "jike注册", or an empty stored token each lead to login. Only a user with a token
            // reaches main.
            if (null == BaseApplication.userBean) {
                if (getMvpView() != null) {
                    getMvpView().goLogin();
                }
            } else if ("jike注册".equals(BaseApplication.userBean.getDisplayName())) {
                if (getMvpView() != null) {
                    getMvpView().goLogin();
                }
            } else {
                if (CommonUtils.isEmpty(token)) {
                    if (getMvpView() != null) {
                        getMvpView().goLogin();
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().goMain();
                    }
                }
            }
        }
    }

    /**
     * Unlike checkToken, this never goes to login: every launch after the first goes straight to
     * main.
     */
    public void checkGuide() {
        //判断 是否 是首次启动
        boolean isFirstOpen = SPUtils.getBooleanValue(SPUtils.FRIST_OPEN, true);
        KLog.d(TAG, "FRIST_OPEN = " + isFirstOpen);
        if (isFirstOpen) {
            SPUtils.setBooleanValue(SPUtils.FRIST_OPEN, false);
            if (getMvpView() != null) {
                getMvpView().goGuide();
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().goMain();
            }
        }
    }

    public void checkUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("versionNum", NetUtils.versionCode);
        map.put("appName", "jike");
        map.put("appType", "Android");

        // This request is tagged with the presenter rather than the view and sends a JSON body.
        // Its callback gets no Activity argument, unlike the view-tied requests.
        OkGo.post("https://api.agency.example/trade/common/appVersion/selectNewestAppVersion").tag(this).upJson(Convert.toJson(map)).execute(new BeanCallback<BaseResponse<VersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersionBean> responseData, Call call, Response response) {
                KLog.d("versionBean = " + responseData.data.toString());
                VersionBean versionBean = responseData.data;
                // An empty version number means no newer version is available, so normal routing
                // continues through checkToken.
                if (TextUtils.isEmpty(versionBean.getVersionNum())) {
                    KLog.d("getIsForecdUpdate == null; 已经是最新版本");
                    checkToken();//判断token，进行跳转
                    return;
                }
                // Both branches only pass the update details to the view. No navigation happens
                // here, so routing after the prompt is left to the view.
                if (!versionBean.isForecdUpdate()) {
                    if (getMvpView() != null) {
                        getMvpView().updateVersion(versionBean.getUpdateUrl(), versionBean.getDescription());//不强制更新
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().forecdUpdate(versionBean.getUpdateUrl(), versionBean.getDescription());//强制更新
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                KLog.d("onError 已经是最新版本了");
                // A failed check routes on the first-run flag alone, so a returning user reaches
                // main even with no saved login.
                checkGuide();//判断首次使用，如果是首次，引导页跳转，否则进入主页
            }
        });


    }

    /**
     * Reports an advert click and ignores the reply. The request carries no tag, and setCallBack
     * receives the same JSON body that is sent.
     */
    public void click(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("advertisingId", id);
        OkGo.post("https://api.agency.example/trade/advertising/updateAdvertisingClickCount").upJson(Convert.toJson(map)).execute(new BeanCallback<BaseResponse<Object>>(){
            @Override
            public void onSuccess(BaseResponse<Object> responseData, Call call, Response response) {

            }
        }.setCallBack(Convert.toJson(map)));
    }
}
