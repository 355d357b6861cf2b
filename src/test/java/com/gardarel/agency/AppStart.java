package com.gardarel.agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.rn.SplashScreenModule;
import com.gardarel.agency.rn.WUAppModule;
import com.gardarel.agency.services.SynDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import backend.BackendServer;

/**
 * The start: the app's launcher under Robolectric, its Android host, against the backend stand-in. It plays the
 * part of the React Native JS welcome page (not part of this project) through the registered native modules, then
 * logs in with a seed account and reaches the main screen. Each screen's visible texts are printed and a PNG is
 * written under target/screens/. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("agency.backend", backend.address());
        System.out.println("Backend stand-in at " + backend.address());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // M1: the sync service BaseApplication starts at launch.
        Intent sync = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SynDataService.class, sync).create().startCommand(0, 1);
        Screens.waitFor(() -> backend.requests.size() >= 3);

        // A1: the launcher shows its init dialog until the welcome page says it is ready.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.show(launcher, "01-launcher");
        ReactContext rn = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        rn.getNativeModule(SplashScreenModule.class).close();
        WUAppModule appModule = rn.getNativeModule(WUAppModule.class);
        // A2: privacy consent, then the SDKs start.
        appModule.setupAllSDK();
        // A4: the splash ad the sync service cached.
        appModule.getSplashAd(args -> System.out.println("splash ad: " + Arrays.toString(args)));
        Screens.waitFor(() -> true);
        Screens.show(launcher, "02-welcome");
        // A3: no token yet, so the first launch goes to the login screen.
        appModule.doFirstLaunch(false);
        Intent next = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Screens.show(login, "03-login");

        // A9: log in with a seed account.
        ((EditText) login.findViewById(R.id.et_usernum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_userpwd)).setText("Abc12345");
        login.findViewById(R.id.ivChooseProtocol).performClick();
        Screens.waitFor(() -> true);
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = Robolectric.buildActivity(JKMainActivity.class, Screens.waitForStart(JKMainActivity.class)).setup().get();
        Screens.waitFor(() -> true);
        Screens.show(main, "04-main");
    }
}
