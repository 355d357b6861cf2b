/*
 * Tests the Songta orders list and the order detail under Robolectric, against a backend started
 * and logged in for each test. ordersFromHome reaches the orders screen the way the home header
 * does: it fills a MainHeaderChannelView into a throwaway list, taps the orders entry and builds
 * the activity from the intent that tap started. tab selects a ViewPager page and returns that
 * page fragment's list once its view exists. open records each controller so tearDown can shut
 * every screen down before the server stops. The assertions read view texts, server request
 * strings through sent, and events on the RxBus.
 */
package com.gardarel.agency.activity.orders;

import static com.gardarel.agency.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.event.CheckToIndexFragment;
import com.gardarel.agency.fragment.orders.SongTaOrdersFragment;
import com.gardarel.agency.widget.smoothlistview.MainHeaderChannelView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * J19 Songta orders by state and an order's detail, loaded from the backend stand-in for the seed broker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongTaOrdersJobsTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every activity built through open, so tearDown can end each of them. The plain home
     * Activity built in ordersFromHome is not in this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // The screens are shut down before backend.stop, so none is still live when its server
            // goes away.
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen's first load begins here.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private SongTaOrdersActivity ordersFromHome() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        // A plain Activity and a new ListView host the header, so the orders entry's real click
        // handler can be tapped outside the main screen.
        ListView list = new ListView(home);
        new MainHeaderChannelView(home, null).fillView("", list);
        tap(list.findViewById(R.id.main_channel_old_house_ll));
        // Takes the intent the tap recorded. The class check that follows proves the entry leads
        // to the orders screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongTaOrdersActivity.class.getName(), intent.getComponent().getClassName());
        return open(SongTaOrdersActivity.class, intent);
    }

    /** The tab's list once its first answer is in. */
    private static RecyclerView tab(SongTaOrdersActivity screen, int index) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // instantiateItem with the same index is used to get the fragment the adapter holds for
        // that page.
        SongTaOrdersFragment fragment = (SongTaOrdersFragment) pager.getAdapter().instantiateItem(pager, index);
        Screens.waitFor(() -> fragment.getView() != null);
        // After the view exists, this lets the first answer be applied before the list is
        // returned.
        Screens.settle();
        return fragment.getView().findViewById(R.id.mXRecycleView);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean sent(String path, String param) {
        // Iterates the request log while holding its lock. A match needs the path and the
        // parameter in the same recorded request, for example selectOrderList together with
        // type=2.
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> r.contains(path) && r.contains(param));
        }
    }

    // J19: the home channel header's orders entry opens the orders screen with its four state tabs; 已付款 lists the
    // paid order (pay info, goods, totals); a row opens the order's detail, which shows the state, totals, time and
    // number.
    @Test
    public void j19SongTaOrdersByStateAndDetail() throws Exception {
        SongTaOrdersActivity screen = ordersFromHome();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Four state tabs. Index 2 is used below for 已付款, whose request carries type=2.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成", tabs.getTabAt(3).getText().toString());
        RecyclerView list = tab(screen, 2);
        // Waiting for position 4 ensures that every row up to the totals row is bound.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        Screens.show(screen, "j19-songta-orders");
        assertTrue(sent("/jike/songta/selectOrderList", "type=2"));
        // In this order's layout, position 1 is the pay-info row, position 2 is a goods row and
        // position 4 holds the order total.
        View payRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("订单编号: SL202503010031", text(payRow, R.id.tv_order_no));
        assertEquals("已付款", text(payRow, R.id.tv_order_state));
        assertEquals("2299.5", text(list.findViewHolderForAdapterPosition(4).itemView, R.id.order_total_amount));

        tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongTaOrdersDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen receives order id 31 as a string extra under
        // SongTaOrdersDetailActivity.ID.
        assertEquals("31", intent.getStringExtra(SongTaOrdersDetailActivity.ID));

        SongTaOrdersDetailActivity detail = open(SongTaOrdersDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        Screens.waitFor(() -> "已付款".equals(text(root, R.id.tv_order_pay_state)));
        Screens.show(detail, "j19-songta-order-detail");
        // The last dialog shown must already be dismissed once the detail data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共3件", text(root, R.id.tv_order_total_num));
        assertEquals("订单总额 ￥2299.5", text(root, R.id.tv_order_total_amount));
        assertEquals("预估总佣金 ￥230", text(root, R.id.tv_order_total_commission));
        assertEquals("订单编号   SL202503010031", text(root, R.id.tv_order_code));
        // Only the prefix up to the year is checked, so the rest of the rendered time does not
        // matter.
        assertTrue(text(root, R.id.tv_order_time).startsWith("下单时间   2025"));
    }

    // J19 rules: all orders come ten to a page, page 2 follows on scrolling and then no more; a state without orders
    // shows the empty page, whose button asks the home screen for its tab 1 and closes the orders; a cancelled
    // order's detail says "已取消" and shows its commission deduction (total and row) in place of the commission.
    @Test
    public void pagesEmptyStateAndCancelledOrder() throws Exception {
        // Adds ten copies of the first order, with ids 100 to 109 and order numbers SL202501010 to
        // SL202501019. Together with the orders already there, this fills a first page of ten, so
        // a second page exists.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> order = new HashMap<>(backend.table("songtaOrders").get(0));
            order.put("id", 100 + i);
            order.put("orderNo", "SL2025010" + (10 + i));
            order.put("orderDate", "1735700000000");
            backend.table("songtaOrders").add(order);
        }
        List<Integer> asked = new ArrayList<>();
        // Subscribes before the screen opens, so the event sent by the empty page's button is
        // caught.
        RxBusUtils.getDefault().toObserverable(CheckToIndexFragment.class).subscribe(e -> asked.add(e.getIndex()));
        SongTaOrdersActivity screen = ordersFromHome();
        RecyclerView all = tab(screen, 0);
        Screens.scrollToEnd(all);
        assertTrue(sent("/jike/songta/selectOrderList", "page=2"));
        // A second scroll to the end must not ask for page 3, because no more orders follow page
        // 2.
        Screens.scrollToEnd(all);
        assertFalse(sent("/jike/songta/selectOrderList", "page=3"));

        RecyclerView done = tab(screen, 3);
        // The empty page's retry button sits two levels above the list, in the fragment's layout.
        View empty = ((View) done.getParent().getParent()).findViewById(R.id.btn_empty_retry);
        Screens.waitFor(empty::isShown);
        tap(empty);
        Screens.waitFor(() -> !asked.isEmpty());
        assertEquals(Integer.valueOf(1), asked.get(0));
        // The button asked for home tab 1 and closed the orders screen.
        assertTrue(screen.isFinishing());

        SongTaOrdersDetailActivity detail = open(SongTaOrdersDetailActivity.class,
                new Intent(app, SongTaOrdersDetailActivity.class).putExtra(SongTaOrdersDetailActivity.ID, "32"));
        View root = detail.getWindow().getDecorView();
        Screens.waitFor(() -> "已取消".equals(text(root, R.id.tv_order_pay_state)));
        assertEquals("佣金扣除 ￥50", text(root, R.id.tv_order_total_commission));
        RecyclerView goods = detail.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        // The goods row also shows the deduction, with a colon, in place of the commission.
        assertEquals("佣金扣除: ￥50", text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.order_goods_deduct));
    }
}
