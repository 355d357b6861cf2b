package com.gardarel.agency.activity.orders;

import static com.gardarel.agency.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.bean.orders.SongTaOrdersDetailBean;
import com.gardarel.agency.bean.orders.SongTaOrdersGoodsItemBean;
import com.gardarel.agency.bean.orders.SongTaOrdersInfoBean;
import com.gardarel.agency.bean.orders.SongTaOrdersPayInfoBean;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * J19 Songta orders by state and an order's detail. Both presenters are written empty and no endpoint names the
 * orders, so the screens request nothing and wait; the tests hand the views orders as a presenter would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongTaOrdersJobsTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        for (Activity screen : screens) {
            screen.finish();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    private SongTaOrdersActivity ordersFromHome() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(home);
        new MainHeaderChannelView(home, null).fillView("", list);
        tap(list.findViewById(R.id.main_channel_old_house_ll));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongTaOrdersActivity.class.getName(), intent.getComponent().getClassName());
        return open(SongTaOrdersActivity.class, intent);
    }

    private static SongTaOrdersFragment tab(SongTaOrdersActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        return (SongTaOrdersFragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static SongTaOrdersDetailBean.GoodsItemBean item(String name, int num, double sum, double estimate, double deduct) {
        SongTaOrdersDetailBean.GoodsItemBean item = new SongTaOrdersDetailBean.GoodsItemBean();
        item.goodsName = name;
        item.buyNum = num;
        item.sumAmount = sum;
        item.commissionAmount = estimate;
        item.estimateAmount = estimate;
        item.deductAmount = deduct;
        return item;
    }

    private static SongTaOrdersDetailBean detail(int status, double deduct) {
        SongTaOrdersDetailBean bean = new SongTaOrdersDetailBean();
        bean.id = 31;
        bean.orderNo = "SL202503010031";
        bean.orderStatus = status;
        bean.orderDate = "1740794400000";
        bean.detailVOs = new ArrayList<>();
        bean.detailVOs.add(item("全屋净水套装", 1, 1999, 200, deduct));
        bean.detailVOs.add(item("滤芯", 2, 300.5, 30, 0));
        return bean;
    }

    // J19: the home channel header's orders entry opens the orders screen with its four state tabs; a tab waits on
    // its loading page without a request; given an order (pay info, goods, totals) it lists it, a row opens the
    // order's detail, which shows the state, totals, time and number.
    @Test
    public void j19SongTaOrdersByStateAndDetail() throws Exception {
        int seen = backend.requests.size();
        SongTaOrdersActivity screen = ordersFromHome();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成", tabs.getTabAt(3).getText().toString());
        SongTaOrdersFragment all = tab(screen, 0);
        Screens.waitFor(() -> all.getView() != null);
        ViewGroup states = all.getView().findViewById(R.id.union_loading_layout);
        assertEquals(View.VISIBLE, states.getChildAt(2).getVisibility());
        assertEquals(seen, backend.requests.size());

        SongTaOrdersPayInfoBean pay = new SongTaOrdersPayInfoBean();
        pay.id = 31;
        pay.orderNo = "SL202503010031";
        pay.orderStatus = 8;
        SongTaOrdersGoodsItemBean goods = new SongTaOrdersGoodsItemBean();
        goods.id = 31;
        goods.goodsName = "全屋净水套装";
        goods.buyNum = 1;
        SongTaOrdersInfoBean totals = new SongTaOrdersInfoBean();
        totals.id = 31;
        totals.orderNum = 1;
        totals.orderAmount = 1999;
        totals.estimateAmount = 200;
        List<Object> rows = new ArrayList<>();
        rows.add(pay);
        rows.add(goods);
        rows.add(totals);
        all.onLoadSuccess(rows, false);
        RecyclerView list = all.getView().findViewById(R.id.mXRecycleView);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        Screens.show(screen, "j19-songta-orders");
        View payRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("订单编号: SL202503010031", text(payRow, R.id.tv_order_no));
        assertEquals("已付款", text(payRow, R.id.tv_order_state));
        assertEquals("1999", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.order_total_amount));

        tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongTaOrdersDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra(SongTaOrdersDetailActivity.ID));

        SongTaOrdersDetailActivity detail = open(SongTaOrdersDetailActivity.class, intent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(seen, backend.requests.size());
        detail.onLoadSuccess(detail(8, 0));
        Screens.waitFor(() -> true);
        Screens.show(detail, "j19-songta-order-detail");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        View root = detail.getWindow().getDecorView();
        assertEquals("已付款", text(root, R.id.tv_order_pay_state));
        assertEquals("共3件", text(root, R.id.tv_order_total_num));
        assertEquals("订单总额 ￥2299.5", text(root, R.id.tv_order_total_amount));
        assertEquals("预估总佣金 ￥230", text(root, R.id.tv_order_total_commission));
        assertEquals("订单编号   SL202503010031", text(root, R.id.tv_order_code));
        assertTrue(text(root, R.id.tv_order_time).startsWith("下单时间   2025"));
    }

    // J19 rules: a state without orders shows the empty page, whose button asks the home screen for its tab 1 and
    // closes the orders; a cancelled order's detail says "已取消" and shows its commission deduction (total and row)
    // in place of the commission.
    @Test
    public void noOrdersGoesHomeAndCancelledOrderShowsDeduction() throws Exception {
        List<Integer> asked = new ArrayList<>();
        RxBusUtils.getDefault().toObserverable(CheckToIndexFragment.class).subscribe(e -> asked.add(e.getIndex()));
        SongTaOrdersActivity screen = ordersFromHome();
        SongTaOrdersFragment unpaid = tab(screen, 1);
        Screens.waitFor(() -> unpaid.getView() != null);
        unpaid.onLoadSuccess(new ArrayList<>(), false);
        View empty = unpaid.getView().findViewById(R.id.btn_empty_retry);
        assertTrue(empty.isShown());
        tap(empty);
        Screens.waitFor(() -> !asked.isEmpty());
        assertEquals(Integer.valueOf(1), asked.get(0));
        assertTrue(screen.isFinishing());

        SongTaOrdersDetailActivity detail = open(SongTaOrdersDetailActivity.class,
                new Intent(app, SongTaOrdersDetailActivity.class).putExtra(SongTaOrdersDetailActivity.ID, "31"));
        detail.onLoadSuccess(detail(10, 50));
        Screens.waitFor(() -> true);
        View root = detail.getWindow().getDecorView();
        assertEquals("已取消", text(root, R.id.tv_order_pay_state));
        assertEquals("佣金扣除 ￥50", text(root, R.id.tv_order_total_commission));
        RecyclerView goods = detail.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        assertEquals("佣金扣除: ￥50", text(goods.findViewHolderForAdapterPosition(0).itemView, R.id.order_goods_deduct));
    }
}
