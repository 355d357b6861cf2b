/*
 * Drives the app's start path under Robolectric against a local backend. It covers the splash
 * screen reached from a push notification, with its privacy consent, permission request, cached ad
 * and countdown, and its routing by version check and sign-in state. It also covers the
 * first-launch guide and the forced re-login when a session ends on the server or the RN module
 * asks for it. Each test starts its own backend in setUp; some sign in through TestBackend.login
 * first, and several preset the consent flag and grant permissions so the splash skips those
 * stages. Helpers fill the splash ad cache through the data sync service, feed a push message to
 * the push service, drain recorded service starts, and read the last request the backend saw on a
 * path.
 */
package com.gardarel.agency.activity;

import static com.gardarel.agency.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.activity.houses.HouseDetailActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.MyInfoActivity;
import com.gardarel.agency.activity.my.PersonProtocolActivity;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.rn.WUAppModule;
import com.gardarel.agency.services.GeTuiIntentService;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agency.services.UpdateService;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The native start: A7 splash (reached by a push), A8 the first-launch guide, A16 forced re-login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {

    /**
     * Tests read and edit its tables directly, such as the ads and appVersions rows.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started without a sign-in; tests that need a signed-in broker call TestBackend.login
        // themselves.
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopped after each test, whether it passed or failed.
        backend.stop();
    }

    // A7: a push with openType -1 opens the splash; after the privacy consent and the permissions it shows the
    // cached ad; a tap counts the click and, on the first launch, opens the ad's project with jump_act "0" (guide).
    @Test
    public void a7SplashFromPushShowsAdAndCountsItsClick() throws Exception {
        // Signed in first; the ad is then cached and the push is turned into the splash Intent.
        TestBackend.login();
        cacheSplashAd();
        // The expected message id, 31001, differs from the groupMsgId 9001 handed in, so the extra
        // checked below is not a copy of that field.
        Intent splashIntent = pushOpenType(-1, 9001);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals("31001", splashIntent.getStringExtra(BaseActivity.FROM_MESSAGE_ID));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // No consent is stored yet, so the latest dialog after setup is the privacy one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().contains("隐私"));
        // The terms text is tapped first and opens the protocol screen; the confirm button on the
        // same dialog is clicked after that.
        privacy.findViewById(R.id.tv_content).performClick();
        assertNotNull(waitForStart(PersonProtocolActivity.class));
        privacy.findViewById(R.id.txtConfirm).performClick();
        // Confirming stores the consent flag under person_protocol_dialog, the key other tests
        // preset.
        assertTrue(SPUtils.getBooleanValue("person_protocol_dialog", false));
        // After consent the splash asks for permissions; the helper grants every one it asked for
        // and hands back the result.
        grantRequestedPermissions(splash);
        Screens.waitFor(() -> true);

        TextView skip = splash.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_ad).getVisibility());
        // The countdown label starts at 3, before any main-looper time has passed.
        assertEquals("跳过 3", skip.getText().toString());
        Screens.show(splash, "A7-splash-ad");
        splash.findViewById(R.id.img_ad).performClick();
        Intent project = waitForStart(HouseDetailActivity.class);

        assertEquals(101L, project.getLongExtra("projectId", 0));
        assertEquals("0", project.getStringExtra(HouseDetailActivity.JUMP_ACT));
        // The click count is read from row 0 of the backend's ads table and compared as a Long;
        // the wait polls until the count request has landed.
        Screens.waitFor(() -> Long.valueOf(1).equals(backend.table("ads").get(0).get("clickCount")));
        // The push's read receipt carries the same message id as the splash extra.
        assertTrue(request("/trade/pushmsg/readReceipt").contains("pushBizMessageId=31001"));
        // The splash stays open after the ad tap, unlike the countdown path, where it finishes.
        assertFalse(splash.isFinishing());
    }

    // A7 rule: when the ad's countdown runs out the splash routes on by itself and counts no click.
    @Test
    public void adCountdownRoutesOnWithoutAClick() throws Exception {
        // No sign-in here; with consent preset and permissions granted before setup, the splash
        // goes straight to the ad.
        cacheSplashAd();
        SPUtils.setBooleanValue("person_protocol_dialog", true);
        shadowOf(app).grantPermissions(permissions());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Advances the main looper clock by one second, which moves the label from 3 to 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 2", skip.getText().toString());
        // Two more seconds, three in all, run the countdown out.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // FRIST_OPEN is never cleared in this test, so the route is to the guide.
        assertNotNull(waitForStart(GuideActivity.class));
        assertTrue(splash.isFinishing());
        // Null because the backend recorded no request on that path.
        assertNull(request("/trade/advertising/updateAdvertisingClickCount"));
    }

    // A7 routing: after the version check a signed-in broker goes to main, a newer version first offers its
    // update, a signed-out user or one still named "jike注册" goes to login.
    @Test
    public void splashRoutesByVersionAndLoginState() throws Exception {
        // Consent and a non-first launch are preset, so the splash neither shows the privacy
        // dialog nor routes to the guide.
        SPUtils.setBooleanValue("person_protocol_dialog", true);
        SPUtils.setBooleanValue(SPUtils.FRIST_OPEN, false);
        shadowOf(app).grantPermissions(permissions());
        // Signed out, the splash routes to login, and only after its version request, which
        // carries the app name.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        assertTrue(request("/trade/common/appVersion/selectNewestAppVersion").contains("appName=jike"));

        TestBackend.login();
        // The same splash start, now signed in, routes to the main screen.
        assertEquals(JKMainActivity.class.getName(), routeFromSplash());

        // A version row the check treats as newer than the installed app, with forecdUpdate false,
        // so the offer can be dismissed.
        backend.table("appVersions").add(new HashMap<>(Map.of("appName", "jike", "appType", "Android",
                "versionNum", "6.5.0", "versionCode", 166, "updateUrl", "https://files.example/app/agency-6.5.0.apk",
                "description", "新版本说明", "forecdUpdate", false)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本说明", ((TextView) update.findViewById(R.id.tvUpdateDesc)).getText().toString());
        // While the update dialog shows, no screen has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Dismissing the offer continues the route to main and finishes the splash.
        update.findViewById(R.id.ivCancel).performClick();
        assertEquals(JKMainActivity.class.getName(), waitForStart(JKMainActivity.class).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Still signed in, but with the registration display name, which routes to login as if
        // signed out.
        BaseApplication.userBean.setDisplayName("jike注册");
        // Removes by index, dropping the version row added above as long as it sits second in the
        // table, so no update dialog stands in the way.
        backend.table("appVersions").remove(1);
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    // A7 rules: refusing the privacy terms closes the app; a forced update holds the splash and starts the download.
    @Test
    public void splashStopsOnRefusedPrivacyAndForcedUpdate() throws Exception {
        // Nothing is preset, so the privacy dialog is the latest dialog.
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        // Refusing finishes the splash, stores no consent and skips the version check.
        assertTrue(refused.isFinishing());
        assertFalse(SPUtils.getBooleanValue("person_protocol_dialog", false));
        assertNull(request("/trade/common/appVersion/selectNewestAppVersion"));

        SPUtils.setBooleanValue("person_protocol_dialog", true);
        shadowOf(app).grantPermissions(permissions());
        // forecdUpdate true makes this offer mandatory.
        backend.table("appVersions").add(new HashMap<>(Map.of("appName", "jike", "appType", "Android",
                "versionNum", "7.0.0", "versionCode", 170, "updateUrl", "https://files.example/app/agency-7.0.0.apk",
                "description", "必须更新", "forecdUpdate", true)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        // The cancel icon is hidden for a forced update.
        assertEquals(View.GONE, update.findViewById(R.id.ivCancel).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();

        // The button starts UpdateService with the download URL; startedService drains the
        // recorded starts and keeps the last one for that class.
        assertEquals("https://files.example/app/agency-7.0.0.apk", startedService(UpdateService.class).getStringExtra("url"));
        assertEquals(app.getString(R.string.splash_force_update_tip), ShadowToast.getTextOfLatestToast());
        // Dialog still up, splash not finishing and no screen started: the splash holds here.
        assertTrue(update.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // A8: the first launch goes from the splash to the guide; its last page offers the button to login.
    @Test
    public void a8FirstLaunchGuide() throws Exception {
        SPUtils.setBooleanValue("person_protocol_dialog", true);
        shadowOf(app).grantPermissions(permissions());
        // Consent and permissions are preset and FRIST_OPEN is left at its default, so the splash
        // routes to the guide.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        // Builds the guide from the Intent the splash started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, waitForStart(GuideActivity.class)).setup().get();
        // Read with true as the default, so false shows the flag was stored.
        assertFalse(SPUtils.getBooleanValue(SPUtils.FRIST_OPEN, true));

        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        LinearLayout dots = guide.findViewById(R.id.splash_ll);
        // Four pages and one dot per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(View.GONE, guide.findViewById(R.id.splash_btn_go).getVisibility());
        // Index 2, the third page, enables its own dot and disables the first.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // The last index shows the go button and hides the row of dots.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.splash_btn_go).getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        Screens.waitFor(() -> true);
        Screens.show(guide, "A8-guide-last");
        guide.findViewById(R.id.splash_btn_go).performClick();

        assertNotNull(waitForStart(LoginActivity.class));
        assertTrue(guide.isFinishing());
    }

    // A16: a request that finds the session gone (code 0004) signs the broker out and opens login with the message.
    @Test
    public void a16ExpiredSessionForcesRelogin() throws Exception {
        TestBackend.login();
        // The main screen is up before the session ends, so the test can see it finish.
        ActivityController<JKMainActivity> main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup();
        Screens.waitFor(() -> true);
        // The server drops the session for the current token while the app still holds that token.
        endSessionOnServer();
        // This screen's first request is answered with code 0004, which sets off the sign-out.
        Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class)).setup();
        Intent relogin = waitForStart(LoginActivity.class);

        assertEquals("登录已过期，请重新登录", relogin.getStringExtra("message"));
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.get().isFinishing());
        // Sign-out clears the in-memory user, the stored token (which reads back as the empty
        // default) and the push alias.
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertNull(PushManager.getInstance().getAlias());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        // The login screen shows the message it was given as a toast and fills the phone field
        // with the number that was signed in.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(TestBackend.PHONE, ((TextView) login.findViewById(R.id.et_usernum)).getText().toString());
        // Destroyed here because the test built it.
        main.destroy();
    }

    // A16 from React Native: WUAppModule.exitLogin asks for the same forced re-login.
    @Test
    public void rnExitLoginForcesRelogin() throws Exception {
        TestBackend.login();
        // MainActivity is set up before the RN module is looked up through WelcomePage.module.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<JKMainActivity> main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup();
        // Called straight on the native module, as JS would call it.
        WelcomePage.module(WUAppModule.class).exitLogin();
        Intent relogin = waitForStart(LoginActivity.class);

        // The RN path passes its own message text, not the expired-session one.
        assertEquals("登录失效，请重新登录", relogin.getStringExtra("message"));
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        main.destroy();
    }

    /** What SynDataService caches at start: the splash ad row; its picture stands where the download would put it. */
    private void cacheSplashAd() throws Exception {
        // The Intent handed to buildService is the last SynDataService start recorded so far, or
        // null if there is none; create and one start command run the sync.
        Robolectric.buildService(SynDataService.class, startedService(SynDataService.class)).create().startCommand(0, 1);
        // The sync stores the ad row as an AdBean under splash_ad_msg; the wait polls until it is
        // there.
        Screens.waitFor(() -> SPUtils.getObjectValue("splash_ad_msg") instanceof AdBean);
        AdBean ad = (AdBean) SPUtils.getObjectValue("splash_ad_msg");
        assertEquals("AD1", ad.getAdvertisingId());
        // A 72 by 144 solid-colour PNG written to the cache dir gives the splash a local picture
        // file to show.
        File picture = new File(app.getCacheDir(), "splash_ad.png");
        Bitmap bitmap = Bitmap.createBitmap(72, 144, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4EC2CD);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ad.setImgLocalFilePath(picture.getAbsolutePath());
        // Written back so the splash reads the ad with its local path set.
        SPUtils.setObjectValue("splash_ad_msg", ad);
    }

    /** The last start of the given service. */
    private Intent startedService(Class<?> type) {
        // The whole queue is drained: every recorded start is removed, other services included,
        // and the last match wins.
        Intent found = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Starts without an explicit component are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** Hands a group push with this openType to the push service and returns what its notification opens. */
    private Intent pushOpenType(int openType, long groupMsgId) throws Exception {
        GTTransmitMessage message = new GTTransmitMessage();
        // The payload is JSON with groupMsgId, openType, title and content, encoded as UTF-8
        // bytes.
        message.setPayload(("{\"groupMsgId\":" + groupMsgId + ",\"openType\":" + openType
                + ",\"title\":\"平台公告\",\"content\":\"春节期间结算时间调整为每周三。\"}").getBytes(StandardCharsets.UTF_8));
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // Handed to the service directly; the wait below allows for a notification posted after
        // this call returns.
        service.onReceiveMessageData(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The first notification; the saved Intent of its content PendingIntent is what a tap
        // would open.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void grantRequestedPermissions(SplashActivity splash) {
        // The request the splash made last, with its permissions and request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Granted on the application first so permission checks pass, then the result callback
        // gets PERMISSION_GRANTED for each permission under the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    private static String[] permissions() {
        // The same list BaseActivity asks for, as an array for grantPermissions.
        return BaseActivity.PERMISSIONS.toArray(new String[0]);
    }

    /** Starts the splash (consent given, no ad) and returns the class of the screen it routes to. */
    private String routeFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        // A one-slot array lets the lambda store the Intent it polled; each poll pops one recorded
        // start.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The first start recorded after the splash, whatever screen it names.
        return next[0].getComponent().getClassName();
    }

    /** The server forgets the session, as when it expires there. */
    private void endSessionOnServer() throws Exception {
        // Sent straight to the backend, not through the app's client, so the app keeps a token
        // that no longer works.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.address() + "/jike/logout"))
                .header("token", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "")).POST(HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    private String request(String path) {
        // The backend's record of the last request on this path, or null when none came.
        return HousesTesting.last(backend, path);
    }
}
