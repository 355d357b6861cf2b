/*
 * Exercises the combined project-and-article search under Robolectric. It starts from the home tab
 * of a main screen built after a logged-in backend start. openSearch taps the home fragment's
 * search box and builds the activity that tap started. search types a keyword and taps confirm.
 * For a non-blank keyword it then waits until the article query count has risen and the results
 * list has items. The tests check the shown texts, the parameters recorded for the last project
 * and article requests, and the intents started from result rows.
 */
package com.gardarel.agency.activity.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.HouseSearchActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The combined search over projects and articles (C11), opened from the home tab's search box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchInfoJobsTest {

    private BackendServer backend;
    /**
     * Built in setUp for each test. openSearch reads its home fragment.
     */
    private JKMainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        // The main screen is built only after the backend is up and logged in.
        main = HousesTesting.mainScreen(backend);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /** Taps the home tab's search box and opens the search screen it starts. */
    private SearchInfoActivity openSearch() throws Exception {
        Screens.waitFor(() -> true);
        // Looks up the home tab's fragment by the tag "tag0". If that fragment or its view is not
        // there yet, this line throws.
        main.getSupportFragmentManager().findFragmentByTag("tag0").getView().findViewById(R.id.head_search_tv).performClick();
        // Builds the search screen from the intent the tap actually started, so its extras are the
        // real ones.
        return HousesTesting.build(SearchInfoActivity.class, HousesTesting.nextStarted(SearchInfoActivity.class));
    }

    /** Types the keyword and taps "搜索"; waits for both answers when a search is sent. */
    private RecyclerView search(SearchInfoActivity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.head_search_tv)).setText(keyword);
        Screens.waitFor(() -> true);
        // The count is taken before the tap, so the wait passes only on a new request. For
        // example, with a count of 1 before the tap it waits for 2.
        int before = HousesTesting.count(backend, "/trade/cms/queryContentList");
        screen.findViewById(R.id.tv_confirm).performClick();
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        // For a blank keyword such as "   ", which trims to empty, no request is expected and the
        // list stays empty, so waiting here would never succeed.
        if (!keyword.trim().isEmpty()) {
            Screens.waitFor(() -> HousesTesting.count(backend, "/trade/cms/queryContentList") > before
                    && results.getAdapter().getItemCount() > 0);
        }
        Screens.waitFor(() -> true);
        return results;
    }

    // C11: one keyword finds the city's projects and articles, each under its heading; a project opens its detail.
    @Test
    public void c11_searchesProjectsAndArticles() throws Exception {
        SearchInfoActivity screen = openSearch();
        RecyclerView results = search(screen, "科技");
        List<String> shown = Screens.show(screen, "c11-search");
        assertTrue(shown.containsAll(Arrays.asList("盘源", "宝安科技大厦", "文章", "南山科技园片区价值分析")));
        // The project request carries the keyword as projectName, plus the main screen's city name
        // and city code.
        assertTrue(HousesTesting.last(backend, "/jike/projectDepot/selectProjectVoList").contains("projectName=科技, cityCd=深圳市, cityCode=440300,"));
        assertTrue(HousesTesting.last(backend, "/trade/cms/queryContentList").contains("keyword=科技"));

        HousesTesting.row(results, "宝安科技大厦").performClick();
        assertEquals(104L, HousesTesting.nextStarted(RNHouseDetailActivity.class).getLongExtra("projectId", 0));
    }

    // C11: more than three projects show three and a "更多盘源" row leading to the full project search.
    @Test
    public void c11_moreProjectsOpenTheProjectSearch() throws Exception {
        // Clones the first project three times, with ids 911 to 913 and names 科技园1号 to 科技园3号, so
        // that more than three projects match 科技.
        Map<String, Object> seed = backend.table("projects").get(0);
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> row = new HashMap<>(seed);
            row.put("projectId", 910 + i);
            row.put("projectName", "科技园" + i + "号");
            backend.table("projects").add(row);
        }
        SearchInfoActivity screen = openSearch();
        RecyclerView results = search(screen, "科技");
        // Scrolls to the last item so the 更多盘源 row is laid out and can be found.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        Screens.waitFor(() -> HousesTesting.find(results, "更多盘源") != null);
        List<String> shown = Screens.show(screen, "c11-search-more");
        // Only three projects are shown, so the third clone is among those left out.
        assertFalse(shown.contains("科技园3号"));
        HousesTesting.find(results, "更多盘源").performClick();
        Intent more = HousesTesting.nextStarted(HouseSearchActivity.class);
        // The full project search receives the same keyword and the city name as extras.
        assertEquals("科技", more.getStringExtra("searchText"));
        assertEquals("深圳市", more.getStringExtra("cityCd"));
    }

    // C11: a blank keyword clears the results and sends nothing.
    @Test
    public void c11_blankKeywordSendsNothing() throws Exception {
        SearchInfoActivity screen = openSearch();
        RecyclerView results = search(screen, "带看");
        assertTrue(HousesTesting.texts(results).contains("新手经纪人带看五要点"));
        // Records the project request count after a real search. The blank search that follows
        // must leave it unchanged.
        int sent = HousesTesting.count(backend, "/jike/projectDepot/selectProjectVoList");
        search(screen, "   ");
        // A blank keyword empties the results shown by the previous search.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(sent, HousesTesting.count(backend, "/jike/projectDepot/selectProjectVoList"));
    }
}
