/*
 * Drives the app's settlement screens under Robolectric against a local backend server that each
 * test starts fresh, by clicking real views, reading shown texts and checking both the requests
 * the server recorded and the rows it holds. setUp starts the server, logs in and only then clears
 * the request log, so sent and last see only what the test itself causes. Every screen is opened
 * through open, which records its controller so tearDown can destroy the screens newest first
 * before the server stops. Tests set up states by writing straight into the server's settlement
 * rows. Helpers find list rows by their label text and poll with Screens.waitFor until views,
 * dialogs or toasts appear.
 */
package com.gardarel.agency.activity.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.settlement.SettlementManagerFragment;
import com.gardarel.agency.services.Pushes;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settlements and advance commission (jobs F1–F9) against the backend stand-in, logged in as the seed admin broker
 * 13800000001 (company 201, whose seed settlements stand in every state).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettlementJobsTest {

    /**
     * Started anew for every test; its requests list is read under a lock on the list itself, here
     * and in sent.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Controllers in the order their screens were opened, so tearDown can take them down in
     * reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Login comes before the log is cleared, so its requests never show up in sent or last.
        TestBackend.login();
        // Same lock as sent takes, because the server fills this list while the app is making
        // calls.
        synchronized (backend.requests) {
            backend.requests.clear();
        }
    }

    @After
    public void tearDown() {
        // destroyed, the screens leave the event bus
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Newest first, so a screen opened over another goes before the one beneath it. Every
            // screen is destroyed before the server stops.
            opened.get(i).pause().stop().destroy();
        }
        backend.stop();
    }

    // ------------------------------------------------------------------------------------------- jobs

    // F1: Me tab › 结算管理 opens the manager; its five tabs list the settlements in states 1, 4, 7, 6 and 3.
    @Test
    public void f1ManagerListsSettlementsByStateTab() throws Exception {
        // Opened through open like every other screen, so tearDown also destroys the main screen.
        JKMainActivity main = open(JKMainActivity.class, new Intent(app, JKMainActivity.class));
        click(main.findViewById(R.id.main_radio_my));
        // The entry is only clicked once it is shown, because it stays hidden until the user's
        // role has loaded (see settlementEntriesAreForAdministratorsOnly).
        Screens.waitFor(() -> main.findViewById(R.id.my_settlement_manager_rl).isShown());
        click(main.findViewById(R.id.my_settlement_manager_rl));
        // Robolectric only records the Intent the click starts; started takes it, and open builds
        // the manager from it.
        SettlementManagerActivity manager = open(SettlementManagerActivity.class,
                started(SettlementManagerActivity.class));

        String[] titles = {"待确认", "已确认", "审核中", "待付款", "已拒绝"};
        // Matched to titles by index, so tab 2 (审核中) must list exactly 40009 and 40004; the loop's
        // order of rows carries no meaning.
        long[][] rows = {{40002, 40001}, {40003}, {40009, 40004}, {40005}, {40010, 40006}};
        for (int tab = 0; tab < titles.length; tab++) {
            tab(manager, tab);
            TabLayout tabs = manager.findViewById(R.id.tab_layout);
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            View page = page(manager, tab);
            for (long orderId : rows[tab]) {
                // row waits until the label is shown, so each listed id is checked for presence;
                // the count below rules out extra rows.
                row(page, orderId);
            }
            // Counting the label prefix catches rows nobody expected. For tab 2 the count must be
            // 2.
            assertEquals(rows[tab].length, count(page, "渠道佣金结算单号："));
            Screens.show(manager, "f1-tab" + tab);
            // Only the first tab is checked field by field: 40001 carries the 垫佣 amount and badge,
            // and 40002 the normal amount.
            if (tab == 0) {
                View confirming = row(page, 40001);
                assertEquals("项目名称：阳光花园", text(confirming, R.id.tv_project_name));
                assertEquals("垫佣结算金额：76440.0元", text(confirming, R.id.tv_settlement_dy_money));
                assertTrue(confirming.findViewById(R.id.img_dy_state).isShown());
                assertEquals("正常结佣金额：76440.0元", text(row(page, 40002), R.id.tv_settlement_normal_money));
            }
        }
        // Page 4 is the refused tab. A refused settlement and a refused 垫佣 write their reasons
        // into the same view with different prefixes.
        assertEquals("拒绝原因：结算金额与合同不符", text(row(page(manager, 4), 40006), R.id.tv_refuse_reason));
        assertEquals("垫佣审核结果提示：不予垫佣：项目回款周期过长", text(row(page(manager, 4), 40010), R.id.tv_refuse_reason));
        // Each tab's load must have sent its own checkStatus, in the same order as the tabs, 1, 4,
        // 7, 6 and 3.
        for (String state : new String[]{"1", "4", "7", "6", "3"}) {
            assertTrue(state, sent("/jike/agencySettle/queryAgencySettleList").stream()
                    .anyMatch(r -> r.contains("checkStatus=" + state)));
        }
    }

    // F2: a confirmed settlement's 上传发票 opens the invoice and express dialog; the picked picture goes to OSS, its
    // address and the express details are saved, and the manager moves on to 待付款 where the row now stands.
    @Test
    public void f2UploadsInvoicePictureAndExpressInfo() throws Exception {
        // Tab 1 is 已确认, where 40003 waits for its invoice.
        SettlementManagerActivity manager = manager(1);
        // On a confirmed row, tv_mid is the upload button.
        click(row(page(manager, 1), 40003).findViewById(R.id.tv_mid));
        Dialog dialog = dialogWith(R.id.tv_save);
        assertTrue(last("/jike/settleReceipt/getSettleReceiptAndExpressInfo").contains("orderId=40003"));
        // Saving before a picture is picked stops at the first check with a toast.
        click(dialog.findViewById(R.id.tv_save));
        assertEquals("请先选择发票", ShadowToast.getTextOfLatestToast());

        pick(dialog, "invoice.jpg");
        ((EditText) dialog.findViewById(R.id.edit_express_company)).setText("顺丰速运");
        // A company without an express number is refused too, and no save request goes out; the
        // assertion below shows this.
        click(dialog.findViewById(R.id.tv_save));
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/jike/settleReceipt/saveSettleReceiptAndExpressInfo").isEmpty());
        ((EditText) dialog.findViewById(R.id.edit_express_no)).setText("SF7788");
        Screens.show(dialog, "f2-upload-dialog");
        click(dialog.findViewById(R.id.tv_save));
        Screens.waitFor(() -> "发票与快递信息上传成功".equals(ShadowToast.getTextOfLatestToast()));

        String save = last("/jike/settleReceipt/saveSettleReceiptAndExpressInfo");
        assertTrue(save, save.contains("orderId=40003") && save.contains("expressCompanyName=顺丰速运")
                && save.contains("expressNo=SF7788") && save.contains("sendType=0"));
        // Takes the receiptImgUrl value up to the next comma, so "receiptImgUrl=A, expressNo=B"
        // yields "A". This works only while some parameter is printed after it.
        String url = save.replaceAll(".*receiptImgUrl=([^,]*),.*", "$1");
        assertTrue(url, url.startsWith("https://oss.agency.example/"));
        // Shows the picture actually reached storage at that address, not just that an address was
        // sent.
        assertJpegStored(url);
        assertFalse(dialog.isShowing());
        // The server moves the row to 6, the 待付款 state, and the manager follows by switching to
        // pager index 3.
        assertEquals(6, ((Number) settlement(40003).get("checkStatus")).intValue());
        assertEquals(3, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        View paying = row(page(manager, 3), 40003);
        assertEquals("快递公司：顺丰速运", text(paying, R.id.tv_express_name));
        assertEquals("快递单号：SF7788", text(paying, R.id.tv_express_no));
        Screens.show(manager, "f2-paying");
    }

    // F2: a confirmed settlement whose invoice is uploaded but not yet sent shows 填写快递; the express form checks its
    // fields, then saves the express with the uploaded invoice's pictures and the manager moves on to 待付款.
    @Test
    public void f2FillsExpressForAnUploadedInvoice() throws Exception {
        // The invoice address is already uploaded, so saving must reuse it rather than ask for a
        // picture.
        String invoice = "https://oss.agency.example/receipt/40003-a.jpg";
        // HashMap and ArrayList give mutable copies of the immutable Map.of and List.of values.
        // receiptExpressStatus 1 is what makes the row offer 填写快递 instead of 上传发票.
        settlement(40003).put("settleReceiptExpressInfo", new HashMap<>(Map.of("receiptExpressId", "RE40003",
                "receiptImgUrls", new ArrayList<>(List.of(invoice)), "receiptExpressStatus", 1)));
        SettlementManagerActivity manager = manager(1);
        View row = row(page(manager, 1), 40003);
        assertEquals("填写快递", text(row, R.id.tv_mid));
        click(row.findViewById(R.id.tv_mid));
        Dialog dialog = dialogWith(R.id.edit_express_no);
        // With both fields empty, the company is checked first; the number is checked only once
        // the company is filled in.
        click(dialog.findViewById(R.id.tv_save));
        assertEquals("请填写快递公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_express_company)).setText("顺丰速运");
        click(dialog.findViewById(R.id.tv_save));
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/jike/settleReceipt/saveSettleReceiptAndExpressInfo").isEmpty());
        ((EditText) dialog.findViewById(R.id.edit_express_no)).setText("SF9900");
        Screens.show(dialog, "f2-express-dialog");
        click(dialog.findViewById(R.id.tv_save));
        Screens.waitFor(() -> "发票与快递信息上传成功".equals(ShadowToast.getTextOfLatestToast()));

        String save = last("/jike/settleReceipt/saveSettleReceiptAndExpressInfo");
        // The trailing comma after the seeded address proves the whole value was sent unchanged,
        // not merely something that starts with it.
        assertTrue(save, save.contains("orderId=40003") && save.contains("receiptImgUrl=" + invoice + ",")
                && save.contains("expressCompanyName=顺丰速运") && save.contains("expressNo=SF9900") && save.contains("sendType=0"));
        assertFalse(dialog.isShowing());
        assertEquals(6, ((Number) settlement(40003).get("checkStatus")).intValue());
        assertEquals(3, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("快递单号：SF9900", text(row(page(manager, 3), 40003), R.id.tv_express_no));
    }

    // F3: 开票信息 on a row shows whom the invoice is made out to and where to send it; the thumbnail opens the pictures.
    @Test
    public void f3ShowsExpressInfoAndInvoicePictures() throws Exception {
        // Tab 3 is 待付款. There the tv_mid of 40005 reads 开票信息 and opens an info dialog rather than
        // the upload form.
        SettlementManagerActivity manager = manager(3);
        View row = row(page(manager, 3), 40005);
        assertEquals("开票信息", text(row, R.id.tv_mid));
        click(row.findViewById(R.id.tv_mid));
        Dialog info = dialogWith(R.id.tv_expressage_receiver);
        Screens.show(info, "f3-express-info");
        assertEquals("深圳阳光地产有限公司", text(info, R.id.tv_company_name));
        assertEquals("91440300MA5F000101", text(info, R.id.tv_taxes_num));
        assertEquals("钱会计", text(info, R.id.tv_expressage_receiver));
        assertEquals("88000.0元", text(info, R.id.tv_money));
        // tv_close must dismiss the info dialog before the thumbnail is tried, or dialogWith could
        // still find the old one.
        click(info.findViewById(R.id.tv_close));
        assertFalse(info.isShowing());

        click(row.findViewById(R.id.img_invoice));
        Dialog pictures = dialogWith(R.id.tv_indicator);
        Screens.show(pictures, "f3-pictures");
        // One invoice picture gives the indicator "1/1" and a pager with a single page.
        assertEquals("1/1", text(pictures, R.id.tv_indicator));
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    // F4: a row's 垫佣 bill (SettlementManagerFragment.toDyBills, the adapters' listener) is looked up by its code.
    @Test
    public void f4ShowsAdvanceCommissionBill() throws Exception {
        SettlementManagerActivity manager = manager(2);
        // Waits for the row so the fragment's adapter holds its bean; bean throws if the list has
        // not loaded yet.
        row(page(manager, 2), 40004);
        SettlementManagerFragment checking = fragment(manager, 2);
        // Calls the fragment's listener directly with the row's bean, bypassing any click, and so
        // tests the lookup alone.
        checking.toDyBills(bean(checking, 40004));
        Dialog bill = dialogWith(R.id.tv_dy_state);
        Screens.show(bill, "f4-dy-bill");
        // The bill is looked up by the dyInfoCode the settlement carries, not by the settlement's
        // id.
        assertTrue(last("/jike/dianyong/getDianyInfo").contains("dyInfoCode=DY202502200001"));
        assertEquals("龙岗中心城", text(bill, R.id.tv_project_name));
        assertEquals("DY202502200001", text(bill, R.id.tv_dy_no));
        assertEquals("审核中", text(bill, R.id.tv_dy_state));
        assertEquals("40004", text(bill, R.id.tv_settlement_no));
        assertEquals("36480.0元", text(bill, R.id.tv_dy_money));
    }

    // F5: 确认 on a row opens the detail; confirming moves the settlement 1 → 4, then the invoice dialog opens and,
    // closed, hands the manager the result that brings up 已确认.
    @Test
    public void f5ConfirmsSettlementFromTheDetail() throws Exception {
        SettlementManagerActivity manager = manager(0);
        // tv_right on a waiting row starts the detail for a result; the request code is asserted
        // next.
        click(row(page(manager, 0), 40002).findViewById(R.id.tv_right));
        // Robolectric records the started-for-result Intent. Taking it here also lets
        // receiveResult return the answer to the manager later.
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(SettlementDetailActivity.REQUEST_CODE, forResult.requestCode);
        SettlementDetailActivity detail = open(SettlementDetailActivity.class, forResult.intent);
        // ll_bottom, the bar of actions, shows only once the detail has loaded a settlement that
        // is still waiting.
        Screens.waitFor(() -> detail.findViewById(R.id.ll_bottom).isShown());
        Screens.show(detail, "f5-detail-wait-affirm");
        assertTrue(texts(detail).contains("海景湾项目渠道结算单明细"));
        assertEquals("单号: 40002", text(detail, R.id.tv_num));
        assertEquals("待确认", text(detail, R.id.tv_state));
        assertEquals("确认结算单", text(detail, R.id.tv_affirm));
        // 40002 does not allow 垫佣, so the refuse-垫佣 action stays hidden and the button reads
        // 确认结算单.
        assertFalse(detail.findViewById(R.id.ll_refuse_dy).isShown());

        click(detail.findViewById(R.id.tv_affirm));
        Dialog affirm = dialogWith(R.id.settlement_dialog_confirm);
        Screens.show(affirm, "f5-affirm-dialog");
        assertEquals("确认结算单", text(affirm, R.id.settlement_dialog_title));
        click(affirm.findViewById(R.id.settlement_dialog_confirm));
        // A successful confirm opens the invoice upload dialog at once. The request and the new
        // state 4 are checked after it appears.
        Dialog upload = dialogWith(R.id.tv_save);
        assertTrue(last("/jike/agencySettle/confirmSettle").contains("orderId=40002"));
        assertEquals(4, ((Number) settlement(40002).get("checkStatus")).intValue());
        Screens.waitFor(() -> "已确认".equals(text(detail, R.id.tv_state)));
        // Once confirmed, the settlement needs no more actions, so the bar hides.
        assertFalse(detail.findViewById(R.id.ll_bottom).isShown());
        Screens.show(detail, "f5-detail-affirmed");

        // Closing the upload dialog without saving finishes the detail with RESULT_OK.
        click(upload.findViewById(R.id.tv_close));
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        // The default true makes this fail if the extra is missing, not only if it is true.
        assertFalse(result.getBooleanExtra(SettlementDetailActivity.HAD_UPLOAD, true));
        // Robolectric does not route results between screens, so the detail's result is handed to
        // the manager by hand.
        shadowOf(manager).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        // A condition that is met at once, so Screens.waitFor gets one pass before the pager is
        // read.
        Screens.waitFor(() -> true);
        // HAD_UPLOAD false with no 垫佣 leads to index 1 (已确认). Compare index 3 after an upload and
        // index 2 after 垫佣.
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        row(page(manager, 1), 40002);
        Screens.show(manager, "f5-manager-affirmed");
    }

    // F6: 确认 on a settlement that allows 垫佣 checks it, explains 垫佣 and applies (1 → 7 with a new bill); the
    // closed invoice dialog brings the manager to 审核中.
    @Test
    public void f6AppliesForAdvanceCommission() throws Exception {
        SettlementManagerActivity manager = manager(0);
        click(row(page(manager, 0), 40001).findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        SettlementDetailActivity detail = open(SettlementDetailActivity.class, forResult.intent);
        Screens.waitFor(() -> detail.findViewById(R.id.ll_bottom).isShown());
        assertEquals("确认申请垫佣", text(detail, R.id.tv_affirm));
        // 40001 allows 垫佣, so both the apply wording and the refuse-垫佣 action show.
        assertTrue(detail.findViewById(R.id.ll_refuse_dy).isShown());
        Screens.show(detail, "f6-detail-dy");

        click(detail.findViewById(R.id.tv_affirm));
        Dialog apply = dialogWith(R.id.settlement_dialog_link);
        Screens.show(apply, "f6-apply-dialog");
        // Pressing the button only runs the eligibility check. The apply request waits until the
        // explanation dialog is confirmed.
        assertTrue(last("/jike/agencySettle/checkApplyAdvanceCommission").contains("orderId=40001"));
        assertTrue(sent("/jike/agencySettle/applyAdvanceCommission").isEmpty());
        click(apply.findViewById(R.id.settlement_dialog_confirm));
        Screens.waitFor(() -> "申请垫佣成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> settled = settlement(40001);
        assertEquals(7, ((Number) settled.get("checkStatus")).intValue());
        // The bill is found through the dyInfoCode now stored on the settlement; get() throws if
        // no bill in the dianyong table carries it.
        Map<String, Object> bill = backend.table("dianyong").stream()
                .filter(d -> String.valueOf(settled.get("dyInfoCode")).equals(d.get("dyInfoCode"))).findFirst().get();
        // A new bill starts in dyStatus "0", stored as a string, the state the 垫佣 list's first tab
        // asks for.
        assertEquals("0", bill.get("dyStatus"));
        Screens.waitFor(() -> "审核中".equals(text(detail, R.id.tv_state)));

        click(dialogWith(R.id.tv_save).findViewById(R.id.tv_close));
        Intent result = shadowOf(detail).getResultIntent();
        // IS_DY defaults to false here, so the extra has to be present and true.
        assertTrue(result.getBooleanExtra(SettlementDetailActivity.IS_DY, false));
        shadowOf(manager).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        Screens.waitFor(() -> true);
        // A 垫佣 result brings the manager to index 2 (审核中), where 40001 now stands in state 7.
        assertEquals(2, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        row(page(manager, 2), 40001);
    }

    // F7: Me tab › 已结算 lists paid settlements: all, normal only, 垫佣 only; 查看 opens the paid settlement.
    @Test
    public void f7PaidSettlementsByKind() throws Exception {
        JKMainActivity main = open(JKMainActivity.class, new Intent(app, JKMainActivity.class));
        click(main.findViewById(R.id.main_radio_my));
        Screens.waitFor(() -> main.findViewById(R.id.my_paid_settlement_manager_rl).isShown());
        click(main.findViewById(R.id.my_paid_settlement_manager_rl));
        // The paid list has three tabs: all, normal only and 垫佣 only.
        SettlementPaidActivity paid = open(SettlementPaidActivity.class, started(SettlementPaidActivity.class));

        View all = page(paid, 0);
        assertEquals("正常结算已付金额：120000.0元", text(row(all, 40007), R.id.tv_settlement_normal_money));
        assertEquals("垫佣结算已付金额：52800.0元", text(row(all, 40008), R.id.tv_settlement_dy_money));
        assertEquals("付款时间：2025-01-25 02:00:00", text(row(all, 40007), R.id.tv_paid_time));
        Screens.show(paid, "f7-all");
        tab(paid, 1);
        row(page(paid, 1), 40007);
        assertEquals(1, count(page(paid, 1), "渠道佣金结算单号："));
        tab(paid, 2);
        row(page(paid, 2), 40008);
        assertEquals(1, count(page(paid, 2), "渠道佣金结算单号："));
        Screens.show(paid, "f7-advance");
        // The request params print as a map ending in "}", so "isAdvanceCommission=}" matches only
        // an empty value, which is the all tab. "=0}" and "=1}" match the other two tabs exactly.
        for (String kind : new String[]{"isAdvanceCommission=}", "isAdvanceCommission=0}", "isAdvanceCommission=1}"}) {
            assertTrue(kind, sent("/jike/agencySettle/queryPayedAgencySettleList").stream()
                    .anyMatch(r -> r.contains(kind)));
        }

        // On a paid row, tv_right is 查看 and starts the detail for a result. Its Intent is taken
        // and the detail opened from it.
        click(row(page(paid, 2), 40008).findViewById(R.id.tv_right));
        SettlementDetailActivity detail = open(SettlementDetailActivity.class,
                shadowOf(paid).getNextStartedActivityForResult().intent);
        Screens.waitFor(() -> "已寄送".equals(text(detail, R.id.tv_state)));
        assertEquals("付款时间：2025-02-18 02:00:00", text(detail, R.id.tv_pay_time));
        Screens.show(detail, "f7-detail-paid");
    }

    // F8: the older settlement list (started by its Intent) lists the company's settlements, searches them by project
    // (a cleared box lists all again) and opens a row's detail.
    @Test
    public void f8OldSettlementListSearchesAndOpensDetail() throws Exception {
        SettlementListActivity list = open(SettlementListActivity.class, new Intent(app, SettlementListActivity.class));
        // The wait is on the last seed row, 40010, so the whole first load has come in before the
        // list is read.
        Screens.waitFor(() -> texts(list).contains("单号：40010"));
        Screens.show(list, "f8-list");
        assertTrue(texts(list).contains("阳光花园项目渠道结算单"));
        // The old list prints amounts with thousands separators and two decimals, unlike the
        // manager's "76440.0元" style.
        assertTrue(texts(list).contains("52,000.00"));

        EditText search = list.findViewById(R.id.head_search_tv);
        search.setText("海景");
        // The search is triggered by the keyboard's search action on the box, not by a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both conditions, so the test does not pass on the old list still showing
        // 40009.
        Screens.waitFor(() -> texts(list).contains("单号：40009") && !texts(list).contains("单号：40010"));
        assertTrue(last("/jike/agencySettle/queryAgencySettleList").contains("keyWords=海景"));
        assertFalse(texts(list).contains("阳光花园项目渠道结算单"));
        Screens.show(list, "f8-search");
        // Clearing the box reloads everything without any editor action; the wait for 40010 to
        // come back proves it.
        search.setText("");
        Screens.waitFor(() -> texts(list).contains("单号：40010"));

        // Searching again leaves 40009 as the only row before it is clicked.
        search.setText("海景");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> texts(list).contains("单号：40009") && !texts(list).contains("单号：40010"));
        // The label's parent is the clickable row, as in rowOf.
        click((View) find(list.getWindow().getDecorView(), "单号：40009").getParent());
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // The default 0 differs from every seed id, so a missing extra fails the check.
        assertEquals(40009L, opened.getLongExtra(SettlementDetailActivity.ID, 0));
    }

    // F9: the older 垫佣 list (started by its Intent) shows the bills waiting, passed and refused; a waiting one opens
    // its settlement.
    @Test
    public void f9AdvanceCommissionListByState() throws Exception {
        SettlementDyManagerActivity dy = open(SettlementDyManagerActivity.class,
                new Intent(app, SettlementDyManagerActivity.class));
        // Tab 0 lists the waiting bills; DY202502200001 belongs to settlement 40004.
        View waiting = dyRow(page(dy, 0), "DY202502200001");
        Screens.show(dy, "f9-waiting");
        assertEquals("渠道佣金结算单号：40004", text(waiting, R.id.tv_settlement_no));
        assertEquals("垫佣结算金额：36480.0元", text(waiting, R.id.tv_settlement_dy_money));
        // A waiting bill has no review time yet; the passed bill below shows both that time and
        // tv_tip.
        assertFalse(waiting.findViewById(R.id.tv_dy_confirm_time).isShown());
        tab(dy, 1);
        View passed = dyRow(page(dy, 1), "DY202502250004");
        assertEquals("垫佣单审核时间：2025-02-27", text(passed, R.id.tv_dy_confirm_time));
        assertTrue(passed.findViewById(R.id.tv_tip).isShown());
        tab(dy, 2);
        View refused = dyRow(page(dy, 2), "DY202502100005");
        assertEquals("拒绝原因：项目回款周期过长，不予垫佣", text(refused, R.id.tv_refuse_reason));
        assertEquals("正常结算", text(refused, R.id.tv_right));
        Screens.show(dy, "f9-refused");
        // Each of the three tabs loads with its own dyStatus, 0, 1 and 3. There is no 2 among
        // them.
        for (String state : new String[]{"dyStatus=0", "dyStatus=1", "dyStatus=3"}) {
            assertTrue(state, sent("/jike/dianyong/listDianyInfoByPage").stream().anyMatch(r -> r.contains(state)));
        }

        tab(dy, 0);
        // On a waiting bill, tv_right opens its settlement's detail for a result.
        click(dyRow(page(dy, 0), "DY202502200001").findViewById(R.id.tv_right));
        Intent opened = shadowOf(dy).getNextStartedActivityForResult().intent;
        assertEquals(40004L, opened.getLongExtra(SettlementDetailActivity.ID, 0));
    }

    // F9: a passed bill's 查看结算单 opens its settlement; a refused bill's 正常结算 applies for normal settlement of
    // it, and the list reloads.
    @Test
    public void f9PassedBillOpensSettlementAndRefusedBillSettlesNormally() throws Exception {
        SettlementDyManagerActivity dy = open(SettlementDyManagerActivity.class,
                new Intent(app, SettlementDyManagerActivity.class));
        tab(dy, 1);
        click(dyRow(page(dy, 1), "DY202502250004").findViewById(R.id.tv_right));
        // A passed bill's settlement is 40009, unlike the waiting bill's 40004.
        assertEquals(40009L, shadowOf(dy).getNextStartedActivityForResult().intent.getLongExtra(SettlementDetailActivity.ID, 0));

        tab(dy, 2);
        // The load count taken before the click lets the wait below tell a new load from the ones
        // already made.
        int loads = sent("/jike/dianyong/listDianyInfoByPage").size();
        click(dyRow(page(dy, 2), "DY202502100005").findViewById(R.id.tv_right));
        Screens.waitFor(() -> "申请正常结算成功".equals(ShadowToast.getTextOfLatestToast()));
        // 正常结算 sends the bill's settlement, 40010, and the server moves it to 4 (已确认).
        assertTrue(last("/jike/agencySettle/normalSettle").contains("orderId=40010"));
        assertEquals(4, ((Number) settlement(40010).get("checkStatus")).intValue());
        Screens.waitFor(() -> sent("/jike/dianyong/listDianyInfoByPage").size() > loads);
        // The reload is of the refused tab, which still stands selected.
        assertTrue(last("/jike/dianyong/listDianyInfoByPage").contains("dyStatus=3"));
    }

    // ------------------------------------------------------------------------------------------- rules

    // F1, F5: a settlement push opens its screen: xgType 31 the manager on 审核中, xgType 35 the settlement it names.
    @Test
    public void pushesOpenTheSettlementScreens() throws Exception {
        // Pushes.tap gives the Intent a tap on the notification starts. The test opens it as the
        // system would.
        Intent checking = Pushes.tap(Pushes.push("{\"type\":\"myMessage\",\"xgType\":31,\"title\":\"稽核通知\"}"));
        SettlementManagerActivity manager = open(SettlementManagerActivity.class, checking);
        // A pass before the pager is read, because the manager picks its tab from the push's
        // Intent.
        Screens.waitFor(() -> true);
        assertEquals(2, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        row(page(manager, 2), 40004);

        // xgType 35 opens the detail of the settlement named by moduleId, not the manager.
        Intent order = Pushes.tap(Pushes.push(
                "{\"type\":\"myMessage\",\"xgType\":35,\"moduleId\":40002,\"title\":\"佣金通知\"}"));
        SettlementDetailActivity detail = open(SettlementDetailActivity.class, order);
        Screens.waitFor(() -> "单号: 40002".equals(text(detail, R.id.tv_num))
                && "待确认".equals(text(detail, R.id.tv_state)));
        // The detail loads by the pushed id, checked through the request it sends.
        assertTrue(last("/jike/agencySettle/queryAgencySettleDetailInfo").contains("orderId=40002"));
    }

    // F1, F7: only an administrator (role 1) sees the settlement entries of the Me tab.
    @Test
    public void settlementEntriesAreForAdministratorsOnly() throws Exception {
        // Logs in as a seed user of another role, over the admin login from setUp, before any
        // screen opens.
        TestBackend.login("13800000002", TestBackend.PASSWORD);
        JKMainActivity main = open(JKMainActivity.class, new Intent(app, JKMainActivity.class));
        click(main.findViewById(R.id.main_radio_my));
        // The entries are only judged once the user info has loaded and the role text has changed.
        // Otherwise a not-yet-updated layout could pass by chance.
        Screens.waitFor(() -> !sent("/jike/user/getUserInfo").isEmpty() && "经纪人".equals(text(main, R.id.my_role_type)));
        assertFalse(main.findViewById(R.id.my_settlement_manager_rl).isShown());
        assertFalse(main.findViewById(R.id.my_paid_settlement_manager_rl).isShown());
    }

    // F5, F6: a refusal sends the typed reason (trimmed) and the detail reloads in its new state; a refused 垫佣
    // leaves the settlement to be confirmed normally.
    @Test
    public void refusalsCarryTheTypedReason() throws Exception {
        // detail waits for the bar of actions, so it only suits settlements still waiting, such as
        // 40002 and 40001.
        SettlementDetailActivity detail = detail(40002);
        click(detail.findViewById(R.id.ll_refuse));
        Dialog refuse = dialogWith(R.id.settlement_dialog_input);
        assertEquals("拒绝结算单", text(refuse, R.id.settlement_dialog_title));
        ((EditText) refuse.findViewById(R.id.settlement_dialog_input)).setText("  金额有误  ");
        Screens.show(refuse, "f5-refuse-dialog");
        click(refuse.findViewById(R.id.settlement_dialog_confirm));
        Screens.waitFor(() -> "已拒绝".equals(text(detail, R.id.tv_state)));
        // The "}" right after the reason proves the spaces were trimmed and that the reason is the
        // last parameter.
        assertTrue(last("/jike/agencySettle/rejectSettle").contains("refuseSettleReason=金额有误}"));
        assertEquals("拒绝原因：金额有误", text(detail, R.id.tv_refuse_reason));
        assertFalse(detail.findViewById(R.id.ll_bottom).isShown());
        Screens.show(detail, "f5-detail-refused");

        // A second detail in the same test; both are kept in opened and destroyed in tearDown.
        SettlementDetailActivity dy = detail(40001);
        click(dy.findViewById(R.id.ll_refuse_dy));
        Dialog refuseDy = dialogWith(R.id.settlement_dialog_input);
        assertEquals("拒绝垫佣", text(refuseDy, R.id.settlement_dialog_title));
        ((EditText) refuseDy.findViewById(R.id.settlement_dialog_input)).setText("先正常结算");
        click(refuseDy.findViewById(R.id.settlement_dialog_confirm));
        // Refusing 垫佣 turns the button back into a normal confirm, while the server keeps the
        // settlement in state 1.
        Screens.waitFor(() -> "确认结算单".equals(text(dy, R.id.tv_affirm)));
        assertTrue(last("/jike/agencySettle/rejectAdvanceSettle").contains("orderId=40001"));
        assertFalse(dy.findViewById(R.id.ll_refuse_dy).isShown());
        assertEquals(1, ((Number) settlement(40001).get("checkStatus")).intValue());
    }

    // F5, F6: what the backend refuses is shown: a failed 垫佣 check in a dialog (nothing is applied), a confirm of a
    // settlement handled meanwhile as a toast.
    @Test
    public void backendRefusalsAreShown() throws Exception {
        SettlementDetailActivity detail = detail(40001);
        // Changed behind the loaded screen, which still offers 垫佣, so the check request is the one
        // that refuses.
        settlement(40001).put("isAllowAdvanceCommission", 0);
        click(detail.findViewById(R.id.tv_affirm));
        // A failed check shows its message in a dialog of its own (txtDesc), not a toast, and no
        // apply request follows.
        Dialog failed = dialogWith(R.id.txtDesc);
        assertEquals("该结算单不支持申请垫佣", text(failed, R.id.txtDesc));
        assertTrue(sent("/jike/agencySettle/applyAdvanceCommission").isEmpty());
        click(failed.findViewById(R.id.txtConfirm));

        SettlementDetailActivity other = detail(40002);
        // Moved to state 3 behind the screen's back, so the confirm hits a settlement that has
        // already been handled.
        settlement(40002).put("checkStatus", 3);
        click(other.findViewById(R.id.tv_affirm));
        // The first dialog found holds the confirm button; clicking it sends the confirm that the
        // server turns down.
        click(dialogWith(R.id.settlement_dialog_confirm).findViewById(R.id.settlement_dialog_confirm));
        Screens.waitFor(() -> "该结算单已处理，请刷新后查看".equals(ShadowToast.getTextOfLatestToast()));
    }

    // F2 from the detail: 线下递送 (ChooseExpressDialog) hides and skips the express fields; the saved invoice hands
    // the manager the result that brings up 待付款.
    @Test
    public void offlineDeliveryNeedsNoExpressDetails() throws Exception {
        SettlementManagerActivity manager = manager(0);
        click(row(page(manager, 0), 40002).findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        SettlementDetailActivity detail = open(SettlementDetailActivity.class, forResult.intent);
        Screens.waitFor(() -> detail.findViewById(R.id.ll_bottom).isShown());
        click(detail.findViewById(R.id.tv_affirm));
        click(dialogWith(R.id.settlement_dialog_confirm).findViewById(R.id.settlement_dialog_confirm));
        Dialog upload = dialogWith(R.id.tv_save);

        // tv_express_type opens the chooser between express and offline delivery.
        click(upload.findViewById(R.id.tv_express_type));
        Dialog choose = dialogWith(R.id.tv_offline);
        Screens.show(choose, "f2-choose-express");
        click(choose.findViewById(R.id.tv_offline));
        // Picking an option is not enough; tv_confirm applies it to the upload dialog.
        click(choose.findViewById(R.id.tv_confirm));
        assertEquals("线下递送", text(upload, R.id.tv_express_type));
        // Offline delivery hides the express number, so only a picture is needed to save.
        assertFalse(upload.findViewById(R.id.edit_express_no).isShown());
        pick(upload, "offline.jpg");
        click(upload.findViewById(R.id.tv_save));
        // A successful save from the detail finishes the detail itself, unlike the manager's
        // dialog, which only closes.
        Screens.waitFor(detail::isFinishing);

        String save = last("/jike/settleReceipt/saveSettleReceiptAndExpressInfo");
        // sendType=1 marks offline delivery, and "expressNo=," shows the number went out empty.
        assertTrue(save, save.contains("orderId=40002") && save.contains("sendType=1") && save.contains("expressNo=,"));
        assertJpegStored(save.replaceAll(".*receiptImgUrl=([^,]*),.*", "$1"));
        Intent result = shadowOf(detail).getResultIntent();
        // The default false here means the extra must be present and true for the manager to
        // switch to 待付款.
        assertTrue(result.getBooleanExtra(SettlementDetailActivity.HAD_UPLOAD, false));
        shadowOf(manager).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        Screens.waitFor(() -> true);
        assertEquals(3, ((ViewPager) manager.findViewById(R.id.viewpager)).getCurrentItem());
        View paying = row(page(manager, 3), 40002);
        // With no express company, the row hides the express line.
        assertFalse(paying.findViewById(R.id.tv_express_name).isShown());
    }

    // F2: a picked picture that can no longer be read fails the upload; the dialog stays for another try and nothing
    // is saved.
    @Test
    public void failedUploadKeepsTheDialog() throws Exception {
        SettlementManagerActivity manager = manager(1);
        click(row(page(manager, 1), 40003).findViewById(R.id.tv_mid));
        Dialog dialog = dialogWith(R.id.tv_save);
        // The file is deleted after it is picked, so the grid still lists it but the upload cannot
        // read it.
        File picture = pick(dialog, "gone.jpg");
        assertTrue(picture.delete());
        ((EditText) dialog.findViewById(R.id.edit_express_company)).setText("顺丰速运");
        ((EditText) dialog.findViewById(R.id.edit_express_no)).setText("SF1");
        click(dialog.findViewById(R.id.tv_save));
        Screens.waitFor(() -> "上传失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open with the picture still picked, ready for another try.
        assertTrue(dialog.isShowing());
        assertTrue(sent("/jike/settleReceipt/saveSettleReceiptAndExpressInfo").isEmpty());
        // The server row stays in 4, since no save request reached it.
        assertEquals(4, ((Number) settlement(40003).get("checkStatus")).intValue());
    }

    // F4: a row without a 垫佣 bill finds none: the backend's message is toasted.
    @Test
    public void missingAdvanceBillIsToasted() throws Exception {
        SettlementManagerActivity manager = manager(1);
        // Waits for the list so bean can find 40003, which has no 垫佣 bill.
        row(page(manager, 1), 40003);
        SettlementManagerFragment confirmed = fragment(manager, 1);
        confirmed.toDyBills(bean(confirmed, 40003));
        Screens.waitFor(() -> "垫佣单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------------------------------- helpers

    /** Creates and resumes the screen from the Intent its caller built. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Every screen opened here is destroyed in tearDown.
        opened.add(controller);
        return controller.get();
    }

    /** The settlement manager as SettlementManagerActivity.toActivity starts it, on the given tab. */
    private SettlementManagerActivity manager(int tab) throws Exception {
        SettlementManagerActivity manager = open(SettlementManagerActivity.class,
                new Intent(app, SettlementManagerActivity.class));
        // tab waits after selecting, so the page is in place when the test reads it.
        tab(manager, tab);
        return manager;
    }

    /** The detail of a settlement waiting for confirmation as SettlementDetailActivity.toActivity starts it, loaded. */
    private SettlementDetailActivity detail(long orderId) throws Exception {
        SettlementDetailActivity detail = open(SettlementDetailActivity.class,
                new Intent(app, SettlementDetailActivity.class).putExtra(SettlementDetailActivity.ID, orderId));
        // The wait needs ll_bottom shown, so it only ends for settlements that still have actions
        // to take.
        Screens.waitFor(() -> detail.findViewById(R.id.ll_bottom).isShown());
        return detail;
    }

    /**
     * Selects the tab, then lets Screens.waitFor pass once so the pager can follow before the page
     * is read.
     */
    private static void tab(Activity activity, int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Screens.waitFor(() -> true);
    }

    /** The fragment of this manager tab (the pager's adapter hands out the same instances). */
    private static SettlementManagerFragment fragment(SettlementManagerActivity manager, int tab) {
        ViewPager pager = manager.findViewById(R.id.viewpager);
        // getItem is relied on to return the live fragment the tab shows, so its list and listener
        // are those on screen.
        return (SettlementManagerFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The row bean the fragment's list holds for this settlement. */
    @SuppressWarnings("unchecked")
    private static SettlementManagerBean bean(SettlementManagerFragment fragment, long orderId) throws Exception {
        // mAdapter is private to the fragment, so it is read by reflection. A renamed field makes
        // this throw NoSuchFieldException.
        Field field = SettlementManagerFragment.class.getDeclaredField("mAdapter");
        field.setAccessible(true);
        // Each item is cast to SettlementManagerBean; the first one with a matching orderId is
        // returned.
        for (Object row : ((BaseRecyclerViewAdapter<Object>) field.get(fragment)).getDatas()) {
            if (((SettlementManagerBean) row).getOrderId() == orderId) {
                return (SettlementManagerBean) row;
            }
        }
        // Reached when the list does not hold the settlement, for example when it has not loaded.
        throw new AssertionError("no row " + orderId);
    }

    /** The view of a tab's page (the pager's adapter hands out the same fragment instances). */
    private static View page(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // getView() is null until the fragment has made its view, so only call this for a tab the
        // pager has built.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The list row of this settlement within a page (its item layout's root), once loaded. */
    private static View row(View page, long orderId) throws Exception {
        // The label must match in full, so 4000 does not match a row for 40001.
        return rowOf(page, "渠道佣金结算单号：" + orderId);
    }

    /** The row of this 垫佣 bill within a page. */
    private static View dyRow(View page, String code) throws Exception {
        return rowOf(page, "垫佣申请单号：" + code);
    }

    private static View rowOf(View page, String label) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable. The last
        // successful lookup stays in it.
        View[] found = new View[1];
        // The lookup runs again on every poll until the label shows up in the page.
        Screens.waitFor(() -> (found[0] = find(page, label)) != null);
        // The label is taken to sit directly in the row's root layout, so its parent is the whole
        // row.
        return (View) found[0].getParent();
    }

    /** How many shown texts in this view start with the prefix. */
    private static int count(View root, String prefix) {
        // Counts prefixes on the texts Screens.texts collects from this view's tree; a page of two
        // rows gives 2.
        return (int) Screens.texts(root).stream().filter(t -> t.startsWith(prefix)).count();
    }

    /**
     * Depth-first search for the first TextView whose whole text matches. A view that is not
     * VISIBLE is skipped together with its children, so hidden rows never match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Throws if the id is missing, unlike the activity version below.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view of the screen ("" while the list has not laid out the view yet). */
    private static String text(Activity activity, int id) {
        // findViewById can return null before the view exists, and "" lets waits poll until it
        // does.
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds this view (waits for it). */
    private static Dialog dialogWith(int id) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        Screens.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs already dismissed can still be listed, so only showing ones count. If
                // several hold the id, the last in the list wins.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(View view) throws Exception {
        // One pass before the click and one after, so the view is in place and the work the click
        // starts has run before the test goes on.
        Screens.waitFor(() -> true);
        view.performClick();
        Screens.waitFor(() -> true);
    }

    private Intent started(Class<?> type) {
        // Screens.started returns null when nothing of that class was started; this helper turns
        // that into a failure naming the class.
        Intent intent = Screens.started(type);
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return intent;
    }

    private Map<String, Object> settlement(long orderId) {
        // The orderId is compared as a Number's long value, so it matches whether the server
        // stores an Integer or a Long. get() throws if no row has it.
        return backend.table("settlements").stream()
                .filter(s -> ((Number) s.get("orderId")).longValue() == orderId).findFirst().get();
    }

    /** The requests to this path ("POST /path {params}"). */
    private List<String> sent(String path) {
        List<String> found = new ArrayList<>();
        synchronized (backend.requests) {
            for (String line : backend.requests) {
                // Splitting on spaces makes element 1 the path, whatever the params hold. The
                // match is exact, so a longer path that starts the same is never counted.
                if (line.split(" ")[1].equals(path)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    private String last(String path) {
        // The most recent request to the path; it fails with the path in its message if there was
        // none.
        List<String> found = sent(path);
        assertFalse("no request to " + path, found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** Puts a JPEG in the device's Pictures folder and picks it in the upload dialog (storage allowed). */
    private File pick(Dialog dialog, String name) throws Exception {
        // The file is written before the picker opens, so the gallery can already see it.
        File file = picture(name);
        // Granting storage access up front keeps the dialog from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // In the upload dialog, tv_right opens the picture picker.
        click(dialog.findViewById(R.id.tv_right));
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // Picking is complete once the dialog's grid holds exactly one picture.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // The file is returned so a test can delete it and make the upload fail.
        return file;
    }

    /** The uploaded object behind this address is the picked JPEG, read back through the app's client. */
    private static void assertJpegStored(String url) throws Exception {
        // The stored object is fetched with a plain GET through the same OkHttp client the app
        // uses.
        Request get = new Request.Builder().url(url).build();
        try (Response stored = OkGo.getInstance().getOkHttpClient().newCall(get).execute()) {
            byte[] bytes = stored.body().bytes();
            // A JPEG starts with the bytes FF D8. Java bytes are signed, so each byte is masked
            // with 0xff before it is compared with 0xFF or 0xD8.
            assertTrue(url, stored.isSuccessful() && bytes.length > 2
                    && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8);
        }
    }

    /** A JPEG in the device's Pictures folder, where the gallery picks from. */
    private static File picture(String name) throws Exception {
        // The public Pictures folder; mkdirs makes sure it exists before the file is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // A small solid-blue 60×40 image, saved as JPEG at quality 90. A name used twice
        // overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * All shown texts of the screen's window, dialogs excluded, for checks on content that has no
     * fixed id.
     */
    private static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }
}
