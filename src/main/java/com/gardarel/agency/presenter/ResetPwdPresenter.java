/*
 * Runs the forgot-password flow: request an SMS code with the "FD_PSD" type, optionally behind an
 * image code, then submit that code with the new password. Each request posts to the backend
 * tagged with the ResetPwdView, which is cast to Activity, and results come back through that
 * view's callbacks. The code steps mirror RegisterPresenter and differ only in the verification
 * type and the final endpoint.
 */
package com.gardarel.agency.presenter;

import android.app.Activity;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.ResetPwdView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AESUtil;
import com.lzy.okgo.OkGo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {
    /**
     * Uses the same endpoint as registration; the "FD_PSD" type is the only difference in the
     * request.
     */
    public void getVolidateCode(final String phone) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("verfyType", "FD_PSD");
        map.put("mobile", phone);
        map.put("dataSrc", "A");
        OkGo.post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCode").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {

            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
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
     * Sends the typed image code with the phone number. The view gets either a success callback or
     * the server's error message.
     */
    public void sendPhoneVerifyCodeByImgCode(final String phone, String code) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("verfyType", "FD_PSD");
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
     * The same encrypted password fills both newpwd and confirmpwd, so the two always match. Any
     * check between two typed fields has to happen in the view before this call.
     */
    public void changePwd(String phone, String code, String pwd) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobiletel", phone);
        map.put("verfyCode", code);
        map.put("newpwd", AESUtil.encrypt(pwd));
        map.put("confirmpwd", AESUtil.encrypt(pwd));
        OkGo.post("https://api.agency.example/jike/user/updatePwdForForgetPwd").tag(getMvpView()).params(map).execute(new BeanCallback<BaseResponse<String>>((Activity) getMvpView()) {

            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                // Shows the server's reply text as a toast before telling the view that the change
                // is done.
                getMvpView().showToast(responseData.data);
                getMvpView().changePwdSuccess();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showToast("" + e.getMessage());
                // As in registration, an error message that mentions the verification code also
                // triggers volidateFailed, so the view can react to a wrong code.
                if (e.getMessage() != null && e.getMessage().contains("验证码")) {
                    getMvpView().volidateFailed();
                }
            }
        });

    }
}
