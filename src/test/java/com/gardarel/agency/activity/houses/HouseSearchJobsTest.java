package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.bean.house.ActivityBean;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.widget.smoothlistview.HeaderActivityView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Searching projects by keyword from the houses tab (C4), collecting from the results (C3), and the themed
 * project list opened from the home activity strip (C5), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseSearchJobsTest {

    private BackendServer backend;
    private JKMainActivity main;
    private HousesFragment houses;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        main = HousesTesting.mainScreen(backend);
        houses = HousesTesting.openHousesTab(main);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /** Types the text into the houses tab's search box and presses the keyboard's search key. */
    private void search(String text) {
        EditText box = houses.getView().findViewById(R.id.head_search_tv);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the screen the app started, and waits until it has left its loading view. */
    private HouseSearchActivity open(Intent intent) throws Exception {
        HouseSearchActivity screen = HousesTesting.build(HouseSearchActivity.class, intent);
        // UnionLoadingLayout's third child is its loading view.
        ViewGroup states = screen.findViewById(R.id.loading_layout);
        Screens.waitFor(() -> states.getChildAt(2).getVisibility() != View.VISIBLE);
        return screen;
    }

    // C4: a keyword typed in the houses tab lists the matching projects of the current city.
    @Test
    public void c4_searchesProjectsByKeyword() throws Exception {
        search("花园");
        HouseSearchActivity screen = open(HousesTesting.nextStarted(HouseSearchActivity.class));
        Screens.waitFor(() -> ((ListView) screen.findViewById(R.id.house_search_lv)).getCount() > 0);
        List<String> shown = Screens.show(screen, "c4-search-result");
        assertTrue(shown.contains("共 1 个楼盘"));
        assertTrue(shown.contains("阳光花园") && shown.contains("均价：65000元/㎡"));
        assertFalse(shown.contains("天河花园"));
        String sent = HousesTesting.last(backend, "/jike/projectDepot/selectProjectVoList");
        assertTrue(sent, sent.contains("projectName=花园, cityCd=深圳市, cityCode=440300,"));
    }

    // C4: blank text (spaces and quotes only) opens no search; a keyword with no match shows the empty view.
    @Test
    public void c4_blankAndUnmatchedSearches() throws Exception {
        search("  '' ");
        assertNull(HousesTesting.nextStarted(HouseSearchActivity.class));

        search("无此楼盘");
        HouseSearchActivity screen = open(HousesTesting.nextStarted(HouseSearchActivity.class));
        List<String> shown = Screens.show(screen, "c4-search-empty");
        assertFalse(shown.contains("阳光花园"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_layout).findViewById(R.id.btn_empty_tip).getVisibility());
    }

    // C4: searching while the rent business tab is on asks for office rentals only.
    @Test
    public void c4_searchInTheRentTabAsksForRentals() throws Exception {
        houses.getView().findViewById(R.id.business_filter_rent).performClick();
        HousesTesting.waitForList(houses);
        search("大厦");
        Intent intent = HousesTesting.nextStarted(HouseSearchActivity.class);
        assertTrue(intent.getBooleanExtra("isSBX", false));
        HouseSearchActivity screen = open(intent);
        Screens.waitFor(() -> ((ListView) screen.findViewById(R.id.house_search_lv)).getCount() > 0);
        List<String> shown = Screens.show(screen, "c4-search-rent");
        assertTrue(shown.contains("宝安科技大厦") && shown.contains("租金：150元/㎡·月"));
        assertTrue(HousesTesting.last(backend, "/jike/projectDepot/selectProjectVoList").contains("busLineCode=sbx, saleType=rent"));
    }

    // C3: collecting in the search results is stored and the houses tab's row follows.
    @Test
    public void c3_collectInSearchResultsUpdatesTheHousesTab() throws Exception {
        search("阳光");
        HouseSearchActivity screen = open(HousesTesting.nextStarted(HouseSearchActivity.class));
        ListView list = screen.findViewById(R.id.house_search_lv);
        Screens.waitFor(() -> HousesTesting.row(list, "阳光花园") != null);
        HousesTesting.row(list, "阳光花园").findViewById(R.id.houses_house_collect).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HousesTesting.last(backend, "/jike/collect/operateCollect").contains("operateMark=0, projectId=101"));
        assertEquals(1, HousesTesting.adapter(houses).getItem(0).getIsCollectProject());
    }

    /** The home activity strip (HeaderActivityView) in a list of a screen, showing the given activities. */
    private HeaderActivityView strip(Activity host, ActivityBean... activities) throws Exception {
        ListView list = new ListView(host);
        host.setContentView(list);
        HeaderActivityView strip = new HeaderActivityView(host);
        strip.setCityName("深圳市");
        strip.fillView("", list);
        // A list shows its header rows once it has an adapter, as the home list has.
        list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1));
        strip.setAcitivtyList(Arrays.asList(activities));
        Screens.waitFor(() -> true);
        return strip;
    }

    private static ActivityBean theme(String infoId, String title) {
        return new Gson().fromJson("{\"infoId\":\"" + infoId + "\",\"title\":\"" + title + "\",\"typeName\":\"2\"}", ActivityBean.class);
    }

    // C5: a themed activity of the strip opens its project list, titled with the theme.
    @Test
    public void c5_themedProjectListFromTheActivityStrip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        strip(host, theme("801", "地铁沿线好房"));
        Screens.show(host, "c5-activity-strip");
        HousesTesting.tapRow(host.findViewById(R.id.header_activity_hlv), "地铁沿线好房");
        Intent intent = HousesTesting.nextStarted(HouseSearchActivity.class);
        assertEquals("801", intent.getStringExtra("infoId"));

        HouseSearchActivity screen = open(intent);
        Screens.waitFor(() -> ((ListView) screen.findViewById(R.id.house_search_lv)).getCount() > 0);
        List<String> shown = Screens.show(screen, "c5-theme-list");
        assertTrue(shown.contains("地铁沿线好房"));
        assertTrue(shown.contains("共 3 个楼盘"));
        assertTrue(shown.containsAll(Arrays.asList("阳光花园", "海景湾", "宝安科技大厦")));
        assertTrue(HousesTesting.last(backend, "/jike/common/information/selectJikeThemeDetail").contains("infoId=801"));
    }

    // C5: a theme the backend no longer has shows the error view.
    @Test
    public void c5_unknownThemeShowsTheErrorView() throws Exception {
        Intent intent = new Intent(main, HouseSearchActivity.class).putExtra("infoId", "999").putExtra("title", "已下线专题");
        HouseSearchActivity screen = open(intent);
        Screens.show(screen, "c5-theme-error");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_layout).findViewById(R.id.btn_error_retry).getVisibility());
    }
}
