/*
 * Resets a forgotten password. After a picture check sends an SMS code to a valid number, the user
 * enters the code and the new password twice and submits. onClick validates the input and calls
 * ResetPwdPresenter. Its ResetPwdView callbacks record the number once a code is sent, start the
 * countdown on the code button, clear the code field on a failed check and close the screen when
 * the change succeeds. The dialog created on each code request is the one the image-check
 * callbacks dismiss or reload.
 */
package com.gardarel.agency.activity.my;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.presenter.ResetPwdPresenter;
import com.gardarel.agency.view.ResetPwdView;
import com.gardarel.agency.widget.TimeCount;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.VerificationDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.VerificationUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 忘记密码
 */
public class ResetPwdAcitivity extends BaseActivity implements ResetPwdView {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.ctPhoneNum)
    ClearEditText mCtPhoneNum;
    @BindView(R.id.btnGetVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.etVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.etNewPwd)
    EditText mEtNewPwd;
    @BindView(R.id.etConfirmPwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;

    private TimeCount mTimeCount;
    private ResetPwdPresenter resetPwdPresenter;

    /**
     * Null until a code is sent; the confirm button refuses to go on while it is empty.
     */
    private String phone;

    @Override
    public void initPresenter() {
        resetPwdPresenter = new ResetPwdPresenter();
        resetPwdPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_pwd;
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
    protected void getData() {

    }

    @Override
    protected void init() {
        // Same countdown setup as registration: 60000, 1000 and the code button, started only
        // after a code goes out.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetVerifyCode);
        // Both password fields take the emoji filter; the code and phone fields do not.
        mEtNewPwd.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        mEtConfirmPwd.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @OnClick({R.id.btnGetVerifyCode, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetVerifyCode:
                // Only a number that passes the format check opens the picture check. FD_PSD is
                // passed here, where registration passes REGIST.
                if (VerificationUtil.checkPhone(mCtPhoneNum.getText().toString())) {
                    verificationDialog = new VerificationDialog();
                    verificationDialog.init(this, true, mCtPhoneNum.getText().toString(), "FD_PSD");
                    showVeriFication();
                } else {
                    showToast(R.string.regist_verify_code_error);
                }
                break;
            case R.id.btnConfirm:
                // Trimmed values are compared and measured, so edge spaces in a password are
                // dropped before the checks.
                String verifyCode = mEtVerifyCode.getText().toString().trim();
                String newPwd = mEtNewPwd.getText().toString().trim();
                String confirmPwd = mEtConfirmPwd.getText().toString().trim();
                String phoneNum = mCtPhoneNum.getText().toString().trim();
                if (CommonUtils.isEmpty(phoneNum)) {
                    showToast(R.string.customer_add_customer_phone_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (CommonUtils.isEmpty(phone)) {
                    showToast("请先获取验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Checks run in a fixed order: completeness, match, then length. The first failure
                // shows its toast, tracks the click and returns.
                if ("".equals(verifyCode) || "".equals(newPwd) || "".equals(confirmPwd)) {
                    showToast("请输入完整信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Match comes before length. 'abcdefg' typed twice passes here and is then
                // rejected as shorter than 8. 'abcdefgh' with 'abcdefg' reports a mismatch
                // instead.
                if (!newPwd.equals(confirmPwd)) {
                    showToast("两次输入的密码不一致");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (newPwd.length() > 20) {
                    showToast("密码长度不能超过20位");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (newPwd.length() < 8) {
                    showToast("密码长度不能低于8位");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Sends the field's current text rather than the stored phone; success arrives in
                // changePwdSuccess.
                resetPwdPresenter.changePwd(phoneNum, verifyCode, newPwd);
                break;
        }
        // Only the code button and a full submission reach here, since every early return above
        // tracks the click itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void getVolidateCodeSuccess(String phone) {
        // Storing the number unlocks the confirm check, and the countdown starts with it.
        this.phone = phone;
        mTimeCount.start();
    }

    @Override
    public void volidateFailed() {
        // A failed code check empties only the code field.
        mEtVerifyCode.setText("");
    }

    @Override
    public void changePwdSuccess() {
        // Closes the screen with no further navigation.
        finish();
    }

    //*****************************用于开启图形验证码********************/
    VerificationDialog verificationDialog;

    /**
     * 图形验证
     * 发送短信后  dialog消失
     * 发送失败 dialog 刷新
     */
    public void showVeriFication() {
        verificationDialog.show(new VerificationDialog.IListener() {
            @Override
            public void sureVerification(String str) {
                // Each picture code submitted requests an SMS for the number now in the field.
                resetPwdPresenter.sendPhoneVerifyCodeByImgCode(mCtPhoneNum.getText().toString(), str);
            }
        });
    }

    @Override
    public void phoneImagVerifSuccess() {
        // Takes the field text as the verified number and starts the countdown before closing the
        // dialog.
        phone = mCtPhoneNum.getText().toString();
        mTimeCount.start();
        verificationDialog.dismiss();//关闭验证码输入框
        ToastUtil.showToast(mContext, "发送成功！");
    }

    @Override
    public void phoneImagVeriferror(String msg) {
        // Reloads the dialog's web view to show a new picture and leaves the dialog open.
        verificationDialog.webviewReload();
        ToastUtil.showToast(mContext, msg);
    }
}
