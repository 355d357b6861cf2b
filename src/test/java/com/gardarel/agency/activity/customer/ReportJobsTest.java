/*
 * Tests the path from a customer to new filings: the project picker with its remaining-count
 * label, area filter, collections and bookmark lists, then the report form and its checks. Before
 * each test the code tables are synced after logging in, so area and relation data exist locally
 * before any picker opens. Helpers chain customer detail, then picker, then report form; each step
 * takes the Intent the previous screen started and opens it. The picker's list sits inside a
 * pull-to-refresh view, so the helpers read its inner ListView and skip items that are not
 * projects. The selection limit is 20, and the label shows how many more projects can still be
 * picked.
 */
package com.gardarel.agency.activity.customer;

import static com.gardarel.agency.activity.customer.Flow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.customer.AreaBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.fragment.ReportCollectFragment;
import com.gardarel.agency.fragment.ReportCreateHouseFragment;
import com.gardarel.agency.utils.ReportSelectUtils;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

/**
 * Jobs D6–D8: picking the projects to report a customer to (the list, its area filter and the collections and
 * bookmarks), and the report itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {

    /**
     * Set in each setUp and stopped in tearDown; tests read and change its tables and request log.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
        // Runs after login, so the pickers find cities and code tables in the local database.
        Flow.sync();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed first, so no open screen outlives its server.
        Flow.closeAll();
        backend.stop();
    }

    // D6: customer detail › 推荐楼盘 lists the city's projects; two are picked, the area filter narrows the list.
    @Test
    public void d6_pickProjectsWithAreaFilter() throws Exception {
        SelectReportHouseActivity picker = openPickerFromDetail();
        Screens.show(picker, "d6-select-report-house");
        // All four projects of the city are listed, in the backend's order.
        assertEquals(List.of("阳光花园", "海景湾", "龙岗中心城", "宝安科技大厦"),
                projects(picker).stream().map(SelectReportHouseBean::getProjectName).collect(Collectors.toList()));
        assertEquals(text(R.string.select_report_house_select_num, 20), label(picker, R.id.tvReportHouseNum));

        tapProject(picker, "阳光花园");
        tapProject(picker, "海景湾");
        // The label counts picks left: 20 − 2 = 18.
        assertEquals(text(R.string.select_report_house_select_num, 18), label(picker, R.id.tvReportHouseNum));

        // 区域: 南山区 leaves only 阳光花园, still picked.
        picker.findViewById(R.id.llSelectArea).performClick();
        // The area list opens in a PopupWindow, not a dialog, so it is fetched from the
        // application shadow.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView areas = popup.getContentView().findViewById(R.id.lvArea);
        // Finds the area's position by name, not by a fixed index, so the order of the area list
        // does not matter.
        int nanshan = -1;
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if ("南山区".equals(((AreaBean) areas.getAdapter().getItem(i)).getAddressName())) {
                nanshan = i;
            }
        }
        areas.performItemClick(areas.getAdapter().getView(nanshan, null, areas), nanshan, nanshan);
        Flow.settle();
        Screens.show(picker, "d6-select-report-house-nanshan");
        assertEquals("南山区", label(picker, R.id.tvAllArea));
        assertEquals(1, projects(picker).size());
        // The filter keeps earlier picks: the one project left is still marked as chosen.
        assertTrue(projects(picker).get(0).isSelect());
        // The filter reloads the list from the backend, with the chosen area's countyCode.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("selectProjectVoList") && r.contains("countyCode=440305")));

        picker.findViewById(R.id.llConfirm).performClick();
        Intent report = Flow.started(ReportCustomerActivity.class);
        // Source 1 marks a picker opened from the customer detail; the customer's name and phone
        // go along with it.
        assertEquals(1, report.getIntExtra("source", 0));
        assertEquals("黄志强", report.getStringExtra("cName"));
        assertEquals("13700000003", report.getStringExtra("cMobile"));
        List<SelectReportHouseBean> picked = (List<SelectReportHouseBean>) report.getSerializableExtra("SelectItemList");
        // Both picks are passed on in the order they were tapped, including the one the area
        // filter had hidden.
        assertEquals(List.of(101L, 102L), picked.stream().map(SelectReportHouseBean::getProjectId).collect(Collectors.toList()));
    }

    // D6 from React Native: openNativePage(ChooseReportBuildPage) opens the picker for that customer (source 4).
    @Test
    public void d6_pickerFromReactNative() throws Exception {
        JKMainActivity main = Flow.open(JKMainActivity.class, new Intent(app(), JKMainActivity.class));
        // Switches to the tab that hosts the React Native page before the module is called.
        main.findViewById(R.id.main_radio_operate).performClick();
        Screens.waitFor(() -> true);
        WritableMap page = Arguments.createMap();
        page.putString("path", "ChooseReportBuildPage");
        page.putString("cName", "钱先生");
        page.putString("cMobile", "13511112222");
        // openNativePage is held back by the double-tap guard, so the guard is waited out first.
        Flow.waitTapGuard();
        WelcomePage.module(WeShopModule.class).openNativePage(page);
        Screens.waitFor(() -> true);
        Intent intent = Flow.started(SelectReportHouseActivity.class);
        // Source 4 marks a picker opened from React Native; the name and phone come from the map.
        assertEquals(4, intent.getIntExtra("source", 0));
        SelectReportHouseActivity picker = Flow.open(SelectReportHouseActivity.class, intent);
        Flow.settle();
        tapProject(picker, "龙岗中心城");
        picker.findViewById(R.id.llConfirm).performClick();
        Intent report = Flow.started(ReportCustomerActivity.class);
        assertEquals("钱先生", report.getStringExtra("cName"));
        assertEquals("13511112222", report.getStringExtra("cMobile"));
    }

    // D6 rule: at most 20 projects; with 20 already chosen a further one is refused.
    @Test
    public void d6_atMostTwentyProjects() throws Exception {
        // Twenty made-up projects, ids 9000 to 9019, none of them in the listed projects, fill the
        // limit.
        ArrayList<SelectReportHouseBean> chosen = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SelectReportHouseBean bean = new SelectReportHouseBean();
            bean.setProjectId(9000 + i);
            chosen.add(bean);
        }
        SelectReportHouseActivity picker = Flow.open(SelectReportHouseActivity.class, new Intent(app(), SelectReportHouseActivity.class)
                .putExtra("source", 0).putExtra("SelectItemList", chosen));
        Flow.settle();
        // With 20 already chosen, the label shows 0 left.
        assertEquals(text(R.string.select_report_house_select_num, 0), label(picker, R.id.tvReportHouseNum));
        tapProject(picker, "阳光花园");
        assertEquals(app().getString(R.string.select_report_house_select_num_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(projects(picker).get(0).isSelect());
        // The shared selection is unchanged at 20, so the refused tap added nothing.
        assertEquals(20, ReportSelectUtils.getList().size());
    }

    // D7: 收藏/楼单: a collected project and a whole bookmark list are picked; the picker shows them chosen.
    @Test
    public void d7_pickFromCollectionsAndBookmarks() throws Exception {
        SelectReportHouseActivity picker = openPickerFromDetail();
        // The collections screen is started for a result, so it is read through
        // getNextStartedActivityForResult.
        picker.findViewById(R.id.rlCollectContainer).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picks still allowed, 20 here, are passed as reportNum.
        assertEquals(20, intent.getIntExtra("reportNum", 0));
        ReportCollectActivity collect = Flow.open(ReportCollectActivity.class, intent);
        Flow.settle();
        Screens.show(collect, "d7-report-collect");

        ReportCollectFragment collected = fragment(collect, ReportCollectFragment.class);
        ListView list = rowsOf(collected.getView().findViewById(R.id.ptrlvSelectHouse));
        // The row at adapter position 1 is checked to be 海景湾 before it is tapped.
        assertEquals("海景湾", ((SelectReportHouseBean) list.getAdapter().getItem(1)).getProjectName());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // One pick: 20 − 1 = 19.
        assertEquals(text(R.string.select_report_house_select_num, 19), label(collect, R.id.tvReportHouseNum));

        ((ViewPager) collect.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Screens.waitFor(() -> true);
        ReportCreateHouseFragment bookmarks = fragment(collect, ReportCreateHouseFragment.class);
        ListView groups = rowsOf(bookmarks.getView().findViewById(R.id.lvReportCreate));
        // The second bookmark list is built through the adapter so that its container view can be
        // tapped.
        View group = groups.getAdapter().getView(1, null, groups);
        assertEquals("南山优选", ((TextView) group.findViewById(R.id.tvCreateHouseName)).getText().toString());
        group.findViewById(R.id.llListContainer).performClick();
        Screens.waitFor(() -> true);
        // Tapping the list itself opens it: its projects show, picked.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Screens.waitFor(() -> true);
        List<String> texts = Screens.show(collect, "d7-report-bookmarks");
        assertTrue(texts.toString(), texts.contains("阳光花园") && texts.contains("宝安科技大厦"));
        // 海景湾 plus the bookmark list's 阳光花园 and 宝安科技大厦 are three picks: 20 − 3 = 17.
        assertEquals(text(R.string.select_report_house_select_num, 17), label(collect, R.id.tvReportHouseNum));

        collect.findViewById(R.id.llConfirm).performClick();
        assertTrue(collect.isFinishing());
        // Robolectric does not deliver activity results, so the collect screen's result is handed
        // to the picker by hand, together with the original request Intent.
        shadowOf(picker).receiveResult(intent, shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
        Screens.waitFor(() -> true);
        Screens.show(picker, "d7-select-report-house-after");
        assertEquals(text(R.string.select_report_house_select_num, 17), label(picker, R.id.tvReportHouseNum));
        // Sorted, because the picks arrive from two screens in no fixed order.
        List<Long> chosen = projects(picker).stream().filter(SelectReportHouseBean::isSelect)
                .map(SelectReportHouseBean::getProjectId).sorted().collect(Collectors.toList());
        assertEquals(List.of(101L, 102L, 104L), chosen);
    }

    // D8: the report form: counselor changed, intent level and visit date set; the filings appear on the customer.
    @Test
    public void d8_reportCustomerToProjects() throws Exception {
        // Customer 50003 already has one filing, so a successful report of two projects makes
        // three.
        CustomerDetailActivity detail = openDetail(50003L);
        detail.findViewById(R.id.llIntroduce).performClick();
        SelectReportHouseActivity picker = Flow.open(SelectReportHouseActivity.class, Flow.started(SelectReportHouseActivity.class));
        Flow.settle();
        tapProject(picker, "阳光花园");
        tapProject(picker, "海景湾");
        picker.findViewById(R.id.llConfirm).performClick();
        ReportCustomerActivity report = Flow.open(ReportCustomerActivity.class, Flow.started(ReportCustomerActivity.class));
        Flow.settle();
        List<String> texts = Screens.show(report, "d8-report-customer");
        assertEquals("黄志强", ((EditText) report.findViewById(R.id.etName)).getText().toString());
        assertTrue(texts.toString(), texts.contains("阳光花园") && texts.contains("海景湾"));

        ListView houses = report.findViewById(R.id.lvIntentHouse);
        View first = houses.getChildAt(0);
        // The counselor picker is a dialog list; position 1 is chosen, and the filing must later
        // carry that counselor's name.
        first.findViewById(R.id.btnChangeCounselor).performClick();
        ListView counselors = ShadowDialog.getLatestDialog().findViewById(R.id.lvData);
        counselors.performItemClick(counselors.getAdapter().getView(1, null, counselors), 1, 1);
        Screens.waitFor(() -> true);
        // The row is looked up again after the counselor change instead of reusing the earlier
        // view.
        houses.getChildAt(0).findViewById(R.id.rbtnHigh).performClick();
        report.findViewById(R.id.txtComeTime).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the date dialog with its default date.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        texts = Screens.show(report, "d8-report-customer-filled");
        String visit = label(report, R.id.txtComeTime);
        assertTrue(visit, visit.matches("\\d{4}-\\d{2}-\\d{2}"));

        report.findViewById(R.id.btnReport).performClick();
        Flow.settle();
        assertEquals(app().getString(R.string.report_customer_success), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The new filing is found by the customer's phone and the project id 101.
        Map<String, Object> filing = filing("13700000003", 101);
        assertEquals("郑顾问", filing.get("projectSaleName"));
        assertEquals("9", String.valueOf(filing.get("intentLevel")).replace(".0", ""));
        assertNotNull(filing("13700000003", 102));

        // The customer's detail reloads its filings on the report event.
        Screens.waitFor(() -> ((ListView) detail.findViewById(R.id.lvReportDetail)).getAdapter().getCount() == 3);
        texts = Screens.show(detail, "d8-customer-detail-after-report");
        assertTrue(texts.toString(), texts.containsAll(List.of("阳光花园", "海景湾", "龙岗中心城")));
    }

    // D8 rules: empty name, short phone and no project are caught on the form.
    @Test
    public void d8_reportFormChecks() throws Exception {
        // Source 0 with no extras gives an empty form, so every check can be hit in turn.
        ReportCustomerActivity report = Flow.open(ReportCustomerActivity.class,
                new Intent(app(), ReportCustomerActivity.class).putExtra("source", 0));
        int sent = backend.requests.size();
        report.findViewById(R.id.btnReport).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_name_empty), ShadowToast.getTextOfLatestToast());
        // The third part has three digits, so the number fails the length check.
        typeCustomer(report, "钱多多", "135", "1111", "222");
        Screens.waitFor(() -> true);
        report.findViewById(R.id.btnReport).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_phone_length), ShadowToast.getTextOfLatestToast());
        typeCustomer(report, "钱多多", "135", "1111", "2222");
        Screens.waitFor(() -> true);
        report.findViewById(R.id.btnReport).performClick();
        // With a valid name and phone, the last check is that no project is chosen.
        assertEquals(app().getString(R.string.report_customer_house_empty), ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the backend.
        assertEquals(sent, backend.requests.size());
    }

    // D8 rules: a hidden-number report (隐号报备) is refused for a project without it and sent masked to one with it.
    @Test
    public void d8_hiddenNumberReport() throws Exception {
        // Project 101 does not support hidden-number reports; project 104 does.
        ReportCustomerActivity report = openReportFor(101, 104);
        typeCustomer(report, "钱多多", "135", "1111", "2222");
        report.findViewById(R.id.btnHideReport).performClick();
        Screens.waitFor(() -> true);
        // The hide button replaces the middle phone part with the mask text.
        assertEquals(app().getString(R.string.report_customer_hide_mask), label(report, R.id.etSecondPhone));
        report.findViewById(R.id.btnReport).performClick();
        // The refusal names the first project on the form that does not support it.
        assertEquals(text(R.string.report_customer_hide_unsupported, "阳光花园"), ShadowToast.getTextOfLatestToast());

        ListView houses = report.findViewById(R.id.lvIntentHouse);
        // Removes the unsupported project, leaving only 104 on the form.
        houses.getChildAt(0).findViewById(R.id.flCancel).performClick();
        Screens.waitFor(() -> true);
        report.findViewById(R.id.btnReport).performClick();
        Flow.settle();
        assertEquals(app().getString(R.string.report_customer_success), ShadowToast.getTextOfLatestToast());
        // The stored phone is the first part, then the mask, then the last part.
        String masked = "135" + app().getString(R.string.report_customer_hide_mask) + "2222";
        Map<String, Object> filing = filing(masked, 104);
        // A hidden-number filing is stored with mobileMode 9.
        assertEquals("9", String.valueOf(filing.get("mobileMode")).replace(".0", ""));
    }

    // D8 rules: the backend's refusals are shown: a store that is not open, and a customer already reported there.
    @Test
    public void d8_storeClosedAndDuplicateReport() throws Exception {
        ReportCustomerActivity report = openReportFor(101);
        // This customer's phone already has a filing at project 101, which the second submit runs
        // into.
        typeCustomer(report, "陈大文", "137", "0000", "0001");
        // Closes the logged-in agent's store on the backend, so the first submit is refused before
        // the duplicate check.
        backend.table("stores").stream().filter(s -> "AJ0301".equals(s.get("storeCode"))).forEach(s -> s.put("isOpen", "0"));
        int filings = backend.table("filings").size();
        report.findViewById(R.id.btnReport).performClick();
        Flow.settle();
        assertEquals("该门店暂未开通报备，请联系渠道经理", ShadowToast.getTextOfLatestToast());

        // Reopens the store, so the second submit reaches the duplicate check.
        backend.table("stores").stream().filter(s -> "AJ0301".equals(s.get("storeCode"))).forEach(s -> s.put("isOpen", "1"));
        Screens.waitFor(() -> true);
        report.findViewById(R.id.btnReport).performClick();
        Flow.settle();
        assertEquals("客户陈大文已在【阳光花园】报备，请勿重复报备", ShadowToast.getTextOfLatestToast());
        assertEquals(filings, backend.table("filings").size());
        // Neither refusal closes the form, and neither adds a filing.
        assertFalse(report.isFinishing());
    }

    private SelectReportHouseActivity openPickerFromDetail() throws Exception {
        // Opens customer 50003's detail, then the picker it starts from 推荐楼盘.
        CustomerDetailActivity detail = openDetail(50003L);
        detail.findViewById(R.id.llIntroduce).performClick();
        Intent intent = Flow.started(SelectReportHouseActivity.class);
        SelectReportHouseActivity picker = Flow.open(SelectReportHouseActivity.class, intent);
        Flow.settle();
        return picker;
    }

    /** The report form as the project picker opens it (source 1) for 黄志强 with the given projects. */
    private ReportCustomerActivity openReportFor(long... projectIds) throws Exception {
        // Each id is mapped to its listed name and tapped. An id that is not listed makes get()
        // throw.
        SelectReportHouseActivity picker = openPickerFromDetail();
        for (long id : projectIds) {
            tapProject(picker, projects(picker).stream().filter(p -> p.getProjectId() == id).findFirst().get().getProjectName());
        }
        picker.findViewById(R.id.llConfirm).performClick();
        ReportCustomerActivity report = Flow.open(ReportCustomerActivity.class, Flow.started(ReportCustomerActivity.class));
        Flow.settle();
        return report;
    }

    private CustomerDetailActivity openDetail(long customerId) throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("customerId", customerId);
        CustomerDetailActivity detail = Flow.open(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtras(extras));
        Flow.settle();
        return detail;
    }

    /**
     * Keeps only project items, which skips the pull-to-refresh header and any other rows.
     */
    private static List<SelectReportHouseBean> projects(SelectReportHouseActivity picker) {
        ListView list = rowsOf(picker.findViewById(R.id.ptrlvSelectHouse));
        List<SelectReportHouseBean> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SelectReportHouseBean) {
                out.add((SelectReportHouseBean) item);
            }
        }
        return out;
    }

    /** Taps the project's row (the list's rows sit one below the pull-to-refresh header). */
    private static void tapProject(SelectReportHouseActivity picker, String name) throws Exception {
        // Positions are adapter positions, so the header row is counted and the project's real
        // index is used for the click.
        ListView list = rowsOf(picker.findViewById(R.id.ptrlvSelectHouse));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SelectReportHouseBean && name.equals(((SelectReportHouseBean) item).getProjectName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Screens.waitFor(() -> true);
                return;
            }
        }
        // The test fails if no listed project has the name.
        throw new AssertionError(name + " not listed");
    }

    /** The list inside a pull-to-refresh list (its rows sit one below the refresh header). */
    private static ListView rowsOf(View pullToRefresh) {
        // Gets the ListView that PullToRefreshListView wraps.
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first attached fragment of the type; it fails when none is shown.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The phone is typed into three fields, one for each part of the number.
     */
    private static void typeCustomer(Activity screen, String name, String first, String second, String third) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etFirstPhone)).setText(first);
        ((EditText) screen.findViewById(R.id.etSecondPhone)).setText(second);
        ((EditText) screen.findViewById(R.id.etThirdPhone)).setText(third);
    }

    private Map<String, Object> filing(String mobile, long projectId) {
        // Matches the phone exactly and the project id as text with .0 stripped; it fails if no
        // filing matches.
        return backend.table("filings").stream().filter(f -> mobile.equals(String.valueOf(f.get("cMobile")))
                && String.valueOf(f.get("projectId")).replace(".0", "").equals(String.valueOf(projectId)))
                .findFirst().orElseThrow(() -> new AssertionError("no filing " + mobile + " / " + projectId));
    }

    private static String text(int id, Object arg) {
        // Puts the one argument into the string resource's format, as the screen does for its
        // count and refusal texts.
        return String.format(app().getString(id), arg);
    }

    /**
     * Reads the text of a TextView on any screen.
     */
    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
