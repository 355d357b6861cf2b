/*
 * Starts every screen of the app in turn under Robolectric, signed in against a local backend, and
 * checks that each one shows an expected text once its first requests have answered. table() fills
 * an ordered list of rows, each holding a lazily built Intent, an optional step on the started
 * screen and the text to look for. The single test walks that list: it builds the activity from
 * the row's Intent, runs the step, waits for the text in the screen's window or in a dialog the
 * step opened, and saves a picture through Screens.show. It then waits for open network calls and
 * tears the screen down; failures are collected per row so one broken screen does not hide the
 * rest.
 */
package com.gardarel.agency.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.ReactRootView;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.cooperation.CooperationActivity;
import com.gardarel.agency.activity.customer.AddCustomerActivity;
import com.gardarel.agency.activity.customer.CustomerDetailActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.customer.ReportedCusActivity;
import com.gardarel.agency.activity.customer.SaleApplyActivity;
import com.gardarel.agency.activity.customer.SelectReportHouseActivity;
import com.gardarel.agency.activity.houses.CityActivity;
import com.gardarel.agency.activity.houses.H5ActiveActivity;
import com.gardarel.agency.activity.houses.HousePhotoScaleActivity;
import com.gardarel.agency.activity.houses.HouseSearchActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.houses.WebHouseActivity;
import com.gardarel.agency.activity.my.AboutActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.AgencyManagerActivity;
import com.gardarel.agency.activity.my.AllRecordActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.my.ChooseAgencyActivity;
import com.gardarel.agency.activity.my.ChooseProjectActivity;
import com.gardarel.agency.activity.my.ChooseStoreActivity;
import com.gardarel.agency.activity.my.DataStatisticsActivity;
import com.gardarel.agency.activity.my.FeedbackEditActivity;
import com.gardarel.agency.activity.my.FeedbackRecordActivity;
import com.gardarel.agency.activity.my.HelpAndFeedbackActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.MsgDetailActivity;
import com.gardarel.agency.activity.my.MsgWebActivity;
import com.gardarel.agency.activity.my.MyHelpActivity;
import com.gardarel.agency.activity.my.MyInfoActivity;
import com.gardarel.agency.activity.my.NoticeDetailActivity;
import com.gardarel.agency.activity.my.PersonProtocolActivity;
import com.gardarel.agency.activity.my.RNMyPostHouseActivity;
import com.gardarel.agency.activity.my.SettingActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.activity.operation.MessageListActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.activity.songta.PopularizeInfoActivity;
import com.gardarel.agency.activity.songta.SharePosterActivity;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Issue 10, the screen cycle: logged in against the backend stand-in, each screen starts with the extras its
 * callers pass (seed ids), its first requests answer, and it shows its layout with the expected text. Each
 * screen's texts are printed and a PNG is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenCycleTest {

    /**
     * Started logged in before each test and stopped after it; rows that load web pages build
     * their URLs from its address.
     */
    private BackendServer backend;
    private Application app;
    /** The screen a caller's own start helper runs in. */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The city list the launch sync stores, which the home tab and the city picker read.
        backend = HousesTesting.startLoggedIn();
        app = RuntimeEnvironment.getApplication();
        // A plain Activity, fully set up, whose shadow records what the screens' own toActivity
        // helpers start; see started().
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so each test method gets its own.
        backend.stop();
    }

    /** A step a person takes on the started screen (a tab, a button that opens a dialog). */
    private interface Step {
        /**
         * Runs after setup() has brought the screen up; a throw fails only the current row,
         * because the test's loop catches it.
         */
        void on(Activity screen) throws Exception;
    }

    /** Clicks the views with these ids in turn. */
    private static Step click(int... ids) {
        // Ids are clicked in the given order, so a later id may name a view that only exists or
        // shows after the earlier click, as with the houses tab and then its filter header.
        return screen -> {
            for (int id : ids) {
                // The lookup is repeated inside the condition, so a view that appears or is
                // replaced later is found anew on each poll; a view that is present but hidden
                // keeps the wait going.
                Screens.waitFor(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
                screen.findViewById(id).performClick();
                // A wait whose condition holds at once, placed between one click and the next id's
                // lookup.
                Screens.waitFor(() -> true);
            }
        };
    }

    /** One screen of the cycle: the Intent its callers start it with, a step on it, a text it then shows. */
    private static final class Row {
        /**
         * Used in failure messages and in picture names of the form cycle-<name>, so it should
         * stay unique across rows.
         */
        final String name;
        /**
         * A Supplier rather than an Intent, so the Intent is built only inside the test's try
         * block, along with any helper start through started() and any backend.address() call; a
         * throw there fails just this row.
         */
        final Supplier<Intent> intent;
        /**
         * Null when the screen is only checked as started, with nothing done on it.
         */
        final Step step;
        /**
         * Matched with contains against visible texts, or against an RN root view's module name
         * and launch options; see shows().
         */
        final String expected;

        Row(String name, Supplier<Intent> intent, Step step, String expected) {
            this.name = name;
            this.intent = intent;
            this.step = step;
            this.expected = expected;
        }
    }

    /**
     * Filled by table() in the order the screens run; JUnit makes a new instance per test method,
     * so the list starts empty each time.
     */
    private final List<Row> rows = new ArrayList<>();

    private void row(String name, Supplier<Intent> intent, Step step, String expected) {
        rows.add(new Row(name, intent, step, expected));
    }

    /** The cycle's screens; the expected text is seed data wherever the screen loads some. */
    private void table() {
        // The main screen first: its home tab makes the picked city current for the RN pages.
        Supplier<Intent> main = () -> new Intent(app, JKMainActivity.class);
        // Each JKMain row builds a fresh JKMainActivity from the same supplier; the step picks the
        // tab, and a null step leaves the home tab on screen.
        row("JKMain-MainFragment", main, null, "前海写字楼租赁需求回升");
        row("JKMain-HousesFragment", main, click(R.id.main_radio_houses), "海景湾");
        // Two clicks: the houses tab must be showing before its filter header can be found, and
        // the text is then looked for in the dialog that header opens.
        row("JKMain-FilterDialog", main, click(R.id.main_radio_houses, R.id.head_choose_rl), "福田区");
        row("JKMain-WeShopFragment", main, click(R.id.main_radio_weshop), "WeiShopParentPage");
        row("JKMain-OperationFragment", main, click(R.id.main_radio_operate), "FieldInformationPage");
        row("JKMain-MyFragment", main, click(R.id.main_radio_my), "安家置业福田店");
        // RN-hosted screens are matched by their module name, which shows() reads off the
        // ReactRootView rather than off any TextView.
        row("RootMain", () -> new Intent(app, com.gardarel.agency.MainActivity.class), null, "WelcomePage");
        row("Splash", () -> new Intent(app, SplashActivity.class), null, "隐私权保护政策");
        // The pager is moved straight to index 3, the last of its pages, where the expected text
        // shows.
        row("Guide", () -> new Intent(app, GuideActivity.class),
                screen -> ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(3), "立即体验");
        row("Login", () -> new Intent(app, LoginActivity.class), null, "密码登录");
        row("PersonProtocol", () -> new Intent(app, PersonProtocolActivity.class), null, "我们仅在提供服务所必需的范围内");
        row("About", () -> new Intent(app, AboutActivity.class), null, "400-800-1234");
        // Rows built with started() use the screen's own toActivity helper from the caller
        // activity, so the Intent carries exactly the extras that helper puts in.
        row("AgencyAuthentication", () -> started(() -> AgencyAuthenticationActivity.toActivity(caller)), null, "集客验证");
        row("AgencyManager", () -> started(() -> AgencyManagerActivity.toActivity(caller)), null, "13800000002");
        row("AllRecord", () -> started(() -> AllRecordActivity.toActivity(caller, false)), null, "黄志强");
        row("AllRecordFilterDialog", () -> started(() -> AllRecordActivity.toActivity(caller, false)), click(R.id.ivFilter), "近半年");
        // Screens started without a helper here get their extras set by hand, under the keys and
        // value types the row shows: the numeric type codes and empty chosen-id strings are part
        // of the input.
        row("ChooseAgency", () -> new Intent(app, ChooseAgencyActivity.class)
                .putExtra(ChooseAgencyActivity.CHOOSE_TYPE, 102).putExtra(ChooseAgencyActivity.HAD_CHOOSE_IDS, ""), null, "赵六");
        row("ChooseProject", () -> new Intent(app, ChooseProjectActivity.class).putExtra(ChooseProjectActivity.CHOOSE_TYPE, 101)
                .putExtra(ChooseProjectActivity.HAD_CHOOSE_IDS, "").putExtra(ChooseProjectActivity.HAD_CHOOSE_STORE_IDS, ""), null, "龙岗中心城");
        row("ChooseStore", () -> new Intent(app, ChooseStoreActivity.class)
                .putExtra(ChooseStoreActivity.CHOOSE_TYPE, 100).putExtra(ChooseStoreActivity.HAD_CHOOSE_IDS, ""), null, "安家置业宝安店");
        row("DataStatistics", () -> new Intent(app, DataStatisticsActivity.class), null, "经纪人数");
        row("TradeDataStatisticsFilterDialog", () -> new Intent(app, DataStatisticsActivity.class), click(R.id.img_trade_filtrate), "近一年");
        row("ArticleWeb", () -> started(() -> ArticleWebActivity.toActivity(caller, "15001")), null, "深圳楼市三月观察");
        row("BindStoreCode", () -> new Intent(app, BindStoreCodeActivity.class), null, "申请合作");
        row("Cooperation", () -> new Intent(app, CooperationActivity.class), null, "意向城市");
        row("City", () -> new Intent(app, CityActivity.class), null, "广州");
        // Extras go in through a Bundle with putLong, so the screen finds a long under customerId;
        // the AddCustomer row below puts an empty String under the same key.
        row("CustomerDetail", () -> {
            Bundle b = new Bundle();
            b.putLong("customerId", 50001L);
            return new Intent(app, CustomerDetailActivity.class).putExtras(b);
        }, null, "13700000001");
        row("AddCustomer", () -> {
            Bundle b = new Bundle();
            b.putString("customerId", "");
            return new Intent(app, AddCustomerActivity.class).putExtras(b);
        }, null, "客户姓名");
        row("SelectReportHouse", () -> new Intent(app, SelectReportHouseActivity.class).putExtra("cMobile", "13700000001")
                .putExtra("cName", "陈大文").putExtra("source", 1), null, "深圳福田区海景路3号");
        row("ReportCustomer", () -> new Intent(app, ReportCustomerActivity.class).putExtra("projectId", 101L)
                .putExtra("source", 2).putExtra("collideCustMode", 1), null, "阳光花园");
        row("ReportDetails", () -> new Intent(app, ReportDetailsActivity.class).putExtra("filingId", 70001L), null,
                "报备成功：陈大文 / 阳光花园");
        row("ReportedCus", () -> new Intent(app, ReportedCusActivity.class).putExtra("projectId", 101L)
                .putExtra("projectName", "阳光花园"), null, "林小红");
        // confirmDate is put as a String of digits, not as a long.
        row("SaleApply", () -> {
            Bundle b = new Bundle();
            b.putLong("filingId", 70002L);
            b.putString("confirmDate", "1740193200000");
            return new Intent(app, SaleApplyActivity.class).putExtras(b);
        }, null, "成交日期");
        row("HouseSearch", () -> new Intent(app, HouseSearchActivity.class).putExtra("searchText", "阳光")
                .putExtra("cityCd", "深圳").putExtra("isSBX", false).putExtra("saleType", 0), null, "共 1 个楼盘");
        // A one-item list, so the position text the row expects reads one of one.
        row("HousePhotoScale", () -> new Intent(app, HousePhotoScaleActivity.class).putStringArrayListExtra("albumList",
                new ArrayList<>(Arrays.asList("img/appoint/70002.jpg"))), null, "1/1");
        // Matched against the RN root view's module name and launch options, which are expected to
        // hold the projectId 101 passed in.
        row("RNHouseDetail", () -> new Intent(app, RNHouseDetailActivity.class).putExtra("projectId", 101L), null,
                "detail?projectId=101");
        row("RNMyPostHouse", () -> new Intent(app, RNMyPostHouseActivity.class), null, "MyPostsOldHousePage");
        // Web rows point at pages served by the local backend, so the address is read when the
        // supplier runs.
        row("WebHouse", () -> started(() -> WebHouseActivity.toActivity(caller, backend.address() + "/h5/overview.html")),
                null, "楼栋概况");
        row("H5Active", () -> new Intent(app, H5ActiveActivity.class).putExtra("url", backend.address() + "/h5/active.html")
                .putExtra("title", "春季活动").putExtra("imgUrl", ""), null, "春季活动");
        row("Web", () -> started(() -> WebActivity.toActivity(caller, backend.address() + "/h5/ad.html", "活动")), null, "活动");
        row("PopularizeInfo", () -> started(() -> PopularizeInfoActivity.toActivity(caller, 7)), null, "全屋净水套装");
        // The type argument is the screen's own HOUSE constant, passed together with project 101.
        row("SharePoster", () -> started(() -> SharePosterActivity.toActivity(caller, 101L, SharePosterActivity.HOUSE)), null,
                "成交奖励：总价1.5%");
        row("MyInfo", () -> new Intent(app, MyInfoActivity.class), null, "zhangsan_fang");
        row("Setting", () -> new Intent(app, SettingActivity.class), null, "新消息通知");
        row("MyHelp", () -> started(() -> MyHelpActivity.toActivity(caller)), null, "陈小美");
        row("HelpAndFeedback", () -> new Intent(app, HelpAndFeedbackActivity.class), null, "反馈记录");
        row("FeedbackEdit", () -> started(() -> FeedbackEditActivity.toActivity(caller)), null, "意见反馈");
        row("FeedbackRecord", () -> started(() -> FeedbackRecordActivity.toActivity(caller)), null, "希望报备页面支持批量选择项目");
        row("MessageManager", () -> started(() -> MessageManagerActivity.toActivity(caller)), null, "三月团购活动");
        row("MessageList", () -> new Intent(app, MessageListActivity.class).putExtra("code", "20001")
                .putExtra("type", "1").putExtra("title", "新房消息"), null, "客户陈大文在阳光花园报备成功");
        // The id goes in as a String here, unlike the long ids several other detail rows pass.
        row("MsgDetail", () -> {
            Bundle b = new Bundle();
            b.putString("id", "30001");
            return new Intent(app, MsgDetailActivity.class).putExtras(b);
        }, null, "您有一张阳光花园的结算单待确认");
        row("MsgWeb", () -> new Intent(app, MsgWebActivity.class).putExtra("title", "结算单待确认")
                .putExtra("url", backend.address() + "/h5/msg.html"), null, "结算单待确认");
        // Type and id go in under the screen's own key constants, as an int and a long.
        row("NoticeDetail", () -> {
            Bundle b = new Bundle();
            b.putInt(NoticeDetailActivity.DETAIL_TYPE, 1);
            b.putLong(NoticeDetailActivity.DETAIL_ID, 803L);
            return new Intent(app, NoticeDetailActivity.class).putExtras(b);
        }, null, "系统维护通知");
        row("SettlementManager", () -> started(() -> SettlementManagerActivity.toActivity(caller)), null, "渠道佣金结算单号：40001");
        row("SettlementPaid", () -> started(() -> SettlementPaidActivity.toActivity(caller)), null, "渠道佣金结算单号：40008");
        row("SettlementDetail", () -> new Intent(app, SettlementDetailActivity.class)
                .putExtra(SettlementDetailActivity.ID, 40001L), null, "单号: 40001");
    }

    // Issue 10
    @Test
    public void eachScreenStartsWithItsCallersExtrasAndShowsItsLayout() throws Exception {
        // Fills the rows for this run; calling it a second time would add every row again.
        table();
        // Every row is tried even after an earlier one fails; the messages are joined and asserted
        // once at the end.
        List<String> failures = new ArrayList<>();
        for (Row row : rows) {
            try {
                // May run a toActivity helper; if that helper starts nothing, started() yields
                // null and the component lookup below throws, failing just this row.
                Intent intent = row.intent.get();
                // The class comes from the Intent's explicit component, so an Intent without one,
                // or one naming a class that is not an Activity, throws here and the row is
                // recorded as failed.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Kept so that a dialog left over from an earlier row is not taken for one this
                // row opened; newDialog compares by identity.
                Dialog before = ShadowDialog.getLatestDialog();
                // setup() drives create, start, post-create, resume and visible before any step
                // runs.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
                if (row.step != null) {
                    // The step gets the live activity; a step that throws skips the text wait and
                    // the picture for this row.
                    row.step.on(screen.get());
                }
                // The text shows on the screen, or in the dialog the step opened.
                try {
                    // The condition is polled until it holds; newDialog is asked again on each
                    // poll, since the dialog may open after the step returns.
                    Screens.waitFor(() -> shows(screen.get().getWindow().getDecorView(), row.expected)
                            || (newDialog(before) != null && shows(newDialog(before).getWindow().getDecorView(), row.expected)));
                } finally {
                    // In finally so the picture is saved even when the wait gives up, showing what
                    // the screen held at that moment.
                    Screens.show(screen.get(), "cycle-" + row.name);
                    // A dialog this row opened gets its own picture with a -dialog suffix.
                    if (newDialog(before) != null) {
                        Screens.show(newDialog(before), "cycle-" + row.name + "-dialog");
                    }
                }
                // Answers still on their way belong to this screen: let them arrive before it goes.
                Screens.waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
                // The full pause, stop, destroy order runs the screen's own teardown callbacks
                // before the next row builds its screen.
                screen.pause().stop().destroy();
                // Each call removes one entry from the application's record of started activities,
                // so the empty loop runs until that record is drained.
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // drop what the screen started on its own
                }
            } catch (Throwable e) {
                // Catches Throwable, so assertion errors and errors thrown while loading a screen
                // class count as row failures too, each with its stack trace printed.
                e.printStackTrace();
                failures.add(row.name + ": " + e);
            }
        }
        // The message has one line per failed row, in the form name: exception.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The dialog shown since before, if one is showing. */
    private static Dialog newDialog(Dialog before) {
        // The most recent dialog Robolectric saw shown; it stays the same object after it is
        // dismissed.
        Dialog latest = ShadowDialog.getLatestDialog();
        // When no dialog was ever shown both values are null, the identity check fails first and
        // isShowing is not reached; a dialog that opened and closed again counts as no new dialog.
        return latest != before && latest.isShowing() ? latest : null;
    }

    /** The Intent a caller's own start helper starts. */
    private Intent started(Runnable start) {
        // The helper is expected to call startActivity on caller.
        start.run();
        // Pops the start the helper just made; null when it started nothing.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Whether a visible text, or an RN root view's component and launch options, contains the text. */
    private static boolean shows(View view, String text) {
        // A GONE or INVISIBLE view ends the search for its whole subtree, so text inside a hidden
        // container never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Covers TextView subclasses such as buttons and edit fields; only the text is read, not a
        // hint.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The match for an RN root view is made on its module and launch options alone, and its
        // children are not searched.
        if (view instanceof ReactRootView) {
            ReactRootView root = (ReactRootView) view;
            // The two parts are joined with a space; for example a root view whose module is
            // WelcomePage yields a string starting with WelcomePage, which the RootMain row
            // expects.
            return (root.getJSModuleName() + " " + root.getAppProperties()).contains(text);
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order; the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
