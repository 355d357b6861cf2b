/*
 * Runs the deal application screen against the test backend and drives its date wheels as a swipe
 * would, checking the date text shown and what reaches the backend. setUp runs the start-up sync
 * so relation types are stored, logs in, opens the screen for filing 70002 with a visit confirmed
 * on 2024-03-10 15:30, and fills name, phone and room. The first test checks day clamping and the
 * screen's refusals; the second commits a valid date and reads the stored sale order.
 */
package com.gardarel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.customer.SaleApplyActivity;
import com.gardarel.agency.services.SynDataService;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import backend.BackendServer;

/**
 * The date wheels (SelectTimeDialog) as the deal application (SaleApplyActivity) uses them: the picked date is the
 * text the screen checks and sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeDialogTest {

    private BackendServer backend;
    private ActivityController<SaleApplyActivity> screen;
    private SaleApplyActivity apply;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The relation types come from the code values the start-up sync stores.
        Robolectric.buildService(SynDataService.class).create().startCommand(0, 1);
        // The sync is taken as finished once the backend has seen at least three requests and OkGo
        // has no call running.
        Screens.waitFor(() -> backend.requests.size() >= 3
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Screens.waitFor(() -> true);
        TestBackend.login();
        // Filing 70002 of the seed broker: the customer visited; confirmed on 2024-03-10 15:30.
        Calendar confirmed = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so the confirm date is exactly 15:30:00 in the
        // device's zone.
        confirmed.clear();
        confirmed.set(2024, Calendar.MARCH, 10, 15, 30);
        // The confirm date goes in as milliseconds written as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleApplyActivity.class)
                .putExtra("filingId", 70002L)
                .putExtra("confirmDate", String.valueOf(confirmed.getTimeInMillis()));
        screen = Robolectric.buildActivity(SaleApplyActivity.class, intent).setup();
        apply = screen.get();
        ((EditText) apply.findViewById(R.id.etName)).setText("陈大文");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13700000001");
        ((EditText) apply.findViewById(R.id.etHouseNum)).setText("2栋1203");
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        backend.stop();
    }

    // The wheels never give a day the month lacks, and the screen refuses days before the visit and after today.
    @Test
    public void pickedDayIsARealDayThatTheScreenChecksAgainstVisitAndToday() throws Exception {
        // January 31, then the month turned to 2: February 2024 has 29 days, so the day wheel
        // gives 2024-02-29 rather than an invalid 31.
        pick(2024, 1, 31);
        turn(R.id.select_time_month, 2);
        confirm();
        assertEquals("2024-02-29", date());
        // 2024-02-29 is before the visit on 2024-03-10, so the commit is refused.
        commit();
        assertEquals("成交日期不能早于到访确认日期2024-03-10", ShadowToast.getTextOfLatestToast());

        // Next year is always after today, so any date in it is later than today.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        openWheels();
        turn(R.id.select_time_year, nextYear);
        confirm();
        // The reopened wheels are expected to keep February 29 and drop to 28 in a common year;
        // the %4 rule matches the calendar for years up to 2099.
        assertEquals(nextYear + "-02-" + (nextYear % 4 == 0 ? "29" : "28"), date());
        commit();
        assertEquals("成交日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        // Neither refused commit may have stored an order with this room; the request log is the
        // failure message.
        assertTrue(String.join("\n", backend.requests), backend.table("saleOrders").stream().noneMatch(o -> "2栋1203".equals(o.get("roomNum"))));
    }

    // D14: a deal on the visit day is sent with the picked date and the first stored relation type.
    @Test
    public void dealOnTheVisitDayIsSentWithThePickedDate() throws Exception {
        // The relation shown first is the first stored type, which the order below sends as code
        // "1".
        assertEquals("本人", ((TextView) apply.findViewById(R.id.tvRelation)).getText().toString());
        pick(2024, 3, 10);
        confirm();
        commit();
        // A successful commit finishes the screen.
        Screens.waitFor(apply::isFinishing);
        assertEquals("成交申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = backend.table("saleOrders").stream()
                .filter(o -> "2栋1203".equals(o.get("roomNum"))).findFirst().get();
        // The sent date is the picked day, in the same pattern as the text on screen.
        assertEquals("2024-03-10", order.get("saleDate"));
        assertEquals("1", order.get("relationType"));
        assertEquals("陈大文", order.get("customerName"));
    }

    private void openWheels() {
        // Tapping the deal date row must show the wheel dialog; the other helpers find it as the
        // latest dialog.
        apply.findViewById(R.id.llDealDate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void pick(int year, int month, int day) throws Exception {
        openWheels();
        turn(R.id.select_time_year, year);
        turn(R.id.select_time_month, month);
        turn(R.id.select_time_day, day);
    }

    /** What a swipe does: the wheel moves and tells its listener. */
    private static void turn(int wheel, int value) {
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(wheel);
        int old = picker.getValue();
        // NumberPicker.setValue does not call the value-change listener, so the listener is
        // invoked by hand with the old and new values, as a swipe would.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_time_confirm).performClick();
        // Confirming must close the wheels.
        assertTrue(!dialog.isShowing());
        Screens.waitFor(() -> true);
    }

    private void commit() throws Exception {
        apply.findViewById(R.id.btnCommit).performClick();
        Screens.waitFor(() -> true);
    }

    private String date() {
        // The picked date as the screen shows it.
        return ((TextView) apply.findViewById(R.id.tvDate)).getText().toString();
    }
}
