/*
 * Robolectric tests that drive the customer screens end to end against a local test backend, then
 * check on-screen text, toasts, started intents and the rows the backend stored. Each test starts
 * a fresh backend and logs in, and teardown closes every screen before stopping the server.
 * Screens are opened through Flow from the intents the previous screen started, so a test follows
 * the same path a user's taps take. Answers to screens started for a result, such as the gallery,
 * crop, edit and picker screens, are handed back by hand through the nested ShadowActivityResult
 * helper.
 */
package com.gardarel.agency.activity.customer;

import static com.gardarel.agency.activity.customer.Flow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.NewHouseActivity;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.dao.CustomerDao;
import com.gardarel.agency.fragment.CustomerFragment;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Jobs D1–D5 and D17: the customer list, adding, opening, editing and sharing a customer, and picking one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerJobsTest {

    /**
     * Fresh per test; the seeded tables hold the three customers most tests count on, and tests
     * add, clear or read rows directly through table(...) and requests.
     */
    private BackendServer backend;

    /**
     * The server has to be up before login, because login talks to it; every test then runs as a
     * logged-in broker.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    /**
     * Screens are closed before the server stops, so that no screen is left running against a
     * stopped backend.
     */
    @After
    public void tearDown() throws Exception {
        Flow.closeAll();
        backend.stop();
    }

    // D1: home › 客户 opens the list: rows grouped by initial, the side bar jumps to a letter, search finds a name.
    @Test
    public void d1_customerListIndexAndSearch() throws Exception {
        // Seventeen extra names, each with the initial letter it should sort under. Together with
        // the three seeded customers this makes the 20 rows awaited below.
        String[][] more = {{"安家明", "A"}, {"白雪", "B"}, {"蔡文", "C"}, {"邓超", "D"}, {"方圆", "F"}, {"高山", "G"},
                {"金星", "J"}, {"孔明", "K"}, {"马丽", "M"}, {"潘安", "P"}, {"钱多", "Q"}, {"孙悟", "S"}, {"唐僧", "T"},
                {"王强", "W"}, {"谢娜", "X"}, {"杨洋", "Y"}, {"赵敏", "Z"}};
        for (int i = 0; i < more.length; i++) {
            // Ids run from 51000 upward and mobiles from 13600001000 to 13600001016, so none clash
            // with the seeded customers. The map is wrapped in a HashMap because Map.of is
            // immutable and the backend may edit rows.
            backend.table("customers").add(new HashMap<>(Map.of("customerId", 51000 + i, "cName", more[i][0],
                    "cMobile", "1360000" + (1000 + i),
                    "headImgUrl", "", "nameFirstChar", more[i][1], "agentId", 10001, "newCustomer", 1, "isFiling", 0)));
        }
        JKMainActivity main = Flow.open(JKMainActivity.class, new Intent(app(), JKMainActivity.class));
        main.findViewById(R.id.main_channel_customer_ll).performClick();
        // The click on the home tile only records the started intent; Flow.open then builds the
        // list screen from that same intent.
        CustomerActivity screen = Flow.open(CustomerActivity.class, Flow.started(CustomerActivity.class));
        ListView list = screen.findViewById(R.id.lvCustomer);
        // The count is 20, the 17 added plus the 3 seeded, and it is waited for so the screenshot
        // below sees the full list.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        List<String> texts = Screens.show(screen, "d1-customer-list");
        assertTrue(texts.toString(), texts.contains("安家明") && texts.contains("A"));

        // The side bar: touching "K" brings 孔明's group to the top.
        View side = screen.findViewById(R.id.sideBar);
        // The side bar is treated as 28 equal slots. The touch point is the vertical centre of
        // slot index 11, which the assertion below expects to be K. For example, a bar 560 pixels
        // tall gives y = 560 × 11.5 / 28 = 230.
        int letters = 28;
        float y = side.getHeight() * (11 + 0.5f) / letters;
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The condition is always true, so this call waits on no state and is used only for
        // whatever settling Screens.waitFor does before it checks.
        Screens.waitFor(() -> true);
        Screens.show(screen, "d1-customer-list-k");
        assertEquals("K", ((TextView) screen.findViewById(R.id.tvSideBarBg)).getText().toString());
        assertEquals("孔明", ((CustomerListBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getCName());

        // Search by name in the local copy.
        Screens.waitFor(() -> new CustomerDao(screen.getHelper()).all().size() == 20);
        EditText search = screen.findViewById(R.id.cetSearch);
        // 林 matches only the seeded 林小红, whose mobile is 13700000002, hence the single row.
        search.setText("林");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        texts = Screens.show(screen, "d1-customer-search");
        assertTrue(texts.toString(), texts.contains("林小红") && texts.contains("13700000002"));
    }

    // D1 in the older two-tab screen (NewHouseActivity, 客户 tab): CustomerFragment lists the same customers and adds.
    @Test
    public void d1_customerTabOfOlderHouseScreen() throws Exception {
        NewHouseActivity host = Flow.open(NewHouseActivity.class,
                new Intent(app(), NewHouseActivity.class));
        host.findViewById(R.id.main_radio_customer).performClick();
        Screens.waitFor(() -> true);
        CustomerFragment tab = (CustomerFragment)
                host.getSupportFragmentManager().findFragmentByTag("tag1");
        ListView lv = tab.getView().findViewById(R.id.lvCustomer);
        Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        List<String> texts = Screens.show(host, "d1-customer-fragment");
        assertTrue(texts.toString(), texts.contains("陈大文") && texts.contains("林小红") && texts.contains("黄志强"));
        tab.getView().findViewById(R.id.title_view_right_txt).performClick();
        // An empty customerId extra is how the add screen is asked for, as opposed to editing an
        // existing customer.
        assertEquals("", Flow.started(AddCustomerActivity.class).getExtras().getString("customerId"));
    }

    // D2: 我的客户 › 添加: name, phone in 3+4+4 boxes and a head image from the gallery; the customer shows in the list.
    @Test
    public void d2_addCustomerWithHeadImage() throws Exception {
        CustomerActivity list = openList();
        list.findViewById(R.id.title_view_right_txt).performClick();
        Intent intent = Flow.started(AddCustomerActivity.class);
        // An empty customerId marks add mode, as in the fragment test.
        assertEquals("", intent.getExtras().getString("customerId"));
        AddCustomerActivity add = Flow.open(AddCustomerActivity.class, intent);

        // The head image is picked before typing, so the gallery and crop round trips have
        // finished before save reads the form.
        pickHead(add, R.id.civHead);
        Flow.settle();
        type(add, "欧阳锋", "139", "1234", "5678");
        add.findViewById(R.id.btnSave).performClick();
        Flow.settle();
        assertEquals(app().getString(R.string.add_customer_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // The backend row is found by the joined phone 139 + 1234 + 5678. A non-empty headImgUrl
        // shows that the cropped image was uploaded with the save.
        Map<String, Object> saved = customer("13912345678");
        assertEquals("欧阳锋", saved.get("cName"));
        assertTrue(String.valueOf(saved.get("headImgUrl")).length() > 0);
        // The list reloads from its local copy: the new customer under 新 and under its letter.
        ListView lv = list.findViewById(R.id.lvCustomer);
        // Five rows means the three seeded customers plus the new one shown twice, once under 新
        // and once under its letter. In the shown text, 新 sits at index 2 with the name right
        // after it.
        Screens.waitFor(() -> lv.getAdapter().getCount() == 5);
        List<String> texts = Screens.show(list, "d2-list-after-add");
        assertEquals("新", texts.get(2));
        assertEquals("欧阳锋", texts.get(3));
    }

    // D2 rules: an empty name, a short phone and a phone already on the list are caught.
    @Test
    public void d2_addCustomerChecks() throws Exception {
        AddCustomerActivity add = Flow.open(AddCustomerActivity.class,
                new Intent(app(), AddCustomerActivity.class).putExtra("customerId", ""));
        // A name of one space is rejected as empty, so the check looks past blanks.
        type(add, " ", "139", "1234", "5678");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_name_empty), ShadowToast.getTextOfLatestToast());
        // 3 + 4 + 3 digits gives a 10-digit phone, one short of eleven.
        type(add, "欧阳锋", "139", "1234", "567");
        Screens.waitFor(() -> true);
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_phone_length), ShadowToast.getTextOfLatestToast());
        int before = backend.table("customers").size();
        // 137 + 0000 + 0001 is 13700000001, the seeded 陈大文. The backend refuses it, so the table
        // size stays the same and the screen stays open.
        type(add, "陈大文", "137", "0000", "0001");
        Screens.waitFor(() -> true);
        add.findViewById(R.id.btnSave).performClick();
        Flow.settle();
        assertEquals("该客户已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.table("customers").size());
        assertTrue(!add.isFinishing());
    }

    // D3: a row of the list opens the customer's detail: name, phone, its filings; call and SMS open the dialer and messages.
    @Test
    public void d3_customerDetailFromList() throws Exception {
        CustomerActivity list = openList();
        ListView lv = list.findViewById(R.id.lvCustomer);
        // The row is looked up by name instead of hard-coded, because the list order depends on
        // grouping. The tap guard is waited out so that the item click is not ignored.
        int row = rowOf(lv, "陈大文");
        Flow.waitTapGuard();
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent intent = Flow.started(CustomerDetailActivity.class);
        // 50001 is the seeded id of 陈大文. The extra is read as a long, which is how the list passes
        // it.
        assertEquals(50001L, intent.getExtras().getLong("customerId"));
        CustomerDetailActivity detail = Flow.open(CustomerDetailActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(detail, "d3-customer-detail");
        assertTrue(texts.toString(), texts.contains("陈大文") && texts.contains("13700000001"));
        assertTrue(texts.toString(), texts.contains("阳光花园") && texts.contains("海景湾"));
        // The seeded 陈大文 has two filings, shown as the two project names above.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lvReportDetail)).getAdapter().getCount());

        detail.findViewById(R.id.ivPhone).performClick();
        // Call and SMS only start intents, so the test checks the action and the tel:/smsto: URI
        // built from the customer's mobile.
        Intent dial = Flow.startedAction(Intent.ACTION_DIAL);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
        Screens.waitFor(() -> true);
        detail.findViewById(R.id.ivMsg).performClick();
        Intent sms = Flow.startedAction(Intent.ACTION_SENDTO);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000001", sms.getDataString());
    }

    // D3 from React Native: openNativePage(CustomerDetailPage) on the main screen opens the detail.
    @Test
    public void d3_customerDetailFromReactNative() throws Exception {
        JKMainActivity main = Flow.open(JKMainActivity.class, new Intent(app(), JKMainActivity.class));
        main.findViewById(R.id.main_radio_operate).performClick();
        Screens.waitFor(() -> true);
        // The page map mirrors what React Native sends. The customerId comes as the string 50002,
        // the seeded 林小红, unlike the long used by the native list.
        WritableMap page = Arguments.createMap();
        page.putString("path", "CustomerDetailPage");
        page.putString("customerId", "50002");
        Flow.waitTapGuard();
        // The call goes straight to the module the welcome page registered. The main screen is
        // opened first so that a current activity exists to start the detail from.
        WelcomePage.module(WeShopModule.class).openNativePage(page);
        Screens.waitFor(() -> true);
        Intent intent = Flow.started(CustomerDetailActivity.class);
        assertNotNull(intent);
        CustomerDetailActivity detail = Flow.open(CustomerDetailActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(detail, "d3-customer-detail-rn");
        assertTrue(texts.toString(), texts.contains("林小红") && texts.contains("阳光花园"));
    }

    // D3 rule: a customer that is not the broker's own is refused; the screen says so and closes.
    @Test
    public void d3_otherBrokersCustomerIsRefused() throws Exception {
        Bundle extras = new Bundle();
        // 50004 is a seeded customer that does not belong to the logged-in broker; the detail
        // screen gets a refusal from the backend and finishes.
        extras.putLong("customerId", 50004L);
        CustomerDetailActivity detail = Flow.open(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtras(extras));
        Flow.settle();
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    // D4: detail › 编辑: a new name, the middle digits and a new head image are saved; the detail shows them.
    @Test
    public void d4_editCustomer() throws Exception {
        CustomerDetailActivity detail = openDetail(50003L);
        detail.findViewById(R.id.ivEdit).performClick();
        // It must be built right after the click: the constructor takes the next activity started
        // for a result. Later, deliver feeds the edit screen's result back to the detail screen.
        ShadowActivityResult edit = new ShadowActivityResult(detail);
        EditCustomerActivity screen = Flow.open(EditCustomerActivity.class, edit.intent);
        List<String> texts = Screens.show(screen, "d4-edit-customer");
        assertEquals("黄志强", ((EditText) screen.findViewById(R.id.etName)).getText().toString());
        // A customer with filings keeps the first three and last four digits.
        assertTrue(!screen.findViewById(R.id.etFirstPhone).isFocusable());

        pickHead(screen, R.id.civHead);
        Flow.settle();
        // Only the middle block changes, from 0000 to 8888, so the saved mobile becomes
        // 13788880003.
        type(screen, "黄志刚", "137", "8888", "0003");
        screen.findViewById(R.id.btnSave).performClick();
        Flow.settle();
        assertEquals(app().getString(R.string.common_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> saved = customer("13788880003");
        assertEquals("黄志刚", saved.get("cName"));
        assertTrue(String.valueOf(saved.get("headImgUrl")).length() > 0);

        // Only the result code is passed back, with no data intent, so the detail screen has to
        // reload the customer to show the new name and phone.
        edit.deliver(shadowOf(screen).getResultCode());
        Flow.settle();
        texts = Screens.show(detail, "d4-detail-after-edit");
        assertTrue(texts.toString(), texts.contains("黄志刚") && texts.contains("13788880003"));
    }

    // D4 rules: an empty name and a phone that is not 11 digits are caught before anything is sent.
    @Test
    public void d4_editCustomerChecks() throws Exception {
        CustomerDetailActivity detail = openDetail(50003L);
        detail.findViewById(R.id.ivEdit).performClick();
        EditCustomerActivity screen = Flow.open(EditCustomerActivity.class, Flow.started(EditCustomerActivity.class));
        // The request count taken before saving proves that neither failed check reached the
        // backend.
        int sent = backend.requests.size();
        type(screen, "", "137", "0000", "0003");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_name_empty), ShadowToast.getTextOfLatestToast());
        // 137 + 00 + 0003 is 9 digits, which trips the length check.
        type(screen, "黄志强", "137", "00", "0003");
        Screens.waitFor(() -> true);
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.customer_add_customer_phone_length), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests.size());
    }

    // D5: a filing's share button opens the share screen; an edited field is saved and goes out by SMS.
    @Test
    public void d5_shareFilingBySms() throws Exception {
        CustomerDetailActivity detail = openDetail(50001L);
        ListView filings = detail.findViewById(R.id.lvReportDetail);
        // The filing row view is built straight from the adapter, which is enough to reach its
        // share button without scrolling.
        View row = filings.getAdapter().getView(0, null, filings);
        row.findViewById(R.id.flShare).performClick();
        Intent intent = Flow.started(CustomerShareActivity.class);
        assertEquals(50001L, intent.getLongExtra("customerId", 0));
        CustomerShareActivity share = Flow.open(CustomerShareActivity.class, intent);
        Flow.settle();
        List<String> texts = Screens.show(share, "d5-customer-share");
        assertTrue(texts.toString(), texts.contains("客户电话") && texts.contains("13700000001"));

        // Changing a shared field must both go into the SMS text and be saved through
        // saveFilingShareInfo, which the last assertion checks in the recorded requests.
        EditText name = share.findViewById(R.id.editText);
        name.setText("陈先生");
        share.findViewById(R.id.llShareMsg).performClick();
        Flow.settle();
        Intent sms = Flow.startedAction(Intent.ACTION_SENDTO);
        assertEquals("smsto:13700000001", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("客户姓名：陈先生") && body.contains("客户电话：13700000001"));
        assertTrue(backend.requests.toString(), backend.requests.stream()
                .anyMatch(r -> r.contains("saveFilingShareInfo") && r.contains("cName=陈先生")));
    }

    // D5 rule: with nothing configured to share, nothing is sent and the screen says so.
    @Test
    public void d5_nothingToShare() throws Exception {
        // Clearing the share-field configuration leaves nothing to share, so the button only shows
        // a toast.
        backend.table("shareFields").clear();
        CustomerShareActivity share = Flow.open(CustomerShareActivity.class, new Intent(app(), CustomerShareActivity.class)
                .putExtra("filingId", 70001L).putExtra("customerId", 50001L).putExtra("projectId", 101L));
        Flow.settle();
        share.findViewById(R.id.llShareWechat).performClick();
        assertEquals("分享数据不能为空", ShadowToast.getTextOfLatestToast());
    }

    // D17: the report form's 导入 › 从客户列表选择 opens the picker; the picked customer fills name and phone.
    @Test
    public void d17_pickCustomerForReport() throws Exception {
        ReportCustomerActivity report = Flow.open(ReportCustomerActivity.class,
                new Intent(app(), ReportCustomerActivity.class).putExtra("source", 0));
        report.findViewById(R.id.btnLoadContacts).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFromCustomer).performClick();
        // It is taken after the dialog choice, because that choice is what starts the picker for a
        // result.
        ShadowActivityResult pick = new ShadowActivityResult(report);
        assertEquals(SelectCustomerActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectCustomerActivity picker = Flow.open(SelectCustomerActivity.class, pick.intent);
        ListView lv = picker.findViewById(R.id.lvCustomer);
        Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        Screens.show(picker, "d17-select-customer");
        int row = rowOf(lv, "林小红");
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        assertTrue(picker.isFinishing());

        // The picker's own result code and data are passed back, so the report form fills in
        // whatever the picker really returned.
        pick.deliver(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.waitFor(() -> true);
        assertEquals("林小红", ((EditText) report.findViewById(R.id.etName)).getText().toString());
        // The picked mobile 13700000002 is split into the form's 3 + 4 + 4 boxes.
        assertEquals("137", ((EditText) report.findViewById(R.id.etFirstPhone)).getText().toString());
        assertEquals("0000", ((EditText) report.findViewById(R.id.etSecondPhone)).getText().toString());
        assertEquals("0002", ((EditText) report.findViewById(R.id.etThirdPhone)).getText().toString());
    }

    /**
     * This waits for both the adapter and the local DAO to hold the three seeded customers,
     * because some tests then read from the local copy.
     */
    private CustomerActivity openList() throws Exception {
        CustomerActivity list = Flow.open(CustomerActivity.class, new Intent(app(), CustomerActivity.class));
        ListView lv = list.findViewById(R.id.lvCustomer);
        Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        Screens.waitFor(() -> new CustomerDao(list.getHelper()).all().size() == 3);
        return list;
    }

    private CustomerDetailActivity openDetail(long customerId) throws Exception {
        // The id is put in a Bundle as a long, which matches the type used by the list's intent.
        Bundle extras = new Bundle();
        extras.putLong("customerId", customerId);
        CustomerDetailActivity detail = Flow.open(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtras(extras));
        Flow.settle();
        return detail;
    }

    /**
     * The position is found by comparing each item's name. If the name is missing, the method
     * fails the test with an AssertionError instead of returning -1.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CustomerListBean) list.getAdapter().getItem(i)).getCName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    /**
     * The four fields are set in one go, and any of them may be empty or of the wrong length on
     * purpose, so the save checks can be tested.
     */
    private static void type(Activity screen, String name, String first, String second, String third) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etFirstPhone)).setText(first);
        ((EditText) screen.findViewById(R.id.etSecondPhone)).setText(second);
        ((EditText) screen.findViewById(R.id.etThirdPhone)).setText(third);
    }

    /**
     * The mobile is compared through String.valueOf because the stored value may be a number or a
     * string. The first match is returned; no match fails the test.
     */
    private Map<String, Object> customer(String mobile) {
        return backend.table("customers").stream().filter(c -> mobile.equals(String.valueOf(c.get("cMobile"))))
                .findFirst().orElseThrow(() -> new AssertionError("no customer " + mobile));
    }

    /**
     * Taps the head image, picks 从相册选择 and plays the gallery (an image put in the device's Pictures folder) and
     * the system crop (the picture scaled to the 140×140 the code asks for).
     */
    private static void pickHead(Activity screen, int headId) throws Exception {
        // A real JPEG must exist on disk, because the crop step below reads the file back from the
        // URI in the crop intent.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "customer.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(headId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.change_head_album).performClick();
        // Each ShadowActivityResult takes the next started-for-result screen in order: first the
        // gallery, then, after its answer, the crop that the app starts.
        ShadowActivityResult gallery = new ShadowActivityResult(screen);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        gallery.deliver(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivityResult crop = new ShadowActivityResult(screen);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The image is decoded from the path the app put in the crop intent, so the test follows
        // whatever file the app passed on.
        Bitmap picked = BitmapFactory.decodeFile(new File(crop.intent.getData().getPath()).getPath());
        crop.deliver(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createScaledBitmap(picked, 140, 140, true)));
    }

    /** A screen the app started for a result, and the way its answer is handed back. */
    private static final class ShadowActivityResult {
        /**
         * The screen that started the other screen for a result; it gets the answer.
         */
        final Activity caller;
        /**
         * The intent taken from the started-for-result queue; it is also used as the key when the
         * result is delivered.
         */
        final Intent intent;

        ShadowActivityResult(Activity caller) {
            this.caller = caller;
            // This takes the next pending started-for-result entry, so each instance must be built
            // right after the action that starts the screen.
            this.intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        }

        void deliver(int resultCode) {
            // This sends the result with no data intent, for screens that return only a result
            // code.
            deliver(resultCode, null);
        }

        void deliver(int resultCode, Intent data) {
            shadowOf(caller).receiveResult(intent, resultCode, data);
        }
    }
}
