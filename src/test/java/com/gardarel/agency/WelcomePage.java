package com.gardarel.agency;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.gardarel.agency.services.SynDataService;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * The start as the app runs it: the data sync BaseApplication starts, the launcher with the React Native welcome
 * page, and the native modules its JS calls.
 */
public final class WelcomePage {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private WelcomePage() {
    }

    /** Runs the sync service (BaseApplication starts it at launch) until every answer is handled, then ends it. */
    public static void sync() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SynDataService.class);
        ServiceController<SynDataService> service = Robolectric.buildService(SynDataService.class, intent).create()
                .startCommand(0, 1);
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        Screens.waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        Screens.waitFor(() -> true);
        service.destroy();
    }

    /**
     * Starts the launcher, which shows the welcome page and brings up the React instance. Android creates the app's
     * content providers at start, Robolectric does not: utilcode's provider, which points utilcode at the running
     * app, is created here first.
     */
    public static MainActivity launch() {
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Sets up a screen with the Intent the app started it with; finish() ends it again. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Ends the screens started here, so their event subscriptions do not outlive the test. */
    public static void finish() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).close();
        }
        OPEN.clear();
    }

    /** A native module of the running React instance, as the JS side reaches it. */
    public static <T extends NativeModule> T module(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(type);
    }
}
