/*
 * Drives the store flows on real activities under Robolectric, with each test logging an account
 * in against a backend started in setUp and stopped in tearDown. A test reaches a screen in one of
 * two ways: through meTab, which opens the main screen's Me tab, or by building the activity
 * directly. Each screen that a tap starts is then built with Ui.open from the started intent.
 * Results are checked in three places: toasts and shown text, the app-wide
 * BaseApplication.userBean, and the backend's rows and request log.
 */
package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.cooperation.CooperationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

/**
 * Issue 19, area G: binding the account to a store, unbinding, agent authentication, business cooperation,
 * the store's agents and customer service, reached from the Me tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so rows edited by one test, such as the isInner flag, do not
        // carry into the next.
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The Me tab of the main screen. */
    private Activity meTab() throws Exception {
        // setup() takes the main screen through create, start and resume, so its tab buttons exist
        // before the tap below.
        Activity main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup().get();
        Screens.waitFor(() -> true);
        Ui.tap(main, R.id.main_radio_my);
        // The empty loop drains every intent started while the main screen came up, so a later
        // Ui.open only finds what a later tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    private Map<String, Object> account(String phone) {
        // String.valueOf lets a userName stored as a number still compare; findFirst().get()
        // throws NoSuchElementException when no account has the phone, failing the test at once.
        return backend.table("accounts").stream().filter(a -> phone.equals(String.valueOf(a.get("userName")))).findFirst().get();
    }

    // G1
    @Test
    public void bindsTheAccountWithoutAStoreToAStoreCodeFromTheMeTab() throws Exception {
        TestBackend.login("13800000003", TestBackend.PASSWORD);
        Activity me = meTab();
        Screens.show(me, "G1-me-unbound");
        Ui.tap(me, R.id.my_head_bound);
        BindStoreCodeActivity bind = Ui.open(BindStoreCodeActivity.class);
        Screens.show(bind, "G1-bind");

        // Nothing typed: caught before any request.
        Ui.tap(bind, R.id.bind_store_submit);
        // Read straight after the tap, with no wait.
        assertEquals("请输入门店代码", ShadowToast.getTextOfLatestToast());
        // A code no store has: the inner-staff and agent checks pass, the server refuses the code.
        ((EditText) bind.findViewById(R.id.bind_store_code)).setText("ZZ9999");
        Ui.tap(bind, R.id.bind_store_submit);
        Screens.waitFor(() -> "门店代码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bind.findViewById(R.id.bind_store_code)).setText(" AJ0302 ");
        Ui.tap(bind, R.id.bind_store_submit);
        Screens.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bind.isFinishing());
        // Both the in-app user and the backend account must reflect the bind.
        assertEquals("AJ0302", BaseApplication.userBean.getStoreCode());
        assertEquals("安家置业南山店", BaseApplication.userBean.getStoreName());
        assertEquals("安家置业南山店", account("13800000003").get("storeName"));
        // The ZZ9999 attempt also reached bindStore, so lastIndexOf picks the successful bind
        // while indexOf picks the first checkIsInnerUser and selectAgentType. The check passes
        // only if both come before that last bind, and a missing path gives -1 and breaks the
        // ordering.
        String paths = backend.requests.toString();
        assertTrue(paths, paths.indexOf("checkIsInnerUser") < paths.indexOf("selectAgentType")
                && paths.indexOf("selectAgentType") < paths.lastIndexOf("bindStore"));
    }

    // G1: an inner staff member is stopped at the first check.
    @Test
    public void innerStaffIsToldItCannotBind() throws Exception {
        // Marked as inner staff before login, so the first check on submit sees it.
        account("13800000003").put("isInner", 1);
        TestBackend.login("13800000003", TestBackend.PASSWORD);
        BindStoreCodeActivity bind = Robolectric.buildActivity(BindStoreCodeActivity.class,
                new Intent(app, BindStoreCodeActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.bind_store_code)).setText("AJ0302");
        Ui.tap(bind, R.id.bind_store_submit);
        Screens.waitFor(() -> Ui.dialog() != null && Ui.shows(Ui.dialog().getWindow().getDecorView(), "您为内部员工"));
        // The request log is passed as the failure message to show what was sent.
        assertTrue(backend.requests.toString(), !backend.requests.toString().contains("bindStore"));
    }

    // G2
    @Test
    public void unbindsMyStoreAndBindsAnotherFromMyProfile() throws Exception {
        TestBackend.login();
        Activity me = meTab();
        Ui.tap(me, R.id.img_go_info);
        MyInfoActivity info = Ui.open(MyInfoActivity.class);
        // Waits for the profile to show the bound store before changing it.
        Screens.waitFor(() -> Ui.shows(info.getWindow().getDecorView(), "安家置业福田店"));
        Ui.tap(info, R.id.llChangeBind);
        ChangeBindActivity change = Ui.open(ChangeBindActivity.class);
        Screens.show(change, "G2-change-bind");
        assertTrue(Ui.shows(change.getWindow().getDecorView(), "AJ0301"));
        Ui.tap(change, R.id.btnSave);
        Ui.tapInDialog("确定");
        Screens.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unbinding leaves an empty string, not null, in both the user and the account.
        assertEquals("", BaseApplication.userBean.getStoreCode());
        assertEquals("", account(TestBackend.PHONE).get("storeCode"));
        assertTrue(change.isFinishing());
        // Back on the profile, an unbound account is offered binding to another store.
        shadowOf(info).receiveResult(new Intent(info, ChangeBindActivity.class), shadowOf(change).getResultCode(), null);
        BindStoreCodeActivity rebind = Ui.open(BindStoreCodeActivity.class);
        ((EditText) rebind.findViewById(R.id.bind_store_code)).setText("AJ0302");
        Ui.tap(rebind, R.id.bind_store_submit);
        Screens.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AJ0302", BaseApplication.userBean.getStoreCode());
    }

    // G3
    @Test
    public void anInstitutionAgentAuthenticatesThenBinds() throws Exception {
        TestBackend.login("13800000004", TestBackend.PASSWORD);
        BindStoreCodeActivity bind = Robolectric.buildActivity(BindStoreCodeActivity.class,
                new Intent(app, BindStoreCodeActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.bind_store_code)).setText("AJ0301");
        Ui.tap(bind, R.id.bind_store_submit);
        // This account is not yet an agent, so submit offers authentication in a dialog instead of
        // binding.
        Ui.tapInDialog("我要做集客验证");
        AgencyAuthenticationActivity auth = Ui.open(AgencyAuthenticationActivity.class);
        Screens.show(auth, "G3-authentication");
        Ui.tap(auth, R.id.tv_confirm);
        Screens.waitFor(() -> "集客认证成功，请绑定门店".equals(ShadowToast.getTextOfLatestToast()));
        // Authentication is stored on the account as agentTypeCode "1".
        assertEquals("1", account("13800000004").get("agentTypeCode"));
        // Ui.next throws an AssertionError unless authentication started the bind screen again.
        Ui.next(BindStoreCodeActivity.class);
        assertTrue(!backend.requests.toString().contains("bindStore"));
    }

    // G4
    @Test
    public void appliesForBusinessCooperationFromTheBindScreen() throws Exception {
        TestBackend.login("13800000003", TestBackend.PASSWORD);
        BindStoreCodeActivity bind = Robolectric.buildActivity(BindStoreCodeActivity.class,
                new Intent(app, BindStoreCodeActivity.class)).setup().get();
        Ui.tap(bind, R.id.btnCooperation);
        CooperationActivity co = Ui.open(CooperationActivity.class);
        // Incomplete (no phone): the submit does nothing.
        ((EditText) co.findViewById(R.id.edit_name)).setText("周八");
        Ui.tap(co, R.id.tv_submit);
        // Checked right after the tap: an incomplete form sends no request.
        assertTrue(!backend.requests.toString().contains("addChannelReq"));

        ((EditText) co.findViewById(R.id.edit_phone)).setText("13900000008");
        // The field formats the phone as it is typed, while the stored contactTel asserted below
        // has no dashes.
        assertEquals("139-0000-0008", ((EditText) co.findViewById(R.id.edit_phone)).getText().toString());
        Ui.tap(co, R.id.tv_intention_city);
        // The intention city takes two levels and the local city three; the local name below joins
        // the levels with spaces, with a suffix on the province.
        Ui.tapInDialog("广东");
        Ui.tapInDialog("深圳");
        Ui.tap(co, R.id.tv_city);
        Ui.tapInDialog("广东");
        Ui.tapInDialog("深圳");
        Ui.tapInDialog("南山区");
        // The card photo, picked from the album and uploaded through OSS.
        Ui.tap(co, R.id.tv_mp_click);
        Ui.tap(Ui.dialog().findViewById(R.id.change_head_album));
        // Choosing the album starts ACTION_PICK for a result, and the answer hands back a JPEG
        // written by Ui.pictureInAlbum.
        Intent pick = shadowOf(co).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(co).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Ui.pictureInAlbum("card.jpg"))));
        // The private imgUrl field is polled through reflection until it is set, so submit only
        // happens after the card photo is handled; renaming that field makes getDeclaredField
        // throw NoSuchFieldException.
        java.lang.reflect.Field card = CooperationActivity.class.getDeclaredField("imgUrl");
        card.setAccessible(true);
        Screens.waitFor(() -> card.get(co) != null);
        Screens.show(co, "G4-cooperation");
        Ui.tap(co, R.id.tv_submit);
        Screens.waitFor(() -> !backend.table("channelReqs").isEmpty());
        Map<String, Object> req = backend.table("channelReqs").get(0);
        assertEquals("周八", req.get("contactUser"));
        assertEquals("13900000008", req.get("contactTel"));
        assertEquals("深圳", req.get("intentionCityName"));
        assertEquals("广东省 深圳 南山区", req.get("localCityName"));
        // The card is stored as an address, so only its http prefix is checked.
        assertTrue(String.valueOf(req.get("businessCard")), String.valueOf(req.get("businessCard")).startsWith("http"));
    }

    // G5
    @Test
    public void anAdministratorUnbindsOneOfTheStoresAgents() throws Exception {
        TestBackend.login();
        Activity me = meTab();
        Ui.tap(me, R.id.agency_manager_rl);
        AgencyManagerActivity manager = Ui.open(AgencyManagerActivity.class);
        Screens.waitFor(() -> Ui.shows(manager.getWindow().getDecorView(), "13800000002"));
        Screens.show(manager, "G5-agents");
        // Ui.find returns the text view holding the phone, and climbing parents until one contains
        // tv_agency_dp lands on that agent's row, so the unbind tap hits this agent and not
        // another.
        android.view.View row = Ui.find(manager.getWindow().getDecorView(), "13800000002");
        while (row.findViewById(R.id.tv_agency_dp) == null) {
            row = (android.view.View) row.getParent();
        }
        Ui.tap(row.findViewById(R.id.tv_agency_dp));
        Ui.tapInDialog("确定");
        Screens.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list must drop the unbound agent.
        Screens.waitFor(() -> !Ui.shows(manager.getWindow().getDecorView(), "13800000002"));
        assertEquals("", account("13800000002").get("storeCode"));
    }

    // G6
    @Test
    public void callsTheHotlineFromCustomerService() throws Exception {
        TestBackend.login();
        Activity me = meTab();
        Ui.tap(me, R.id.my_zskf_rl);
        MyHelpActivity help = Ui.open(MyHelpActivity.class);
        Screens.waitFor(() -> Ui.shows(help.getWindow().getDecorView(), "陈小美"));
        Screens.show(help, "G6-help");
        // Granted before the tap, since the test expects the tap to start ACTION_CALL directly.
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // Taps only after the selectAboutUs request has gone out, because the dialed number is
        // asserted right after the tap with no further wait.
        Screens.waitFor(() -> backend.requests.toString().contains("selectAboutUs"));
        Ui.tap(help, R.id.img_call3);
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
