/*
 * Drives sign-in for LoginView: password login, SMS-code login, requesting verification codes,
 * fetching the agent identity and a logo animation. Both login paths store the returned UserBean
 * in BaseApplication and SPUtils, save the device token and typed user name, post
 * CustomerCountEvent and LoginSuccessEvent on RxBus, bind the user name to analytics and push,
 * then notify the view. Every request is tagged with the view and its BeanCallback is built from
 * the view cast to Activity, so the view must be an attached Activity when a method is called.
 * Callbacks check for a detached view before calling it.
 */
package com.gardarel.agency.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.LoginSuccessEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.utils.UserUtils;
import com.gardarel.agency.view.LoginView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AESUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPresenter extends BasePresenter<LoginView> {

    private String TAG = "LoginPresenter";

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void login(final String userName, String password) {

        // The user name is sent as typed and that same value is saved as history_username, not the
        // name the server returns.
        OkGo.post("https://api.agency.example/jike/login").tag(getMvpView())
                .params("userName", userName)
                .params("password", AESUtil.encrypt(password)) // 登录密码不明文传输
                .execute(new BeanCallback<BaseResponse<UserBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserBean> responseData, Call call, Response response) {
                        // The user is set globally and persisted before any event or view callback
                        // below runs.
                        BaseApplication.userBean = responseData.data;
                        SPUtils.setObjectValue("login_info_20221204", responseData.data);
                        // An empty device token leaves any previously saved LOGIN_TOKEN untouched.
                        if (CommonUtils.isNotEmpty(responseData.data.getDeviceToken())) {
                            SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, responseData.data.getDeviceToken());
                        }

                        SPUtils.setStringValue("history_username", userName);  //记录当前用户名

                        RxBusUtils.getDefault().post(new CustomerCountEvent());
                        RxBusUtils.getDefault().post(new LoginSuccessEvent());

                        // 登陆后绑定该用户
                        MobclickAgent.onProfileSignIn(responseData.data.getUserName());
                        // The server-side user name serves as both alias arguments of the push
                        // binding.
                        PushManager.getInstance().bindAlias(BaseApplication.getInstance(), responseData.data.getUserName(), responseData.data.getUserName());

                        // The view check guards only this call; the storage and broadcasts above
                        // run even if the screen has gone.
                        if (getMvpView() != null) {
                            getMvpView().loginSuccess(responseData.data);
                        }
                        UserUtils.transUserInfo();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures carry the exception message to loginFailed after BeanCallback's
                        // own onError has run.
                        if (getMvpView() != null) {
                            getMvpView().loginFailed(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Both outcomes end in goMain, so the user reaches the main page either way; only the stored
     * agent_Identity differs.
     */
    public void getAgentIdentity(long userId) {
        OkGo.post("https://api.agency.example/jike/user/getAgentIdentity").tag(getMvpView())
                .params("userId", userId)
                .execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // The server string replaces any identity stored earlier.
                        SPUtils.setStringValue("agent_Identity", responseData.data);
                        if (getMvpView() != null) {
                            getMvpView().goMain();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // 查询异常时仍进入主页
                        SPUtils.setStringValue("agent_Identity", "-1");
                        if (getMvpView() != null) {
                            getMvpView().goMain();
                        }
                    }
                });
    }


    public void sendPhoneVerifyCodeByImgCode(final String phone, String imageVerifyCode) {
        // Sends an SMS code for login, gated by the image code the user typed; verfyType is fixed
        // to LOGIN and dataSrc to A. Success reports through the same getVerifyCodeVOSuccess
        // callback as getVerifyCodeVO, while failure goes to getVerifyCodeVOFailed with the
        // exception message.
        OkGo.post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCodeByImgCode").tag(getMvpView())
                .params("mobile", phone)
                .params("verfyType", "LOGIN")
                .params("imageVerifyCode", imageVerifyCode)
                .params("dataSrc", "A")
                .execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().getVerifyCodeVOSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getMvpView() != null) {
                            getMvpView().getVerifyCodeVOFailed(e.getMessage());
                        }
                    }
                });
    }


    public void getVerifyCodeVO(String mobile) {
        // Requests a code for the mobile number without an image code; the response body is
        // ignored, and errors surface as a toast rather than a failure callback.
        OkGo.post("https://api.agency.example/jike/getVerifyCodeVO").tag(getMvpView())
                .params("mobile", mobile)
                .execute(new BeanCallback<BaseResponse<Object>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> responseData, Call call, Response response) {
                        if (getMvpView() != null) {
                            getMvpView().getVerifyCodeVOSuccess();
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
     * 短信登录
     *
     * @param userName
     * @param verificationCode
     */
    public void loginByCode(final String userName, String verificationCode) {

        // Mirrors login's success handling, with dataSrc A and the verification code in place of a
        // password; the one change in order is that UserUtils.transUserInfo also runs right after
        // the global user is set, and again at the end.
        OkGo.post("https://api.agency.example/jike/loginByCode").tag(getMvpView())
                .params("dataSrc", "A")
                .params("userName", userName)
                .params("verificationCode", verificationCode)
                .execute(new BeanCallback<BaseResponse<UserBean>>((Activity) getMvpView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserBean> responseData, Call call, Response response) {
                        BaseApplication.userBean = responseData.data;
                        UserUtils.transUserInfo();
                        SPUtils.setObjectValue("login_info_20221204", responseData.data);
                        if (CommonUtils.isNotEmpty(responseData.data.getDeviceToken())) {
                            SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, responseData.data.getDeviceToken());
                        }

                        SPUtils.setStringValue("history_username", userName);  //记录当前用户名

                        RxBusUtils.getDefault().post(new CustomerCountEvent());
                        RxBusUtils.getDefault().post(new LoginSuccessEvent());

                        // 登陆后绑定该用户
                        MobclickAgent.onProfileSignIn(responseData.data.getUserName());
                        PushManager.getInstance().bindAlias(BaseApplication.getInstance(), responseData.data.getUserName(), responseData.data.getUserName());
                        if (getMvpView() != null) {
                            getMvpView().loginSuccess(responseData.data);
                        }
                        UserUtils.transUserInfo();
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
     * 登陆动画
     *
     * @param context
     * @param originView
     * @param finalView
     */
    public void doLoginAnim(final Context context,final ImageView originView, final ImageView finalView) {
        // Stage one shrinks originView from 1.5 times to normal size on both axes together over
        // 1000 ms; the fade below starts only when this set ends.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(originView, "scaleX", 1.5f, 1f).setDuration(1000);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(originView, "scaleY", 1.5f, 1f).setDuration(1000);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(oa1, oa2);
        animSet.start();
        // The listener is attached right after start, which still works because the set runs over
        // later frames and ends only after 1000 ms.
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 缩放结束后淡出
                final ValueAnimator va3 = new ValueAnimator();
                // Stage two drives originView's alpha from 1.0 to 0 over 700 ms through the update
                // listener, so the view ends fully transparent and is not restored.
                va3.setObjectValues(1.0f, 0f);
                va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value arrives as a boxed Float because the values were set
                        // as objects.
                        float currentValue = (float) animation.getAnimatedValue();
                        originView.setAlpha(currentValue);
                    }
                });
                va3.setDuration(700);
                va3.start();
                va3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }
}
