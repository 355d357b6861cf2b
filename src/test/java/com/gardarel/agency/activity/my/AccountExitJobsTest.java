/*
 * Tests leaving the account from the personal-info screen: logging out, and cancelling the agent
 * account after a confirmation dialog. Each test starts a local backend server, signs in through
 * TestBackend, and opens MyInfoActivity through myInfo(), which waits until the profile name has
 * loaded. The test then clicks a button and checks two sides. On the server side, it checks the
 * request the backend logged for a path, read through request(). On the device side, it checks the
 * user bean, the stored token, the saved login info and the push alias. The two rule tests check
 * that cancelling the dialog, or a failing server, leaves the session in place.
 */
package com.gardarel.agency.activity.my;

import static com.gardarel.agency.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Leaving the account: A17 log out and A18 cancel the agent account, both from the personal-info screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountExitJobsTest {

    /**
     * Reassigned in logOutKeepsSessionWhenServerFails after that test stops the server, so
     * tearDown always stops a server that is running.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so a cancelled account or a logged request never leaks into the
        // next test.
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // A17: the exit button ends the session on the server, clears it here and opens the login screen.
    @Test
    public void a17LogOut() throws Exception {
        TestBackend.login("13800000002", TestBackend.PASSWORD);
        // Read before the logout, which empties it, so the request check below can look for the
        // exact token that was sent.
        String token = SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "");
        MyInfoActivity info = myInfo();
        info.findViewById(R.id.btnExit).performClick();
        // Returns the Intent that started the login screen; the asserts below run only after that
        // screen has been asked for.
        Intent login = waitForStart(LoginActivity.class);

        // The login screen must start as a new task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(request("/jike/logout").contains("deviceToken=" + token));
        assertTrue(info.isFinishing());
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        // The saved login object must be gone as well as the token.
        assertNull(SPUtils.getObjectValue("login_info_20221204"));
        assertNull(PushManager.getInstance().getAlias());
    }

    // A18: cancelling the agent account, after the confirmation, removes it: it can no longer sign in.
    @Test
    public void a18CancelAgentAccount() throws Exception {
        TestBackend.login("13800000002", TestBackend.PASSWORD);
        MyInfoActivity info = myInfo();
        info.findViewById(R.id.llLogout).performClick();
        // Built from the Intent the info screen started, so the screen gets whatever extras that
        // screen put in.
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, waitForStart(LogoutActivity.class)).setup().get();
        Screens.show(logout, "A18-cancel-account");
        logout.findViewById(R.id.btnLogout).performClick();
        // The dialog the button click just opened is the latest one Robolectric has recorded.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.show(logout, "A18-cancel-confirm");
        assertEquals(app.getString(R.string.logout_tip), ((TextView) confirm.findViewById(R.id.txtDesc)).getText().toString());
        // Confirming sends the cancel request; the login screen opening marks that the flow has
        // finished.
        confirm.findViewById(R.id.txtConfirm).performClick();
        assertNotNull(waitForStart(LoginActivity.class));

        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(request("/jike/user/cancelAgent"));
        assertNull(BaseApplication.userBean);
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        // The account row for the number is gone from the backend table, so that number can no
        // longer sign in.
        assertTrue(backend.table("accounts").stream().noneMatch(a -> "13800000002".equals(a.get("mobile"))));
    }

    // A18 rule: cancelling the confirmation sends nothing and keeps the session.
    @Test
    public void cancelAgentNeedsConfirmation() throws Exception {
        TestBackend.login();
        // Opened straight from its own Intent; this rule does not need the info screen.
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, new Intent(app, LogoutActivity.class)).setup().get();
        logout.findViewById(R.id.btnLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtCancel).performClick();
        Screens.waitFor(() -> true);

        assertFalse(confirm.isShowing());
        // A null result means the backend logged no cancel request at all.
        assertNull(request("/jike/user/cancelAgent"));
        assertNotNull(BaseApplication.userBean);
        assertFalse(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "").isEmpty());
    }

    // A17 rule: when the server cannot be reached the user stays signed in and is told so.
    @Test
    public void logOutKeepsSessionWhenServerFails() throws Exception {
        TestBackend.login();
        MyInfoActivity info = myInfo();
        // Stopping the server before the click makes the logout request fail.
        backend.stop();
        info.findViewById(R.id.btnExit).performClick();
        // The last toast is recorded first so the wait below ends only when a new, different toast
        // appears.
        String before = ShadowToast.getTextOfLatestToast();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));

        assertFalse(info.isFinishing());
        assertNotNull(BaseApplication.userBean);
        assertFalse(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "").isEmpty());
        // The push alias stays bound to the signed-in phone when logout fails.
        assertEquals(TestBackend.PHONE, PushManager.getInstance().getAlias());
        // Restarted so tearDown has a running server to stop.
        backend = TestBackend.start();
    }

    /** The personal-info screen as the "my" tab opens it, once its data has come. */
    private MyInfoActivity myInfo() throws Exception {
        // Waits until the name view has text, meaning the profile request has answered. Assertions
        // about logout then run against a loaded screen.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class)).setup().get();
        TextView name = info.findViewById(R.id.my_info_name);
        Screens.waitFor(() -> name.getText().length() > 0);
        Screens.show(info, "A17-my-info");
        return info;
    }

    /**
     * Returns the last request the backend saw for the path, or null when it saw none.
     */
    private String request(String path) {
        return HousesTesting.last(backend, path);
    }
}
