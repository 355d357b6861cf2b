package com.gardarel.agency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The houses tab (jobs C1–C3): the list of the current city with its business tabs and paging,
 * the filter panel, and collecting a project, on the main screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousesJobsTest {

    private static final String LIST = "/jike/projectDepot/selectProjectVoList";

    private BackendServer backend;
    private JKMainActivity main;
    private HousesFragment houses;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        main = HousesTesting.mainScreen(backend);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    private View view(int id) {
        return houses.getView().findViewById(id);
    }

    private List<String> show(String name) throws Exception {
        Screens.waitFor(() -> true);
        Screens.show(main, name);
        return HousesTesting.texts(houses.getView());
    }

    /** Taps the tab with the id inside the tab bar with the bar id (the tab bars share tab ids). */
    private void tap(int bar, int id) throws Exception {
        view(bar).findViewById(id).performClick();
        Screens.waitFor(() -> true);
        HousesTesting.waitForList(houses);
    }

    /** Opens the filter panel from the tab's filter button. */
    private Dialog openFilter() throws Exception {
        // The button drops a tap within a (wall-clock) second of the last one; a person's next tap comes later.
        HousesTesting.freshClickTime();
        view(R.id.head_choose_rl).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // C1: the Shenzhen list opens on its hot projects; the on-sale/all tabs and the rent business tab reload it.
    @Test
    public void c1_browsesTheCityListByBusinessTabs() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        List<String> hot = show("c1-houses-hot");
        assertTrue(hot.contains("阳光花园") && hot.contains("均价：65000元/㎡") && hot.contains("海景湾"));
        assertEquals(List.of("阳光花园", "海景湾"), HousesTesting.names(houses));
        assertTrue(HousesTesting.last(backend, LIST).contains("cityCd=深圳市, cityCode=440300, hotProject=1,"));

        tap(R.id.tab_list_business, R.id.filter_tv_all);
        show("c1-houses-all");
        assertEquals(List.of("阳光花园", "海景湾", "龙岗中心城", "宝安科技大厦"), HousesTesting.names(houses));
        assertTrue(HousesTesting.last(backend, LIST).contains("hotProject=, onSaleValidity=,"));

        // The rent business tab: office rentals, their hot tab renamed and the house-type tab back on its first entry.
        tap(R.id.tab_list_business_filter, R.id.business_filter_rent);
        assertTrue(HousesTesting.last(backend, LIST).contains("busLineCode=sbx, saleType=rent"));
        tap(R.id.tab_list_business, R.id.filter_tv_all);
        List<String> rent = show("c1-houses-rent-all");
        assertTrue(rent.contains("热门商业"));
        assertTrue(rent.contains("宝安科技大厦") && rent.contains("租金：150元/㎡·月"));
        assertEquals(List.of("宝安科技大厦"), HousesTesting.names(houses));
    }

    // C1: twenty rows a page; "查看更多" at the end asks for the next page and goes away when all rows are shown.
    @Test
    public void c1_pagesThroughTheList() throws Exception {
        Map<String, Object> seed = backend.table("projects").get(0);
        for (int i = 1; i <= 22; i++) {
            Map<String, Object> row = new HashMap<>(seed);
            row.put("projectId", 900 + i);
            row.put("projectName", "测试楼盘" + i);
            backend.table("projects").add(row);
        }
        houses = HousesTesting.openHousesTab(main);
        ListView list = (ListView) view(R.id.listView);
        assertEquals(20, HousesTesting.adapter(houses).getCount());

        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> HousesTesting.find(list, "查看更多") != null);
        HousesTesting.find(list, "查看更多").performClick();
        Screens.waitFor(() -> HousesTesting.adapter(houses).getCount() == 24);
        assertTrue(HousesTesting.last(backend, LIST).contains("page=2, pageSize=20"));
        Screens.waitFor(() -> true);
        assertNull(HousesTesting.find(list, "查看更多"));
    }

    // C1: a list request that fails shows the error row instead of rows.
    @Test
    public void c1_showsTheErrorRowWhenTheListFails() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        backend.stop();
        tap(R.id.tab_list_business, R.id.filter_tv_now);
        assertTrue(HousesTesting.adapter(houses).getData().get(0).isError());
        assertFalse(show("c1-houses-error").contains("阳光花园"));
    }

    // C2: pick a district and an average price in the filter panel; the list reloads with them and the choice is kept.
    @Test
    public void c2_filtersByDistrictAndPrice() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        Dialog filter = openFilter();
        Screens.show(filter, "c2-filter-area");
        HousesTesting.tapRow((GridView) filter.findViewById(R.id.gvAreaOne), "南山区");
        Screens.waitFor(() -> HousesTesting.row((GridView) filter.findViewById(R.id.gvAreaTwo), "科技园") != null);
        ((ViewPager) filter.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Screens.waitFor(() -> true);
        Screens.show(filter, "c2-filter-price");
        HousesTesting.tapRow((GridView) filter.findViewById(R.id.gvAverage), "5-8万");
        filter.findViewById(R.id.btnConfirm).performClick();
        HousesTesting.waitForList(houses);

        String sent = HousesTesting.last(backend, LIST);
        assertTrue(sent, sent.contains("averagePrice=50000-80000, areaCd=南山区, countyCode=440305,"));
        List<String> shown = show("c2-houses-filtered");
        assertTrue(shown.contains("阳光花园"));
        assertFalse(shown.contains("海景湾"));
        assertFalse(filter.isShowing());
    }

    // C2: a subway line chosen in the panel stays in force when the panel is opened and confirmed again.
    @Test
    public void c2_keepsTheSubwayLineWhenConfirmedAgain() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        tap(R.id.tab_list_business, R.id.filter_tv_all);
        Dialog filter = openFilter();
        filter.findViewById(R.id.tv_merto).performClick();
        Screens.waitFor(() -> HousesTesting.row((GridView) filter.findViewById(R.id.gvMetroOne), "1号线") != null);
        HousesTesting.tapRow((GridView) filter.findViewById(R.id.gvMetroOne), "1号线");
        Screens.waitFor(() -> HousesTesting.row((GridView) filter.findViewById(R.id.gvMetroTwo), "深大站") != null);
        Screens.show(filter, "c2-filter-subway");
        filter.findViewById(R.id.btnConfirm).performClick();
        HousesTesting.waitForList(houses);
        assertTrue(HousesTesting.last(backend, LIST).contains("subwayLine=1, subwayLineCode=SZ01,"));
        assertEquals(List.of("阳光花园", "海景湾"), HousesTesting.names(houses));

        Dialog again = openFilter();
        GridView lines = again.findViewById(R.id.gvMetroOne);
        again.findViewById(R.id.tv_merto).performClick();
        Screens.waitFor(() -> lines.getCheckedItemPosition() > 0
                && HousesTesting.row((GridView) again.findViewById(R.id.gvMetroTwo), "深大站") != null);
        again.findViewById(R.id.btnConfirm).performClick();
        HousesTesting.waitForList(houses);
        String sent = HousesTesting.last(backend, LIST);
        assertTrue(sent, sent.contains("subwayLine=1, subwayLineCode=SZ01,"));
        assertEquals(List.of("阳光花园", "海景湾"), HousesTesting.names(houses));
    }

    // C2: the rent business tab opens the panel for rentals: a price range, an acreage page and the office facts.
    @Test
    public void c2_filtersRentalsByRentAndOfficeFacts() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        tap(R.id.tab_list_business_filter, R.id.business_filter_rent);
        tap(R.id.tab_list_business, R.id.filter_tv_all);
        Dialog filter = openFilter();
        ViewPager pages = filter.findViewById(R.id.viewPager);
        assertEquals("面积", pages.getAdapter().getPageTitle(2));
        pages.setCurrentItem(1, false);
        Screens.waitFor(() -> true);
        HousesTesting.tapRow((GridView) filter.findViewById(R.id.gvAverage), "100-200元/㎡·月");
        pages.setCurrentItem(3, false);
        Screens.waitFor(() -> true);
        List<String> more = Screens.show(filter, "c2-filter-rent-more");
        assertTrue(more.contains("产权性质") && more.contains("装修") && more.contains("朝向"));
        assertFalse(more.contains("距离"));
        HousesTesting.tapRow((GridView) filter.findViewById(R.id.gvTenement), "写字楼");
        filter.findViewById(R.id.btnConfirm).performClick();
        HousesTesting.waitForList(houses);

        String sent = HousesTesting.last(backend, LIST);
        assertTrue(sent, sent.contains("propertyType=2, averagePrice=100-200,"));
        assertTrue(sent, sent.contains("busLineCode=sbx, saleType=rent"));
        assertTrue(show("c2-houses-rent-filtered").contains("宝安科技大厦"));
    }

    // C2: before the city's districts have arrived the panel does not open; the tab says it is still loading.
    @Test
    public void c2_waitsForTheCityDistricts() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        SPUtils.setObjectValue("city_area", null);
        view(R.id.head_choose_rl).performClick();
        Screens.waitFor(() -> true);
        assertEquals("正在加载，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(houses.getChildFragmentManager().findFragmentByTag("tag"));
    }

    private static boolean collectedBy(Map<String, Object> collect, long userId, long projectId) {
        return ((Number) collect.get("userId")).longValue() == userId && ((Number) collect.get("projectId")).longValue() == projectId;
    }

    // C3: the star of a row collects the project, a second tap removes it; the backend keeps the collection.
    @Test
    public void c3_collectsAndUncollectsFromTheList() throws Exception {
        houses = HousesTesting.openHousesTab(main);
        ListView list = (ListView) view(R.id.listView);
        ImageView star = HousesTesting.row(list, "阳光花园").findViewById(R.id.houses_house_collect);
        star.performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HousesTesting.last(backend, "/jike/collect/operateCollect").contains("operateMark=0, projectId=101"));
        assertTrue(backend.table("projectCollects").stream().anyMatch(c -> collectedBy(c, 10001, 101)));
        Screens.waitFor(() -> true);
        assertEquals(1, HousesTesting.adapter(houses).getItem(0).getIsCollectProject());
        ImageView starNow = HousesTesting.row(list, "阳光花园").findViewById(R.id.houses_house_collect);
        show("c3-houses-collected");

        starNow.performClick();
        Screens.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HousesTesting.last(backend, "/jike/collect/operateCollect").contains("operateMark=1, projectId=101"));
        assertFalse(backend.table("projectCollects").stream().anyMatch(c -> collectedBy(c, 10001, 101)));
    }
}
