/*
 * Walks the profile screens the way a user reaches them: setUp logs in, builds the main activity,
 * waits for the stored token, taps the Me tab and the profile entry, and keeps the opened
 * MyInfoActivity in info once its name is drawn. Most tests tap a profile row, drive the edit
 * screen it starts, hand that screen's result back to info, and check both the redrawn field and
 * the account row in the backend's accounts table. The phone-change tests also read the picture
 * codes and SMS codes the backend recorded, so they depend on its imageCodes and verifyCodes maps.
 */
package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import backend.BackendServer;

/**
 * Issue 19, area H (profile): my profile from the Me tab, the avatar, the profile fields, the password and the
 * bound phone, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    /**
     * Started in setUp and stopped in tearDown; tests read its accounts table, request log and
     * code maps.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Set at the end of setUp and used by text, row, back and every test as the screen whose
     * fields are checked.
     */
    private MyInfoActivity info;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.login();
        // setup() takes the main screen through its lifecycle; the next line waits until wd_token
        // is non-empty in the preferences before the Me tab is tapped.
        Activity main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup().get();
        Screens.waitFor(() -> !SPUtils.getStringValue("wd_token", "").isEmpty());
        Ui.tap(main, R.id.main_radio_my);
        Ui.tap(main, R.id.img_go_info);
        info = Ui.open(MyInfoActivity.class);
        // Waiting on the name field marks that the profile has been drawn before any test reads
        // it.
        Screens.waitFor(() -> text(R.id.my_info_name).equals("张三"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /**
     * Compares userId as a string, so a stored number or string both match; get() throws if the
     * account is missing, which fails the test.
     */
    private Map<String, Object> me() {
        return backend.table("accounts").stream().filter(a -> "10001".equals(String.valueOf(a.get("userId")))).findFirst().get();
    }

    /** Opens the screen a profile row starts for a result. */
    private <T extends Activity> T row(int id, Class<T> type) throws Exception {
        Ui.tap(info, id);
        // peek checks which screen was started without taking the Intent; the following get takes
        // it, so a later start for result is seen next.
        ShadowActivity.IntentForResult started = shadowOf(info).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Builds the edit screen from the exact Intent the profile started, so its extras reach
        // the screen.
        return Robolectric.buildActivity(type, shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands a finished edit screen's result back to the profile, as the system does. */
    private void back(Activity edit, int requestCode) {
        // receiveResult gets an Intent naming the edit screen's class so it can be paired with the
        // start for result the row made, and passes on the result code and data that the edit
        // screen set before finishing.
        shadowOf(info).receiveResult(new Intent(app, edit.getClass()), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    // H1
    @Test
    public void showsMyProfileAndRedrawsItOnAChange() throws Exception {
        Screens.show(info, "H1-my-info");
        assertEquals("13800000001", text(R.id.my_info_bind_phone));
        assertEquals("zhangsan_fang", text(R.id.my_info_weixin));
        assertEquals("zhangsan@agency.example", text(R.id.my_info_email));
        assertEquals("男", text(R.id.my_info_gender));
        assertEquals("安家置业福田店", text(R.id.my_info_store));
        // The expected birthday is formatted by the app's own TimeUtils from the stored
        // milliseconds, so the check uses the same format as the screen.
        assertEquals(com.gardarel.agencylib.utils.TimeUtils.getYearMonthDay(641491200000L), text(R.id.my_info_birthday));
        // A change elsewhere (the phone screens) posts a UserInfoBean; the screen redraws from the profile.
        MyInfoActivity.userInfo.setWeixin("zs_new");
        com.gardarel.agencylib.utils.RxBusUtils.getDefault().post(new com.gardarel.agency.bean.my.UserInfoBean());
        Screens.waitFor(() -> text(R.id.my_info_weixin).equals("zs_new"));
    }

    // H2
    @Test
    public void changesTheAvatarFromTheAlbum() throws Exception {
        Ui.tap(info, R.id.llHead);
        Ui.tap(Ui.dialog().findViewById(R.id.change_head_album));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Choosing the album starts an ACTION_PICK for result; handing back a file URI makes the
        // screen start a crop on that same URI.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.fromFile(Ui.pictureInAlbum("me.jpg"));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        // A 140 by 140 bitmap in the data extra serves as the cropped image.
        Bitmap cropped = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Screens.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = BaseApplication.userBean.getIconUrl();
        // The icon URL the app now holds must equal the account's stored iconUrl.
        assertEquals(icon, me().get("iconUrl"));
        // The shop avatar follows, with the shop token.
        Screens.waitFor(() -> backend.requests.toString().contains("/weshop/shop/updateAvatarUrl"));
        try (InputStream in = new URL(backend.address() + "/" + icon.replaceFirst("^https?://[^/]+/", "")).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    // H3
    @Test
    public void editsNameGenderSignatureAndBirthday() throws Exception {
        CommonChangeActivity name = row(R.id.llName, CommonChangeActivity.class);
        Screens.show(name, "H3-name");
        EditText field = name.findViewById(R.id.etRightDesc);
        assertEquals("张三", field.getText().toString());
        // Empty: nothing is sent.
        field.setText("  ");
        Ui.tap(name, R.id.btnSave);
        // The screen staying open is the sign that a blank name was refused.
        assertTrue(!name.isFinishing());
        field.setText("张三丰");
        Ui.tap(name, R.id.btnSave);
        Screens.waitFor(name::isFinishing);
        back(name, 303);
        assertEquals("张三丰", text(R.id.my_info_name));
        // A name change reaches three places: the profile view, the display name in
        // BaseApplication.userBean and the account's truename.
        assertEquals("张三丰", BaseApplication.userBean.getDisplayName());
        assertEquals("张三丰", me().get("truename"));

        CommonChangeActivity email = row(R.id.llEmail, CommonChangeActivity.class);
        ((EditText) email.findViewById(R.id.etRightDesc)).setText("zsf@agency.example");
        Ui.tap(email, R.id.btnSave);
        Screens.waitFor(email::isFinishing);
        back(email, 302);
        assertEquals("zsf@agency.example", text(R.id.my_info_email));
        assertEquals("zsf@agency.example", me().get("email"));

        CommonChangeActivity idNum = row(R.id.llIdNum, CommonChangeActivity.class);
        ((EditText) idNum.findViewById(R.id.etRightDesc)).setText("440301199005010011");
        Ui.tap(idNum, R.id.btnSave);
        Screens.waitFor(idNum::isFinishing);
        back(idNum, 304);
        // Only the stored identityCard is checked for this row.
        assertEquals("440301199005010011", me().get("identityCard"));

        CommonChangeActivity wechat = row(R.id.llWechat, CommonChangeActivity.class);
        ((EditText) wechat.findViewById(R.id.etRightDesc)).setText("zsf_wx");
        Ui.tap(wechat, R.id.btnSave);
        Screens.waitFor(wechat::isFinishing);
        back(wechat, 301);
        assertEquals("zsf_wx", text(R.id.my_info_weixin));

        ChangeSexActivity sex = row(R.id.llSex, ChangeSexActivity.class);
        Screens.show(sex, "H3-sex");
        Ui.tap(sex, R.id.llWoman);
        Ui.tap(sex, R.id.btnSave);
        Screens.waitFor(sex::isFinishing);
        back(sex, 305);
        assertEquals("女", text(R.id.my_info_gender));
        // The account stores gender as a code, F here, while the profile shows its label.
        assertEquals("F", me().get("gender"));

        ChangeRemarkActivity remark = row(R.id.llRemark, ChangeRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.change_remark_edit)).setText("专注南山新房");
        Ui.tap(remark, R.id.btnSave);
        Screens.waitFor(remark::isFinishing);
        back(remark, 306);
        assertEquals("专注南山新房", text(R.id.my_info_remark));
        assertEquals("专注南山新房", me().get("remark"));

        // The birthday is picked in a dialog of three NumberPickers rather than an edit screen, so
        // there is no result to hand back.
        Ui.tap(info, R.id.llBirthday);
        turn(R.id.select_time_year, 1991);
        turn(R.id.select_time_month, 6);
        turn(R.id.select_time_day, 2);
        Ui.tap(Ui.dialog().findViewById(R.id.select_time_confirm));
        Screens.waitFor(() -> text(R.id.my_info_birthday).equals("1991-06-02"));
        // The stored dateOfBirth is compared by formatting it with the same TimeUtils call the
        // screen uses.
        assertEquals("1991-06-02", com.gardarel.agencylib.utils.TimeUtils.getYearMonthDay(((Number) me().get("dateOfBirth")).longValue()));
    }

    /** What a swipe does: the wheel moves and tells its listener. */
    private static void turn(int wheel, int value) {
        // NumberPicker.setValue does not notify listeners, so the listener from the shadow is
        // called with the old and new values, as a swipe would do.
        NumberPicker picker = Ui.dialog().findViewById(wheel);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    // H4
    @Test
    public void changesThePasswordAndCatchesMistakes() throws Exception {
        Ui.tap(info, R.id.llChangePwd);
        ChangePwdActivity pwd = Ui.open(ChangePwdActivity.class);
        Screens.show(pwd, "H4-change-pwd");
        EditText old = pwd.findViewById(R.id.change_pwd_old);
        EditText neu = pwd.findViewById(R.id.change_pwd_new);
        EditText again = pwd.findViewById(R.id.change_pwd_true);
        // With every field blank, the empty-password message comes first.
        Ui.tap(pwd, R.id.btnSave);
        assertEquals("密码输入不能为空", ShadowToast.getTextOfLatestToast());
        old.setText("Abc12345");
        neu.setText("Xyz98765");
        // New and confirm fields differ in their last character, which gives the mismatch message.
        again.setText("Xyz98760");
        Ui.tap(pwd, R.id.btnSave);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Six characters, under the eight-character minimum, so the length message is shown.
        neu.setText("Xyz987");
        again.setText("Xyz987");
        Ui.tap(pwd, R.id.btnSave);
        assertEquals("密码长度不能低于8位", ShadowToast.getTextOfLatestToast());
        neu.setText("Xyz98765");
        again.setText("Xyz98765");
        // Local checks now pass, so the wrong old password is refused by the backend and the toast
        // appears only after the reply, hence waitFor.
        old.setText("Wrong1234");
        Ui.tap(pwd, R.id.btnSave);
        Screens.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        old.setText("Abc12345");
        Ui.tap(pwd, R.id.btnSave);
        Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pwd.isFinishing());
        // The account keeps the new password as typed.
        assertEquals("Xyz98765", me().get("password"));
    }

    /** What a person reads off the picture code the dialog's web view shows. */
    private String pictureCode(String phone) throws Exception {
        // The code image URL is taken from the dialog's WebView and rebased onto the backend
        // address from its /jike/ part; a URL without /jike/ makes substring throw.
        String url = shadowOf((android.webkit.WebView) Ui.dialog().findViewById(R.id.verification_verweb)).getLastLoadedUrl();
        try (InputStream in = new URL(backend.address() + url.substring(url.indexOf("/jike/"))).openStream()) {
            in.read();
        }
        // Reading one byte of the image first, then returning the code the backend recorded for
        // that phone in imageCodes.
        return backend.imageCodes.get(phone);
    }

    // H5: by SMS, the old phone's code first, then the new phone's.
    @Test
    public void changesTheBoundPhoneBySms() throws Exception {
        ChangeAccountActivity choose = row(R.id.llBindPhone, ChangeAccountActivity.class);
        Screens.show(choose, "H5-change-account");
        Ui.tap(choose, R.id.ll_old_account);
        ChangeAccount1Activity sms = Ui.open(ChangeAccount1Activity.class);
        // The first step is prefilled with the currently bound phone.
        assertEquals("13800000001", ((EditText) sms.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText("123456");
        Ui.tap(sms, R.id.btn_done);
        // Tapping done with a typed code but before any code was requested is refused locally.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        Ui.tap(sms, R.id.bt_verify);
        ((EditText) Ui.dialog().findViewById(R.id.verification_ver_edit)).setText(pictureCode("13800000001"));
        Ui.tap(Ui.dialog().findViewById(R.id.verification_sure_bt));
        Screens.waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText("000000");
        Ui.tap(sms, R.id.btn_done);
        // A wrong SMS code clears the field, so an empty field is the sign it was refused.
        Screens.waitFor(() -> ((EditText) sms.findViewById(R.id.et_verify_code)).getText().length() == 0);
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText(backend.verifyCodes.get("13800000001"));
        Ui.tap(sms, R.id.btn_done);
        // Verifying the old phone switches the button to its final label, which opens the second
        // step for the new phone.
        Screens.waitFor(() -> "完成".equals(((TextView) sms.findViewById(R.id.btn_done)).getText().toString()));

        ((EditText) sms.findViewById(R.id.et_phone)).setText("13900000011");
        Ui.tap(sms, R.id.bt_verify);
        ((EditText) Ui.dialog().findViewById(R.id.verification_ver_edit)).setText(pictureCode("13900000011"));
        Ui.tap(Ui.dialog().findViewById(R.id.verification_sure_bt));
        // The success toast from the first send is still the latest toast, so the wait also needs
        // the new phone's code in verifyCodes to know this send went through.
        Screens.waitFor(() -> backend.verifyCodes.get("13900000011") != null && "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText(backend.verifyCodes.get("13900000011"));
        Ui.tap(sms, R.id.btn_done);
        Screens.waitFor(sms::isFinishing);
        // The new phone becomes the user name both in the app's userBean and in the account, and
        // the profile then redraws it.
        assertEquals("13900000011", BaseApplication.userBean.getUserName());
        assertEquals("13900000011", me().get("userName"));
        Screens.waitFor(() -> text(R.id.my_info_bind_phone).equals("13900000011"));
    }

    // H5: by the login password and the new phone's code.
    @Test
    public void changesTheBoundPhoneByPassword() throws Exception {
        ChangeAccountActivity choose = row(R.id.llBindPhone, ChangeAccountActivity.class);
        Ui.tap(choose, R.id.ll_new_account);
        ChangeAccount2Activity byPwd = Ui.open(ChangeAccount2Activity.class);
        Screens.show(byPwd, "H5-by-password");
        ((EditText) byPwd.findViewById(R.id.et_phone)).setText("1390000");
        Ui.tap(byPwd, R.id.bt_verify);
        assertEquals(app.getString(R.string.regist_verify_code_error), ShadowToast.getTextOfLatestToast());
        ((EditText) byPwd.findViewById(R.id.et_phone)).setText("13900000012");
        Ui.tap(byPwd, R.id.bt_verify);
        ((EditText) Ui.dialog().findViewById(R.id.verification_ver_edit)).setText(pictureCode("13900000012"));
        Ui.tap(Ui.dialog().findViewById(R.id.verification_sure_bt));
        Screens.waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) byPwd.findViewById(R.id.et_verify_code)).setText(backend.verifyCodes.get("13900000012"));
        Ui.tap(byPwd, R.id.btn_done);
        // A code without the login password gives the incomplete-input toast.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) byPwd.findViewById(R.id.et_pwd)).setText("Wrong1234");
        Ui.tap(byPwd, R.id.btn_done);
        // The wrong login password is refused by the backend, so the toast arrives only after the
        // reply.
        Screens.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) byPwd.findViewById(R.id.et_pwd)).setText("Abc12345");
        Ui.tap(byPwd, R.id.btn_done);
        Screens.waitFor(byPwd::isFinishing);
        assertEquals("13900000012", me().get("userName"));
        assertEquals("13900000012", BaseApplication.userBean.getUserName());
    }
}
