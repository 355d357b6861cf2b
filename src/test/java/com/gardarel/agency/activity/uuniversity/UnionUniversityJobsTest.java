package com.gardarel.agency.activity.uuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J14: union-university articles (list, detail, apply, share). Both presenters are empty in the code and no
 * endpoint is named for them, so nothing is requested; where a step needs the presenter's answer, the test hands
 * the screen that answer through its view interface, as the presenter would.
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

    /** Taps the article's row and opens the detail with the Intent the list starts. */
    private ArticleDetailActivity open(UnionUniversityFragment fragment, String title) {
        HousesTesting.tapRow(fragment.getView().findViewById(R.id.listView), title);
        return HousesTesting.build(ArticleDetailActivity.class, HousesTesting.nextStarted(ArticleDetailActivity.class));
    }

    // J14: the list (banner and grid headers) shows a training article with its state; its row opens the detail
    // with apply bar and share on; share waits for a share link; "apply" shows the broker's name and phone, and the
    // presenter's success answer closes it into the result dialog.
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
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.title_view_right_img).performClick();
        Screens.waitFor(() -> true);
        assertSame(before, ShadowDialog.getLatestDialog());

        detail.findViewById(R.id.tv_apply).performClick();
        Screens.waitFor(() -> true);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show(apply, "j14-apply").containsAll(List.of("张三", "13800000001", "取消", "提交")));
        apply.findViewById(R.id.txtConfirm).performClick();
        Screens.waitFor(() -> true);
        assertTrue(apply.isShowing());

        detail.onApplySuccess("报名编号 A301");
        Dialog result = ShadowDialog.getLatestDialog();
        assertFalse(apply.isShowing());
        assertTrue(Screens.show(result, "j14-apply-result").containsAll(List.of("报名成功", "报名编号 A301", "我知道了")));
        result.findViewById(R.id.txtConfirm).performClick();
        assertFalse(result.isShowing());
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
    // binding); the presenter's failure answer shows the failure dialog with its message; logged out, "apply"
    // opens the login and closes the detail.
    @Test
    public void j14ApplyNeedsStoreAndLogin() throws Exception {
        backend = HousesTesting.start();
        TestBackend.login("13800000004", TestBackend.PASSWORD);
        UnionUniversityFragment fragment = list(article(321, "周末带看实战训练营", "6", -DAY, DAY));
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
        detail.onApplyFaild("名额已满");
        assertFalse(apply.isShowing());
        assertTrue(Screens.show(ShadowDialog.getLatestDialog(), "j14-apply-failed").containsAll(List.of("报名失败", "名额已满")));

        BaseApplication.userBean = null;
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.tv_apply).performClick();
        assertTrue(detail.isFinishing());
        assertNotNull(HousesTesting.nextStarted(LoginActivity.class));
    }
}
