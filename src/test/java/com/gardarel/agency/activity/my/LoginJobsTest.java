/*
 * Tests the sign-in paths against a local backend server: password and SMS login, registration,
 * setting a first real name, password reset, and the agreement and privacy screens. Screens are
 * built through open(), which records each controller so that tearDown can pause, stop and destroy
 * them before stopping the server. Every SMS step first passes an image captcha: typeCaptcha
 * fetches the image the dialog points at, so the backend draws a code, and types that code from
 * backend.imageCodes. The SMS code itself is then read from backend.verifyCodes. The rule tests
 * fill a form one field at a time, check each refusal toast in order, and check that nothing
 * reached the backend.
 */
package com.gardarel.agency.activity.my;

import static com.gardarel.agency.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Sign-in jobs A9–A15: the login screen and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, after the screens are destroyed.
     */
    private BackendServer backend;
    private Application app;
    /** The screens a test opened: destroyed after it, so the login countdown's timer ends with its test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy, so a running countdown does not
        // outlive its test.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    // A9: phone + password; the session is stored, the push alias bound, the identity asked, then main opens.
    @Test
    public void a9LoginWithPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_usernum, "13800000001");
        type(login, R.id.et_userpwd, "Abc12345");
        // Consent must be ticked; without it login is refused locally, as the rule test shows.
        click(login, R.id.ivChooseProtocol);
        click(login, R.id.btnLogin);
        Intent main = waitForStart(JKMainActivity.class);

        assertNotNull(main);
        assertTrue(login.isFinishing());
        assertEquals("张三", BaseApplication.userBean.getDisplayName());
        assertFalse(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "").isEmpty());
        // The identity request after login stores its answer; "1" is what the backend returns for
        // this account.
        assertEquals("1", SPUtils.getStringValue("agent_Identity", ""));
        assertEquals("13800000001", SPUtils.getStringValue("history_username", ""));
        assertEquals("13800000001", PushManager.getInstance().getAlias());
        String sent = request("/jike/login");
        // The logged request must carry the phone but not the typed password as given; the request
        // text is the failure message.
        assertTrue(sent, sent.contains("userName=13800000001") && !sent.contains("Abc12345"));
        assertNotNull(request("/jike/user/getAgentIdentity"));
    }

    // A10: SMS login; the image captcha gates the SMS code, which then signs in.
    @Test
    public void a10LoginWithSmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_usernum, "13800000002");
        // Switches to SMS login; in this mode the second field takes the SMS code instead of a
        // password.
        click(login, R.id.verify_code_tv);
        click(login, R.id.send_verify_code_tv);
        // Asking for an SMS code first opens the image captcha dialog.
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        typeCaptcha(captcha, "13800000002");
        // The dialog closes once the captcha is accepted and the SMS code has been requested.
        Screens.waitFor(() -> !captcha.isShowing());
        // The code the backend generated for this phone is typed as the login code.
        type(login, R.id.et_userpwd, backend.verifyCodes.get("13800000002"));
        click(login, R.id.ivChooseProtocol);
        click(login, R.id.btnLogin);

        assertNotNull(waitForStart(JKMainActivity.class));
        assertEquals("李四", BaseApplication.userBean.getDisplayName());
        assertTrue(request("/jike/loginByCode").contains("userName=13800000002"));
    }


    // A11: register from the login screen; the new agent is then signed in and reaches main.
    @Test
    public void a11RegisterAsAgent() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_regist);
        // The register screen is built from the Intent the login screen started.
        RegisterActivity register = open(RegisterActivity.class, waitForStart(RegisterActivity.class));
        type(register, R.id.ctPhoneNum, "13900000009");
        click(register, R.id.btnGetVerifyCode);
        Dialog captcha = ShadowDialog.getLatestDialog();
        typeCaptcha(captcha, "13900000009");
        Screens.waitFor(() -> !captcha.isShowing());
        // This toast confirms that the SMS code was sent.
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etVerifyCode, backend.verifyCodes.get("13900000009"));
        type(register, R.id.etRealName, "孙七");
        type(register, R.id.etPwd, "Pass12345");
        click(register, R.id.ivChooseProtocol);
        Screens.show(register, "A11-register");
        click(register, R.id.btnGoNext);

        assertNotNull(waitForStart(JKMainActivity.class));
        assertEquals("孙七", BaseApplication.userBean.getDisplayName());
        assertEquals("13900000009", BaseApplication.userBean.getUserName());
        // The new account row holds the phone and the password exactly as typed.
        assertTrue(backend.table("accounts").stream().anyMatch(a -> "13900000009".equals(a.get("mobile")) && "Pass12345".equals(a.get("password"))));
    }

    // A12: an account still named "jike注册" sets its real name before main opens.
    @Test
    public void a12SetRealNameOnFirstLogin() throws Exception {
        // Logging in with this account opens the name screen instead of main, in its "name_first"
        // mode.
        Intent change = loginAs("13800000003", CommonChangeActivity.class);
        assertEquals("name_first", change.getStringExtra("type"));
        CommonChangeActivity screen = open(CommonChangeActivity.class, change);
        Screens.show(screen, "A12-first-name");
        type(screen, R.id.etRightDesc, "赵六");
        click(screen, R.id.btnSave);

        assertNotNull(waitForStart(JKMainActivity.class));
        assertEquals("赵六", BaseApplication.userBean.getDisplayName());
        // The name goes to the server in the truename field, and the backend stores it as the
        // account's display name.
        assertTrue(request("/jike/user/updateUserInfo").contains("truename=赵六"));
        assertEquals("赵六", backend.table("accounts").stream().filter(a -> "13800000003".equals(a.get("mobile")))
                .findFirst().get().get("displayName"));
    }

    // A13: reset a forgotten password by SMS; the new password then signs in.
    @Test
    public void a13ResetForgottenPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_forget);
        // The class name is used as it is declared.
        ResetPwdAcitivity reset = open(ResetPwdAcitivity.class, waitForStart(ResetPwdAcitivity.class));
        type(reset, R.id.ctPhoneNum, "13800000002");
        click(reset, R.id.btnGetVerifyCode);
        Dialog captcha = ShadowDialog.getLatestDialog();
        typeCaptcha(captcha, "13800000002");
        Screens.waitFor(() -> !captcha.isShowing());
        type(reset, R.id.etVerifyCode, backend.verifyCodes.get("13800000002"));
        type(reset, R.id.etNewPwd, "NewPass678");
        type(reset, R.id.etConfirmPwd, "NewPass678");
        Screens.show(reset, "A13-reset");
        click(reset, R.id.btnConfirm);
        // The reset screen closes itself when the backend accepts the new password.
        Screens.waitFor(reset::isFinishing);

        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A fresh login with the new password reaching main proves the reset took effect.
        assertNotNull(loginAs("13800000002", "NewPass678", JKMainActivity.class));
    }

    // A14: the service agreement, opened from the login screen, shows the text the backend keeps.
    @Test
    public void a14ReadServiceAgreement() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tvProtocol);
        ProtocolActivity protocol = open(ProtocolActivity.class, waitForStart(ProtocolActivity.class));
        TextView text = protocol.findViewById(R.id.tvProtocol);
        Screens.waitFor(() -> text.getText().toString().contains("注册成为会员"));
        Screens.show(protocol, "A14-protocol");
        // The screen asks the backend for the agreement by its title; the logged request must
        // carry that title.
        assertTrue(request("/jike/common/information/selectInformationByTitle").contains("房联宝会员合作条款"));
    }

    // A15: the privacy policy, opened from the login screen.
    @Test
    public void a15ReadPrivacyPolicy() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tvPersonProtocol);
        PersonProtocolActivity policy = open(PersonProtocolActivity.class, waitForStart(PersonProtocolActivity.class));
        TextView text = policy.findViewById(R.id.tvProtocol);
        Screens.waitFor(() -> text.getText().toString().contains("个人信息"));
        // Screens.show returns the texts on screen, which must include the policy's title.
        List<String> shown = Screens.show(policy, "A15-privacy");
        assertTrue(shown.toString(), shown.contains("隐私政策"));
    }


    // A9 rules: phone, then password, then consent are checked in that order; the backend refuses a wrong password.
    @Test
    public void passwordLoginCatchesMissingFieldsConsentAndWrongPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Each click below fills in one more field, so the toasts appear in the same order as the
        // checks: phone, then password, then consent.
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.login_hint_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_usernum, "13800000001");
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.login_pwd), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_userpwd, "Wrong1234");
        click(login, R.id.btnLogin);
        assertEquals("请同意合作条款和隐私声明", ShadowToast.getTextOfLatestToast());
        // No login request is sent while any of the local checks fails.
        assertNull(request("/jike/login"));

        click(login, R.id.ivChooseProtocol);
        click(login, R.id.btnLogin);
        // Only with consent ticked does the request go out, and the backend refuses the wrong
        // password. No session is stored and the screen stays open.
        Screens.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertFalse(login.isFinishing());
    }

    // A10 rules: a bad phone opens no captcha; an empty or wrong captcha sends no SMS; a wrong SMS code signs nobody in.
    @Test
    public void smsLoginCatchesBadPhoneCaptchaAndCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.verify_code_tv);
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.login_hint_phone), ShadowToast.getTextOfLatestToast());
        // Seven digits is not a valid phone, so no captcha dialog opens; getLatestDialog stays
        // null.
        type(login, R.id.et_usernum, "1380000");
        click(login, R.id.send_verify_code_tv);
        assertEquals(app.getString(R.string.regist_verify_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.et_usernum, "13800000002");
        // In SMS mode, login without a code is refused locally.
        click(login, R.id.btnLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.send_verify_code_tv);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Confirming an empty captcha gives the same prompt and sends nothing.
        captcha.findViewById(R.id.verification_sure_bt).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        EditText captchaEdit = captcha.findViewById(R.id.verification_ver_edit);
        captchaEdit.setText("0000");
        captcha.findViewById(R.id.verification_sure_bt).performClick();
        // A wrong captcha keeps the dialog open and clears its field, and the backend stores no
        // SMS code for the phone.
        Screens.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(captcha.isShowing());
        assertEquals("", captchaEdit.getText().toString());
        assertNull(backend.verifyCodes.get("13800000002"));

        typeCaptcha(captcha, "13800000002");
        Screens.waitFor(() -> !captcha.isShowing());
        TextView send = login.findViewById(R.id.send_verify_code_tv);
        // After sending, the button shows a countdown and cannot be clicked until it ends.
        Screens.waitFor(() -> send.getText().toString().startsWith("已发送("));
        assertFalse(send.isClickable());
        // Picks a code that is sure to differ from the real one: if the backend drew "000000",
        // "111111" is used instead.
        type(login, R.id.et_userpwd, "000000".equals(backend.verifyCodes.get("13800000002")) ? "111111" : "000000");
        click(login, R.id.ivChooseProtocol);
        click(login, R.id.btnLogin);
        Screens.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.userBean);
    }

    // A11 rules: the form's checks, a number already registered, and a wrong SMS code that clears the code field.
    @Test
    public void registerCatchesIncompleteFormTakenNumberAndWrongCode() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        click(register, R.id.btnGoNext);
        // With an empty phone the first check fires.
        assertEquals(app.getString(R.string.customer_add_customer_phone_empty), ShadowToast.getTextOfLatestToast());
        type(register, R.id.ctPhoneNum, "13800000001");
        click(register, R.id.btnGoNext);
        // A code must be requested before the form goes on.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(register, R.id.btnGetVerifyCode);
        typeCaptcha(ShadowDialog.getLatestDialog(), "13800000001");
        // A number that already has an account gets no SMS code.
        Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.ctPhoneNum, "13900000008");
        click(register, R.id.btnGetVerifyCode);
        Dialog captcha = ShadowDialog.getLatestDialog();
        typeCaptcha(captcha, "13900000008");
        Screens.waitFor(() -> !captcha.isShowing());
        // A wrong code chosen the same way; it is only checked by the server, after every local
        // check passes.
        type(register, R.id.etVerifyCode, "000000".equals(backend.verifyCodes.get("13900000008")) ? "111111" : "000000");
        click(register, R.id.btnGoNext);
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etRealName, "周八");
        type(register, R.id.etPwd, "abc123");
        click(register, R.id.btnGoNext);
        // "abc123" is six characters, under the minimum of eight.
        assertEquals("密码长度不能低于8位", ShadowToast.getTextOfLatestToast());
        // Twenty-one characters, one over the maximum of twenty.
        type(register, R.id.etPwd, "abcdefghij0123456789x");
        click(register, R.id.btnGoNext);
        assertEquals("密码长度不能超过20位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPwd, "Pass12345");
        click(register, R.id.btnGoNext);
        assertEquals("请同意合作条款和隐私声明", ShadowToast.getTextOfLatestToast());
        // Nothing is sent to the register path while a local check fails.
        assertNull(request("/jike/user/registerAgent"));

        click(register, R.id.ivChooseProtocol);
        click(register, R.id.btnGoNext);
        // The server refuses the wrong code, the code field is cleared, and no account is created
        // for the number.
        Screens.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) register.findViewById(R.id.etVerifyCode)).getText().toString());
        assertTrue(backend.table("accounts").stream().noneMatch(a -> "13900000008".equals(a.get("mobile"))));
    }

    // A12 rules: a blank name is not sent; backing out of the first-name screen logs the account out.
    @Test
    public void leavingFirstNameScreenLogsOut() throws Exception {
        CommonChangeActivity screen = open(CommonChangeActivity.class, loginAs("13800000003", CommonChangeActivity.class));
        // A name made only of spaces counts as blank and is not sent.
        type(screen, R.id.etRightDesc, "   ");
        click(screen, R.id.btnSave);
        assertNull(request("/jike/user/updateUserInfo"));

        // Back is sent through onKeyDown, which the screen handles by logging the account out.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = waitForStart(LoginActivity.class);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(request("/jike/logout"));
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertNull(SPUtils.getObjectValue("login_info_20221204"));
        assertNull(PushManager.getInstance().getAlias());
    }

    // A13 rules: an unknown number gets no code; the code must be asked first; the two passwords must match.
    @Test
    public void resetPasswordCatchesUnknownNumberMissingCodeAndMismatch() throws Exception {
        ResetPwdAcitivity reset = open(ResetPwdAcitivity.class, new Intent(app, ResetPwdAcitivity.class));
        // The code is asked for before the number is known to be unregistered, so the first
        // refusal is the missing code.
        type(reset, R.id.ctPhoneNum, "13900000001");
        click(reset, R.id.btnConfirm);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(reset, R.id.btnGetVerifyCode);
        typeCaptcha(ShadowDialog.getLatestDialog(), "13900000001");
        // An unknown number is refused when the code is requested.
        Screens.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.ctPhoneNum, "13800000001");
        click(reset, R.id.btnGetVerifyCode);
        Dialog captcha = ShadowDialog.getLatestDialog();
        typeCaptcha(captcha, "13800000001");
        Screens.waitFor(() -> !captcha.isShowing());
        type(reset, R.id.etVerifyCode, backend.verifyCodes.get("13800000001"));
        type(reset, R.id.etNewPwd, "NewPass678");
        // The mismatch is caught locally, before the code is checked.
        type(reset, R.id.etConfirmPwd, "NewPass679");
        click(reset, R.id.btnConfirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etConfirmPwd, "NewPass678");
        type(reset, R.id.etVerifyCode, "000000".equals(backend.verifyCodes.get("13800000001")) ? "111111" : "000000");
        click(reset, R.id.btnConfirm);
        // With matching passwords, a wrong code is refused by the server and the code field is
        // cleared. The first account keeps the default password.
        Screens.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) reset.findViewById(R.id.etVerifyCode)).getText().toString());
        assertFalse(reset.isFinishing());
        assertEquals(TestBackend.PASSWORD, backend.table("accounts").get(0).get("password"));
    }

    /** Logs in through the login screen; returns the Intent of the screen it then opens. */
    private Intent loginAs(String phone, Class<?> next) throws Exception {
        // Uses the password every test account is seeded with.
        return loginAs(phone, TestBackend.PASSWORD, next);
    }

    /**
     * Opens a fresh login screen through open(), so it is destroyed after the test, and returns
     * the Intent of the screen the login leads to.
     */
    private Intent loginAs(String phone, String password, Class<?> next) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_usernum, phone);
        type(login, R.id.et_userpwd, password);
        click(login, R.id.ivChooseProtocol);
        click(login, R.id.btnLogin);
        return waitForStart(next);
    }

    /**
     * Confirms the captcha the dialog shows. Its WebView loads nothing here, so the test fetches the image from the
     * URL the dialog loads and reads the code the backend drew.
     */
    private void typeCaptcha(Dialog dialog, String phone) throws Exception {
        // Robolectric's WebView does not fetch pages, but its shadow keeps the last URL it was
        // told to load. That URL must be the captcha image for this phone.
        String url = shadowOf((WebView) dialog.findViewById(R.id.verification_verweb)).getLastLoadedUrl();
        assertTrue(url, url.contains("/jike/common/verifyCode/getImageVerifyCode?mobile=" + phone));
        // Fetches the same path from the server and discards the body; the fetch makes the backend
        // draw an image code for the phone and keep it in imageCodes.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.address()
                + "/jike/common/verifyCode/getImageVerifyCode?mobile=" + phone)).build(), HttpResponse.BodyHandlers.discarding());
        ((EditText) dialog.findViewById(R.id.verification_ver_edit)).setText(backend.imageCodes.get(phone));
        // Confirming with the right code makes the app request the SMS code.
        dialog.findViewById(R.id.verification_sure_bt).performClick();
    }

    /**
     * setup() runs the screen through create, start and resume; the controller is kept so tearDown
     * can end the screen.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The wait's condition is already true, so the click does not wait for any result; tests that
     * need one wait on it themselves.
     */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /** The last request the backend saw for a path. */
    private String request(String path) {
        // Returns null when the backend saw no request for the path.
        return HousesTesting.last(backend, path);
    }
}
