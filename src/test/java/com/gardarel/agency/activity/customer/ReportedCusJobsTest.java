/*
 * Robolectric tests for the reported-customers screen, run against a local backend that starts
 * logged in. setUp opens the main screen, builds ReportedCusActivity with a project id and name,
 * and waits for a known customer's row to load. Each test then works the search field or a row's
 * button and checks the list, the toast and the requests the backend recorded. tearDown passes the
 * backend to HousesTesting.finish.
 */
package com.gardarel.agency.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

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
 * The customers already reported to a project (C8), opened with the extras the detail page's bridge passes:
 * searching by name, and a viewing the backend no longer accepts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportedCusJobsTest {

    private BackendServer backend;
    private ListView rows;
    private ReportedCusActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        HousesTesting.mainScreen(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportedCusActivity.class)
                .putExtra("projectId", 101L).putExtra("projectName", "阳光花园");
        screen = HousesTesting.build(ReportedCusActivity.class, intent);
        // The ListView sits inside the pull-to-refresh wrapper; tests find rows in it by the
        // customer's name text.
        rows = ((PullToRefreshListView) screen.findViewById(R.id.ptrlvRecord)).getRefreshableView();
        // Waiting for this seeded row makes sure the first load has finished before a test acts,
        // and that load is the one request the refusal test counts.
        Screens.waitFor(() -> HousesTesting.row(rows, "陈大文") != null);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    // C8: the search key narrows the list to customers whose name matches.
    @Test
    public void c8_searchesByCustomerName() throws Exception {
        EditText search = screen.findViewById(R.id.cetSearch);
        search.setText("林");
        // Setting the text alone starts no query; the search editor action does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The row vanishing shows that the filtered reload has arrived.
        Screens.waitFor(() -> HousesTesting.row(rows, "陈大文") == null);
        List<String> shown = Screens.show(screen, "c8-reported-search");
        assertTrue(shown.contains("林小红"));
        assertTrue(HousesTesting.last(backend, "/jike/filing/selectFilingsByProject").contains("cName=林"));
    }

    // C8: a viewing asked for after the filing moved on is refused with the backend's reason.
    @Test
    public void c8_refusedViewingShowsTheReason() throws Exception {
        // Changing the backend's table behind the screen leaves the list showing the old state, so
        // the app still offers the viewing and the backend refuses it.
        backend.table("filings").stream().filter(f -> ((Number) f.get("filingId")).longValue() == 70001)
                .forEach(f -> f.put("orderStatus", "4"));
        HousesTesting.row(rows, "陈大文").findViewById(R.id.btnStart).performClick();
        // The button first shows a confirmation dialog; its confirm button sends the request.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtConfirm).performClick();
        Screens.waitFor(() -> "当前报备状态不能申请带看".equals(ShadowToast.getTextOfLatestToast()));
        // A count of one means the refusal did not reload the list.
        assertEquals(1, HousesTesting.count(backend, "/jike/filing/selectFilingsByProject"));
    }
}
