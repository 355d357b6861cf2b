/*
 * Drives the two report pickers against the test backend and checks the 20-project cap through the
 * count label, the refusal toast and the result Intent. Each test logs in, opens one screen
 * through Robolectric, taps rows or a whole house list, and reads what the screen hands back on
 * confirm. The project picker test starts from 18 chosen projects. The house list tests pass the
 * places left and the projects already chosen as extras, so the same cap is checked from both
 * entry points.
 */
package com.gardarel.agency.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.customer.ReportCollectActivity;
import com.gardarel.agency.activity.customer.SelectReportHouseActivity;
import com.gardarel.agency.adapter.ReportCreateHouseAdapter;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * How many projects a customer can be reported to (at most 20): the count the report pickers keep in
 * ReportSelectUtils (D6) and ReportCollectUtils (D7).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSelectionLimitsTest {

    /**
     * A new backend is started before each test and stopped after it.
     */
    private BackendServer backend;
    /**
     * Whichever screen a test opened, kept so tearDown can take it down; it stays null if a test
     * fails before building one.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Every test needs a logged-in session, so login runs here before any screen is built.
        TestBackend.login();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Walks the activity down in lifecycle order before the backend it talks to is
            // stopped.
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    // D6: with 18 projects chosen before, two more fit; a third is refused until one is let go.
    @Test
    public void projectPickerStopsAtTwentyAndAFreedPlaceCanBeTakenAgain() throws Exception {
        // Source 0 and a customer phone open the picker; the 18 preselected projects get ids 9001
        // to 9018, apart from the listed ids 101 to 103 the test taps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectReportHouseActivity.class)
                .putExtra("source", 0)
                .putExtra("cMobile", "13700000001")
                .putExtra("SelectItemList", projects(9001, 18));
        screen = Robolectric.buildActivity(SelectReportHouseActivity.class, intent).setup();
        Activity picker = screen.get();
        ListView rows = ((PullToRefreshListView) picker.findViewById(R.id.ptrlvSelectHouse)).getRefreshableView();
        // Waits until the adapter has more than four entries, so positions 1 to 3 exist before
        // they are tapped.
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 4);
        TextView left = picker.findViewById(R.id.tvReportHouseNum);
        // 20 minus the 18 passed in leaves 2 places.
        assertEquals("还可选2个楼盘", left.getText().toString());

        // Positions 1 and 2 take the last two places: 18 + 2 = 20, so the label drops to 0.
        rows.performItemClick(null, 1, 0);
        rows.performItemClick(null, 2, 0);
        assertEquals("还可选0个楼盘", left.getText().toString());
        rows.performItemClick(null, 3, 0);
        // A third pick at 20 is refused with a toast and the row stays unselected.
        assertEquals("最多可选择20个楼盘", ShadowToast.getTextOfLatestToast());
        assertFalse(row(rows, 3).isSelect());

        // Tapping position 1 again deselects it and frees one place, which position 3 then takes,
        // keeping the count at 20.
        rows.performItemClick(null, 1, 0);
        rows.performItemClick(null, 3, 0);
        assertEquals("还可选0个楼盘", left.getText().toString());
        assertTrue(row(rows, 3).isSelect() && !row(rows, 1).isSelect());

        picker.findViewById(R.id.llConfirm).performClick();
        Screens.waitFor(() -> true);
        // The confirmed selection comes back in the result Intent under the same key it was passed
        // in with.
        List<SelectReportHouseBean> result = (List<SelectReportHouseBean>) shadowOf(picker).getResultIntent().getSerializableExtra("SelectItemList");
        List<Long> ids = new ArrayList<>();
        result.forEach(p -> ids.add(p.getProjectId()));
        assertEquals(20, ids.size());
        // The 18 passed in plus 102 and 103 make 20; 101 was let go. The id list is the failure
        // message.
        assertTrue(ids.toString(), ids.contains(102L) && ids.contains(103L) && !ids.contains(101L));
    }

    // D7: a whole house list (南山优选: 101 and 104) is refused when its projects do not fit.
    @Test
    public void houseListIsRefusedWhenItsProjectsDoNotFit() throws Exception {
        // One place left and nothing chosen: the first house list holds two projects, 101 and 104,
        // and 2 > 1, so the whole list is refused.
        ReportCollectActivity collect = openHouseLists(1, new ArrayList<>());
        tapWholeList(collect);
        assertEquals("最多可选择20个楼盘", ShadowToast.getTextOfLatestToast());
        // A refused list takes no place, so the label still shows 1.
        assertEquals("还可选1个楼盘", ((TextView) collect.findViewById(R.id.tvReportHouseNum)).getText().toString());
        // Nothing was added to the projects ReportCollectUtils collects.
        assertEquals(0, ReportCollectUtils.getList().size());
    }

    // D7: only the list's projects not chosen yet take places.
    @Test
    public void houseListTakesPlacesOnlyForProjectsNotChosenYet() throws Exception {
        // Two places left with 101 already chosen: of the list's 101 and 104 only 104 is new, so
        // it needs one place and fits.
        ReportCollectActivity collect = openHouseLists(2, projects(101, 1));
        tapWholeList(collect);
        // 2 − 1 = 1 place left after 104 is added.
        assertEquals("还可选1个楼盘", ((TextView) collect.findViewById(R.id.tvReportHouseNum)).getText().toString());

        collect.findViewById(R.id.llConfirm).performClick();
        Screens.waitFor(() -> true);
        Intent result = shadowOf(collect).getResultIntent();
        // The places left go back as reportNum, and resultList keeps the earlier pick 101 ahead of
        // the new 104.
        assertEquals(1, result.getIntExtra("reportNum", -1));
        List<Long> ids = new ArrayList<>();
        ((List<SelectReportHouseBean>) result.getSerializableExtra("resultList")).forEach(p -> ids.add(p.getProjectId()));
        assertEquals(List.of(101L, 104L), ids);
    }

    /**
     * Opens the house-list screen with the places left and the chosen projects as extras, and
     * keeps its controller in screen for tearDown.
     */
    private ReportCollectActivity openHouseLists(int left, ArrayList<SelectReportHouseBean> chosen) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCollectActivity.class)
                .putExtra("reportNum", left)
                .putExtra("selectHouse", chosen);
        ActivityController<ReportCollectActivity> controller = Robolectric.buildActivity(ReportCollectActivity.class, intent).setup();
        screen = controller;
        return controller.get();
    }

    /** Taps the round mark of the first house list, as bound by its adapter. */
    private static void tapWholeList(ReportCollectActivity collect) throws Exception {
        ListView lists = ((PullToRefreshListView) collect.findViewById(R.id.lvReportCreate)).getRefreshableView();
        Screens.waitFor(() -> lists.getAdapter() != null && lists.getAdapter().getCount() > 1);
        // The ListView hands back a HeaderViewListAdapter around the app's adapter, so it is
        // unwrapped to reach ReportCreateHouseAdapter.
        ReportCreateHouseAdapter adapter = (ReportCreateHouseAdapter) ((HeaderViewListAdapter) lists.getAdapter()).getWrappedAdapter();
        // A row view is built straight from the adapter, so the click listener it binds is present
        // without laying the list out.
        View row = adapter.getView(0, null, lists);
        row.findViewById(R.id.llListContainer).performClick();
        Screens.waitFor(() -> true);
    }

    private static SelectReportHouseBean row(ListView rows, int position) {
        // Reads the bean at a position of the list's adapter, the same positions performItemClick
        // used.
        return (SelectReportHouseBean) rows.getAdapter().getItem(position);
    }

    /**
     * Builds count beans with consecutive ids from firstId, e.g. projects(9001, 18) gives 9001 to
     * 9018; only the project id is set.
     */
    private static ArrayList<SelectReportHouseBean> projects(long firstId, int count) {
        ArrayList<SelectReportHouseBean> projects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SelectReportHouseBean project = new SelectReportHouseBean();
            project.setProjectId(firstId + i);
            projects.add(project);
        }
        return projects;
    }
}
