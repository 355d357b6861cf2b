/*
 * Drives the registration and login screens by posting form fields to the agency backend and
 * passing each outcome to the attached RegisterView. Registration runs in steps: getVolidateCode
 * or sendPhoneVerifyCodeByImgCode asks for an SMS code, then registerAgent submits that code with
 * the new account details. login stores the returned user in BaseApplication.userBean and in
 * preferences, and SplashPresenter.checkToken later reads both. Passwords are AES-encrypted before
 * they are sent. Every request is tagged with the view and casts it to Activity, so the attached
 * view must be an Activity or the cast throws.
 */
package com.gardarel.agency.presenter;

import android.app.Activity;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.LoginSuccessEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.RegisterView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AESUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    /**
     * Asks the server to text a registration code, marked by the "REGIST" type. On success the
     * server's message is shown as a toast, and the phone number is handed back so the view can
     * move on to code entry.
     */
    public void getVolidateCode(final String phone) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("verfyType", "REGIST");
        map.put("mobile", phone);
        map.put("dataSrc", "A");
        OkGo.post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCode").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {
            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                // Prefixing "" turns a null data field into the text "null" rather than throwing.
                getMvpView().showToast("" + responseData.data);
                getMvpView().getVolidateCodeSuccess(phone);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showToast("" + e.getMessage());
            }
        });

    }

    /**
     * Works like getVolidateCode but also sends the image code the user typed. The view learns
     * only pass or fail, and on failure it gets the server's error message.
     */
    public void sendPhoneVerifyCodeByImgCode(final String phone, String code) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("verfyType", "REGIST");
        map.put("imageVerifyCode", code);
        map.put("dataSrc", "A");
        OkGo.post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCodeByImgCode").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {
            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                getMvpView().phoneImagVerifSuccess();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().phoneImagVeriferror(e.getMessage());
            }
        });

    }

    /**
     * Only the password is encrypted in the request. The plain pwd is kept by the callback so that
     * registerSuccess receives it together with the phone and the server's data.
     */
    public void registerAgent(final String phone, String code, final String username, final String pwd) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("dataSrc", "A");
        map.put("mobiletel", phone);
        map.put("verfyCode", code);
        map.put("truename", username);
        map.put("password", AESUtil.encrypt(pwd));
        OkGo.post("https://api.agency.example/jike/user/registerAgent").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {

            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                getMvpView().showToast("注册成功");
                getMvpView().registerSuccess(responseData.data, phone, pwd);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showToast("" + e.getMessage());
                // When the failure message mentions the verification code ("验证码"), the view is
                // also told that the code was rejected. The null check covers errors that carry no
                // message.
                if (e.getMessage() != null && e.getMessage().contains("验证码")) {
                    getMvpView().volidateFailed();
                }
            }
        });

    }

    public void login(final String userName, String password) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userName", userName);
        map.put("password", AESUtil.encrypt(password));
        OkGo.post("https://api.agency.example/jike/login").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<UserBean>>((Activity) getMvpView()) {

            @Override
            public void onSuccess(BaseResponse<UserBean> responseData, Call call, Response response) {
                // The in-memory user and its persisted copy are both set before the events are
                // posted, so CustomerCountEvent and LoginSuccessEvent listeners already see the
                // new user.
                BaseApplication.userBean = responseData.data;
                SPUtils.setObjectValue("login_info_20221204", responseData.data);
                // The token is written only when the response has one, so an empty token leaves
                // any earlier LOGIN_TOKEN in place. SplashPresenter.checkToken sends the user to
                // login when this stored value is empty.
                if (CommonUtils.isNotEmpty(responseData.data.getDeviceToken())) {
                    SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, responseData.data.getDeviceToken());
                }
                // Saves the name as the user typed it, not the name the server returned.
                SPUtils.setStringValue("history_username", userName);
                RxBusUtils.getDefault().post(new CustomerCountEvent());
                RxBusUtils.getDefault().post(new LoginSuccessEvent());
                // Registers the server's user name with analytics and binds it as the push alias.
                MobclickAgent.onProfileSignIn(responseData.data.getUserName());
                PushManager.getInstance().bindAlias(BaseApplication.getInstance(), responseData.data.getUserName(), responseData.data.getUserName());
                // The view may have been detached before the response arrives, so only the view
                // callback is guarded. The storage, events and registrations above run either way.
                if (getMvpView() != null) {
                    getMvpView().loginSuccess(responseData.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getMvpView() != null) {
                    getMvpView().loginFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Success and failure both end in goMain. On failure "-1" is stored as the identity, so
     * "agent_Identity" holds a value once either callback has run.
     */
    public void getAgentIdentity(long id) {
        OkGo.post("https://api.agency.example/jike/user/getAgentIdentity").tag(getMvpView()).params("userId", id).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {
            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                SPUtils.setStringValue("agent_Identity", responseData.data);
                if (getMvpView() != null) {
                    getMvpView().goMain();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                SPUtils.setStringValue("agent_Identity", "-1");
                if (getMvpView() != null) {
                    getMvpView().goMain();
                }
            }
        });
    }
}
