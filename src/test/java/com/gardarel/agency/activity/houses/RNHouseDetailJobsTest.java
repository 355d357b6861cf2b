/*
 * Robolectric tests open the houses screens of the main activity and check the React Native
 * detail, report, reported-customer and second-hand flows. Each screen's JS side is played by the
 * test: it creates the registered RNWebView view manager's view, adds it to the screen's React
 * root view and sends it a "load" command carrying the root view's "url" launch property. The H5
 * page's calls are made directly on the JavaScript interface the WebView registers as "android".
 * Results are read from started intents, showing dialogs, toasts and the requests the test backend
 * recorded. Account fields are changed on the backend before the detail screen opens, so the flow
 * under test sees them.
 */
package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.customer.ReportedCusActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.rallevel.rn.weshop.web.JSInterface;
import com.rallevel.rn.weshop.web.RNWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * The project detail H5 page in the React WebView (C6), reporting a customer from it (C7), the customers already
 * reported to the project (C8), and the second-hand project list (C9). The JS bundle is not part of this project:
 * the tests play the WebViewPage (an RNWebView loading the "url" launch option) and the H5 page's calls on its
 * "android" bridge object.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNHouseDetailJobsTest {

    /**
     * Exact launch url expected for project 101 in the default broker mode; c6 checks both the
     * root view's property and the WebView's last loaded url against it, and customer mode must
     * end in isShowBroker=false instead.
     */
    private static final String DETAIL_URL =
            "https://static.agency.example/s-erpyzg/saleProject/index.html#/detail?projectId=101&apptype=JIKE&from=app&&isShowBroker=true";

    /**
     * Fresh per test: setUp starts it logged in and tearDown finishes it.
     */
    private BackendServer backend;
    /**
     * The main activity built against this test's backend, from which every flow starts.
     */
    private JKMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend must be running and logged in before the main screen is built from it.
        backend = HousesTesting.startLoggedIn();
        main = HousesTesting.mainScreen(backend);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /** Taps a project of the houses tab and opens the detail screen the tap starts. */
    private RNHouseDetailActivity openDetail(String project) throws Exception {
        // The houses tab fragment's list holds the project rows the tap looks up by name.
        ListView list = HousesTesting.openHousesTab(main).getView().findViewById(R.id.listView);
        HousesTesting.tapRow(list, project);
        // The tap only records the started intent, so the detail activity is built from that
        // intent to get a live screen.
        return HousesTesting.build(RNHouseDetailActivity.class, HousesTesting.nextStarted(RNHouseDetailActivity.class));
    }

    private static ReactRootView root(Activity screen) {
        // Expects the ReactRootView to be the first child of the content view; any other first
        // child makes the cast throw.
        return (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Plays the JS WebViewPage: an RNWebView in the root view, told to load the "url" launch option. */
    private static WebView playWebViewPage(Activity screen) {
        // The React context must already exist when this runs, since the view managers are created
        // against it.
        ReactApplicationContext rn = (ReactApplicationContext) ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // Stays null if no manager is named "RNWebView", in which case createView below throws a
        // NullPointerException; with several matches the last one wins.
        ViewManager<RNWebView> manager = null;
        for (ViewManager candidate : ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getOrCreateViewManagers(rn)) {
            if ("RNWebView".equals(candidate.getName())) {
                manager = candidate;
            }
        }
        // The themed context wraps the React context with the screen as its base, so the created
        // view belongs to this activity.
        RNWebView page = manager.createView(new ThemedReactContext(rn, screen));
        root(screen).addView(page);
        WritableMap load = Arguments.createMap();
        // The url is taken from the screen's own launch properties, so the WebView loads whatever
        // the activity passed and the tests can compare the two.
        load.putString("url", root(screen).getAppProperties().getString("url"));
        WritableArray args = Arguments.createArray();
        args.pushMap(load);
        // The command id is looked up by name in the manager's command map; the argument array
        // holds one map with the url, as the JS side would send it.
        manager.receiveCommand(page, manager.getCommandsMap().get("load"), args);
        // The inner Android WebView is returned because its shadow records the loaded url and the
        // registered JavaScript interfaces.
        return page.findViewById(R.id.webview_view);
    }

    /** The H5 page's bridge object "android". */
    private static JSInterface bridge(WebView web) {
        // Gives the object the page would reach as window.android, so the tests call its methods
        // as the H5 page would.
        return (JSInterface) shadowOf(web).getJavascriptInterface("android");
    }

    private static Intent awaitStarted(Class<? extends Activity> type) throws Exception {
        // A lambda cannot assign a local variable, so this one-element array carries the intent
        // the wait condition found out to the caller.
        Intent[] seen = new Intent[1];
        Screens.waitFor(() -> (seen[0] = HousesTesting.nextStarted(type)) != null);
        return seen[0];
    }

    // C6: a project of the houses tab opens its H5 detail page in the React WebView.
    @Test
    public void c6_opensTheProjectDetailPage() throws Exception {
        // Project names are matched against the rows of the houses tab.
        RNHouseDetailActivity detail = openDetail("阳光花园");
        Bundle props = root(detail).getAppProperties();
        // The detail screen runs the "JiKeRN" module and asks its navigator for the "WebViewPage"
        // route, which is the page the helper plays.
        assertEquals("JiKeRN", root(detail).getJSModuleName());
        assertEquals("WebViewPage", props.getBundle("screenProps").getString("initialRouteName"));
        assertEquals(DETAIL_URL, props.getString("url"));
        WebView web = playWebViewPage(detail);
        assertEquals(DETAIL_URL, shadowOf(web).getLastLoadedUrl());
        Screens.show(detail, "c6-detail");
    }

    // C6: in customer mode the page is told not to show brokerage.
    @Test
    public void c6_customerModeHidesBrokerage() throws Exception {
        // Switching the tab to customer type before the tap is what turns the url's isShowBroker
        // flag to false.
        HousesTesting.openHousesTab(main).getView().findViewById(R.id.houses_customer_type).performClick();
        RNHouseDetailActivity detail = openDetail("阳光花园");
        assertTrue(root(detail).getAppProperties().getString("url").endsWith("&&isShowBroker=false"));
    }

    // C7: the page's report button: a broker of a store, not inner staff, goes on to report a customer.
    @Test
    public void c7_reportsACustomerFromTheDetailPage() throws Exception {
        RNHouseDetailActivity detail = openDetail("阳光花园");
        // The JSON carries projectId 101 and collideCustMode 2; the report intent must carry
        // projectId as a long, source 2 and the same collideCustMode.
        bridge(playWebViewPage(detail)).openReportCustPage("{\"projectId\":101,\"collideCustMode\":2}", "reportCallback");
        Intent report = awaitStarted(ReportCustomerActivity.class);
        assertEquals(101L, report.getLongExtra("projectId", 0));
        assertEquals(2, report.getIntExtra("source", 0));
        assertEquals(2, report.getIntExtra("collideCustMode", 0));
        // The report only starts after both the inner-user check and the agent-type lookup were
        // answered.
        assertTrue(HousesTesting.answered(backend, "/jike/user/checkIsInnerUser"));
        assertTrue(HousesTesting.answered(backend, "/jike/user/selectAgentType"));
        ReportCustomerActivity form = HousesTesting.build(ReportCustomerActivity.class, report);
        Screens.waitFor(() -> true);
        Screens.show(form, "c7-report-form");
    }

    private Dialog awaitDialog() throws Exception {
        // Only a showing dialog with more than one text counts, so a dialog whose content is not
        // yet filled is not returned.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && HousesTesting.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        return ShadowDialog.getLatestDialog();
    }

    // C7: inner staff are told they cannot report, and no report starts.
    @Test
    public void c7_innerStaffCannotReport() throws Exception {
        // With isInner set to 1 the flow must stop at the inner-user check: no report screen
        // starts and selectAgentType is never requested.
        HousesTesting.account(backend, TestBackend.PHONE).put("isInner", 1);
        RNHouseDetailActivity detail = openDetail("阳光花园");
        bridge(playWebViewPage(detail)).openReportCustPage("{\"projectId\":101,\"collideCustMode\":2}", "reportCallback");
        List<String> shown = Screens.show(awaitDialog(), "c7-inner-staff");
        assertTrue(shown.contains("您为内部员工，无法使用示例平台进行客户报备"));
        assertNull(HousesTesting.nextStarted(ReportCustomerActivity.class));
        assertEquals(0, HousesTesting.count(backend, "/jike/user/selectAgentType"));
    }

    // C7: an agent of type 2 gets the server's message and may go to agent authentication instead.
    @Test
    public void c7_unverifiedAgentIsSentToAuthentication() throws Exception {
        HousesTesting.account(backend, TestBackend.PHONE).put("agentTypeCode", "2");
        // The server message ends in a space, while the assertion below expects the shown text
        // without it.
        HousesTesting.account(backend, TestBackend.PHONE).put("agentTypeMessage", "您当前为个人经纪人，需完成集客认证后才能报备客户 ");
        RNHouseDetailActivity detail = openDetail("阳光花园");
        bridge(playWebViewPage(detail)).openReportCustPage("{\"projectId\":101,\"collideCustMode\":2}", "reportCallback");
        Dialog dialog = awaitDialog();
        List<String> shown = Screens.show(dialog, "c7-agent-type-2");
        assertTrue(shown.contains("您当前为个人经纪人，需完成集客认证后才能报备客户"));
        // The dialog's authentication button leads to agent authentication rather than to the
        // report form.
        HousesTesting.find(dialog.getWindow().getDecorView(), "我要做集客验证").performClick();
        awaitStarted(AgencyAuthenticationActivity.class);
        assertNull(HousesTesting.nextStarted(ReportCustomerActivity.class));
    }

    // C7: a broker without a store is offered store binding instead of the report.
    @Test
    public void c7_brokerWithoutAStoreIsOfferedBinding() throws Exception {
        HousesTesting.account(backend, TestBackend.PHONE).put("storeName", "");
        // Logging in again after emptying storeName makes the session carry an account without a
        // store.
        TestBackend.login();
        RNHouseDetailActivity detail = openDetail("阳光花园");
        bridge(playWebViewPage(detail)).openReportCustPage("{\"projectId\":101,\"collideCustMode\":2}", "reportCallback");
        Dialog dialog = awaitDialog();
        Screens.show(dialog, "c7-no-store");
        // The bind-store button of the dialog starts store-code binding, and no report screen
        // starts.
        dialog.findViewById(R.id.tv_bind_store).performClick();
        awaitStarted(BindStoreCodeActivity.class);
        assertNull(HousesTesting.nextStarted(ReportCustomerActivity.class));
    }

    // C8: the page's reported-customers link lists this broker's customers of the project; a viewing can be asked for.
    @Test
    public void c8_listsReportedCustomersAndAsksForAViewing() throws Exception {
        RNHouseDetailActivity detail = openDetail("阳光花园");
        // The page passes the project id and name; the reported list shows the name and asks the
        // server for that project's filings.
        bridge(playWebViewPage(detail)).openReportedCustPage("{\"projectId\":101,\"projectName\":\"阳光花园\"}", "reportedCallback");
        ReportedCusActivity reported = HousesTesting.build(ReportedCusActivity.class, awaitStarted(ReportedCusActivity.class));
        // The pull-to-refresh widget wraps the real ListView whose rows are looked up by customer
        // name.
        ListView list = ((PullToRefreshListView) reported.findViewById(R.id.ptrlvRecord)).getRefreshableView();
        Screens.waitFor(() -> HousesTesting.row(list, "陈大文") != null);
        List<String> shown = Screens.show(reported, "c8-reported");
        assertTrue(shown.contains("阳光花园") && shown.contains("陈大文") && shown.contains("林小红"));
        assertTrue(HousesTesting.last(backend, "/jike/filing/selectFilingsByProject").contains("projectId=101"));

        // A row's btnStart asks for a viewing of that customer, which first shows a confirm
        // dialog.
        HousesTesting.row(list, "陈大文").findViewById(R.id.btnStart).performClick();
        Dialog confirm = awaitDialog();
        Screens.show(confirm, "c8-take-look");
        confirm.findViewById(R.id.txtConfirm).performClick();
        Screens.waitFor(() -> "带看申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The appointment request names filing 70001, the filing behind that customer's row.
        assertTrue(HousesTesting.last(backend, "/jike/filing/addAppointment").contains("filingId=70001"));
        // After the appointment the list is fetched a second time, and the row then no longer
        // shows its start button.
        Screens.waitFor(() -> HousesTesting.count(backend, "/jike/filing/selectFilingsByProject") == 2);
        Screens.waitFor(() -> HousesTesting.row(list, "陈大文") != null
                && HousesTesting.row(list, "陈大文").findViewById(R.id.btnStart).getVisibility() != android.view.View.VISIBLE);
        Screens.show(reported, "c8-reported-after");
    }

    // C9: the home header's second-hand entry opens the H5 list of the current city.
    @Test
    public void c9_opensTheSecondHandProjectList() throws Exception {
        // The second-hand entry of the home header starts the list activity directly, without the
        // houses tab.
        main.findViewById(R.id.main_second_house_ll).performClick();
        RNSecondHandHouseListActivity list = HousesTesting.build(RNSecondHandHouseListActivity.class, HousesTesting.nextStarted(RNSecondHandHouseListActivity.class));
        String url = root(list).getAppProperties().getString("url");
        // The list url carries the current city's code in place of a project id, and has no
        // isShowBroker flag.
        assertEquals("https://static.agency.example/s-erpyzg/saleProject/index.html#/esProjectList?cityCode=440300&apptype=JIKE&from=app", url);
        assertEquals(url, shadowOf(playWebViewPage(list)).getLastLoadedUrl());
    }
}
