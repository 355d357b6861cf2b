package com.gardarel.agency.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.PromiseImpl;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.event.NotificationEvent;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import rx.Subscription;

/** K1: app control JS asks of WUAppModule: toast, close the screen, device id, ERP address, forced logout, notification hook. */
@RunWith(RobolectricTestRunner.class)
public class RnControlJobsTest {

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

    // K1: toast shows JS's text, exitApp closes the RN screen, getUdid resolves the same device id each time, and
    // getErpURL hands the ERP address the sync cached (the built-in one before any sync).
    @Test
    public void k1ToastExitUdidAndErpUrl() throws Exception {
        MainActivity screen = WelcomePage.launch();
        WUAppModule module = WelcomePage.module(WUAppModule.class);

        module.toast("已复制", 2);
        Screens.waitFor(() -> true);
        assertEquals("已复制", toastText());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // A duration of 1 or less gives a short toast.
        module.toast("已保存", 1);
        Screens.waitFor(() -> true);
        assertEquals("已保存", toastText());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        PromiseImpl first = new PromiseImpl();
        module.getUdid(first);
        PromiseImpl second = new PromiseImpl();
        module.getUdid(second);
        assertTrue(first.isResolved());
        assertFalse(((String) first.getValue()).isEmpty());
        assertEquals(first.getValue(), second.getValue());

        assertEquals("https://api.agency.example/", erpUrl(module));
        WelcomePage.sync();
        assertEquals("https://static.agency.example/s-erpyzg/", erpUrl(module));

        module.exitApp();
        Screens.waitFor(() -> true);
        assertTrue(screen.isFinishing());
    }

    // K1: exitLogin is the forced logout: the main screen drops the session and opens the login screen with the
    // reason; handleNotification only posts a NotificationEvent.
    @Test
    public void k1ExitLoginEndsTheSessionAndHandleNotificationPostsTheEvent() throws Exception {
        TestBackend.login();
        WelcomePage.launch();
        WelcomePage.open(JKMainActivity.class, new Intent(app, JKMainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the screens started on their own
        }
        List<Object> notifications = new ArrayList<>();
        Subscription sub = RxBusUtils.getDefault().toObserverable(NotificationEvent.class).subscribe(notifications::add);
        try {
            WelcomePage.module(WUAppModule.class).handleNotification();
            assertEquals(1, notifications.size());
        } finally {
            sub.unsubscribe();
        }

        WelcomePage.module(WUAppModule.class).exitLogin();
        Screens.waitFor(() -> true);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录失效，请重新登录", login.getStringExtra("message"));
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertNull(com.gardarel.agency.BaseApplication.userBean);
    }

    /** utilcode's styled toast carries its text in its own view. */
    private static String toastText() {
        List<String> texts = new ArrayList<>();
        texts(ShadowToast.getLatestToast().getView(), texts);
        return String.join("", texts);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String erpUrl(WUAppModule module) {
        String[] answer = new String[1];
        module.getErpURL(args -> answer[0] = (String) args[0]);
        return answer[0];
    }
}
