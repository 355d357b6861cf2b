/*
 * Drives the my-activities screen under Robolectric against a BackendServer that HousesTesting
 * starts already logged in before each test and finishes after it. Each test builds the screen
 * with open() and then reads the RecyclerView rows, the Intent the screen started next, or the
 * last request the backend logged for the list path. The paging test changes the backend's
 * activityEnrolls table and its routes before opening each new screen, so those changes must come
 * before open() to affect what that screen loads.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** J15: my enrolled activities, loaded from the backend stand-in for the seed broker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyActivityJobsTest {

    /**
     * Replaced in every setUp and handed back to HousesTesting in tearDown; the tests read and
     * change its tables and routes.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /**
     * Builds the activity from an explicit Intent naming itself, then settles pending work so the
     * first load has had its chance to run before the caller inspects the list.
     */
    private MyActivityActivity open() throws Exception {
        MyActivityActivity screen = HousesTesting.build(MyActivityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivityActivity.class));
        Screens.settle();
        return screen;
    }

    // J15: the enrolled activities list with type label and date, the latest sign-up first; a row opens the article
    // detail without the apply bar, with share.
    @Test
    public void j15EnrolledActivitiesOpenDetail() throws Exception {
        MyActivityActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows exist only once the load reaches the adapter, so the test waits for the row before
        // capturing the screen's texts.
        Screens.waitFor(() -> HousesTesting.row(list, "周末看房团") != null);
        List<String> shown = Screens.show(screen, "j15-my-activities");
        assertTrue(shown.containsAll(List.of("新人经纪人培训班", "#培训报名#", "周末看房团", "#活动报名#", "2025-02-18")));
        // Order is checked by position in the captured texts: the entry expected first must have
        // the smaller index.
        assertTrue(shown.indexOf("新人经纪人培训班") < shown.indexOf("周末看房团"));

        HousesTesting.row(list, "周末看房团").performClick();
        // SHOWBOTTOM defaults to true here, so reading false proves the screen set it off;
        // SHOWSHARE defaults to false, so true proves it was set on; ID 401 ties the row to its
        // article.
        Intent detail = HousesTesting.nextStarted(ArticleDetailActivity.class);
        assertEquals(401, detail.getIntExtra(ArticleDetailActivity.ID, 0));
        assertFalse(detail.getBooleanExtra(ArticleDetailActivity.SHOWBOTTOM, true));
        assertTrue(detail.getBooleanExtra(ArticleDetailActivity.SHOWSHARE, false));
    }

    // J15 rules: ten sign-ups to a page, page 2 follows on scrolling and then no more; no sign-ups shows the empty
    // page; a failed load shows the error page, whose retry loads again.
    @Test
    public void j15PagesEmptyAndFailure() throws Exception {
        // Copies the first seeded enrollment ten times into new maps, so the seed row itself is
        // unchanged, and offsets enrollTime by i so every copy has its own time; the extra rows
        // push the list past one page.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> enrolled = new HashMap<>(backend.table("activityEnrolls").get(0));
            enrolled.put("enrollTime", 1730000000000L + i);
            backend.table("activityEnrolls").add(enrolled);
        }
        MyActivityActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.scrollToEnd(list);
        assertTrue(HousesTesting.last(backend, "/jike/union/selectMyActivityList").contains("page=2"));
        // After page 2 is appended the adapter reports 14 items.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // Scrolling to the end again must not request a third page: the last logged list request
        // still carries page=2.
        Screens.scrollToEnd(list);
        assertTrue(HousesTesting.last(backend, "/jike/union/selectMyActivityList").contains("page=2"));

        // Emptying the table makes the next screen's first load return no sign-ups, so it shows
        // its empty tip.
        backend.table("activityEnrolls").clear();
        MyActivityActivity empty = open();
        Screens.waitFor(() -> empty.findViewById(R.id.btn_empty_tip).isShown());

        // From here on the list path answers with a thrown exception, so the screen opened next
        // lands on its error page.
        backend.route("/jike/union/selectMyActivityList", r -> {
            throw new IllegalStateException("backend down");
        });
        MyActivityActivity failed = open();
        Screens.waitFor(() -> failed.findViewById(R.id.btn_error_retry).isShown());
        failed.findViewById(R.id.btn_error_retry).performClick();
        Screens.waitFor(() -> true);
        assertFalse(failed.findViewById(R.id.btn_error_retry).isShown());
    }
}
