/*
 * Runs getUser twice on the same module taken from the set-up MainActivity: first with WeShopSDK's
 * user cleared, expecting a rejection with the empty-login message, then after TestBackend.login,
 * expecting the stored broker's fields as a map.
 */
package com.rallevel.rn.weshop.rn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agencylib.utils.SPUtils;
import com.rallevel.rn.weshop.config.WeShopSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A19: AccountModule.getUser, as an RN page calls it, reads the broker the native login stored. */
@RunWith(RobolectricTestRunner.class)
public class AccountModuleStoredUserTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own backend.
     */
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
    public void a19GetUserReturnsTheBrokerOfTheNativeLogin() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AccountModule account = WelcomePage.module(AccountModule.class);
        // A new process holds no user yet (the SDK instance outlives a test within one run).
        WeShopSDK.get().setUserInfo(null);
        PromiseImpl none = new PromiseImpl();
        account.getUser(none);
        assertTrue(none.isRejected());
        assertEquals("登录信息为空", none.getMessage());

        TestBackend.login();
        PromiseImpl stored = new PromiseImpl();
        account.getUser(stored);

        // The promise's message is the assertion text, so if getUser rejects after login, the
        // failure shows the reason.
        assertTrue(stored.getMessage(), stored.isResolved());
        ReadableMap user = (ReadableMap) stored.getValue();
        assertEquals(TestBackend.PHONE, user.getString("userName"));
        assertEquals("10001", user.getString("userId"));
        assertEquals("张三", user.getString("firstName"));
        assertEquals(TestBackend.PHONE, user.getString("mobile"));
        // deviceToken is compared with whatever SPUtils holds under LOGIN_TOKEN after login, not
        // with a literal, so the check follows the token that login stored.
        assertEquals(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""), user.getString("deviceToken"));
        assertEquals("agency", user.getString("dbid"));
    }
}
