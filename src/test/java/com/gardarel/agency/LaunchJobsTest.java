package com.gardarel.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.rn.SplashScreenModule;
import com.gardarel.agency.rn.WUAppModule;
import com.gardarel.agency.services.NewPushService;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import backend.BackendServer;

/** The start jobs: launcher, privacy consent, first-launch routing, the RN bundle pick. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    // A1: the launcher mounts the JS welcome page and shows the init dialog until JS says it is ready.
    @Test
    public void a1_launcherShowsInitDialogUntilWelcomePageCloses() throws Exception {
        MainActivity launcher = WelcomePage.launch();
        ReactRootView root = find(launcher.getWindow().getDecorView(), ReactRootView.class);
        assertEquals("JiKeRN", root.getJSModuleName());
        assertEquals("WelcomePage", root.getAppProperties().getBundle("screenProps").getString("initialRouteName"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.view_top));

        WelcomePage.module(SplashScreenModule.class).close();
        Screens.waitFor(() -> !dialog.isShowing());
    }

    // A2: accepting the privacy terms stores the consent and starts the SDKs that wait for it (push, share, ...).
    @Test
    public void a2_consentStoresFlagAndStartsSdks() throws Exception {
        WelcomePage.launch();
        assertFalse(SPUtils.getBooleanValue("user_agree_privacy", false));
        // The share SDK stand-in keeps its state per process; forget what earlier tests started.
        Field context = MobSDK.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);

        WelcomePage.module(WUAppModule.class).setupAllSDK();

        assertTrue(SPUtils.getBooleanValue("user_agree_privacy", false));
        assertNotNull(MobSDK.getContext());
        assertTrue(MobSDK.isPolicyGranted());
        assertEquals(NewPushService.class, PushManager.getInstance().getPushServiceClass());
    }

    // A3: without a session token the first launch goes to the login screen and closes the launcher.
    @Test
    public void a3_firstLaunchWithoutTokenOpensLogin() {
        MainActivity launcher = WelcomePage.launch();
        WelcomePage.module(WUAppModule.class).doFirstLaunch(true);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("toAdPage"));
        assertTrue(launcher.isFinishing());
    }

    // A3 + A4: with a session token it goes to the main screen, which opens the cached splash ad's page (a project:
    // its H5 detail on the synced H5 address) and counts the click.
    @Test
    public void a3a4_firstLaunchWithTokenOpensMainThenTheAdPage() throws Exception {
        WelcomePage.sync();
        TestBackend.login();
        MainActivity launcher = WelcomePage.launch();
        WelcomePage.module(WUAppModule.class).doFirstLaunch(true);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JKMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("toAdPage", false));
        assertTrue(launcher.isFinishing());

        WelcomePage.open(JKMainActivity.class, next);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(RNHouseDetailActivity.class.getName(), page.getComponent().getClassName());
        ReactRootView detail = find(WelcomePage.open(RNHouseDetailActivity.class, page).getWindow().getDecorView(),
                ReactRootView.class);
        assertTrue(detail.getAppProperties().getString("url")
                .startsWith("https://static.agency.example/s-erpyzg/saleProject/index.html#/detail?projectId=101&"));
        Screens.waitFor(() -> backend.requests.contains("POST /trade/advertising/updateAdvertisingClickCount {advertisingId=AD1}"));
    }

    // A5: a downloaded bundle is used only when its saved version is above the app's version code (165) and it exists.
    @Test
    public void a5_bundlePickFollowsSavedVersionAndFile() throws Exception {
        WelcomePage.launch();
        WUAppModule module = WelcomePage.module(WUAppModule.class);
        File bundle = new File(app.getFilesDir(), "reactnative/bundle/index.android.bundle");

        module.saveRnVersion(166);
        assertNull(nextStartBundle());
        bundle.getParentFile().mkdirs();
        Files.write(bundle.toPath(), "__d(function(){});".getBytes());
        assertEquals(bundle.getAbsolutePath(), nextStartBundle());
        module.saveRnVersion(165);
        assertNull(nextStartBundle());
    }

    /** The bundle file the React instance of the next start is made with (the host makes it once per process). */
    private String nextStartBundle() throws Exception {
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        Method create = ReactNativeHost.class.getDeclaredMethod("createReactInstanceManager");
        create.setAccessible(true);
        return ((ReactInstanceManager) create.invoke(host)).getJSBundleFile();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
