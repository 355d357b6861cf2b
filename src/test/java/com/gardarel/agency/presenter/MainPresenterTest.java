package com.gardarel.agency.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The main screen's presenter (MainPresenter) as JKMainActivity uses it: the shop token, error reports and a lost
 * session, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private BackendServer backend;
    private ActivityController<JKMainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
        SPUtils.setStringValue("wd_token", "");
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        backend.stop();
    }

    // M2: the main screen fetches the shop token once and hands it to the cache and the shop SDK.
    @Test
    public void shopTokenIsFetchedAndCached() throws Exception {
        main = Robolectric.buildActivity(JKMainActivity.class).setup();
        Screens.waitFor(() -> !SPUtils.getStringValue("wd_token", "").isEmpty());
        String token = SPUtils.getStringValue("wd_token", "");
        assertEquals(account(10001).get("wdToken"), token);
        assertEquals(token, WeShopSDK.get().getWdToken());
        assertEquals(1, requests("/weshop/getWdToken").size());
    }

    // M2 error branch: a failed fetch leaves the cache empty (the next one asks again) and is reported to the
    // server once; a failed report is not reported again.
    @Test
    public void failedFetchIsNotCachedAndIsReportedOnce() throws Exception {
        backend.route("/jike/weshop/getWdToken", r -> {
            throw new IllegalStateException("shop service down");
        });
        backend.route("/jike/common/support/addSuggest", r -> {
            throw new IllegalStateException("support service down");
        });
        main = Robolectric.buildActivity(JKMainActivity.class).setup();
        Screens.waitFor(() -> !requests("/support/addSuggest").isEmpty());
        Screens.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Screens.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);

        assertEquals("", SPUtils.getStringValue("wd_token", ""));
        List<String> reports = requests("/support/addSuggest");
        List<String> tokenReports = new ArrayList<>();
        for (String report : reports) {
            String params = report.substring(report.indexOf('{'));
            assertTrue(report, !params.contains("support/addSuggest"));
            if (params.contains("getWdToken")) {
                tokenReports.add(params);
            }
        }
        assertEquals(1, tokenReports.size());
        assertTrue(tokenReports.get(0).contains("createdBy=10001"));
    }

    // Error branch: a lost session (code 0004) sends the broker back to the login screen with the server's message.
    @Test
    public void lostSessionLeadsBackToLoginWithTheMessage() throws Exception {
        main = Robolectric.buildActivity(JKMainActivity.class).setup();
        Screens.waitFor(() -> !SPUtils.getStringValue("wd_token", "").isEmpty());
        Screens.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the main screen started so far
        }
        // The session ends on the server; the shop page then asks for a new shop token.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "expired-token");
        SPUtils.setStringValue("wd_token", "");
        ReactInstanceManager rn = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        rn.createReactContextInBackground();
        rn.getCurrentReactContext().getNativeModule(WeShopModule.class).resetWdToken();
        // The relogin runs on the answer's thread: the login screen's start is its last step.
        Intent login = Screens.waitForStart(LoginActivity.class);
        assertNull(BaseApplication.userBean);
        assertEquals("登录已过期，请重新登录", login.getStringExtra("message"));
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertEquals("", SPUtils.getStringValue("wd_token", ""));
        assertNull(SPUtils.getObjectValue("login_info_20221204"));
        assertTrue(main.get().isFinishing());
    }

    private Map<String, Object> account(long userId) {
        for (Map<String, Object> row : backend.table("accounts")) {
            if (((Number) row.get("userId")).longValue() == userId) {
                return row;
            }
        }
        throw new AssertionError("no account " + userId);
    }

    private List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        synchronized (backend.requests) {
            for (String request : backend.requests) {
                if (request.split(" ")[1].endsWith(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }
}
