package com.gardarel.agency.activity.uuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.fragment.UnionUniversityFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J14: union-university articles (list, detail, apply, share). The list's presenter is left empty in the code
 * (deprecated), so the test hands the list its page as the presenter would; the detail loads the article and
 * applies through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnionUniversityJobsTest {

    private static final long DAY = 86400000L;
    private BackendServer backend;
    private ActivityController<FragmentActivity> host;

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        HousesTesting.finish(backend);
    }

    private static ArticleBean article(int id, String title, String type, long start, long end) {
        long now = 1740000000000L;
        ArticleBean bean = new ArticleBean();
        bean.setId(id);
        bean.setContentTitle(title);
        bean.setContentType(type);
        bean.setSummary(title + "：联盟大学内容");
        bean.setCoverIcon("img/uu/" + id + ".jpg");
        bean.setReleaseTime(now - DAY);
        bean.setCurrDate(now);
        bean.setStartTime(now + start);
        bean.setEndTime(now + end);
        bean.setEnrolls(30);
        bean.setEnrolleds(12);
        return bean;
    }

    /** The list tab in a host screen, handed the articles as the presenter's first page. */
    private UnionUniversityFragment list(ArticleBean... articles) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        UnionUniversityFragment fragment = new UnionUniversityFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.waitFor(() -> true);
        List<ArticleBean> page = new ArrayList<>(List.of(articles));
        fragment.onLoadListSuccess(page, page.size(), false);
        Screens.waitFor(() -> true);
        return fragment;
    }

    /** Taps the article's row and opens the detail with the Intent the list starts; waits for the article. */
    private ArticleDetailActivity open(UnionUniversityFragment fragment, String title) throws Exception {
        HousesTesting.tapRow(fragment.getView().findViewById(R.id.listView), title);
        ArticleDetailActivity detail = HousesTesting.build(ArticleDetailActivity.class, HousesTesting.nextStarted(ArticleDetailActivity.class));
        Screens.settle();
        return detail;
    }

    private static String text(ArticleDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    // J14: the list (banner and grid headers) shows a training article with its state; its row opens the detail
    // with apply bar and share on; sharing counts the share; "apply" shows the broker's name and phone, submitted it
    // signs the broker up, closes into the result dialog with the sign-up number, and the detail then says so.
    @Test
    public void j14ListDetailApply() throws Exception {
        backend = HousesTesting.startLoggedIn();
        UnionUniversityFragment fragment = list(article(301, "周末带看实战训练营", "6", -DAY, DAY),
                article(302, "深圳楼市政策解读", "1", -DAY, DAY));
        List<String> shown = Screens.show(host.get(), "j14-union-university");
        assertTrue(shown.containsAll(List.of("周末带看实战训练营", "报名中", "#培训报名#", "深圳楼市政策解读", "#市场热点#")));

        ArticleDetailActivity detail = open(fragment, "周末带看实战训练营");
        Intent started = detail.getIntent();
        assertEquals(301, started.getIntExtra(ArticleDetailActivity.ID, 0));
        assertTrue(started.getBooleanExtra(ArticleDetailActivity.SHOWBOTTOM, false));
        assertTrue(started.getBooleanExtra(ArticleDetailActivity.SHOWSHARE, false));
        detail.findViewById(R.id.title_view_right_img).performClick();
        Screens.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.llWechat).performClick();
        Screens.settle();
        assertTrue(HousesTesting.last(backend, "/jike/union/addShareNum").contains("id=301"));

        detail.findViewById(R.id.tv_apply).performClick();
        Screens.waitFor(() -> true);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show(apply, "j14-apply").containsAll(List.of("张三", "13800000001", "取消", "提交")));
        apply.findViewById(R.id.txtConfirm).performClick();
        Screens.waitFor(() -> !apply.isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show(result, "j14-apply-result").containsAll(List.of("报名成功", "报名编号 A301013", "我知道了")));
        assertTrue(HousesTesting.last(backend, "/jike/union/applyActivity").contains("contentId=301"));
        result.findViewById(R.id.txtConfirm).performClick();
        assertFalse(result.isShowing());
        Screens.waitFor(() -> "报名已截止".equals(text(detail, R.id.tv_apply)));
        assertTrue(text(detail, R.id.tv_state).startsWith("13人已报名"));
    }

    // J14 detail: the article's own texts (title, type, release time) and content show, and the apply bar follows
    // the article: open with places left, full; an article opened without the bar hides it.
    @Test
    public void j14DetailShowsTheArticleAndItsApplyState() throws Exception {
        backend = HousesTesting.startLoggedIn();
        ArticleDetailActivity open = detail(301, true);
        Screens.show(open, "j14-detail");
        View body = open.findViewById(R.id.webView);
        assertTrue(HousesTesting.texts(body).containsAll(List.of("周末带看实战训练营", "培训报名", "2025-02-18 00:00")));
        WebView content = ReflectionHelpers.getField(body, "mWebView");
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("带看动线"));
        assertEquals("立即报名", text(open, R.id.tv_apply));
        assertTrue(text(open, R.id.tv_state).startsWith("12人已报名 / 限30人"));

        backend.table("unionContents").get(0).put("enrolleds", 30);
        assertEquals("名额已满", text(detail(301, true), R.id.tv_apply));
        assertFalse(detail(302, false).findViewById(R.id.fl_apply).isShown());
    }

    private ArticleDetailActivity detail(int id, boolean showBottom) throws Exception {
        ArticleDetailActivity detail = HousesTesting.build(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra(ArticleDetailActivity.ID, id)
                        .putExtra(ArticleDetailActivity.SHOWBOTTOM, showBottom).putExtra(ArticleDetailActivity.SHOWSHARE, true));
        Screens.settle();
        return detail;
    }

    // J14 rules: a training article's badge follows its apply window (not started, ended, open); other types show
    // none; an empty first page shows the empty page.
    @Test
    public void j14StateBadgesAndEmptyList() throws Exception {
        backend = HousesTesting.startLoggedIn();
        UnionUniversityFragment fragment = list(article(311, "新盘销讲特训", "6", DAY, 2 * DAY),
                article(312, "渠道拓客公开课", "6", -2 * DAY, -DAY), article(313, "报备规范培训", "6", -DAY, DAY),
                article(314, "联盟月度资讯", "5", -DAY, DAY));
        ListView list = fragment.getView().findViewById(R.id.listView);
        assertTrue(HousesTesting.texts(HousesTesting.row(list, "新盘销讲特训")).contains("未开始"));
        assertTrue(HousesTesting.texts(HousesTesting.row(list, "渠道拓客公开课")).contains("已结束"));
        assertTrue(HousesTesting.texts(HousesTesting.row(list, "报备规范培训")).contains("报名中"));
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> HousesTesting.row(list, "联盟月度资讯") != null);
        List<String> other = HousesTesting.texts(HousesTesting.row(list, "联盟月度资讯"));
        assertTrue(other.contains("#联盟资讯#"));
        assertFalse(other.contains("报名中"));

        fragment.onLoadListSuccess(new ArrayList<>(), 0, false);
        Screens.waitFor(() -> true);
        assertTrue(fragment.getView().findViewById(R.id.btn_empty_tip).isShown());
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    // J14 apply gates and failure: a broker without a store is asked to bind one first ("立即绑定" opens the
    // binding); places gone meanwhile, the backend's refusal shows the failure dialog with its message; logged out,
    // "apply" opens the login and closes the detail.
    @Test
    public void j14ApplyNeedsStoreAndLogin() throws Exception {
        backend = HousesTesting.start();
        TestBackend.login("13800000004", TestBackend.PASSWORD);
        UnionUniversityFragment fragment = list(article(301, "周末带看实战训练营", "6", -DAY, DAY));
        ArticleDetailActivity detail = open(fragment, "周末带看实战训练营");
        detail.findViewById(R.id.tv_apply).performClick();
        Screens.waitFor(() -> true);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show(bind, "j14-apply-bind").containsAll(
                List.of("您还未绑定门店，绑定门店后才能报名参加活动", "稍后绑定", "立即绑定")));
        HousesTesting.find(bind.getWindow().getDecorView(), "立即绑定").performClick();
        assertNotNull(HousesTesting.nextStarted(BindStoreCodeActivity.class));
        assertFalse(bind.isShowing());

        BaseApplication.userBean.setStoreName("安家置业福田店");
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.tv_apply).performClick();
        Screens.waitFor(() -> true);
        Dialog apply = ShadowDialog.getLatestDialog();
        backend.table("unionContents").get(0).put("enrolleds", 30);
        apply.findViewById(R.id.txtConfirm).performClick();
        Screens.waitFor(() -> !apply.isShowing());
        assertTrue(Screens.show(ShadowDialog.getLatestDialog(), "j14-apply-failed").containsAll(List.of("报名失败", "名额已满")));

        BaseApplication.userBean = null;
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.tv_apply).performClick();
        assertTrue(detail.isFinishing());
        assertNotNull(HousesTesting.nextStarted(LoginActivity.class));
    }
}
