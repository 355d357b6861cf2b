/*
 * Robolectric tests that drive the broker's record lists, the record filter with its store,
 * project and agent pickers, the data and store statistics, store info, the order statistics
 * fragment and the older combined picker against a BackendServer. Before each test, setUp starts
 * the server, logs in, runs the sync service and waits until the code values are stored; tearDown
 * stops the server. Tests reach a screen through the Me tab or by building its activity, wait with
 * Screens.waitFor for the answers to show, then check the views and the requests the server
 * recorded. A picker is built from the intent its caller started, and answer feeds its result back
 * to that caller. The helpers count list rows without headers, ask for the next page through the
 * pull-to-refresh listener, read chart values and find the clickable row that shows a text.
 */
package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.AllRecordPopBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.fragment.OrdersFragment;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.services.SynDataService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * Issue 17, area E: the filing/sale record lists, their filter and pickers, the data and store statistics, store
 * info, the order statistics fragment and the older combined picker, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsJobsTest {

    /**
     * Holds the seeded tables, which addFiling extends, and the requests list of the query strings
     * the app sent, which the assertions search for paging, filter and sort parameters.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Login runs only after the server is up, since the server was started on the line above.
        TestBackend.login();
        // The record states and intent levels come from the code values the start-up sync stores.
        Robolectric.buildService(SynDataService.class).create().startCommand(0, 1);
        // The database helper is taken only for this one query and released right after.
        DatabaseHelper db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        // Polls until at least one value of the agency_cus_state set is stored, so no screen loads
        // before the record states it maps exist.
        Screens.waitFor(() -> !new FlexValueDao(db).queryByColumn("flexValueSetName", "agency_cus_state").isEmpty());
        // Balances the getHelper call above.
        OpenHelperManager.releaseHelper();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so the server is stopped after every test.
        backend.stop();
    }

    /** The Me tab of the main screen. */
    private Activity meTab() throws Exception {
        // setup() takes the main activity through create, start and resume before the Me tab is
        // tapped.
        Activity main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup().get();
        // The condition is already true, so the wait ends at its first check; the call only gives
        // waitFor's own step one run.
        Screens.waitFor(() -> true);
        Ui.tap(main, R.id.main_radio_my);
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue,
        // and the later Ui.open or Ui.next sees only screens started by the test's own taps.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    private static ListView rows(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper; the inner ListView holds the adapter and the
        // header views.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The list's data rows (without the list's header). */
    private static int count(ListView list) {
        // Returns 0 before any adapter is set, so a waitFor condition can poll before the first
        // load; otherwise the header and footer views are subtracted from the adapter's count, so
        // ten records under one header give 11 - 1 = 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Releases a pull-up at the list's end: the screen's own refresh listener asks for the next page. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView ptr) throws Exception {
        // The listener field is private in PullToRefreshBase, so it is read by reflection and
        // called as if the user had pulled up.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(ptr)).onPullUpToRefresh(ptr);
        // Gives the page request one waitFor step before the caller checks the rows.
        Screens.waitFor(() -> true);
    }

    /** A filing of the logged-in broker, made as the backend stores a report. */
    private void addFiling(long id, String name, String status) {
        // Copies the first seeded filing, so the new row carries every column the server returns
        // for a filing; only the id, names, status and time are replaced.
        Map<String, Object> f = new HashMap<>(backend.table("filings").get(0));
        f.put("filingId", id);
        f.put("itemId", id);
        f.put("cName", name);
        f.put("customerName", name);
        f.put("orderStatus", status);
        // A fixed base plus the id, so each added filing gets its own distinct filing time.
        f.put("filingTime", 1740794400000L + id);
        backend.table("filings").add(f);
    }

    // E1
    @Test
    public void listsMyRecordsByStatusWithSearchAndPagingFromTheMeTab() throws Exception {
        // Eight filings of status 1 join the broker's four seeded ones, for 12 in all, which the
        // record count shows below.
        for (int i = 0; i < 8; i++) {
            addFiling(71000 + i, "翻页客户" + i, "1");
        }
        Activity me = meTab();
        Ui.tap(me, R.id.my_all_records);
        AllRecordActivity records = Ui.open(AllRecordActivity.class);
        ListView list = rows(records, R.id.ptrlvRecord);
        // The first page holds 10 of the 12 rows; the other two come with page 2.
        Screens.waitFor(() -> count(list) == 10);
        Screens.show(records, "E1-records");
        TextView num = records.findViewById(R.id.tvRecordNum);
        Screens.waitFor(() -> "12".equals(num.getText().toString()));

        // Pulling up asks for page 2, which appends the last 2 rows: 10 + 2 = 12.
        pullUp(records.findViewById(R.id.ptrlvRecord));
        Screens.waitFor(() -> count(list) == 12);
        assertTrue(backend.requests.stream().anyMatch(q -> q.contains("selectFilingOrSaleList") && q.contains("page=2")));

        EditText search = records.findViewById(R.id.cetSearch);
        search.setText("陈大文");
        // Runs the field's editor action as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> count(list) == 2);
        assertTrue(Ui.shows(list, "陈大文") && !Ui.shows(list, "黄志强"));
        Screens.show(records, "E1-search");
        // Cancelling the search reloads the first page, back to 10 rows.
        Ui.tap(records, R.id.tvSearchCancel);
        Screens.waitFor(() -> count(list) == 10);

        // the status menu: the new filings (status 1) are 9 of the 12
        Ui.tap(records, R.id.llAllContainer);
        // The status menu opens as a popup window; its list is taken from the latest popup's
        // content.
        ListView states = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lvArea);
        // Finds the row for status 1 by its bean, not by a fixed position, so the order of the
        // menu rows does not matter.
        int pos = 0;
        while (!"1".equals(((AllRecordPopBean) states.getAdapter().getItem(pos)).getOrderStatus())) {
            pos++;
        }
        assertEquals("9", ((AllRecordPopBean) states.getAdapter().getItem(pos)).getFilingNum());
        states.performItemClick(states.getChildAt(pos), pos, pos);
        Screens.waitFor(() -> count(list) == 9);
        assertEquals("9", num.getText().toString());
        // The newest request carries the status, so the filtering is done by the server, not in
        // the list.
        assertTrue(backend.requests.get(backend.requests.size() - 1).contains("orderStatus=1"));
        Screens.show(records, "E1-status");
    }

    // E2: confirming the filter twice before the answers come back still shows each record once under 全部
    @Test
    public void aFilterConfirmedTwiceCountsTheRecordsOnce() throws Exception {
        // Without SHOW_ALL the screen lists only the broker's own records, 4 in the seed.
        AllRecordActivity records = Robolectric.buildActivity(AllRecordActivity.class,
                new Intent(app, AllRecordActivity.class)).setup().get();
        TextView num = records.findViewById(R.id.tvRecordNum);
        Screens.waitFor(() -> "4".equals(num.getText().toString()));
        Ui.tap(records, R.id.ivFilter);
        View confirm = Ui.dialog().getWindow().getDecorView().findViewById(R.id.tv_confirm);
        // Both clicks come before any answer arrives.
        confirm.performClick();
        confirm.performClick();
        // Lets both answers arrive; if each were added to the list, the count would read 8 instead
        // of 4.
        Screens.settle();
        assertEquals("4", num.getText().toString());
    }

    /** Sets the open date picker dialog to the day and confirms it. */
    private static void pickDate(int year, int month, int day) throws Exception {
        // Tapping a date field opens an AlertDialog that holds a DatePicker, so the latest dialog
        // is that picker.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so pickDate(2025, 2, 31) picks 31 March and pickDate(2025,
        // 1, 1) picks 1 February.
        date.updateDate(year, month, day);
        Ui.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search: returns the view itself if it is of the type, otherwise the first match
     * among its children in order, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable row that shows the text. */
    private static View row(View root, String text) {
        // Text often sits in a child of the clickable row, so the walk goes up the parents until a
        // view with a click listener; it expects such an ancestor to exist.
        View v = Ui.find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void answer(Activity caller, Intent asked, Activity picker) {
        // Hands the picker's result code and intent to the caller's onActivityResult; Robolectric
        // matches the asked intent to the request code the caller used.
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    // E2
    @Test
    public void filtersTheCompanyRecordsByIntentStoreProjectAgentAndDates() throws Exception {
        // SHOW_ALL lists the company's records, 7 rows in the seed, instead of the broker's own.
        AllRecordActivity records = Robolectric.buildActivity(AllRecordActivity.class,
                new Intent(app, AllRecordActivity.class).putExtra(AllRecordActivity.SHOW_ALL, true)).setup().get();
        ListView list = rows(records, R.id.ptrlvRecord);
        Screens.waitFor(() -> count(list) == 7);
        Ui.tap(records, R.id.ivFilter);
        View filter = Ui.dialog().getWindow().getDecorView();
        // The two intent taps reach the server as intentLevelList=9,6, as checked at the end.
        Ui.tap(filter.findViewById(R.id.tv_will_strong));
        Ui.tap(filter.findViewById(R.id.tv_will_middle));

        // stores: all start checked; clearing them all is caught, then one store is checked
        Ui.tap(filter.findViewById(R.id.ll_choose_store));
        // The picker is built from the intent the filter started, so it gets the same extras.
        Intent asked = Ui.next(ChooseStoreActivity.class);
        ChooseStoreActivity stores = Robolectric.buildActivity(ChooseStoreActivity.class, asked).setup().get();
        RecyclerView storeRows = stores.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(storeRows, "安家置业宝安店"));
        Screens.show(stores, "E2-stores");
        // Every store starts checked, so the all-select tap clears them all and the confirm is
        // refused with the toast below.
        Ui.tap(stores, R.id.tv_all_select);
        Ui.tap(stores, R.id.tv_confirm);
        assertEquals("需至少选择一个门店", ShadowToast.getTextOfLatestToast());
        Ui.tap(row(storeRows, "安家置业福田店"));
        Ui.tap(stores, R.id.tv_confirm);
        // Only after the result is fed back does the filter show the chosen store.
        answer(records, asked, stores);
        Screens.waitFor(() -> Ui.shows(filter, "安家置业福田店"));

        // projects of the chosen store
        Ui.tap(filter.findViewById(R.id.ll_choose_project));
        asked = Ui.next(ChooseProjectActivity.class);
        // The project picker is given the chosen store's id, 301, so it lists only that store's
        // projects.
        assertEquals("301", asked.getStringExtra(ChooseProjectActivity.HAD_CHOOSE_STORE_IDS));
        ChooseProjectActivity projects = Robolectric.buildActivity(ChooseProjectActivity.class, asked).setup().get();
        RecyclerView projectRows = projects.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(projectRows, "海景湾"));
        // All-select clears the checks, then exactly the two named projects are checked.
        Ui.tap(projects, R.id.tv_all_select);
        Ui.tap(row(projectRows, "阳光花园"));
        Ui.tap(row(projectRows, "海景湾"));
        Ui.tap(projects, R.id.tv_confirm);
        answer(records, asked, projects);

        // agents
        Ui.tap(filter.findViewById(R.id.ll_choose_agency));
        asked = Ui.next(ChooseAgencyActivity.class);
        ChooseAgencyActivity agents = Robolectric.buildActivity(ChooseAgencyActivity.class, asked).setup().get();
        RecyclerView agentRows = agents.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(agentRows, "李四"));
        // All-select clears the checks, then only 张三 is checked; he goes to the server as
        // cocAgentIdList=10001.
        Ui.tap(agents, R.id.tv_all_select);
        Ui.tap(row(agentRows, "张三"));
        Ui.tap(agents, R.id.tv_confirm);
        answer(records, asked, agents);
        Screens.show(records, "E2-filter");

        // an end date without a start date is caught
        Ui.tap(filter.findViewById(R.id.tv_end_time));
        // Month index 2: 31 March 2025, with no start date set yet.
        pickDate(2025, 2, 31);
        Ui.tap(filter.findViewById(R.id.tv_confirm));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        Ui.tap(filter.findViewById(R.id.tv_start_time));
        // Month index 1: 1 February 2025, so the range now runs from 1 February to 31 March.
        pickDate(2025, 1, 1);
        Ui.tap(filter.findViewById(R.id.tv_confirm));

        // strong or middle intent, store 301, projects 101/102, agent 10001, filed in Feb/Mar 2025: 70001, 70002
        Screens.waitFor(() -> count(list) == 2);
        assertTrue(Ui.shows(list, "阳光花园") && Ui.shows(list, "海景湾") && !Ui.shows(list, "林小红"));
        String sent = backend.requests.get(backend.requests.size() - 1);
        // The request is the failure message, so a failed check shows what was sent.
        assertTrue(sent, sent.contains("intentLevelList=9,6") && sent.contains("storeIdList=301") && sent.contains("cocAgentIdList=10001"));
        Screens.show(records, "E2-filtered");
    }

    /** The y values of the chart's first data set, left to right. */
    private static List<Float> values(Chart<?> chart) {
        List<Float> out = new ArrayList<>();
        // Returns an empty list while the chart has no data, so waitFor can poll before the first
        // load.
        if (chart.getData() == null || chart.getData().getDataSetCount() == 0) {
            return out;
        }
        // Only the first data set is read; any further ones are ignored.
        IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i).getY());
        }
        return out;
    }

    // E3
    @Test
    public void chartsDealsAndCommissionsByPeriodAndFilterFromTheMeTab() throws Exception {
        Activity me = meTab();
        Ui.tap(me, R.id.my_datastatistics_rl);
        DataStatisticsActivity stats = Ui.open(DataStatisticsActivity.class);
        BarChart bars = stats.findViewById(R.id.barChart);
        LineChart line = stats.findViewById(R.id.lineChart);
        TextView shops = stats.findViewById(R.id.tv_shop_num);
        // On load the chart has 7 bars and 2 commission points, and the header shows 3 stores.
        Screens.waitFor(() -> "3".equals(shops.getText().toString()) && values(bars).size() == 7 && values(line).size() == 2);
        assertEquals("5", ((TextView) stats.findViewById(R.id.tv_agency_num)).getText().toString());
        // the two paid settlements, oldest left: 2025-01-25 120000, 2025-02-18 66000
        assertEquals(Arrays.asList(120000f, 66000f), values(line));

        // filings by month, oldest left: January 1, February 3, March 3
        Ui.tap(stats, R.id.tv_trade_month);
        Screens.waitFor(() -> values(bars).equals(Arrays.asList(1f, 3f, 3f)));
        // February's filings: two of middle intent, one without
        bars.highlightValue(1, 0);
        // Lets the highlight's selection listener update the rate texts before they are read.
        Screens.waitFor(() -> true);
        // Two of February's 3 filings are of middle intent: 2 / 3 shows as 66.667%, and the one
        // without intent as 1 / 3 = 33.333%.
        assertEquals("66.667%", ((TextView) stats.findViewById(R.id.tv_mid_rate)).getText().toString());
        assertEquals("33.333%", ((TextView) stats.findViewById(R.id.tv_no_rate)).getText().toString());
        assertEquals("0%", ((TextView) stats.findViewById(R.id.tv_high_rate)).getText().toString());
        Screens.show(stats, "E3-trade-month");

        // signings instead of filings: one, in January
        Ui.tap(stats, R.id.rl_choose_trade_type);
        // The type menu opens as a popup, and the row showing 签约 is its clickable parent.
        Ui.tap(row(shadowOf(app).getLatestPopupWindow().getContentView(), "签约"));
        Screens.waitFor(() -> values(bars).equals(Arrays.asList(1f)));
        assertEquals("单位：套", ((TextView) stats.findViewById(R.id.tv_unit)).getText().toString());

        // commissions per project of the chosen point: January (picked on load) was 阳光花园's, February 海景湾's
        RecyclerView detail = stats.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(detail, "阳光花园") && Ui.shows(detail, "120000") && !Ui.shows(detail, "海景湾"));
        // Highlighting line point 1 (February) swaps the detail list to that month's project.
        line.highlightValue(1, 0);
        Screens.waitFor(() -> Ui.shows(detail, "海景湾") && Ui.shows(detail, "66000") && !Ui.shows(detail, "阳光花园"));
        // Tapping the commission header sorts by amount, which the next request carries as
        // orderByField=totalAmt.
        Ui.tap(stats, R.id.ll_commission_money);
        Screens.waitFor(() -> backend.requests.get(backend.requests.size() - 1).contains("orderByField=totalAmt"));
        Screens.show(stats, "E3-commission");

        // the trade filter: an end date alone is caught; a February range keeps February's days
        Ui.tap(stats, R.id.img_trade_filtrate);
        View filter = Ui.dialog().getWindow().getDecorView();
        Ui.tap(filter.findViewById(R.id.tv_end_time));
        // Month index 1: 28 February 2025, still with no start date.
        pickDate(2025, 1, 28);
        Ui.tap(filter.findViewById(R.id.tv_confirm));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        Ui.tap(filter.findViewById(R.id.tv_start_time));
        pickDate(2025, 1, 1);
        // Switches the bars back to filings before the range is confirmed.
        Ui.tap(stats, R.id.rl_choose_trade_type);
        Ui.tap(row(shadowOf(app).getLatestPopupWindow().getContentView(), "报备"));
        // the type change reloads too: its answer is let in first, so it can't land after the filtered one
        Screens.settle();
        Ui.tap(filter.findViewById(R.id.tv_confirm));
        // The February range leaves 3 bars of one filing each.
        Screens.waitFor(() -> values(bars).equals(Arrays.asList(1f, 1f, 1f)));
        String sent = backend.requests.get(backend.requests.size() - 1);
        // The picked days go out as beginTime=2025-02-01 and endTime=2025-02-28, which bears out
        // the zero-based months of pickDate.
        assertTrue(sent, sent.contains("beginTime=2025-02-01") && sent.contains("endTime=2025-02-28"));

        // the explanation of the figures
        Ui.tap(stats, R.id.title_view_right_txt);
        // The title's right text opens a dialog explaining the figures.
        assertTrue(Ui.dialog().isShowing());
    }

    // E4, E5
    @Test
    public void searchesTheStoreStatisticsAndOpensAStoreWithItsManagerAndAgents() throws Exception {
        DataStatisticsActivity stats = Robolectric.buildActivity(DataStatisticsActivity.class,
                new Intent(app, DataStatisticsActivity.class)).setup().get();
        // The store statistics open from a row of the data statistics screen.
        Ui.tap(stats, R.id.datastatics_doorstatics_rl);
        StoreStatisticsActivity storeStats = Ui.open(StoreStatisticsActivity.class);
        RecyclerView list = storeStats.findViewById(R.id.recycler_view);
        // The store rows show their agent counts, such as 2人, once loaded.
        Screens.waitFor(() -> Ui.shows(list, "安家置业宝安店") && Ui.shows(list, "2人"));
        Screens.show(storeStats, "E4-stores");

        EditText search = storeStats.findViewById(R.id.edit_input);
        search.setText("南山");
        // The search key reloads the list with only the stores whose names match 南山.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> Ui.shows(list, "安家置业南山店") && !Ui.shows(list, "安家置业福田店"));
        // The row shows the manager's name and phone, two spaces apart.
        assertTrue(Ui.shows(list, "赵六  13800000005"));
        Ui.tap(storeStats, R.id.tv_search_cancel);
        Screens.waitFor(() -> Ui.shows(list, "安家置业福田店"));

        // E5: the store's manager and agents
        Ui.tap(row(list, "安家置业福田店"));
        // The store row opens StoreInfoActivity with the store id 301 as a string extra.
        Intent opened = Ui.next(StoreInfoActivity.class);
        assertEquals("301", opened.getStringExtra(StoreInfoActivity.ID));
        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class, opened).setup().get();
        RecyclerView agents = info.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(agents, "李四"));
        assertEquals("安家置业福田店", ((TextView) info.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_manager_name)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_manager_phone)).getText().toString());
        // 张三 manages the store and is also listed among its agents with a second phone number; 赵六
        // belongs to the 南山 store, so he is absent.
        assertTrue(Ui.shows(agents, "张三") && Ui.shows(agents, "13800000002") && !Ui.shows(agents, "赵六"));
        Screens.show(info, "E5-store-info");
    }

    // E6: the order statistics fragment (nothing hosts it now) counts the broker's filings, visits and deals
    @Test
    public void showsVisitAndDealRatesOfTheBrokersFilings() throws Exception {
        // A bare FragmentActivity hosts the fragment in the content view; commitNow attaches it at
        // once, so its views can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrdersFragment()).commitNow();
        TextView reports = host.findViewById(R.id.my_report_num);
        // Waits for both the filing count and the order count request, since the visit and deal
        // figures come with that request.
        Screens.waitFor(() -> "4".equals(reports.getText().toString())
                && backend.requests.stream().anyMatch(q -> q.contains("/jike/songta/selectOrderCount")));
        Screens.show(host, "E6-orders");
        // 4 filings, 2 visited (70002, 70003): visit rate 50%; deals per visit from the sale states
        assertEquals("2", ((TextView) host.findViewById(R.id.my_see_num)).getText().toString());
        assertEquals("50.00%", ((TextView) host.findViewById(R.id.my_visit_rate)).getText().toString());
        // Deals per visit at 50.00% means one deal out of the two visits.
        assertEquals("50.00%", ((TextView) host.findViewById(R.id.my_turnover_rate)).getText().toString());
        Ui.tap(host, R.id.my_all_records);
        // The extra's default here is true, so reading false shows the fragment sets SHOW_ALL to
        // false itself.
        assertEquals(false, Ui.next(AllRecordActivity.class).getBooleanExtra(AllRecordActivity.SHOW_ALL, true));
    }

    // E7: the older combined picker, started for agents with one agent already chosen
    @Test
    public void theOldCombinedPickerReturnsTheChosenAgents() throws Exception {
        // A plain activity is the caller; the static helper starts the picker for agents with
        // agent id 10002 already chosen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseStoreOrProjectActivity.startActivity(caller, ChooseStoreOrProjectActivity.CHOOSE_AGENCY, "10002");
        Intent asked = Ui.next(ChooseStoreOrProjectActivity.class);
        ChooseStoreOrProjectActivity picker = Robolectric.buildActivity(ChooseStoreOrProjectActivity.class, asked).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // Waits for the agent list, since 孙七 is among the loaded rows.
        Screens.waitFor(() -> Ui.shows(rows, "孙七"));
        Screens.show(picker, "E7-agents");
        // all, then none: an empty choice is caught
        Ui.tap(picker, R.id.tv_all_select);
        Ui.tap(picker, R.id.tv_all_select);
        Ui.tap(picker, R.id.tv_confirm);
        // An empty choice is refused with a toast and no result is set.
        assertEquals("需至少选择一个经纪人", ShadowToast.getTextOfLatestToast());
        // The earlier all and none taps cleared the preset agent, so only these two are chosen.
        Ui.tap(row(rows, "李四"));
        Ui.tap(row(rows, "赵六"));
        Ui.tap(picker, R.id.tv_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns its choice as a serialized list under CHOOSE_DATA, inside a bundle
        // stored under the key "Bundle".
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getBundleExtra("Bundle")
                .getSerializable(ChooseStoreOrProjectActivity.CHOOSE_DATA);
        assertEquals(Arrays.asList("李四", "赵六"), chosen.stream().map(a -> ((AgencyBean) a).getUserName()).collect(Collectors.toList()));

        // without a type it says so
        Robolectric.buildActivity(ChooseStoreOrProjectActivity.class, new Intent(app, ChooseStoreOrProjectActivity.class)).setup();
        // An intent without the type extra makes the picker show this toast.
        assertEquals("需要传type", ShadowToast.getTextOfLatestToast());
    }

    // E7: the older picker in project mode lists the projects of the company's filings, with the given one chosen
    @Test
    public void theOldCombinedPickerReturnsTheChosenProjects() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Project mode, with project 102 already chosen.
        ChooseStoreOrProjectActivity.startActivity(caller, ChooseStoreOrProjectActivity.CHOOSE_PROJECT, "102");
        ChooseStoreOrProjectActivity picker = Robolectric.buildActivity(ChooseStoreOrProjectActivity.class,
                Ui.next(ChooseStoreOrProjectActivity.class)).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Ui.shows(rows, "宝安科技大厦"));
        Screens.show(picker, "E7-projects");
        // Project mode sets the title to 选择项目.
        assertEquals("选择项目", ((TextView) picker.findViewById(R.id.tv_center)).getText().toString());
        Ui.tap(row(rows, "阳光花园"));
        Ui.tap(picker, R.id.tv_confirm);
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getBundleExtra("Bundle")
                .getSerializable(ChooseStoreOrProjectActivity.CHOOSE_DATA);
        // 阳光花园 is added to the preset 102, so the result holds both projects, 阳光花园 first.
        assertEquals(Arrays.asList("阳光花园", "海景湾"), chosen.stream().map(p -> ((ProjectBean) p).getProjectName()).collect(Collectors.toList()));
    }
}
