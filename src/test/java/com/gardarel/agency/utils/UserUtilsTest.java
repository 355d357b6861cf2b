/*
 * Checks that logging in fills WeShopSDK with the base URL and session token, and that the RN
 * WeShopModule then reports the logged-in broker. MainActivity is started and the module fetched
 * first, the emitted-event record is cleared, and only then does login run, so the final event
 * check sees only what login emitted.
 */
package com.gardarel.agency.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.BuildConfig;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agencylib.utils.SPUtils;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * K13: the native login hands the broker and the session to WeShopSDK (BaseApplication.initWeShopSDK, then
 * UserUtils.transUserInfo), where the RN modules read them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void k13LoginHandsTheBrokerAndSessionToWeShopSdk() throws Exception {
        // MainActivity is set up and the module fetched before login, so the same module instance
        // is asked after login.
        Robolectric.buildActivity(MainActivity.class).setup();
        WeShopModule weShop = WelcomePage.module(WeShopModule.class);
        // Clearing here drops any event from startup, so the check at the end can only pass on
        // events emitted during login.
        DeviceEventManagerModule.clearEmittedEvents();

        TestBackend.login();

        UserBean me = BaseApplication.userBean;
        // The stored login token is the session; an empty one would mean login stored nothing.
        String session = SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "");
        assertFalse(session.isEmpty());
        // The SDK's base URL is the build's BASE_URL with a trailing slash added.
        assertEquals(BuildConfig.BASE_URL + "/", WeShopSDK.get().getBaseUrl());
        assertEquals(session, WeShopSDK.get().getAppToken());

        PromiseImpl promise = new PromiseImpl();
        weShop.getUserInfo(promise);
        // The promise message is the assertion message, so a rejection shows its reason.
        assertTrue(promise.getMessage(), promise.isResolved());
        ReadableMap user = (ReadableMap) promise.getValue();
        assertEquals(TestBackend.PHONE, user.getString("userName"));
        assertEquals(String.valueOf(me.getUserId()), user.getString("userId"));
        assertEquals("张三", user.getString("trueName"));
        assertEquals("安家置业福田店", user.getString("storeName"));
        assertEquals("经纪人", user.getString("hrPostName"));
        // The token in the user map is the same stored session.
        assertEquals(session, user.getString("token"));
        // Login must also announce the user change to the RN side under this event name.
        assertTrue(DeviceEventManagerModule.getEmittedEvents().stream()
                .anyMatch(e -> "WESHOP_CHANGE_USER_EVENT".equals(e.eventName)));
    }
}
