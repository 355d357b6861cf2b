package com.rallevel.rn.weshop.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardarel.agency.WelcomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * M7: the Douyin app's answer to the authorization WeShopModule.douyinAuth asked for, arriving at DouYinEntryActivity
 * (the request's callerLocalEntry) and passed on to JS as WESHOP_DOUYIN_AUTH_EVENT.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        WelcomePage.launch();
        DeviceEventManagerModule.clearEmittedEvents();
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
    }

    // M7: the person agreed in Douyin: JS gets the authorization code (type 19) and the callback screen closes.
    @Test
    public void m7AgreedAuthorizationSendsTheCodeToJs() {
        DouYinEntryActivity entry = WelcomePage.open(DouYinEntryActivity.class, answer(0, "dy-auth-7c1e", null));

        ReadableMap result = authEvent();
        assertEquals("dy-auth-7c1e", result.getString("code"));
        assertEquals("19", result.getString("type"));
        assertTrue(entry.isFinishing());
    }

    // M7: cancelled in Douyin: JS gets no code and "取消授权"; an answer that is not Douyin's is shown as an
    // error, JS gets no code and "Intent出错", and the screen closes.
    @Test
    public void m7CancelAndForeignIntent() {
        DouYinEntryActivity cancelled = WelcomePage.open(DouYinEntryActivity.class, answer(-2, null, "用户取消"));
        ReadableMap result = authEvent();
        assertEquals("", result.getString("code"));
        assertEquals("取消授权", result.getString("error"));
        assertTrue(cancelled.isFinishing());

        DeviceEventManagerModule.clearEmittedEvents();
        DouYinEntryActivity foreign = WelcomePage.open(DouYinEntryActivity.class, new Intent(app, DouYinEntryActivity.class));
        assertEquals("Intent出错", ShadowToast.getTextOfLatestToast());
        assertEquals("Intent出错", authEvent().getString("error"));
        assertTrue(foreign.isFinishing());
    }

    /** The Intent the Douyin app starts the callerLocalEntry with, carrying its authorization answer. */
    private Intent answer(int errorCode, String authCode, String errorMsg) {
        return new Intent(app, DouYinEntryActivity.class)
                .putExtra("douyin.resp.type", 2)
                .putExtra("douyin.resp.errorCode", errorCode)
                .putExtra("douyin.resp.authCode", authCode)
                .putExtra("douyin.resp.errorMsg", errorMsg);
    }

    private static ReadableMap authEvent() {
        List<DeviceEventManagerModule.EmittedEvent> events = DeviceEventManagerModule.getEmittedEvents();
        assertEquals(1, events.size());
        assertEquals("WESHOP_DOUYIN_AUTH_EVENT", events.get(0).eventName);
        return (ReadableMap) events.get(0).data;
    }
}
