/*
 * Drives the filing detail screens end to end under Robolectric against a local test backend. Each
 * test logs in, opens a screen through Flow with the Intent the app built, taps its views, and
 * checks the screen's text and the backend's tables and request log. The backend is set up before
 * each test and stopped after it, and Flow's opened screens are closed before that. After a tap
 * that calls the backend, Flow.settle must run before any toast or table is read. The filing
 * helper returns the backend's live row, so a test can change a filing's state underneath a screen
 * that is already open.
 */
package com.gardarel.agency.activity.customer;

import static com.gardarel.agency.activity.customer.Flow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.bean.customer.FilingDetailBean;
import com.gardarel.agency.services.GeTuiIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Jobs D9–D16: a filing's detail and what can be done from it (message, viewing, share, edit, deal, counselor),
 * and the older detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilingJobsTest {

    /**
     * Set in each setUp and stopped in tearDown; tests read its tables and its request log, and
     * install routes on it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before logging in, so the login has a server to reach.
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() throws Exception {
        // Open screens are destroyed first, while the backend still runs, so no screen outlives
        // the server it talks to.
        Flow.closeAll();
        backend.stop();
    }

    // D9: a filing on the customer's detail opens its status steps and schedule; 展开 shows every step.
    @Test
    public void d9_filingDetailFromCustomer() throws Exception {
        // Customer 50001's detail lists its filings; its first row is expected to be filing 70001.
        CustomerDetailActivity customer = open(CustomerDetailActivity.class, customerExtras(50001L));
        ListView filings = customer.findViewById(R.id.lvReportDetail);
        // The row tap is dropped if it comes within a second of the last accepted guarded tap, so
        // the guard is waited out first.
        Flow.waitTapGuard();
        filings.performItemClick(filings.getChildAt(0), 0, 0);
        // Robolectric only records started activities, so the test takes the Intent the row click
        // built and opens the screen from it.
        Intent intent = Flow.started(ReportDetailsActivity.class);
        assertEquals(70001L, intent.getLongExtra("filingId", 0));
        ReportDetailsActivity detail = Flow.open(ReportDetailsActivity.class, intent);
        Flow.settle();
        // Collects the texts now on screen; the string names this step of the test.
        List<String> texts = Screens.show(detail, "d9-report-details");
        assertTrue(texts.toString(), texts.containsAll(List.of("陈大文", "13700000001", "阳光花园", "报备详情")));
        // Collapsed, the schedule shows one entry. After 展开 it shows both of this filing's
        // entries, so the count goes from 1 to 2.
        assertEquals(1, schedule(detail).getAdapter().getCount());
        assertEquals(app().getString(R.string.customer_report_detail_take_look), label(detail, R.id.tvTakeLook1));

        detail.findViewById(R.id.llExpandContainer).performClick();
        // The condition holds at once, so this only lets pending main-thread work run before the
        // list is read again.
        Screens.waitFor(() -> true);
        texts = Screens.show(detail, "d9-report-details-expanded");
        assertEquals(2, schedule(detail).getAdapter().getCount());
        assertTrue(texts.toString(), texts.containsAll(List.of("报备成功：陈大文 / 阳光花园", "报备：陈大文 / 阳光花园")));
    }

    // D9 rule: a filing with no schedule entries opens and closes its empty schedule with 展开.
    @Test
    public void d9_expandEmptySchedule() throws Exception {
        // Overrides the detail answer with a copy of filing 70004. Only the copy's scheduleList is
        // emptied, so the backend's stored row keeps its own list.
        backend.route("/jike/filing/selectFilingDetail", r -> {
            Map<String, Object> f = new HashMap<>(filing(70004L));
            f.put("scheduleList", new ArrayList<>());
            return f;
        });
        ReportDetailsActivity detail = openFiling(70004L);
        // Tapped twice, expand then collapse. The list must stay at 0 entries, and the toggle
        // label must return to the collapsed text.
        detail.findViewById(R.id.llExpandContainer).performClick();
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.llExpandContainer).performClick();
        Screens.waitFor(() -> true);
        assertEquals(0, schedule(detail).getAdapter().getCount());
        assertEquals(app().getString(R.string.customer_report_detail_expand), label(detail, R.id.tvExpand));
    }

    // D9: a deal count on the customer's filing opens the order detail (交易详情) of that status.
    @Test
    public void d9_orderDetailFromDealCount() throws Exception {
        // Logs in as a different account before customer 50004's detail is loaded.
        TestBackend.login("13800000002", TestBackend.PASSWORD);
        CustomerDetailActivity customer = open(CustomerDetailActivity.class, customerExtras(50004L));
        View row = ((ListView) customer.findViewById(R.id.lvReportDetail)).getChildAt(0);
        // The deal-count view in the first filing row starts the detail in order mode.
        row.findViewById(R.id.view_point_3).performClick();
        Intent intent = Flow.started(ReportDetailsActivity.class);
        // The status goes into the Intent as a String, so it is compared as "6" and not as a
        // number.
        assertEquals("6", intent.getStringExtra("orderStatus"));
        ReportDetailsActivity detail = Flow.open(ReportDetailsActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(detail, "d9-order-details");
        assertEquals("交易详情", label(detail, R.id.tvTitle));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lvOrderDetail)).getAdapter().getCount());
        assertTrue(texts.toString(), texts.contains("客户已认筹"));
    }

    // D9 from a push: 报备 status message (xgType 2) → notification → tapping it opens the filing.
    @Test
    public void d9_filingDetailFromPush() throws Exception {
        // The push service is built directly, and its receive callback is called with a hand-made
        // transmit message.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        GTTransmitMessage message = new GTTransmitMessage();
        // The payload carries xgType 2 and the filing id 70002 in moduleId; the opened detail must
        // show that filing.
        message.setPayload(("{\"type\":\"myMessage\",\"xgType\":2,\"moduleId\":70002,\"groupMsgId\":0,"
                + "\"title\":\"报备成功\",\"content\":\"陈大文 / 海景湾 报备成功\"}").getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app(), message);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // This test delivers a single message, so the first notification is taken as the one it
        // posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("报备成功", shadowOf(notification).getContentTitle().toString());
        // The PendingIntent's saved Intent is opened as-is, so the screen gets exactly the extras
        // the notification built.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ReportDetailsActivity detail = Flow.open(ReportDetailsActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(detail, "d9-report-details-push");
        assertTrue(texts.toString(), texts.contains("海景湾") && texts.contains("陈大文"));
    }

    // D10: 在线留言: the message is posted on the filing and heads its schedule.
    @Test
    public void d10_onlineMessage() throws Exception {
        // The message dialog is opened from the detail; the text is typed into it and sent with
        // its confirm button.
        ReportDetailsActivity detail = openFiling(70001L);
        detail.findViewById(R.id.llMsgContainer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMsg)).setText("客户周六上午到访");
        dialog.findViewById(R.id.tvConfirm).performClick();
        Flow.settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        List<String> texts = Screens.show(detail, "d10-after-message");
        assertTrue(texts.toString(), texts.contains("客户周六上午到访"));
        // The backend may store itemId as 70001 or 70001.0, so the .0 is stripped before it is
        // compared with "70001".
        assertTrue(backend.table("filingLogs").stream().anyMatch(l -> "客户周六上午到访".equals(l.get("description"))
                && "70001".equals(String.valueOf(l.get("itemId")).replace(".0", ""))));
    }

    // D11: 立即带看 asks for a viewing; the filing moves on and the button goes away.
    @Test
    public void d11_requestViewing() throws Exception {
        ReportDetailsActivity detail = openFiling(70001L);
        // Before the request, the viewing button shows for this filing.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llTakeLookBtn1).getVisibility());
        detail.findViewById(R.id.llTakeLookBtn1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.customer_report_detail_take_look_hint),
                ((TextView) dialog.findViewById(R.id.txtDesc)).getText().toString());
        dialog.findViewById(R.id.txtConfirm).performClick();
        Flow.settle();
        assertEquals("带看申请已提交", ShadowToast.getTextOfLatestToast());
        // Read from the backend's row, not from the screen, to show that the status really
        // changed.
        assertEquals("3", filing(70001L).get("orderStatus"));
        Screens.show(detail, "d11-after-viewing");
        assertEquals(View.GONE, detail.findViewById(R.id.llTakeLookBtn1).getVisibility());
    }

    // D11 rule: when the project has moved the filing on meanwhile, the backend's refusal is shown.
    @Test
    public void d11_viewingRefusedAfterStatusChange() throws Exception {
        ReportDetailsActivity detail = openFiling(70001L);
        // The row is changed after the screen has loaded. The button still shows, and the backend
        // then refuses the request.
        filing(70001L).put("orderStatus", "0");
        detail.findViewById(R.id.llTakeLookBtn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        Flow.settle();
        assertEquals("当前报备状态不能申请带看", ShadowToast.getTextOfLatestToast());
    }

    // D12: the detail's share opens the filing's share sheet; 微信分享 saves the shared fields for WeChat
    // (WeChat is not installed here, so nothing opens).
    @Test
    public void d12_shareFilingToWechat() throws Exception {
        // Filing 70002 belongs to customer 50001 and project 102; the share Intent must carry all
        // three ids.
        ReportDetailsActivity detail = openFiling(70002L);
        detail.findViewById(R.id.ivShare).performClick();
        Intent intent = Flow.started(CustomerShareActivity.class);
        assertEquals(70002L, intent.getLongExtra("filingId", 0));
        assertEquals(50001L, intent.getLongExtra("customerId", 0));
        assertEquals(102L, intent.getLongExtra("projectId", 0));
        CustomerShareActivity share = Flow.open(CustomerShareActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(share, "d12-share-filing");
        assertTrue(texts.toString(), texts.contains("海景湾"));
        share.findViewById(R.id.llShareWechat).performClick();
        Flow.settle();
        // Each logged request is a string that holds its path and parameters, so both must appear
        // in the same entry.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("saveFilingShareInfo") && r.contains("filingId=70002")));
        // Null means the tap started no activity after the save call.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // D13: 编辑 changes the filing's name and intent level; the detail shows the new name.
    @Test
    public void d13_editFiling() throws Exception {
        // Filing 70004 starts with its stored name and the low intent level checked.
        ReportDetailsActivity detail = openFiling(70004L);
        detail.findViewById(R.id.ivEdit).performClick();
        Intent intent = Flow.started(EditReportCustomerActivity.class);
        // The edit screen gets the whole detail bean as a Serializable extra, not only the id.
        assertEquals(70004L, ((FilingDetailBean) intent.getExtras().getSerializable("ReportDetailBean")).filingId);
        EditReportCustomerActivity edit = Flow.open(EditReportCustomerActivity.class, intent);
        Screens.show(edit, "d13-edit-filing");
        assertEquals("黄志强", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rbtnLow)).isChecked());

        ((EditText) edit.findViewById(R.id.etName)).setText("黄先生");
        // Choosing high is stored as intentLevel 9; the .0 is stripped below in case the number is
        // kept as a double.
        edit.findViewById(R.id.rbtnHigh).performClick();
        edit.findViewById(R.id.btnSave).performClick();
        Flow.settle();
        assertEquals(app().getString(R.string.common_save_success), ShadowToast.getTextOfLatestToast());
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
        assertEquals("黄先生", filing(70004L).get("cName"));
        assertEquals("9", String.valueOf(filing(70004L).get("intentLevel")).replace(".0", ""));
        // The phone was not edited and must keep its stored value.
        assertEquals("13700000003", filing(70004L).get("cMobile"));
        Screens.show(detail, "d13-after-edit");
        assertEquals("黄先生", label(detail, R.id.tvName));
    }

    // D13 rules: an empty name, a short phone and no intent level are caught.
    @Test
    public void d13_editFilingChecks() throws Exception {
        // With the level set to 0 before opening, the form starts with no intent level, and that
        // is the first check the save hits.
        filing(70004L).put("intentLevel", 0L);
        ReportDetailsActivity detail = openFiling(70004L);
        detail.findViewById(R.id.ivEdit).performClick();
        EditReportCustomerActivity edit = Flow.open(EditReportCustomerActivity.class, Flow.started(EditReportCustomerActivity.class));
        // The size of the request log now; an unchanged size at the end proves that none of the
        // three refused saves reached the backend.
        int sent = backend.requests.size();
        edit.findViewById(R.id.btnSave).performClick();
        // Checks are met in this order: intent level, then name, then phone length. Each step
        // fixes one field so the next message shows.
        assertEquals(app().getString(R.string.customer_edit_report_customer_need_intent), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etName)).setText("");
        // Lets the click debouncing clear, so the next tap on Save is handled.
        Screens.waitFor(() -> true);
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etName)).setText("黄志强");
        ((EditText) edit.findViewById(R.id.etThirdPhone)).setText("0003");
        Screens.waitFor(() -> true);
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_phone_length), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests.size());
    }

    // D14: 去成交 on a visited filing: the deal form with relation and date goes out; the filing awaits the project.
    @Test
    public void d14_applyForDeal() throws Exception {
        // Fills the local code tables. The deal form's relation choices come from them, so the
        // sync must run before the form opens.
        Flow.sync();
        ReportDetailsActivity detail = openFiling(70002L);
        // A visited filing shows 去成交 in the second action slot.
        assertEquals(app().getString(R.string.customer_report_detail_buy), label(detail, R.id.tvTakeLook2));
        detail.findViewById(R.id.llTakeLookBtn2).performClick();
        Intent intent = Flow.started(SaleApplyActivity.class);
        // The confirmation time goes to the form as a String of epoch milliseconds.
        assertEquals("1740193200000", intent.getStringExtra("confirmDate"));
        SaleApplyActivity apply = Flow.open(SaleApplyActivity.class, intent);
        // The form opens with the first relation.
        assertEquals("本人", label(apply, R.id.tvRelation));

        apply.findViewById(R.id.llRelation).performClick();
        ListView relations = ShadowDialog.getLatestDialog().findViewById(R.id.lvData);
        // Picks the relation at position 1; it shows as 配偶 and is sent as relationType "2".
        relations.performItemClick(relations.getAdapter().getView(1, null, relations), 1, 1);
        Screens.waitFor(() -> true);
        apply.findViewById(R.id.llDealDate).performClick();
        // Confirms the date picker without changing it, so the deal date is today.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_time_confirm).performClick();
        Screens.waitFor(() -> true);
        ((EditText) apply.findViewById(R.id.etName)).setText("陈大文");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13700000001");
        ((EditText) apply.findViewById(R.id.etHouseNum)).setText("8栋1001");
        List<String> texts = Screens.show(apply, "d14-sale-apply");
        assertEquals("配偶", label(apply, R.id.tvRelation));
        // Computed at run time in the pattern the form uses, so the check holds on any day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, label(apply, R.id.tvDate));

        apply.findViewById(R.id.btnCommit).performClick();
        Flow.settle();
        assertEquals("成交申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // Found by the room number typed above; if no order has it, the test fails with an
        // AssertionError.
        Map<String, Object> order = backend.table("saleOrders").stream().filter(o -> "8栋1001".equals(o.get("roomNum")))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals("2", order.get("relationType"));
        assertEquals(today, order.get("saleDate"));
        // The filing now waits for the project, and the 去成交 button is hidden.
        assertEquals("5", filing(70002L).get("orderStatus"));
        Screens.show(detail, "d14-detail-after-deal");
        assertEquals(View.GONE, detail.findViewById(R.id.llTakeLookBtn2).getVisibility());
    }

    // D14 rules: an empty name is caught, a deal date before the visit's confirmation is refused, and without a
    // confirmation date the form closes at once.
    @Test
    public void d14_dealFormChecks() throws Exception {
        // Fills the local code tables before the form opens.
        Flow.sync();
        // Now plus 86,400,000 ms. Used as the confirmation time, it is later than the form's
        // default deal date of today, so the date check refuses the deal.
        long tomorrow = System.currentTimeMillis() + 24L * 3600 * 1000;
        SaleApplyActivity apply = Flow.open(SaleApplyActivity.class, new Intent(app(), SaleApplyActivity.class)
                .putExtras(dealExtras(70002L, String.valueOf(tomorrow))));
        // With every field empty, the name check is hit first.
        apply.findViewById(R.id.btnCommit).performClick();
        assertEquals(app().getString(R.string.customer_sale_apply_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.etName)).setText("陈大文");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13700000001");
        ((EditText) apply.findViewById(R.id.etHouseNum)).setText("8栋1001");
        Screens.waitFor(() -> true);
        apply.findViewById(R.id.btnCommit).performClick();
        // The refusal names the confirmation day, formatted yyyy-MM-dd and put into the string
        // resource.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(tomorrow));
        assertEquals(String.format(app().getString(R.string.customer_sale_apply_time_early), day), ShadowToast.getTextOfLatestToast());
        // None of the refused commits sent a saleApply request.
        assertFalse(backend.requests.stream().anyMatch(r -> r.contains("saleApply")));

        // A null confirmDate is stored in the extras as given. The form shows its message while it
        // is being created and finishes at once.
        SaleApplyActivity noDate = Flow.open(SaleApplyActivity.class, new Intent(app(), SaleApplyActivity.class)
                .putExtras(dealExtras(70002L, null)));
        assertEquals(app().getString(R.string.customer_sale_apply_time_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(noDate.isFinishing());
    }

    // D15: 置业顾问 shows the project's counselor; confirming dials the counselor.
    @Test
    public void d15_callCounselor() throws Exception {
        ReportDetailsActivity detail = openFiling(70001L);
        // The counselor dialog shows the counselor's name and phone, joined by a newline.
        detail.findViewById(R.id.llCounSelorContainer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String desc = ((TextView) dialog.findViewById(R.id.txtDesc)).getText().toString();
        assertEquals("置业顾问：林顾问\n联系电话：13900001012", desc);
        dialog.findViewById(R.id.txtConfirm).performClick();
        // Skips any other started Intents and takes the dial Intent, whose data is a tel: URI.
        Intent dial = Flow.startedAction(Intent.ACTION_DIAL);
        assertEquals("tel:13900001012", dial.getDataString());
    }

    // D15 rule: a filing without a counselor says so.
    @Test
    public void d15_noCounselor() throws Exception {
        // Both counselor fields are blanked on the backend row before the screen loads, so the
        // screen gets no counselor.
        filing(70004L).put("projectSaleName", "");
        filing(70004L).put("projectSaleMobile", "");
        ReportDetailsActivity detail = openFiling(70004L);
        detail.findViewById(R.id.llCounSelorContainer).performClick();
        assertEquals(app().getString(R.string.customer_report_counselor_empty), ShadowToast.getTextOfLatestToast());
    }

    // D16: the older detail screen, started with the filingId its callers passed: status, progress, message and
    // the share sheet (SMS with the filing's text; WeChat answered by ShareSDK without the client).
    @Test
    public void d16_olderFilingDetail() throws Exception {
        // The older screen reads the same filingId extra as the newer detail.
        ReportDetailActivity detail = Flow.open(ReportDetailActivity.class,
                new Intent(app(), ReportDetailActivity.class).putExtra("filingId", 70001L));
        Flow.settle();
        List<String> texts = Screens.show(detail, "d16-report-detail");
        assertTrue(texts.toString(), texts.containsAll(List.of("陈大文", "13700000001", "阳光花园",
                "报备成功，请在7天内带客户到访")));
        assertEquals(app().getString(R.string.customer_report_detail_take_look), label(detail, R.id.tvTakeLook1));

        detail.findViewById(R.id.llMsgContainer).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.etMsg)).setText("已约周日看房");
        message.findViewById(R.id.tvConfirm).performClick();
        Flow.settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        texts = Screens.show(detail, "d16-after-message");
        assertTrue(texts.toString(), texts.contains("已约周日看房"));

        detail.findViewById(R.id.ivShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("阳光花园", ((TextView) sheet.findViewById(R.id.tvProjectName)).getText().toString());
        sheet.findViewById(R.id.llShareMsg).performClick();
        // The SMS share goes to the customer's phone as an smsto: URI, and its body names the
        // project.
        Intent sms = Flow.startedAction(Intent.ACTION_SENDTO);
        assertEquals("smsto:13700000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("阳光花园"));
        // Lets the earlier share tap finish before the sheet is opened again.
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.ivShare).performClick();
        Dialog wechat = ShadowDialog.getLatestDialog();
        wechat.findViewById(R.id.llShareWechat).performClick();
        Screens.waitFor(() -> true);
        // The sheet closes after the share tap, even though no client opens.
        assertFalse(wechat.isShowing());
    }

    // D16: the older screen's viewing request and its 去成交 hand the deal form the confirmation date.
    @Test
    public void d16_olderDetailViewingAndDeal() throws Exception {
        // Filing 70001 is not yet visited, so the first button asks for a viewing.
        ReportDetailActivity viewing = Flow.open(ReportDetailActivity.class,
                new Intent(app(), ReportDetailActivity.class).putExtra("filingId", 70001L));
        Flow.settle();
        viewing.findViewById(R.id.llTakeLookBtn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        Flow.settle();
        assertEquals("带看申请已提交", ShadowToast.getTextOfLatestToast());
        // After the request the viewing button is hidden.
        assertEquals(View.GONE, viewing.findViewById(R.id.llTakeLookBtn1).getVisibility());

        // Filing 70002 is visited, so its second button starts the deal form.
        ReportDetailActivity deal = Flow.open(ReportDetailActivity.class,
                new Intent(app(), ReportDetailActivity.class).putExtra("filingId", 70002L));
        Flow.settle();
        Screens.show(deal, "d16-report-detail-visited");
        deal.findViewById(R.id.llTakeLookBtn2).performClick();
        Intent intent = Flow.started(SaleApplyActivity.class);
        assertEquals(70002L, intent.getLongExtra("filingId", 0));
        // The older screen passes the same confirmation String as the newer one.
        assertEquals("1740193200000", intent.getStringExtra("confirmDate"));
    }

    /**
     * Opens the newer detail for a filing and lets its loading calls finish before it is returned.
     */
    private ReportDetailsActivity openFiling(long filingId) throws Exception {
        ReportDetailsActivity detail = Flow.open(ReportDetailsActivity.class,
                new Intent(app(), ReportDetailsActivity.class).putExtra("filingId", filingId));
        Flow.settle();
        return detail;
    }

    /**
     * Opens any screen with the given extras and waits until its network calls and main-thread
     * work are done.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle extras) throws Exception {
        T screen = Flow.open(type, new Intent(app(), type).putExtras(extras));
        Flow.settle();
        return screen;
    }

    private static Bundle customerExtras(long customerId) {
        Bundle extras = new Bundle();
        extras.putLong("customerId", customerId);
        return extras;
    }

    /**
     * A null confirmDate is allowed, so a test can open the form with no confirmation time.
     */
    private static Bundle dealExtras(long filingId, String confirmDate) {
        Bundle extras = new Bundle();
        extras.putLong("filingId", filingId);
        extras.putString("confirmDate", confirmDate);
        return extras;
    }

    /**
     * The detail's schedule list uses the same view id as the customer detail's filing list.
     */
    private static ListView schedule(ReportDetailsActivity detail) {
        return detail.findViewById(R.id.lvReportDetail);
    }

    /**
     * Returns the backend's live row for the filing. A put on it changes what the backend answers
     * from then on. Ids are compared as text with .0 stripped, so 70001 and 70001.0 both match.
     * The test fails with an AssertionError if no row matches.
     */
    private Map<String, Object> filing(long filingId) {
        return backend.table("filings").stream()
                .filter(f -> String.valueOf(filingId).equals(String.valueOf(f.get("filingId")).replace(".0", "")))
                .findFirst().orElseThrow(() -> new AssertionError("no filing " + filingId));
    }

    /**
     * Reads the text of a TextView on any screen.
     */
    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
