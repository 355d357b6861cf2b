/*
 * Changes the account's phone number in two phases tracked by isNext. In the first phase the field
 * shows the current number, locked; a code is requested through an image-check dialog, and
 * checkOld verifies it with the server. On success the field unlocks for a new number, whose code
 * request also carries the old number. changeAccount then updates the server, the cached and saved
 * user and MyInfoActivity's shared info, and posts a UserInfoBean event before closing. The phone
 * field holds the number a code was last sent to and must be set before either Done proceeds.
 */
package com.gardarel.agency.activity.my;

import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

//修改账号
public class ChangeAccount1Activity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_verify)
    Button btVerify;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    /**
     * Sixty-second countdown bound to btVerify, started after each successful code send.
     */
    private TimeCount mTimeCount;
    /**
     * Number a code was last sent to in the current phase; it is set only by successful sends and
     * cleared when phase two begins, so Done demands a fresh code in each phase.
     */
    private String phone;
    /**
     * False while verifying the current number, true once checkOld has succeeded and a new number
     * is being entered.
     */
    private boolean isNext;
    /**
     * Recreated on each verify click; showVeriFication and the image-check callbacks use whichever
     * instance is current.
     */
    VerificationDialog verificationDialog;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_account1;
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
    protected void init() {
        // 60 * 1000 = 60000 ms in total, with a 1000 ms tick.
        mTimeCount = new TimeCount(60 * 1000, 1000, btVerify);
        etPhone.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        etVerifyCode.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        // The stored user name serves as the account's phone number here, since changeAccount
        // writes the new number back into it.
        etPhone.setText(BaseApplication.userBean.getUserName());
        etPhone.setEnabled(false);
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.bt_verify, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_verify:
                // Phase two requests type REPHONE and passes the current number as the old one;
                // phase one requests PHONE with an empty old number. Both check the number's
                // format first and show the error string resource if the check fails.
                if (isNext) {
                    if (VerificationUtil.checkPhone(etPhone.getText().toString())) {
                        // init must run before showVeriFication, which calls show on this field.
                        verificationDialog = new VerificationDialog();
                        verificationDialog.init(ChangeAccount1Activity.this, true, etPhone.getText().toString(), "REPHONE");
                        showVeriFication("REPHONE", BaseApplication.userBean.getUserName());
                    } else {
                        showToast(R.string.regist_verify_code_error);
                    }
                } else {
                    if (VerificationUtil.checkPhone(etPhone.getText().toString())) {
                        verificationDialog = new VerificationDialog();
                        verificationDialog.init(ChangeAccount1Activity.this, true, etPhone.getText().toString(), "PHONE");
                        showVeriFication("PHONE", "");
                    } else {
                        showToast(R.string.regist_verify_code_error);
                    }
                }
                break;

            case R.id.btn_done:

                if (isNext) {
                    String code = etVerifyCode.getText().toString().trim();
                    String num = etPhone.getText().toString().trim();

                    if (CommonUtils.isEmpty(num)) {
                        showToast(R.string.customer_add_customer_phone_empty);
                        return;
                    }
                    // Done is refused until a code has actually been sent in this phase, because
                    // phone stays empty until a send succeeds.
                    if (CommonUtils.isEmpty(phone)) {
                        showToast("请先获取验证码");
                        return;
                    } else if ("".equals(code) || "".equals(num)) {
                        showToast("请输入完整信息");
                        return;
                    } else {
                        // Phase two submits the new number; the phase-one branch below only
                        // verifies the current one.
                        changeAccount(num, code);
                    }
                } else {
                    String code = etVerifyCode.getText().toString().trim();
                    String num = etPhone.getText().toString().trim();

                    if (CommonUtils.isEmpty(num)) {
                        showToast(R.string.customer_add_customer_phone_empty);
                        return;
                    }
                    if (CommonUtils.isEmpty(phone)) {
                        showToast("请先获取验证码");
                        return;
                    } else if ("".equals(code) || "".equals(num)) {
                        showToast("请输入完整信息");
                        return;
                    } else {
                        checkOld(num, code);
                    }
                }
                break;
        }
    }

    /**
     * Requests a PHONE code directly, without the image check; on success it records the number
     * and starts the countdown, as phoneImagVerifSuccess does.
     */
    private void getOldCode(final String oldNum) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCode")
                .tag(this)
                .params("verfyType", "PHONE")
                .params("mobile", oldNum)
                .params("mobile", oldNum)
                .params("dataSrc", "A")
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                             @Override
                             public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                                 String data = responseData.data;
                                 showToast(data + "");
                                 phone = oldNum;
                                 mTimeCount.start();
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 showToast(e.getMessage() + "");
                             }
                         }
                );
    }

    /**
     * Verifies the code sent to the current number with type update; success moves the screen into
     * phase two.
     */
    private void checkOld(final String oldPhone, String code) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/checkVerifyCodeForUser")
                .tag(this)
                .params("mobile", oldPhone)
                .params("verfyCode", code)
                .params("verfyType", "update")
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                             @Override
                             public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                                 String data = responseData.data;
                                 showToast(data + "");
                                 // Entering phase two: clearing phone forces a new code for the
                                 // new number, and the field is emptied and unlocked so it can be
                                 // typed.
                                 isNext = true;
                                 phone = null;
                                 tvHint.setText("请输入新手机号");
                                 etPhone.setText("");

                                 etPhone.setEnabled(true);

                                 etVerifyCode.setText("");
                                 tvWarning.setVisibility(View.VISIBLE);
                                 // The countdown is reset together with the inputs, because the
                                 // next code request is for a different number.
                                 mTimeCount.reset();
                                 btnDone.setText("完成");
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 showToast(e.getMessage() + "");
                                 // Only errors whose message mentions the verification code clear
                                 // the code field; other errors leave the input as it is for a
                                 // retry. The null check covers exceptions that carry no message.
                                 if (e.getMessage() != null && e.getMessage().contains("验证码")) {

                                     etVerifyCode.setText("");
                                 }
                             }
                         }
                );
    }


    /**
     * Requests a REPHONE code for the new number, naming the cached user name as the old number.
     */
    private void getNewCode(final String newNum) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCode")
                .tag(this)
                .params("verfyType", "REPHONE")
                .params("mobile", newNum)
                .params("oldSendNumber", BaseApplication.userBean.getUserName())
                .params("dataSrc", "A")
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                             @Override
                             public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                                 String data = responseData.data;
                                 showToast(data + "");
                                 phone = newNum;
                                 mTimeCount.start();
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 showToast(e.getMessage() + "");
                             }
                         }
                );
    }

    /**
     * Sends the new number and code together with the cached user's type, id and UUID; success
     * updates every local copy of the number.
     */
    private void changeAccount(final String newPhone, String code) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/updateMobileByMob")
                .tag(this)
                .params("mobiletel", newPhone)
                .params("mobiverificode", code)
                .params("userType", BaseApplication.userBean.getUserType())
                .params("userid", BaseApplication.userBean.getUserId())
                .params("userUUID", BaseApplication.userBean.getUserUUID())
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                             @Override
                             public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                                 String data = responseData.data;
                                 showToast(data + "");
                                 // The static info held by MyInfoActivity, the cached user and its
                                 // saved copy all take the new number before a UserInfoBean is
                                 // posted on the bus and the screen closes.
                                 MyInfoActivity.userInfo.setMobiletel(newPhone);

                                 BaseApplication.userBean.setUserName(newPhone);
                                 BaseApplication.saveUserBean();
                                 RxBusUtils.getDefault().post(new UserInfoBean());
                                 finish();
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 showToast(e.getMessage() + "");
                                 if (e.getMessage() != null && e.getMessage().contains("验证码")) {

                                     etVerifyCode.setText("");
                                 }
                             }
                         }
                );
    }


    /**
     * The listener receives the text the user entered for the image check and sends it with the
     * number in the field when the user confirms, not the number shown when the dialog opened.
     */
    public void showVeriFication(final String type, final String oldPhone) {
        verificationDialog.show(new VerificationDialog.IListener() {
            @Override
            public void sureVerification(String verifiStr) {
                sendPhoneVerifyCodeByImgCode(etPhone.getText().toString(), verifiStr, type, oldPhone);
            }
        });
    }

    /**
     * The phone parameter hides the field of the same name; the field itself is set only in
     * phoneImagVerifSuccess.
     */
    public void sendPhoneVerifyCodeByImgCode(final String phone, final String imageVerifyCode, final String type, final String oldPhone) {
        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/common/verifyCode/sendPhoneVerifyCodeByImgCode")
                .tag(this)
                .params("mobile", phone)
                .params("verfyType", type)
                .params("imageVerifyCode", imageVerifyCode)
                .params("dataSrc", "A")
                .params("oldSendNumber", oldPhone)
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

    public void phoneImagVerifSuccess() {
        // Takes the number from the field at response time, not the value that was sent.
        phone = etPhone.getText().toString();
        mTimeCount.start();
        verificationDialog.dismiss();
        ToastUtil.showToast(mContext, "发送成功！");
    }

    public void phoneImagVeriferror(String mgs) {
        // The dialog stays open: its web view is reloaded and the error is shown, so the user can
        // retry the image check.
        Log.e("webviewReload==", "webviewReload==>" + mgs);
        verificationDialog.webviewReload();
        ToastUtil.showToast(mContext, mgs);
    }

}
