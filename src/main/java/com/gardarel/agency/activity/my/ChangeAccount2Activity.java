/*
 * Lets the user move the account to a new phone number by proving the login password and a code
 * sent by SMS. Tapping the verify button checks the number format, then opens a picture-challenge
 * dialog. Confirming the dialog posts the picture code to the server, which then sends an SMS
 * code. A successful send stores the number in the phone field and starts the countdown on the
 * verify button. The done button requires that stored number before it submits the change. A
 * successful change updates the cached user, saves it, broadcasts a refresh event on the bus and
 * closes the screen.
 */
package com.gardarel.agency.activity.my;

import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.UserInfoBean;
import com.gardarel.agency.widget.TimeCount;
import com.gardarel.agency.widget.VerificationDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.VerificationUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更换手机号码
 */
public class ChangeAccount2Activity extends BaseActivity {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_verify)
    Button btVerify;
    /**
     * Built once in init and restarted by each successful code send, so the countdown is shared by
     * both send paths and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Number that the last SMS code was successfully sent to. It stays null until a send succeeds,
     * and the done button refuses to submit while it is empty.
     */
    private String phone;

    /**
     * Replaced by a new dialog on every tap of the verify button; the callbacks below always act
     * on the latest one.
     */
    VerificationDialog verificationDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_account2;
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating the button of a closed screen.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void init() {
        // The button passed here is the one the countdown drives, so the countdown and the verify
        // button stay tied together.
        mTimeCount = new TimeCount(60000, 1000, btVerify);
        // Each of the three inputs gets the same emoji filter; setFilters replaces any filters set
        // in the layout.
        etPwd.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        etPhone.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        etVerifyCode.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @OnClick({R.id.bt_verify, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_verify:
                // An invalid number stops here, before any dialog opens or request is sent.
                if (VerificationUtil.checkPhone(etPhone.getText().toString())) {
                    verificationDialog = new VerificationDialog();
                    // "REPHONE" is the same verification type that both send requests pass as
                    // verfyType, so the dialog and the requests name the same purpose.
                    verificationDialog.init(this, true, etPhone.getText().toString(), "REPHONE");
                    showVeriFication();
                } else {
                    showToast(R.string.regist_verify_code_error);
                }
                break;
            case R.id.btn_done: {
                String code = etVerifyCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // This local shadows the field; the field (this.phone) is only read on the line
                // checking that a code was sent.
                String phone = etPhone.getText().toString().trim();
                if (CommonUtils.isEmpty(phone)) {
                    showToast(R.string.customer_add_customer_phone_empty);
                    return;
                }
                // Blocks submission until a send has succeeded, because only the success callbacks
                // fill this.phone.
                if (CommonUtils.isEmpty(this.phone)) {
                    showToast("请先获取验证码");
                    return;
                }
                if ("".equals(code) || "".equals(pwd) || "".equals(phone)) {
                    showToast("请输入完整信息");
                    return;
                }
                // The number submitted is the current text of the phone box, not the stored
                // this.phone.
                changeAccount(phone, code, pwd);
            }
            break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVolidateCode(final String mobile) {
        // Sends the SMS code without a picture challenge. On success it records the mobile and
        // starts the countdown, just as phoneImagVerifSuccess does.
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCode")
                .tag(this)
                .params("verfyType", "REPHONE")
                .params("mobile", mobile)
                .params("dataSrc", "A")
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        showToast(responseData.data + "");
                        phone = mobile;
                        mTimeCount.start();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });

    }

    /**
     * 凭登录密码修改手机号
     */
    private void changeAccount(final String newPhone, String code, String pwd) {
        // The password goes out exactly as typed and trimmed. The user id, UUID and type come from
        // the logged-in user held in BaseApplication.
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/updateMobileByPswd")
                .tag(this)
                .params("mobiletel", newPhone)
                .params("oldpwd", pwd)
                .params("mobiverificode", code)
                .params("userType", BaseApplication.userBean.getUserType())
                .params("userid", BaseApplication.userBean.getUserId())
                .params("userUUID", BaseApplication.userBean.getUserUUID())
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        showToast(responseData.data + "");
                        // The new number also becomes the login user name, and the bean is saved
                        // before the screen closes, so a later start sees the new number.
                        MyInfoActivity.userInfo.setMobiletel(newPhone);
                        BaseApplication.userBean.setUserName(newPhone);
                        BaseApplication.saveUserBean();
                        // An empty UserInfoBean is posted only as a signal, so subscribers know to
                        // reload user info.
                        RxBusUtils.getDefault().post(new UserInfoBean());
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                        // The message is checked for null first because getMessage may return
                        // null. A message that mentions the verification code clears the code box
                        // so the user types a fresh one.
                        if (e.getMessage() != null && e.getMessage().contains("验证码")) {
                            etVerifyCode.setText("");
                        }
                    }
                });
    }


    /**
     * 展示图片验证码弹框
     */
    public void showVeriFication() {
        verificationDialog.show(new VerificationDialog.IListener() {
            @Override
            public void sureVerification(String verifiStr) {
                // Reads the phone box when the dialog is confirmed, so edits made after the verify
                // tap are used.
                sendPhoneVerifyCodeByImgCode(etPhone.getText().toString(), verifiStr);

            }

        });
    }

    /**
     * 根据图片验证码发送手机验证码
     */
    public void sendPhoneVerifyCodeByImgCode(final String phone, String imageVerifyCode) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCodeByImgCode")
                .tag(this)
                .params("mobile", phone)
                .params("verfyType", "REPHONE")
                .params("imageVerifyCode", imageVerifyCode)
                .params("dataSrc", "A")
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        phoneImagVerifSuccess();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        phoneImagVeriferror(e.getMessage());
                    }
                });

    }


    /**
     * 验证码验证成功进行倒计时
     */
    public void phoneImagVerifSuccess() {
        // Records the number now in the box as the one the code went to, which unlocks the done
        // button.
        phone = etPhone.getText().toString();
        mTimeCount.start();
        verificationDialog.dismiss();
        ToastUtil.showToast(mContext,"发送成功！");
    }


    /**
     * 验证码发送失败
     */
    public void phoneImagVeriferror(String message) {
        Log.e("webviewReload==", "webviewReload==>" + message);
        // Asks the dialog to reload after a failed send, so the user gets a new challenge instead
        // of retrying the old one.
        verificationDialog.webviewReload();
        ToastUtil.showToast(mContext,message);
    }
}
