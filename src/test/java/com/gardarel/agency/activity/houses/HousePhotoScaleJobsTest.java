/*
 * Robolectric tests of the full-screen photo viewer, opened in two ways: through the customer
 * list, a report's details and the timeline's proof entry, or built directly with an album list
 * and start index. Before each test the backend starts logged in and HousesTesting.mainScreen runs
 * on it; teardown finishes that backend. Both tests check the viewer's "n/total" labels and its
 * pager adapter.
 */
package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.customer.ReportedCusActivity;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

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
 * The full-screen photo viewer (C12): a viewing's proof picture from a report's timeline, and paging through an
 * album handed over with a start index.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousePhotoScaleJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        HousesTesting.mainScreen(backend);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    // C12: the proof attached to a viewing opens full screen from the report's timeline.
    @Test
    public void c12_showsAViewingProofFullScreen() throws Exception {
        Intent reported = new Intent(RuntimeEnvironment.getApplication(), ReportedCusActivity.class)
                .putExtra("projectId", 102L).putExtra("projectName", "海景湾");
        ReportedCusActivity customers = HousesTesting.build(ReportedCusActivity.class, reported);
        ListView rows = ((PullToRefreshListView) customers.findViewById(R.id.ptrlvRecord)).getRefreshableView();
        // The customer list fills after a request, so the test waits for the seed customer's row
        // before tapping it.
        Screens.waitFor(() -> HousesTesting.row(rows, "陈大文") != null);
        HousesTesting.tapRow(rows, "陈大文");
        Intent details = HousesTesting.nextStarted(ReportDetailsActivity.class);
        // Filing 70002 is the report whose appointment proof path, img/appoint/70002.jpg, the
        // viewer receives below.
        assertEquals(70002L, details.getLongExtra("filingId", 0));

        ReportDetailsActivity report = HousesTesting.build(ReportDetailsActivity.class, details);
        // The timeline opens collapsed on its latest entry; "展开" shows all of it.
        Screens.waitFor(() -> report.findViewById(R.id.llExpandContainer).isShown());
        // Collapsed, the timeline shows only its latest entry, so the proof row is found only
        // after expanding.
        report.findViewById(R.id.llExpandContainer).performClick();
        Screens.waitFor(() -> proof(report) != null);
        Screens.show(report, "c12-report-timeline");
        proof(report).performClick();
        Intent viewer = HousesTesting.nextStarted(HousePhotoScaleActivity.class);
        // Exactly one picture is handed over, so the viewer shows "1/1" and its pager holds one
        // page.
        assertEquals(List.of("img/appoint/70002.jpg"), viewer.getStringArrayListExtra("albumList"));

        HousePhotoScaleActivity photos = HousesTesting.build(HousePhotoScaleActivity.class, viewer);
        Screens.show(photos, "c12-photo");
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.house_photos_title)).getText().toString());
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** The shown "view attachment" entry of the timeline's appointment-proof row, or null. */
    private static View proof(ReportDetailsActivity report) {
        // Only the list's current child views are scanned, so a proof row not yet laid out is not
        // found and the caller keeps waiting.
        ListView timeline = report.findViewById(R.id.lvReportDetail);
        for (int i = 0; i < timeline.getChildCount(); i++) {
            View entry = timeline.getChildAt(i).findViewById(R.id.tvProfile);
            // Rows without a tvProfile view give null, and hidden entries are skipped; the first
            // visible entry wins.
            if (entry != null && entry.getVisibility() == View.VISIBLE) {
                return entry;
            }
        }
        return null;
    }

    // C12: an album opens at the given index and the labels follow the swipes; no pictures leave the pager empty.
    @Test
    public void c12_pagesThroughAnAlbum() throws Exception {
        ArrayList<String> album = new ArrayList<>(List.of("img/project/101/1.jpg", "img/project/101/2.jpg", "img/project/101/3.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoScaleActivity.class)
                .putStringArrayListExtra("albumList", album).putExtra("currIndex", 1);
        HousePhotoScaleActivity photos = HousesTesting.build(HousePhotoScaleActivity.class, intent);
        TextView title = photos.findViewById(R.id.house_photos_title);
        assertEquals("2/3", title.getText().toString());
        ((ViewPager) photos.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        assertEquals("3/3", title.getText().toString());
        assertEquals("3/3", ((TextView) photos.findViewById(R.id.txtPage)).getText().toString());

        // Without an albumList extra the viewer leaves its pager without an adapter.
        HousePhotoScaleActivity empty = HousesTesting.build(HousePhotoScaleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HousePhotoScaleActivity.class));
        assertNull(((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter());
    }
}
