/*
 * Login screen that signs a user in either with phone plus password or with phone plus SMS code.
 * It passes checked input to LoginPresenter and gets results back through the LoginView callbacks.
 * Tapping send-code opens a VerificationDialog whose image-code answer asks the presenter to send
 * the SMS. On success the dialog closes and a 60-second countdown runs on a Timer that posts to
 * MyHandler, which updates the send button. A LoginEvent arriving on RxBus can also start a login,
 * and onDestroy detaches the presenter, unsubscribes that stream and stops the countdown.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.event.LoginEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.LoginPresenter;
import com.gardarel.agency.view.LoginView;
import com.gardarel.agency.widget.VerificationDialog;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.VerificationUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.config.WeShopSDK;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements LoginView {
    private String TAG = "LoginActivity";
    @BindView(R.id.et_usernum)
    ClearEditText etUsernum;
    @BindView(R.id.et_userpwd)
    ClearEditText etUserpwd;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_cooperation)
    TextView tvCooperation;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.verify_code_tv)
    TextView verifyCodeTv;
    @BindView(R.id.password_tv)
    TextView passwordTv;
    @BindView(R.id.send_verify_code_tv)
    TextView sendVerifyCodeTv;
    @BindView(R.id.ivChooseProtocol)
    ImageView mIvChooseProtocol;
    @BindView(R.id.tvProtocol)
    TextView mTvProtocol;
    @BindView(R.id.tvPersonProtocol)
    TextView tvPersonProtocol;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;

    /**
     * Turns each timer tick into a handleTime call, holding the activity through a SoftReference
     * so queued messages do not keep a strong reference to it. It is built with the no-argument
     * constructor, so messages are handled on the looper of the thread that runs init.
     */
    private static class MyHandler extends Handler {
        private SoftReference<LoginActivity> reference;

        private MyHandler(LoginActivity activity) {
            this.reference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            reference.get().handleTime();
        }
    }

    /**
     * Colors characters 11 up to, but not including, 19 of the cooperation tip in the main color;
     * the indices are fixed, so a change to that string resource means checking the range still
     * matches its text.
     */
    private void initText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.login_cooperation_tip));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color_new)),
                11, 19, 34);
        tvCooperation.setText(builder);
    }

    /**
     * Subscription to LoginEvent created in initEvent and released in onDestroy.
     */
    private Subscription mSubscription;
    private LoginPresenter mLoginPresenter;

    private MyHandler handler;
    private Timer mTimer;
    private VerificationDialog verificationDialog;
    /**
     * Seconds left before another code can be requested; startTimer sets it to 60 and handleTime
     * lowers it by one per tick.
     */
    private long waitTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void init() {
        initText();
        // Prefills the phone field with the last stored username, or leaves it empty if none is
        // stored.
        etUsernum.setText(SPUtils.getStringValue("history_username", ""));
        // A caller may pass a message extra to be toasted on arrival; nothing is shown when it is
        // empty.
        String msg = getIntent().getStringExtra("message");
        if (CommonUtils.isNotEmpty(msg)){
            showToast(msg);
        }
        SpannableString spannableString = new SpannableString(getString(R.string.regist_regist_protocol));
        // Colors everything from index 2 to the end of the protocol label, leaving the first two
        // characters in the default color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4ec2cd"))
        ,2, spannableString.length(), 34);
        mTvProtocol.setText(spannableString);

        // The handler must exist before any countdown starts, because the timer task in startTimer
        // posts to it.
        handler = new MyHandler(this);
    }


    @Override
    public void initPresenter() {
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(this);
    }

    @Override
    public void initEvent() {
        /**
         * 注册RxBus
         */
        mSubscription = RxBusUtils.getDefault().toObserverable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                // Logs in with the phone and password carried by the event, on the password path,
                // without the empty-field and agreement checks the login button applies.
                mLoginPresenter.login(loginEvent.getPhone(), loginEvent.getPwd());
            }
        });
    }

    @Override
    public void loginSuccess(final UserBean userBean) {
        // Stores the returned device token as the login token, and hands it to WeShopSDK only when
        // that SDK has an instance.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, userBean.getDeviceToken());
        if (WeShopSDK.get() != null) {
            WeShopSDK.get().setAppToken(userBean.getDeviceToken());
        }
        // The agent-identity request takes the user id from BaseApplication.userBean, not from the
        // userBean argument.
        mLoginPresenter.getAgentIdentity(BaseApplication.userBean.getUserId());
    }

    //设置最后一次按返回键的时间
    public long EXIT_TIME = 2000L;

    /**
     * Double press to exit. Because EXIT_TIME starts at 2000, the first press is always more than
     * 2000 ms from it, so it only shows the hint and records the time. A second press within 2000
     * ms finishes every activity through AppManager. Back key-down is always consumed by returning
     * true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - EXIT_TIME > 2000) {
                showToast(getString(R.string.app_exit_hint));
                EXIT_TIME = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goMain() {
        // A user whose display name equals the literal "jike注册" is sent to CommonChangeActivity in
        // name_first mode to set a name; everyone else goes to JKMainActivity. Both paths finish
        // this screen.
        if (BaseApplication.userBean != null
                && "jike注册".equals(BaseApplication.userBean.getDisplayName())) {
            Intent intent = new Intent(this, CommonChangeActivity.class);
            intent.putExtra("type", "name_first");
            intent.putExtra("value", BaseApplication.userBean.getDisplayName());
            startActivityForResult(intent, Constant.TYPE_NAME);
            finish();
        } else {
            Intent intent = new Intent(this, JKMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void loginFailed(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    public void getVerifyCodeVOSuccess() {
        // verificationDialog was assigned by the send-code click; the dialog is closed before the
        // 60-second countdown begins.
        verificationDialog.dismiss();
        startTimer();
    }

    @Override
    public void getVerifyCodeVOFailed(String errorInfo) {
        // Reloads the dialog's web view so the user can retry the image check while the dialog
        // stays open.
        verificationDialog.webviewReload();
        ToastUtil.showToast(mContext, errorInfo);
    }

    /**
     * Agreement checkbox state; it starts unchecked on each new screen, and login is refused while
     * it is false.
     */
    private boolean chooseProtocol = false;

    @OnClick({R.id.v_cancel, R.id.tv_regist, R.id.btnLogin, R.id.tv_forget, R.id.tv_cooperation,
            R.id.password_tv, R.id.verify_code_tv, R.id.send_verify_code_tv, R.id.tvProtocol,
            R.id.ivChooseProtocol, R.id.tvPersonProtocol})
    public void onClick(View view) {
        // All bound views share this handler and are told apart by id; every branch, including one
        // that stops on a toast, reaches the click tracking after the switch.
        switch (view.getId()) {
            case R.id.send_verify_code_tv:
                String userNum = etUsernum.getText().toString();
                // An invalid phone only shows a toast and opens no dialog; each valid tap builds a
                // new dialog for LOGIN use.
                if (!VerificationUtil.checkPhone(userNum)) {
                    showToast(R.string.regist_verify_code_error);
                    break;
                }
                verificationDialog = new VerificationDialog();
                verificationDialog.init(LoginActivity.this, true, userNum, "LOGIN");
                showVeriFication();
                break;
            case R.id.btnLogin:
                String usernum = etUsernum.getText().toString();
                String userpwd = etUserpwd.getText().toString();
                // Checks run in a fixed order, phone then password or code then agreement, and
                // only the first failure is reported.
                if (CommonUtils.isEmpty(usernum)) {
                    showToast(R.string.login_hint_phone);

                } else if (CommonUtils.isEmpty(userpwd)) {
                    // The send-code button's visibility acts as the mode flag: visible means code
                    // login and gone means password login. Both this prompt and the choice between
                    // loginByCode and login below depend on it.
                    if (sendVerifyCodeTv.getVisibility() == View.VISIBLE) {
                        showToast("请输入验证码");
                    } else {
                        showToast(R.string.login_pwd);
                    }
                } else if (!chooseProtocol) {
                    showToast("请同意合作条款和隐私声明");
                } else {
                    if (sendVerifyCodeTv.getVisibility() == View.VISIBLE) {
                        mLoginPresenter.loginByCode(usernum, userpwd);
                    } else {
                        mLoginPresenter.login(usernum, userpwd);
                    }
                }
                break;
            case R.id.ivChooseProtocol:
                chooseProtocol = !chooseProtocol;
                mIvChooseProtocol.setImageResource(chooseProtocol ? R.drawable.regist_choose : R.drawable.regist_unchoose);
                break;
            case R.id.tvProtocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.tvPersonProtocol:
                startActivity(new Intent(this, PersonProtocolActivity.class));
                break;
            case R.id.v_cancel:
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.verify_code_tv:
                // Switches to code mode: enlarges this tab, shows the send button, hides the
                // register and forgot links, clears the field and sets a numeric keyboard. The
                // pixel dimension goes through DensityUtils.px2dp because setTextSize(float) reads
                // its value in scaled units, not pixels.
                verifyCodeTv.setTextSize(DensityUtils.px2dp(this, getResources().getDimensionPixelSize(R.dimen.dim40)));
                verifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.txt_black2));
                passwordTv.setTextSize(DensityUtils.px2dp(this, getResources().getDimensionPixelSize(R.dimen.dim32)));
                passwordTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                sendVerifyCodeTv.setVisibility(View.VISIBLE);
                tvRegist.setVisibility(View.GONE);
                tvForget.setVisibility(View.GONE);
                etUserpwd.setText("");
                etUserpwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                etUserpwd.setHint("请输入验证码");
                break;
            case R.id.password_tv:
                // Reverses the code-mode branch, restoring styling, links and masked text input,
                // and again clears the field so text typed in one mode is never submitted in the
                // other.
                verifyCodeTv.setTextSize(DensityUtils.px2dp(this, getResources().getDimensionPixelSize(R.dimen.dim32)));
                verifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                passwordTv.setTextSize(DensityUtils.px2dp(this, getResources().getDimensionPixelSize(R.dimen.dim40)));
                passwordTv.setTextColor(ContextCompat.getColor(this, R.color.txt_black2));
                sendVerifyCodeTv.setVisibility(View.GONE);
                tvRegist.setVisibility(View.VISIBLE);
                tvForget.setVisibility(View.VISIBLE);
                etUserpwd.setText("");
                etUserpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etUserpwd.setHint("请输入密码");
                break;
            // The cooperation tip and the register link both open registration.
            case R.id.tv_cooperation:
            case R.id.tv_regist:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ResetPwdAcitivity.class));
                break;
        }
        // Reports the click to Sensors Data analytics for every handled view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Detaches the presenter so later results are not delivered to this view, ends the RxBus
     * subscription if it is still active, and stops the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.detachView();
        //判断是否解除订阅,没有就手动接触订阅
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        releaseTime();
    }

    /**
     * Cancels the timer and drops queued tick messages so handleTime does not run afterward; it
     * does nothing when no timer or handler exists.
     */
    private void releaseTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void startTimer() {
        // Stopping any earlier countdown first keeps a single timer ticking.
        releaseTime();
        waitTime = 60L;
        mTimer = new Timer();
        // The timer thread must not touch views, so each tick only posts an empty message to the
        // handler; the first tick comes after 1 s and then one every 1 s.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000L, 1000L);
    }

    private void handleTime() {
        // Worked example: starting from 60, the first tick shows 59 S and the 59th shows 1 S. The
        // 60th tick reaches 0, restores the label, color and clickability, and stops the timer, so
        // another request is blocked for about 60 seconds.
        waitTime -= 1;
        if (waitTime >= 1) {
            //发送验证码
            sendVerifyCodeTv.setText("已发送(" + waitTime + "S)");
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc));
            sendVerifyCodeTv.setClickable(false);
        } else {
            sendVerifyCodeTv.setText("获取验证码");
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            sendVerifyCodeTv.setClickable(true);
            releaseTime();
        }
    }

    /**
     * Requires verificationDialog to be assigned first. On confirm, the phone is read again from
     * the field and sent with the entered image code to request the SMS.
     */
    public void showVeriFication() {
        verificationDialog.show(new VerificationDialog.IListener() {
            @Override
            public void sureVerification(String code) {
                String phone=etUsernum.getText().toString();
                mLoginPresenter.sendPhoneVerifyCodeByImgCode(phone,code);
            }
        });
    }

}
