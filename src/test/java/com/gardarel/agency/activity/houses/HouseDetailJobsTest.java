package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agencylib.utils.SPUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The native project detail screen (C13) and the screens it opens: photo album (C14), floor plans (C15), commission
 * list and detail (C16), profile / office building / selling points (C17), news (C18) and group buy (C19). Nothing
 * starts HouseDetailActivity now; the tests build it with the extras its callers passed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseDetailJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /** Builds the detail screen with the caller's extras and waits until every section has answered. */
    private HouseDetailActivity openDetail(long projectId, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtras(extras);
        intent.putExtra("projectId", projectId);
        HouseDetailActivity detail = HousesTesting.build(HouseDetailActivity.class, intent);
        Screens.settle();
        return detail;
    }

    private HouseDetailActivity openDetail(long projectId) throws Exception {
        return openDetail(projectId, new Intent().putExtra("isCollectProject", 0));
    }

    /** Taps a view, then lets ButterKnife's debouncing pass. */
    private static void tap(View view) throws Exception {
        assertTrue(view.performClick());
        Screens.waitFor(() -> true);
    }

    /** Builds the screen the last tap started. */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent intent = HousesTesting.nextStarted(type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        return HousesTesting.build(type, intent);
    }

    private static List<String> texts(Activity screen) {
        return HousesTesting.texts(screen.getWindow().getDecorView());
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The backend's row of a project (tests change it before the screen asks). */
    private Map<String, Object> project(long projectId) {
        return backend.table("projects").stream().filter(p -> String.valueOf(projectId).equals(String.valueOf(p.get("projectId"))))
                .findFirst().get();
    }

    /** Whether the seed broker has collected the project, by the backend's table. */
    private boolean collected(long projectId) {
        return backend.table("projectCollects").stream().anyMatch(c -> String.valueOf(projectId).equals(String.valueOf(c.get("projectId")))
                && "10001".equals(String.valueOf(c.get("userId"))));
    }

    /** The resource shown by the title's collect icon. */
    private static int collectIcon(Activity screen) {
        android.widget.ImageView icon = screen.findViewById(R.id.title_view_right2_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    // C13: profile, price, heat, cooperation rules and hotline of the project.
    @Test
    public void c13_showsTheProjectAndCallsItsHotline() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        List<String> shown = Screens.show(detail, "c13-detail");
        assertTrue(shown.contains("阳光花园"));
        assertTrue(shown.contains("均价：65000元/㎡"));
        assertTrue(shown.contains("35%"));
        assertTrue(shown.contains("12%"));
        assertTrue(shown.contains("住宅(70年)"));
        assertTrue(shown.contains("其他规则：报备后7天内带看有效，带看后30天内成交有效"));
        assertTrue(shown.contains("报备有效期：30天；报备保护期：30天"));
        assertTrue(shown.contains("团购享98折"));

        tap(detail.findViewById(R.id.detail_bottom_phone));
        Dialog hotlines = latestDialog();
        assertTrue(Screens.show(hotlines, "c13-hotlines").contains("何经理"));
        HousesTesting.tapRow((ListView) hotlines.findViewById(R.id.dialogList), "林顾问");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001012", dial.getDataString());
    }

    // C13: collecting the project and sharing it.
    @Test
    public void c13_collectsAndSharesTheProject() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        tap(detail.findViewById(R.id.title_view_right2_img));
        Screens.waitFor(() -> HousesTesting.answered(backend, "/jike/collect/operateCollect"));
        Screens.waitFor(() -> collectIcon(detail) == R.drawable.collection_icon_select);
        assertTrue(collected(101));
        assertTrue(HousesTesting.last(backend, "/jike/collect/operateCollect").contains("operateMark=0"));
        // The icon's state flips with each confirmed answer: the next tap takes the project out again.
        tap(detail.findViewById(R.id.title_view_right2_img));
        Screens.waitFor(() -> collectIcon(detail) == R.drawable.collection_icon);
        assertTrue(!collected(101));
        assertTrue(HousesTesting.last(backend, "/jike/collect/operateCollect").contains("operateMark=1"));

        tap(detail.findViewById(R.id.title_view_right_img));
        Dialog share = latestDialog();
        Screens.show(share, "c13-share");
        // Choosing the broker shows the selected icon.
        android.widget.TextView broker = share.findViewById(R.id.tv_share_bro);
        assertTrue(broker.isShown());
        tap(broker);
        assertEquals(R.drawable.share_select_bro_icon, shadowOf(broker.getCompoundDrawables()[0]).getCreatedFromResId());
        tap(share.findViewById(R.id.llWechat));
        Screens.waitFor(() -> HousesTesting.answered(backend, "/trade/share/saveShareLog"));
        assertTrue(HousesTesting.last(backend, "/trade/share/saveShareLog").contains("101"));
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    // C14: tapping the photo carousel opens the album at that photo, one tab per photo type.
    @Test
    public void c14_opensThePhotoAlbum() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        View pager = detail.findViewById(R.id.viewpager_ad);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 51, 0));
        HouseAlbumActivity album = follow(HouseAlbumActivity.class);
        List<String> shown = Screens.show(album, "c14-album");
        assertTrue(shown.contains("效果图(1)"));
        assertTrue(shown.contains("实景图(1)"));
        assertTrue(shown.contains("效果图1/1"));
    }

    // C15: a floor plan of the detail opens the floor plan pages at that plan.
    @Test
    public void c15_opensTheFloorPlans() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        HousesTesting.freshClickTime();
        HousesTesting.tapRow((ListView) detail.findViewById(R.id.house_detail_layout_lv), "户型名称：两室两厅");
        HouseLayoutActivity layouts = follow(HouseLayoutActivity.class);
        List<String> shown = Screens.show(layouts, "c15-layouts");
        assertTrue(String.join("\n", shown).contains("户型名称：两室两厅\n户型：2\n装修情况：精装"));
    }

    // C16: the commission list and one commission's detail, with the cooperation dates of the detail screen.
    @Test
    public void c16_opensTheCommissionListAndDetail() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        String ruleDate = ((android.widget.TextView) detail.findViewById(R.id.house_detail_rule_date)).getText().toString();
        tap(detail.findViewById(R.id.img_brokerage_more));
        HouseBrokeragesActivity list = follow(HouseBrokeragesActivity.class);
        Screens.waitFor(() -> true);
        List<String> shown = Screens.show(list, "c16-brokerages");
        assertTrue(shown.contains("标准佣金方案"));
        assertTrue(shown.contains("现金奖"));
        RecyclerView rows = list.findViewById(R.id.house_detail_brokerage_lv);
        tap(rows.getChildAt(1));
        BrokeragesDetailActivity one = follow(BrokeragesDetailActivity.class);
        shown = Screens.show(one, "c16-brokerage-detail");
        assertTrue(shown.contains("现金奖"));
        assertTrue(shown.contains("2000元/套"));
        assertTrue(shown.contains("首付到账后结算"));
        assertTrue(shown.contains(ruleDate));
    }

    // C17: the profile, the office-building facts and the selling points of a project.
    @Test
    public void c17_opensProfileBuildingAndSellingPoints() throws Exception {
        HouseDetailActivity detail = openDetail(104);
        tap(detail.findViewById(R.id.info_title_ll));
        List<String> shown = Screens.show(follow(HouseDetailInfoActivity.class), "c17-info");
        assertTrue(shown.contains("写字楼(50年)"));

        tap(detail.findViewById(R.id.ll_building_info_title));
        shown = Screens.show(follow(HouseDetailBuildingActivity.class), "c17-building");
        assertTrue(shown.contains("180m"));
        assertTrue(shown.contains("中央空调"));

        tap(detail.findViewById(R.id.house_detail_sale_rl));
        shown = Screens.show(follow(HouseFeatureActivity.class), "c17-feature");
        assertTrue(String.join("\n", shown).contains("【楼盘简介】\n宝安中心区甲级写字楼"));
    }

    // C18: the news row opens the project's news list, and a news item its detail.
    @Test
    public void c18_opensTheNewsListAndANewsItem() throws Exception {
        HouseDetailActivity detail = openDetail(101);
        tap(detail.findViewById(R.id.house_detail_news_rl));
        HouseNewsActivity news = follow(HouseNewsActivity.class);
        Screens.waitFor(() -> HousesTesting.answered(backend, "/jike/projectDepot/selectProjectDynamicList"));
        ListView rows = news.findViewById(R.id.house_detail_news_lv);
        Screens.waitFor(() -> rows.getChildCount() == 2);
        Screens.show(news, "c18-news");
        HousesTesting.tapRow(rows, "阳光花园样板间开放");
        HouseNewsDetailActivity item = follow(HouseNewsDetailActivity.class);
        Screens.waitFor(() -> HousesTesting.answered(backend, "/jike/projectDepot/selectProjectDynamicDetail"));
        Screens.waitFor(() -> texts(item).contains("样板间每日9:00-18:00开放。"));
        Screens.show(item, "c18-news-item");
        assertTrue(HousesTesting.last(backend, "/jike/projectDepot/selectProjectDynamicDetail").contains("9202"));
    }

    // C19: the group-buy row opens the offer; the hotline is offered for a call and the report opens for the project.
    @Test
    public void c19_opensTheGroupBuy() throws Exception {
        project(101).put("hotLine", "0755-88880101转8888");
        HouseDetailActivity detail = openDetail(101);
        tap(detail.findViewById(R.id.houses_detail_group_rl));
        HouseGroupBuyActivity group = follow(HouseGroupBuyActivity.class);
        Screens.waitFor(() -> texts(group).contains("团购享98折"));
        List<String> shown = Screens.show(group, "c19-group-buy");
        assertTrue(shown.contains("缴纳团购费2000元，购房享98折"));
        assertTrue(HousesTesting.last(backend, "/jike/projectGroupon/selectProjectGrouponVoDetail").contains("501"));

        tap(group.findViewById(R.id.detail_bottom_phone));
        Dialog call = latestDialog();
        assertTrue(Screens.show(call, "c19-call").contains("0755-88880101转8888"));
        tap(HousesTesting.find(call.getWindow().getDecorView(), "呼叫"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:0755-88880101,8888", dial.getDataString());

        tap(group.findViewById(R.id.detail_bottom_edict));
        Intent report = HousesTesting.nextStarted(ReportCustomerActivity.class);
        assertEquals(101L, report.getLongExtra("projectId", 0));
        assertEquals(2, report.getIntExtra("source", 0));
    }
    // C13: reporting from the detail needs the project to be inside its cooperation period.
    @Test
    public void c13_reportNeedsTheCooperationPeriod() throws Exception {
        // The seed period ended on 2025-12-31.
        HouseDetailActivity detail = openDetail(101);
        tap(detail.findViewById(R.id.detail_bottom_edict));
        Screens.waitFor(() -> HousesTesting.answered(backend, "/jike/user/selectAgentType"));
        Screens.waitFor(() -> "该楼盘不在合作期内！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(HousesTesting.nextStarted(ReportCustomerActivity.class));

        project(101).put("coEndDate", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
        HouseDetailActivity current = openDetail(101);
        tap(current.findViewById(R.id.detail_bottom_edict));
        Intent[] report = new Intent[1];
        Screens.waitFor(() -> (report[0] = HousesTesting.nextStarted(ReportCustomerActivity.class)) != null);
        assertEquals(101L, report[0].getLongExtra("projectId", 0));
        assertEquals(1, report[0].getIntExtra("collideCustMode", 0));
    }

    // C13: a project without hotlines, news, plans or group buy hides those parts; the phone button says so.
    @Test
    public void c13_projectWithoutHotlinesNewsOrPlans() throws Exception {
        HouseDetailActivity detail = openDetail(103);
        Screens.show(detail, "c13-bare-project");
        assertEquals(View.GONE, detail.findViewById(R.id.house_detail_news_rl).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.house_detail_layout_ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.houses_detail_group_rl).getVisibility());
        tap(detail.findViewById(R.id.detail_bottom_phone));
        assertEquals("暂无楼盘热线!", ShadowToast.getTextOfLatestToast());
    }

    // C13: a detail answered without its comprehensive part says the information is lost and still shows the
    // building overview.
    @Test
    public void c13_detailWithoutComprehensivePart() throws Exception {
        backend.route("/jike/projectDepot/selectProjectVoDetail", r -> {
            Map<String, Object> data = new java.util.HashMap<>();
            data.put("projectInfo", project(101));
            data.put("projectComprehensive", null);
            data.put("buildPictureList", new java.util.ArrayList<>());
            data.put("buildBlockPointDTORes", backend.table("blockPoints"));
            return data;
        });
        HouseDetailActivity detail = openDetail(101);
        assertEquals("楼盘信息丢失，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.house_detail_overview_ll).getVisibility());
    }

    // C13: a project the server does not know shows the error state without the bottom bar.
    @Test
    public void c13_unknownProjectShowsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("projectId", 999L);
        HouseDetailActivity detail = HousesTesting.build(HouseDetailActivity.class, intent);
        Screens.settle();
        assertTrue(Screens.show(detail, "c13-unknown-project").contains("加载失败"));
        assertEquals(View.GONE, detail.findViewById(R.id.detail_bottom_control).getVisibility());
    }

    // C13: opened from a banner the collect icon is hidden; leaving a detail opened at launch goes on to the screen
    // named by jump_act.
    @Test
    public void c13_bannerAndJumpAct() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class)
                .putExtra("projectId", 101L).putExtra("isBanner", true).putExtra(HouseDetailActivity.JUMP_ACT, "2");
        ActivityController<HouseDetailActivity> screen = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup();
        Screens.settle();
        assertEquals(View.GONE, screen.get().findViewById(R.id.title_view_right2_img).getVisibility());
        tap(screen.get().findViewById(R.id.title_view_left_img));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertNotNull(HousesTesting.nextStarted(JKMainActivity.class));
    }

    // C13: customer mode hides the commission and the cooperation rules.
    @Test
    public void c13_customerModeHidesCommissionAndRules() throws Exception {
        SPUtils.setBooleanValue("setting_mode_customer", true);
        HouseDetailActivity detail = openDetail(101);
        assertEquals(View.GONE, detail.findViewById(R.id.house_detail_brokerage_ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_cooperation_rule).getVisibility());
    }

    // C15: more than three floor plans show three until the switch opens all of them.
    @Test
    public void c15_moreThanThreePlansFoldToThree() throws Exception {
        for (long id = 9011; id <= 9012; id++) {
            Map<String, Object> plan = new java.util.HashMap<>(backend.table("layouts").get(0));
            plan.put("id", id);
            plan.put("houseTypeName", "户型" + id);
            backend.table("layouts").add(plan);
        }
        HouseDetailActivity detail = openDetail(101);
        ListView plans = detail.findViewById(R.id.house_detail_layout_lv);
        TextView toggle = detail.findViewById(R.id.house_detail_layout_switch);
        assertEquals(3, plans.getCount());
        tap(toggle);
        assertEquals(4, plans.getCount());
        assertEquals("收起", toggle.getText().toString());
        tap(toggle);
        assertEquals(3, plans.getCount());
        assertEquals("展开", toggle.getText().toString());
    }

    // C16: a commission without preset text shows bonus and rate; without a settle condition that part is hidden.
    @Test
    public void c16_commissionWithoutPresetTextOrCondition() throws Exception {
        Map<String, Object> rule = backend.table("brokerageRules").get(0);
        rule.put("appShowBrokerage", "");
        rule.put("bonusTotal", 2000.0);
        rule.put("settleCondition", "");
        HouseDetailActivity detail = openDetail(101);
        RecyclerView row = detail.findViewById(R.id.brokerage_recyclerView);
        tap(row.getChildAt(0));
        BrokeragesDetailActivity one = follow(BrokeragesDetailActivity.class);
        List<String> shown = Screens.show(one, "c16-brokerage-bonus-rate");
        assertTrue(shown.contains("2000元+1.5%"));
        assertEquals(View.GONE, one.findViewById(R.id.tv_condition).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.tv_condition_tip).getVisibility());
    }

    // C19: an offer past its end says so, and without a hotline the call button says there is none.
    @Test
    public void c19_expiredOfferWithoutHotline() throws Exception {
        project(101).put("hotLine", "");
        Map<String, Object> offer = backend.table("groupons").get(0);
        offer.put("endDate", ((Number) offer.get("datestr")).longValue() - 1000);
        HouseDetailActivity detail = openDetail(101);
        tap(detail.findViewById(R.id.houses_detail_group_rl));
        HouseGroupBuyActivity group = follow(HouseGroupBuyActivity.class);
        Screens.waitFor(() -> texts(group).contains("已过期"));
        tap(group.findViewById(R.id.detail_bottom_phone));
        assertEquals("暂无楼盘热线!", ShadowToast.getTextOfLatestToast());
    }
}
