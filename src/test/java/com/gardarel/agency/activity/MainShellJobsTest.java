package com.gardarel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactFragment;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.customer.CustomerDetailActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.customer.SelectReportHouseActivity;
import com.gardarel.agency.activity.houses.CityActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.SettingActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;
import com.gardarel.agency.activity.operation.SearchInfoActivity;
import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.event.CheckToIndexFragment;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.fragment.MainFragment;
import com.gardarel.agency.fragment.MyFragment;
import com.gardarel.agency.fragment.OperationFragment;
import com.gardarel.agency.fragment.WeShopFragment;
import com.gardarel.agencylib.http.ErrorEvent;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import rx.Subscription;

import backend.BackendServer;

/**
 * The main shell (jobs B1–B9), the home header's banner, quick report and mini-program entries (J9–J11) and the
 * shop token (M2): JKMainActivity with its five tabs after a real login, against the backend stand-in.
 * B10 (the older four-tab activity/MainActivity) stays out of the build as the older duplicate; nothing to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainShellJobsTest {

    private BackendServer backend;
    private Application app;
    private ActivityController<JKMainActivity> controller;
    private JKMainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceEventManagerModule.clearEmittedEvents();
        // Static state one JVM keeps across the tests' apps: WeShopSDK initialises utilcode (its activity list) only
        // for the first app (the double-tap guard, which remembers the last test's tap, HousesTesting.start resets).
        Utils.init(app);
        // M1 as BaseApplication starts it: the open cities the home tab looks its city code up in.
        backend = HousesTesting.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        backend.stop();
    }

    // ------------------------------------------------------------------------------------------- B

    // B1: five bottom tabs, each shows its own fragment; on the home tab back pressed twice exits.
    @Test
    public void b1FiveTabsAndBackTwiceExits() throws Exception {
        open(TestBackend.PHONE);
        assertTrue(shown("tag0") instanceof MainFragment);

        tab(R.id.main_radio_houses);
        assertTrue(shown("tag1") instanceof HousesFragment);
        tab(R.id.main_radio_weshop);
        assertTrue(shown("tag2") instanceof WeShopFragment);
        tab(R.id.main_radio_operate);
        assertTrue(shown("tag3") instanceof OperationFragment);
        tab(R.id.main_radio_my);
        assertTrue(shown("tag4") instanceof MyFragment);
        assertTrue(main.findViewById(R.id.main_radio_my).isSelected());
        assertFalse(main.findViewById(R.id.main_radio_main).isSelected());
        tab(R.id.main_radio_main);
        assertTrue(shown("tag0") instanceof MainFragment);

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // B2: the home tab: city, search box, message icon with its unread dot, banner, hot activities, business focus,
    // recommendations and the city's hot projects; the search box, message icon and city open their screens.
    @Test
    public void b2HomeTabShowsCityHeadersAndProjects() throws Exception {
        open(TestBackend.PHONE);
        ListView list = main.findViewById(R.id.listView);
        Screens.waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> top = Screens.show(main, "mainshell-01-home");
        assertEquals("深圳市", text(R.id.head_location_city));
        assertTrue(top.toString(), top.containsAll(List.of("热门活动", "商业聚焦", "前海写字楼租赁需求回升", "推荐活动", "新人经纪人带看课程")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_point).getVisibility());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_ad)).getAdapter().getCount());

        list.setSelection(list.getHeaderViewsCount() - 1);
        Screens.waitFor(() -> true);
        List<String> rows = Screens.show(main, "mainshell-02-home-projects");
        assertTrue(rows.toString(), rows.containsAll(List.of("阳光花园", "热销楼盘", "商业办公")));
        assertTrue(request("/jike/projectDepot/selectProjectVoList").contains("hotProject=1"));

        click(R.id.head_search_tv);
        assertStarted(SearchInfoActivity.class);
        click(R.id.head_msg_icon);
        assertStarted(MessageManagerActivity.class);
        click(R.id.head_location_city);
        assertStarted(CityActivity.class);
    }

    // B2 rules: a city picked in CityActivity is stored for the other screens and the home list reloads for it;
    // outside Shenzhen the list has no business tab.
    @Test
    public void b2PickedCityIsStoredAndReloaded() throws Exception {
        open(TestBackend.PHONE);
        click(R.id.head_location_city);
        Intent pick = assertStarted(CityActivity.class);
        CityActivity cityScreen = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        ListView cities = cityScreen.findViewById(R.id.lvCity);
        Screens.waitFor(() -> position(cities, "广州") >= 0);
        int guangzhou = position(cities, "广州");
        cities.performItemClick(cities.getChildAt(0), guangzhou, guangzhou);
        assertTrue(cityScreen.isFinishing());

        clearRequests();
        shadowOf(main).receiveResult(pick, shadowOf(cityScreen).getResultCode(), shadowOf(cityScreen).getResultIntent());
        Screens.waitFor(() -> request("/jike/projectDepot/selectProjectVoList") != null);
        assertEquals("广州", text(R.id.head_location_city));
        assertEquals("广州", SPUtils.getStringValue("global_city_name", ""));
        assertEquals("440100", SPUtils.getStringValue("global_city_code", ""));
        assertTrue(request("/jike/projectDepot/selectProjectVoList").contains("cityCd=广州"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_content_other).getVisibility());
    }

    // B3: the micro-shop tab mounts the RN shop page with the shop token and tells JS the tab was tapped.
    @Test
    public void b3ShopTabMountsRnShopWithToken() throws Exception {
        open(TestBackend.PHONE);
        tab(R.id.main_radio_weshop);
        Bundle options = launchOptions(shown("tag2"));
        assertEquals("WeiShopParentPage", options.getBundle("screenProps").getString("initialRouteName"));
        assertEquals(SPUtils.getStringValue("wd_token", ""), options.getString("wdToken"));
        assertTrue(shown("tag2").getView() instanceof ReactRootView);
        // Once the RN instance runs, each tap on the tab is told to JS.
        tab(R.id.main_radio_main);
        DeviceEventManagerModule.clearEmittedEvents();
        tab(R.id.main_radio_weshop);
        assertNotNull(emitted("WESHOP_TAB_CLICK_EVENT"));
        assertEquals(1, requests("/jike/weshop/getWdToken"));
    }

    // B4: the operation tab mounts the RN FieldInformationPage as a root page; back goes to it, not to the exit rule.
    @Test
    public void b4OperationTabMountsRnPage() throws Exception {
        open(TestBackend.PHONE);
        tab(R.id.main_radio_operate);
        Bundle options = launchOptions(shown("tag3"));
        assertEquals("FieldInformationPage", options.getBundle("screenProps").getString("initialRouteName"));
        assertTrue(options.getBoolean("isRootPage"));
        assertEquals(SPUtils.getStringValue("wd_token", ""), options.getString("wdToken"));
        main.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // B5: the me tab: profile card, record counts with their rates, role rows; a menu row opens its screen.
    @Test
    public void b5MeTabShowsProfileCountsAndMenu() throws Exception {
        Map<String, Object> deal = new HashMap<>(backend.table("filings").stream()
                .filter(f -> "70003".equals(String.valueOf(((Number) f.get("filingId")).longValue()))).findFirst().get());
        deal.put("filingId", 70101);
        backend.table("filings").add(deal);
        open(TestBackend.PHONE);
        tab(R.id.main_radio_my);
        Screens.waitFor(() -> !text(R.id.my_report_num).isEmpty() && "管理员".equals(text(R.id.my_role_type)));
        settle();
        Screens.show(main, "mainshell-03-me");
        assertEquals("张三", text(R.id.my_head_name));
        assertEquals("安家置业福田店", text(R.id.my_head_store));
        assertEquals(View.GONE, main.findViewById(R.id.my_head_bound).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_settlement_manager_rl).getVisibility());
        assertTrue(request("/jike/filing/selectFilingAndSaleCount").contains("curUserId=10001"));
        // Seed: 4 filings of the broker, 2 of them visited, 1 a deal on a group-buy project; with the one added
        // here: visit rate 3/5, turnover rate 2/3.
        assertEquals("5", text(R.id.my_report_num));
        assertEquals("3", text(R.id.my_see_num));
        assertEquals("60.00%", text(R.id.my_visit_rate));
        assertEquals("66.67%", text(R.id.my_turnover_rate));

        click(R.id.my_setting_rl);
        assertStarted(SettingActivity.class);
    }

    // B6: RN opens native pages: a customer's detail, and the project picker for a report (source 4).
    @Test
    public void b6RnOpensNativePages() throws Exception {
        WeShopModule module = openShop();
        module.openNativePage(map("path", "CustomerDetailPage", "customerId", "50001"));
        Intent detail = assertStarted(CustomerDetailActivity.class);
        assertEquals(50001L, detail.getExtras().getLong("customerId"));

        long opened = System.currentTimeMillis();
        Screens.waitFor(() -> System.currentTimeMillis() - opened > 1000); // past the double-tap guard
        module.openNativePage(map("path", "ChooseReportBuildPage", "cMobile", "13700000009", "cName", "周先生"));
        Intent pick = assertStarted(SelectReportHouseActivity.class);
        assertEquals(4, pick.getIntExtra("source", 0));
        assertEquals("13700000009", pick.getStringExtra("cMobile"));
        assertEquals("周先生", pick.getStringExtra("cName"));
    }

    // B6 rules: a missing path or customer id is refused with a toast; a second open within a second is dropped.
    @Test
    public void b6BadOrRepeatedOpenIsRefused() throws Exception {
        WeShopModule module = openShop();
        module.openNativePage(map("customerId", "50001"));
        assertEquals("页面路径有误", ShadowToast.getTextOfLatestToast());
        module.openNativePage(map("path", "CustomerDetailPage"));
        assertEquals("客户Id不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        module.openNativePage(map("path", "CustomerDetailPage", "customerId", "50001"));
        module.openNativePage(map("path", "CustomerDetailPage", "customerId", "50002"));
        assertStarted(CustomerDetailActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // B7: RN hides and shows the tab bar; the jump event switches to the houses (home's "more") or operation tab.
    @Test
    public void b7TabBarHiddenAndJumpToTab() throws Exception {
        WeShopModule module = openShop();
        module.onTabHidden(true);
        assertEquals(View.GONE, tabBar().getVisibility());
        module.onTabHidden(false);
        assertEquals(View.VISIBLE, tabBar().getVisibility());

        RxBusUtils.getDefault().post(new CheckToIndexFragment(2));
        Screens.waitFor(() -> true);
        assertTrue(shown("tag3") instanceof OperationFragment);
        assertTrue(main.findViewById(R.id.main_radio_operate).isSelected());

        tab(R.id.main_radio_main);
        main.findViewById(R.id.tv_more).performClick();
        Screens.waitFor(() -> true);
        assertTrue(shown("tag1") instanceof HousesFragment);
        assertTrue(main.findViewById(R.id.main_radio_houses).isSelected());
        assertFalse(main.findViewById(R.id.main_radio_main).isSelected());
    }

    // B8 + M2 error branch: an empty token answer leaves no token; RN's reset fetches again, at most once per 10 s.
    @Test
    public void b8ResetRefetchesTokenOncePerTenSeconds() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend.route("/jike/weshop/getWdToken", r -> "");
        open(TestBackend.PHONE);
        assertEquals(1, requests("/jike/weshop/getWdToken"));
        assertEquals("", SPUtils.getStringValue("wd_token", "x"));
        assertNull(emitted("WESHOP_UPDATE_TOKEN_EVENT"));

        // The shop tab asks again, as the token is still empty.
        WeShopModule module = openShop();
        Screens.waitFor(() -> requests("/jike/weshop/getWdToken") == 2);
        module.resetWdToken();
        module.resetWdToken();
        settle();
        assertEquals(3, requests("/jike/weshop/getWdToken"));

        backend.route("/jike/weshop/getWdToken", r -> "wd-second");
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        module.resetWdToken();
        Screens.waitFor(() -> "wd-second".equals(SPUtils.getStringValue("wd_token", "")));
        assertEquals(4, requests("/jike/weshop/getWdToken"));
    }

    // B9: a request the server fails with HTTP 500 is reported as a suggestion of the user; a failed report is not
    // reported again.
    @Test
    public void b9UnhandledErrorIsReported() throws Exception {
        backend.route("/jike/filing/selectFilingAndSaleCount", r -> {
            throw new RuntimeException("database down");
        });
        open(TestBackend.PHONE);
        tab(R.id.main_radio_my);
        Screens.waitFor(() -> !backend.table("suggests").isEmpty());
        Map<String, Object> report = backend.table("suggests").get(0);
        assertEquals("10001", report.get("createdBy"));
        assertTrue(report.get("content").toString(), report.get("content").toString().contains("selectFilingAndSaleCount"));
    }

    // B9 rules: when the report itself fails, its error names the report path and is dropped (no loop).
    @Test
    public void b9FailedReportIsNotReportedAgain() throws Exception {
        backend.route("/jike/filing/selectFilingAndSaleCount", r -> {
            throw new RuntimeException("database down");
        });
        backend.route("/jike/common/support/addSuggest", r -> {
            throw new RuntimeException("database down");
        });
        // When the failed report's own error is posted, the only report call under way is that failed one.
        List<Integer> reportCalls = new CopyOnWriteArrayList<>();
        Subscription errors = RxBusUtils.getDefault().toObserverable(ErrorEvent.class).subscribe(e -> {
            if (e.getError().contains("/common/support/addSuggest")) {
                reportCalls.add(reportCallsUnderWay());
            }
        });
        open(TestBackend.PHONE);
        tab(R.id.main_radio_my);
        Screens.waitFor(() -> !reportCalls.isEmpty());
        errors.unsubscribe();
        assertEquals(List.of(1), reportCalls);
        assertEquals(1, requests("/jike/common/support/addSuggest"));
    }

    // ------------------------------------------------------------------------------------------- J

    // J9: a banner ad with a projectId opens the project, one with a web link opens the web page; each tap counts.
    @Test
    public void j9BannerAdsOpenProjectOrWebAndCountClicks() throws Exception {
        open(TestBackend.PHONE);
        ViewPager banner = main.findViewById(R.id.viewpager_ad);
        Screens.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        tap(banner);
        assertEquals(101L, assertStarted(RNHouseDetailActivity.class).getLongExtra("projectId", 0));
        Screens.waitFor(() -> clickCount("AD1") == 1);

        banner.setCurrentItem(1);
        tap(banner);
        Intent web = assertStarted(WebActivity.class);
        assertEquals("https://app.example/trade/cms/jumpContentInfoUrl?contentId=15001", web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("楼市观察", web.getStringExtra(WebActivity.EXTRA_TITLE));
        Screens.waitFor(() -> clickCount("AD2") == 1);
    }

    // J9 rules: a banner ad whose projectId is not a number opens its link as a web page; the tap counts.
    @Test
    public void j9BannerAdWithNonNumericProjectIdOpensWeb() throws Exception {
        String link = "https://m.agency.example/saleProject/#/detail?projectId=abc";
        ((Map<String, Object>) backend.table("ads").get(0).get("attrMap")).put("attr_image_link", link);
        open(TestBackend.PHONE);
        ViewPager banner = main.findViewById(R.id.viewpager_ad);
        Screens.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        tap(banner);
        Intent web = assertStarted(WebActivity.class);
        assertEquals(link, web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("阳光花园开盘", web.getStringExtra(WebActivity.EXTRA_TITLE));
        Screens.waitFor(() -> clickCount("AD1") == 1);
    }

    // J9 rules: with no ad for the city the banner keeps one blank page; tapping it opens nothing and counts nothing.
    @Test
    public void j9BlankBannerOpensNothing() throws Exception {
        backend.table("ads").clear();
        open(TestBackend.PHONE);
        ViewPager banner = main.findViewById(R.id.viewpager_ad);
        Screens.waitFor(() -> banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getCount());
        tap(banner);
        Screens.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, requests("/trade/advertising/updateAdvertisingClickCount"));
    }

    // J10: quick report from home: not inner staff, a verified agent with a store, so the report screen opens.
    @Test
    public void j10QuickReportOpensReportScreen() throws Exception {
        open(TestBackend.PHONE);
        click(R.id.main_channel_backup_ll);
        Screens.waitFor(() -> requests("/jike/user/selectAgentType") == 1);
        Intent report = waitStarted(ReportCustomerActivity.class);
        assertEquals(0, report.getIntExtra("source", -1));
    }

    // J10 rules: inner staff only get a notice; an unverified agent is sent to verification; an expired session
    // logs out.
    @Test
    public void j10QuickReportChecks() throws Exception {
        open(TestBackend.PHONE);
        Map<String, Object> me = account(TestBackend.PHONE);

        me.put("isInner", 1);
        click(R.id.main_channel_backup_ll);
        waitForCommonDialog();
        assertEquals("您为内部员工，无法使用示例应用进行客户报备", dialogText(R.id.txtDesc));
        assertEquals(0, requests("/jike/user/selectAgentType"));
        ShadowDialog.getLatestDialog().dismiss();

        me.put("isInner", 0);
        me.put("agentTypeCode", "2");
        me.put("agentTypeMessage", " 您当前为个人经纪人，需完成集客认证后才能报备客户 ");
        click(R.id.main_channel_backup_ll);
        waitForCommonDialog();
        assertEquals(1, requests("/jike/user/selectAgentType"));
        assertEquals("您当前为个人经纪人，需完成集客认证后才能报备客户", dialogText(R.id.txtDesc));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        assertStarted(AgencyAuthenticationActivity.class);

        me.put("agentTypeCode", "0004");
        me.put("agentTypeMessage", "登录已失效，请重新登录");
        click(R.id.main_channel_backup_ll);
        Intent login = waitStarted(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", login.getStringExtra("message"));
        assertEquals("", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "x"));
    }

    // J10 rules: a verified agent without a bound store is offered store binding instead of the report screen.
    @Test
    public void j10AgentWithoutStoreIsOfferedBinding() throws Exception {
        open("13800000003");
        click(R.id.main_channel_backup_ll);
        waitForCommonDialog();
        assertEquals("账号无法报备。\n绑定门店，方能报备", dialogText(R.id.txtDesc));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        assertStarted(BindStoreCodeActivity.class);
    }

    // J11: the mini-program entry asks WeChat to launch the mortgage mini program; without the WeChat app the SDK
    // refuses the request and nothing opens.
    @Test
    public void j11MiniProgramWithoutWeChatOpensNothing() throws Exception {
        open(TestBackend.PHONE);
        ShadowLog.clear();
        click(R.id.main_channel_shengzei_ll);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("sendReq failed for wechat app signature check failed")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ------------------------------------------------------------------------------------------- M

    // M2: the main screen fetches the shop token and hands it to preferences, WeShopSDK and RN; a cached token is
    // not fetched again.
    @Test
    public void m2ShopTokenFetchedAndHandedOn() throws Exception {
        open(TestBackend.PHONE);
        String token = (String) account(TestBackend.PHONE).get("wdToken");
        assertNotNull(token);
        assertTrue(request("/jike/weshop/getWdToken").contains("userId=10001"));
        assertEquals(token, SPUtils.getStringValue("wd_token", ""));
        assertEquals(token, WeShopSDK.get().getWdToken());
        assertEquals(token, ((ReadableMap) emitted("WESHOP_UPDATE_TOKEN_EVENT").data).getString("wdToken"));

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup();
        main = controller.get();
        tab(R.id.main_radio_weshop);
        Screens.waitFor(() -> true);
        assertEquals(1, requests("/jike/weshop/getWdToken"));
    }

    // ------------------------------------------------------------------------------------------- helpers

    /** Logs in with a seed account and opens the main screen as the login does; waits for its shop token. */
    private void open(String phone) throws Exception {
        TestBackend.login(phone, TestBackend.PASSWORD);
        clearRequests();
        controller = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup();
        main = controller.get();
        Screens.waitFor(() -> requests("/jike/weshop/getWdToken") > 0);
        settle();
    }

    /** The main screen with the shop tab shown, so the RN instance runs in it; its WeShopModule. */
    private WeShopModule openShop() throws Exception {
        if (main == null) {
            open(TestBackend.PHONE);
        }
        tab(R.id.main_radio_weshop);
        ReactContext rn = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        assertEquals(main, rn.getCurrentActivity());
        return rn.getNativeModule(WeShopModule.class);
    }

    /** The bottom tab bar (a hot-activity card on the home tab has the same id). */
    private View tabBar() {
        return (View) main.findViewById(R.id.main_radio_main).getParent().getParent();
    }

    private void tab(int id) throws Exception {
        click(id);
    }

    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /** A tap (down and up at one point) on the view. */
    private void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Screens.waitFor(() -> true);
    }

    /** The fragment with this tag, which must be the only one shown. */
    private Fragment shown(String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        for (Fragment other : main.getSupportFragmentManager().getFragments()) {
            if (other.getTag() != null && other.getTag().startsWith("tag")) {
                assertEquals(other.getTag(), other == fragment, !other.isHidden());
            }
        }
        return fragment;
    }

    private Bundle launchOptions(Fragment fragment) {
        assertEquals("JiKeRN", fragment.getArguments().getString(ReactFragment.ARG_COMPONENT_NAME));
        return fragment.getArguments().getBundle(ReactFragment.ARG_LAUNCH_OPTIONS);
    }

    private static int position(ListView list, String addressName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CityBean && addressName.equals(((CityBean) item).getAddressName())) {
                return i;
            }
        }
        return -1;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Waits for a CommonNewDialog (not the loading dialog) to show. */
    private void waitForCommonDialog() throws Exception {
        Screens.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txtDesc) != null;
        });
    }

    private String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ReadableMap map(String... pairs) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.putString(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Intent assertStarted(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until an activity of this type was started (others started meanwhile are skipped). */
    private Intent waitStarted(Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> (found[0] = Screens.started(type)) != null);
        return found[0];
    }

    /** Waits until no request is under way and their answers have reached the main thread's callbacks. */
    private static void settle() throws Exception {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        Screens.waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        Screens.waitFor(() -> true);
    }

    private static int reportCallsUnderWay() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.runningCalls());
        calls.addAll(dispatcher.queuedCalls());
        return (int) calls.stream().filter(c -> c.request().url().encodedPath().endsWith("/common/support/addSuggest")).count();
    }

    private DeviceEventManagerModule.EmittedEvent emitted(String name) {
        DeviceEventManagerModule.EmittedEvent last = null;
        for (DeviceEventManagerModule.EmittedEvent event : DeviceEventManagerModule.getEmittedEvents()) {
            if (event.eventName.equals(name)) {
                last = event;
            }
        }
        return last;
    }

    private Map<String, Object> account(String phone) {
        return backend.table("accounts").stream().filter(a -> phone.equals(a.get("userName"))).findFirst().get();
    }

    private long clickCount(String advertisingId) {
        return backend.table("ads").stream().filter(a -> advertisingId.equals(a.get("advertisingId")))
                .mapToLong(a -> ((Number) a.get("clickCount")).longValue()).findFirst().getAsLong();
    }

    private void clearRequests() {
        synchronized (backend.requests) {
            backend.requests.clear();
        }
    }

    /** The last request to this path ("POST /path {params}"), or null. */
    private String request(String path) {
        return HousesTesting.last(backend, path);
    }

    private int requests(String path) {
        return HousesTesting.count(backend, path);
    }
}
