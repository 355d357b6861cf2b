/*
 * Runs account sign-up. The user passes a picture check to get an SMS code, fills in the code,
 * name and password, accepts the terms and submits. onClick handles the input, and
 * RegisterPresenter replies through the RegisterView callbacks. Those callbacks chain registration
 * into login, token storage, an identity fetch and finally navigation in goMain. The phone field
 * records that a code was sent and gates submission, and the dialog created on each code request
 * is the one the image-check callbacks later dismiss or reload.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.RegisterPresenter;
import com.gardarel.agency.view.RegisterView;
import com.gardarel.agency.widget.TimeCount;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.VerificationDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.VerificationUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.config.WeShopSDK;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements RegisterView {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.ctPhoneNum)
    ClearEditText mCtPhoneNum;
    @BindView(R.id.btnGetVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.etVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.etRealName)
    EditText mEtRealName;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.ivPwdVisible)
    ImageView mIvPwdVisible;
    @BindView(R.id.ivChooseProtocol)
    ImageView mIvChooseProtocol;
    @BindView(R.id.tvProtocol)
    TextView mTvProtocol;

    @BindView(R.id.btnGoNext)
    Button mBtnGoNext;
    @BindView(R.id.tvPersonProtocol)
    TextView tvPersonProtocol;

    /**
     * Flips on each tap of the check image; submission is refused while it is false.
     */
    private boolean chooseProtocol = false;
    private boolean pwdVisible = false;

    private TimeCount mTimeCount;
    private RegisterPresenter registerPresenter;
    /**
     * Null until a code send succeeds. Registration still submits the current field text, not this
     * value.
     */
    private String phone;

    @Override
    public void initPresenter() {
        // Attached here and detached in onDestroy; the view callbacks below are how its results
        // come back.
        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Built with 60000, 1000 and the code button; started only after a code is sent and
        // cancelled in onDestroy.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetVerifyCode);
        SpannableString spannableString = new SpannableString(getString(R.string.regist_regist_protocol));
        // Colours from index 2 to the end, so the first two characters keep the default colour.
        // With EXCLUSIVE_INCLUSIVE, text appended at the end would also take the colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4ec2cd")), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvProtocol.setText(spannableString);
        // Name and password get the emoji filter; the phone and code fields get none.
        mEtRealName.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        mEtPwd.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.btnGetVerifyCode, R.id.btnGoNext, R.id.ivPwdVisible, R.id.ivChooseProtocol, R.id.tvPersonProtocol, R.id.tvProtocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetVerifyCode:
                // Only a number that passes the format check opens the picture check. REGIST is
                // passed here, where the reset screen passes FD_PSD.
                if (VerificationUtil.checkPhone(mCtPhoneNum.getText().toString())) {
                    verificationDialog = new VerificationDialog();
                    verificationDialog.init(this, true, mCtPhoneNum.getText().toString(), "REGIST");
                    showVeriFication();
                } else {
                    showToast(R.string.regist_verify_code_error);
                }
                break;
            case R.id.btnGoNext:
                // All four values are trimmed, so spaces alone count as empty and edge spaces in a
                // password are dropped before checking.
                String verifyCode = mEtVerifyCode.getText().toString().trim();
                String realName = mEtRealName.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                String phoneNum = mCtPhoneNum.getText().toString().trim();
                if (CommonUtils.isEmpty(phoneNum)) {
                    showToast(R.string.customer_add_customer_phone_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // phone is set only by a successful code send, so submitting before requesting a
                // code stops here even with every field filled.
                if (CommonUtils.isEmpty(phone)) {
                    showToast("请先获取验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!"".equals(verifyCode) && !"".equals(realName) && !"".equals(pwd)) {
                    // Lengths are checked on the trimmed password, and only 8 to 20 characters
                    // pass. For example, 'abc12' (5) gets the minimum toast and a 21-character one
                    // the maximum. The terms check comes after both.
                    if (pwd.length() > 20) {
                        showToast("密码长度不能超过20位");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (pwd.length() < 8) {
                        showToast("密码长度不能低于8位");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (!chooseProtocol) {
                        showToast("请同意合作条款和隐私声明");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // On success the presenter calls registerSuccess, which goes on to log in.
                    registerPresenter.registerAgent(phoneNum, verifyCode, realName, pwd);
                } else {
                    showToast("请输入完整信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.ivChooseProtocol:
                chooseProtocol = !chooseProtocol;
                mIvChooseProtocol.setImageResource(chooseProtocol ? R.drawable.regist_choose : R.drawable.regist_unchoose);
                break;
            case R.id.ivPwdVisible:
                // pwdVisible is read before it is flipped. It starts false, so the first tap
                // applies the password mask and the invisible icon and then sets it true, and the
                // next tap shows plain text. The cursor is put back at the end after each change.
                if (pwdVisible) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mEtPwd.setSelection(mEtPwd.getText().length());
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mEtPwd.setSelection(mEtPwd.getText().length());
                }
                mIvPwdVisible.setImageResource(pwdVisible ? R.drawable.regist_pwd_visible : R.drawable.regist_pwd_invisible);
                pwdVisible = !pwdVisible;
                break;
            case R.id.tvProtocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.tvPersonProtocol:
                startActivity(new Intent(this, PersonProtocolActivity.class));
                break;
        }
        // Reached by every branch that did not return early, so each click is tracked exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void getVolidateCodeSuccess(String phone) {
        // Storing the number unlocks the submit check; the countdown starts together with it.
        this.phone = phone;
        mTimeCount.start();
    }

    @Override
    public void volidateFailed() {
        // Clears only the code field so a new code can be typed.
        mEtVerifyCode.setText("");
    }

    @Override
    public void registerSuccess(String userId, String phone, String pwd) {
        // Logs in at once with the phone and password that the presenter reports.
        registerPresenter.login(phone, pwd);
    }

    @Override
    public void loginSuccess(UserBean result) {
        // 存储token信息
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, result.getDeviceToken());
        // The WeShop token is set only when get() returns an instance.
        if (WeShopSDK.get() != null) {
            WeShopSDK.get().setAppToken(result.getDeviceToken());
        }
        // The user id comes from the application-wide userBean, not from result, so that bean must
        // be set before this runs.
        registerPresenter.getAgentIdentity(BaseApplication.userBean.getUserId());
    }

    @Override
    public void goMain() {
        // A display name equal to 'jike注册' opens CommonChangeActivity in name_first mode with that
        // name preset. Any other name, or a null user, goes to the main screen. Both branches
        // finish this activity.
        if (null != BaseApplication.userBean && "jike注册".equals(BaseApplication.userBean.getDisplayName())) {
            Intent intent = new Intent(this, CommonChangeActivity.class);
            intent.putExtra("type", "name_first");
            intent.putExtra("value", BaseApplication.userBean.getDisplayName());
            startActivityForResult(intent, Constant.TYPE_NAME);
            finish();
        } else {
            startActivity(new Intent(this, JKMainActivity.class));
            finish();
        }
    }

    @Override
    public void loginFailed(String msg) {
        showToast(msg);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown, and the presenter is detached last.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
        registerPresenter.detachView();
    }

    //*****************************用于开启图形验证码********************/
    VerificationDialog verificationDialog;

    /**
     * 图形验证
     * 发送短信后  dialog消失
     * 发送失败 dialog 刷新
     */
    public void showVeriFication() {
        // Each picture code entered triggers an SMS request for the number now in the field. The
        // result comes back in phoneImagVerifSuccess or phoneImagVeriferror.
        verificationDialog.show(new VerificationDialog.IListener() {
            @Override
            public void sureVerification(String str) {
                registerPresenter.sendPhoneVerifyCodeByImgCode(mCtPhoneNum.getText().toString(), str);
            }
        });
    }

    @Override
    public void phoneImagVerifSuccess() {
        // Takes the field text as the verified number, which unlocks submission, and starts the
        // countdown.
        phone = mCtPhoneNum.getText().toString();
        mTimeCount.start();
        verificationDialog.dismiss();//关闭验证码输入框
        ToastUtil.showToast(mContext, "发送成功！");
    }

    @Override
    public void phoneImagVeriferror(String msg) {
        Log.e("webviewReload==", "webviewReload==>" + msg);
        // Reloads the dialog's web view so a new picture appears, keeping the dialog open for
        // another try.
        verificationDialog.webviewReload();
        ToastUtil.showToast(mContext, msg);
    }
}
