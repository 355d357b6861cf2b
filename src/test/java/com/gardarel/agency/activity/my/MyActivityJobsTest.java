package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.uuniversity.ArticleDetailActivity;
import com.gardarel.agency.bean.my.MyActivityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J15: my enrolled activities. The screen's presenter is empty in the code and no endpoint is named for it, so
 * the test hands the screen its pages through the view interface, as the presenter would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyActivityJobsTest {

    private BackendServer backend;
    private MyActivityActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        screen = HousesTesting.build(MyActivityActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivityActivity.class));
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    private static MyActivityBean enrolled(int id, String title, String type, long released) {
        MyActivityBean bean = new MyActivityBean();
        bean.setContentId(id);
        bean.setContentTitle(title);
        bean.setContentType(type);
        bean.setCoverIcon("img/uu/" + id + ".jpg");
        bean.setReleaseTime(released);
        bean.setEnrollTime(1740000000000L);
        return bean;
    }

    private static List<MyActivityBean> page(MyActivityBean... beans) {
        return new ArrayList<>(List.of(beans));
    }

    // J15: the enrolled activities list with type label and date; a row opens the article detail without the
    // apply bar, with share.
    @Test
    public void j15EnrolledActivitiesOpenDetail() throws Exception {
        screen.onLoadSucess(page(enrolled(401, "周末看房团", "2", 1739836800000L),
                enrolled(402, "新人经纪人培训班", "6", 0)), 2, false);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> HousesTesting.row(list, "新人经纪人培训班") != null);
        List<String> shown = Screens.show(screen, "j15-my-activities");
        assertTrue(shown.containsAll(List.of("周末看房团", "#活动报名#", "2025-02-18", "新人经纪人培训班", "#培训报名#")));
        assertFalse(HousesTesting.row(list, "新人经纪人培训班").findViewById(R.id.tv_data).isShown());

        HousesTesting.row(list, "周末看房团").performClick();
        Intent detail = HousesTesting.nextStarted(ArticleDetailActivity.class);
        assertEquals(401, detail.getIntExtra(ArticleDetailActivity.ID, 0));
        assertFalse(detail.getBooleanExtra(ArticleDetailActivity.SHOWBOTTOM, true));
        assertTrue(detail.getBooleanExtra(ArticleDetailActivity.SHOWSHARE, false));
    }

    // J15 rules: a further page is appended below the first; an empty first page shows the empty page; a failed
    // load shows the error page, whose retry shows the loading page again.
    @Test
    public void j15PagesEmptyAndFailure() throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        screen.onLoadSucess(page(enrolled(411, "渠道拓客公开课", "1", 1739836800000L)), 2, false);
        screen.onLoadSucess(page(enrolled(412, "联盟动向月报", "3", 1739836800000L)), 2, true);
        Screens.waitFor(() -> HousesTesting.row(list, "联盟动向月报") != null);
        assertTrue(HousesTesting.texts(list).containsAll(List.of("渠道拓客公开课", "#联盟课程#", "联盟动向月报", "#联盟动向#")));

        screen.onLoadSucess(page(), 0, false);
        Screens.waitFor(() -> screen.findViewById(R.id.btn_empty_tip).isShown());

        screen.onLoadFaild();
        Screens.waitFor(() -> screen.findViewById(R.id.btn_error_retry).isShown());
        assertFalse(screen.findViewById(R.id.btn_empty_tip).isShown());
        screen.findViewById(R.id.btn_error_retry).performClick();
        Screens.waitFor(() -> true);
        assertFalse(screen.findViewById(R.id.btn_error_retry).isShown());
        assertFalse(list.isShown());
    }
}
