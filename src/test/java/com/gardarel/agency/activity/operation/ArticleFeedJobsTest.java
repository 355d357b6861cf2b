/*
 * Checks article lists that all load from one backend path, PATH, by counting and parsing the
 * backend's request log and by reading rows out of RecyclerViews. J12 reaches
 * SearchArticleActivity from the home tab through SearchInfoActivity, building each screen from
 * the intent the previous one started. J13 hosts OperationFragment in a bare FragmentActivity and
 * finds its per-channel pages by their TYPE argument. setUp logs in through HousesTesting, and
 * tearDown winds down the J13 host, when one was built, before HousesTesting.finish.
 */
package com.gardarel.agency.activity.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.fragment.operation.OperationFragment;
import com.gardarel.agency.fragment.operation.OperationItemFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Article lists by keyword and category: J12 the article search, J13 the older category feed with search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleFeedJobsTest {

    /**
     * The list requests of both screens are counted and filtered by this path.
     */
    private static final String PATH = "/trade/cms/queryContentList";
    private BackendServer backend;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
    }

    @After
    public void tearDown() {
        if (host != null) {
            // Only J13 sets host; pausing, stopping and destroying it ends its fragments before
            // the backend is finished.
            host.pause().stop().destroy();
        }
        HousesTesting.finish(backend);
    }

    /** From the home tab's search: the keyword's "更多文章" row opens the article search. */
    private SearchArticleActivity openArticleSearch(String keyword) throws Exception {
        JKMainActivity main = HousesTesting.mainScreen(backend);
        Screens.waitFor(() -> true);
        // The home search bar sits in the main screen's fragment tagged tag0.
        main.getSupportFragmentManager().findFragmentByTag("tag0").getView().findViewById(R.id.head_search_tv).performClick();
        SearchInfoActivity search = HousesTesting.build(SearchInfoActivity.class, HousesTesting.nextStarted(SearchInfoActivity.class));
        ((EditText) search.findViewById(R.id.head_search_tv)).setText(keyword);
        Screens.waitFor(() -> true);
        search.findViewById(R.id.tv_confirm).performClick();
        RecyclerView mixed = search.findViewById(R.id.recyclerView);
        mixed.scrollToPosition(0);
        // Each poll scrolls to the current last item, because HousesTesting.find only sees rows
        // the RecyclerView has laid out, and the adapter can still grow while results arrive.
        Screens.waitFor(() -> {
            mixed.scrollToPosition(mixed.getAdapter().getItemCount() - 1);
            return HousesTesting.find(mixed, "更多文章") != null;
        });
        HousesTesting.find(mixed, "更多文章").performClick();
        return HousesTesting.build(SearchArticleActivity.class, HousesTesting.nextStarted(SearchArticleActivity.class));
    }

    private static List<String> titles(RecyclerView list) {
        return HousesTesting.texts(list);
    }

    /**
     * Waits until at least count list requests are logged, then gives one more pass so the screen
     * can apply the response before assertions.
     */
    private void waitForRequests(int count) throws Exception {
        Screens.waitFor(() -> HousesTesting.count(backend, PATH) >= count);
        Screens.waitFor(() -> true);
    }

    // J12: "更多文章" under the combined search opens the article search with the keyword; it lists every matching
    // article of the city, and a row opens the article.
    @Test
    public void j12SearchArticlesByKeyword() throws Exception {
        SearchArticleActivity screen = openArticleSearch("经纪人");
        // The keyword carries over from the combined search into this screen's box.
        assertEquals("经纪人", ((EditText) screen.findViewById(R.id.head_search_tv)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> HousesTesting.row(list, "新手经纪人带看五要点") != null);
        List<String> shown = Screens.show(screen, "j12-search-articles");
        assertTrue(shown.containsAll(List.of("新手经纪人带看五要点", "五一置业节经纪人奖励加码", "新人经纪人带看课程")));
        // Scrolling to the end on each poll brings the last matching article into view.
        Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return HousesTesting.row(list, "经纪人成交周报") != null;
        });
        assertTrue(has(HousesTesting.last(backend, PATH), "keyword=经纪人"));
        assertTrue(has(HousesTesting.last(backend, PATH), "page=1"));

        HousesTesting.row(list, "经纪人成交周报").performClick();
        // The row opens the article by its contentId, passed as the EXTRA_DATA string.
        assertEquals("16301", HousesTesting.nextStarted(ArticleWebActivity.class).getStringExtra(ArticleWebActivity.EXTRA_DATA));
    }

    // J12 rules: a new keyword typed in the box replaces the list; one without matches shows the empty page; more
    // matches than a page load ten, then the next page is appended and loading more stops.
    @Test
    public void j12NewKeywordEmptyAndNextPage() throws Exception {
        Map<String, Object> seed = backend.table("contents").get(0);
        // Adds eleven copies of the first content row, with contentIds 17001 to 17011. Each copy
        // is one day (86400000 ms) older than the one before, so issue 1 is the newest and issue
        // 11 the oldest, and every other field is taken from the seed.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> row = new HashMap<>(seed);
            row.put("contentId", String.valueOf(17000 + i));
            row.put("title", "看房指南第" + i + "期");
            row.put("releaseDate", 1730000000000L - i * 86400000L);
            backend.table("contents").add(row);
        }
        SearchArticleActivity screen = openArticleSearch("经纪人");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> HousesTesting.row(list, "新手经纪人带看五要点") != null);
        EditText box = screen.findViewById(R.id.head_search_tv);

        box.setText("没有这样的文章");
        // Baseline count, so each step below expects exactly one more request.
        int sent = HousesTesting.count(backend, PATH);
        screen.findViewById(R.id.tv_confirm).performClick();
        waitForRequests(sent + 1);
        Screens.waitFor(() -> screen.findViewById(R.id.btn_empty_tip).isShown());
        // Earlier results must be cleared, not kept behind the empty page.
        assertFalse(titles(list).contains("经纪人成交周报"));

        // Padded with spaces, while the logged keyword checked below is expected trimmed.
        box.setText(" 看房指南 ");
        Screens.waitFor(() -> true);
        screen.findViewById(R.id.tv_confirm).performClick();
        waitForRequests(sent + 2);
        assertTrue(has(HousesTesting.last(backend, PATH), "keyword=看房指南"));
        Screens.waitFor(() -> HousesTesting.row(list, "看房指南第1期") != null);
        // With eleven matches and ten to a page, first is 10, and the next page adds one row to
        // make 11.
        int first = list.getAdapter().getItemCount();
        list.scrollToPosition(first - 1);
        Screens.waitFor(() -> true);
        // The idle scroll state is dispatched by hand; the test relies on it, with the last row
        // shown, to request the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForRequests(sent + 3);
        assertTrue(has(HousesTesting.last(backend, PATH), "page=2"));
        Screens.waitFor(() -> list.getAdapter().getItemCount() == first + 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor(() -> HousesTesting.row(list, "看房指南第11期") != null);
        // Page 2 returned fewer than ten, so another idle at the end must send no third page, and
        // the count stays at sent + 3.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.waitFor(() -> true);
        assertEquals(sent + 3, HousesTesting.count(backend, PATH));
    }

    /** The page of the category feed that lists the channel. */
    private static OperationItemFragment page(FragmentActivity activity, int type) {
        // Returns null when no page for that channel is attached yet; callers wait until it is.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationItemFragment && f.getArguments().getInt(OperationItemFragment.TYPE) == type) {
                return (OperationItemFragment) f;
            }
        }
        return null;
    }

    /** Whether a logged request carries the parameter with exactly this value. */
    private static boolean has(String request, String param) {
        // Expects logged parameters as key=value pairs inside braces separated by a comma and
        // space. Requiring a delimiter on both sides makes keyword= match only an empty keyword:
        // it is found in "{keyword=, page=1}" but not in "{keyword=龙华, page=1}".
        return request.contains("{" + param + ",") || request.contains(" " + param + ",")
                || request.contains(" " + param + "}") || request.contains("{" + param + "}");
    }

    private String request(String channel) {
        // Walks the log from newest to oldest under its lock and returns the latest request for
        // the channel, taking the second space-separated token of a line as its path.
        synchronized (backend.requests) {
            for (int i = backend.requests.size() - 1; i >= 0; i--) {
                String r = backend.requests.get(i);
                if (r.split(" ")[1].equals(PATH) && has(r, "channelIdStr=" + channel)) {
                    return r;
                }
            }
        }
        return null;
    }

    // J13: the older feed shows four category tabs, each page listing its channel's articles; a keyword searched
    // from the box reloads the shown pages with it, and a page opened later loads with the stored keyword.
    @Test
    public void j13CategoryFeedWithSearch() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        // commitNow attaches the feed at once, so its tabs and pager can be looked up below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OperationFragment()).commitNow();
        Screens.waitFor(() -> page(activity, 7933) != null && HousesTesting.find(page(activity, 7933).getView(), "经纪人成交周报") != null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The steps below use pages by position: index 0 is channel 7933, index 1 is 7935 and
        // index 3 is 7934.
        assertEquals(List.of("热门推荐", "行业资讯", "政策解读", "营销技巧"), names);
        Screens.show(activity, "j13-operation-feed");
        // Before any search, the first page asked with an empty keyword and lacks the article that
        // the search finds.
        assertFalse(HousesTesting.texts(page(activity, 7933).getView()).contains("龙华新盘开盘速递"));
        assertTrue(has(request("7933"), "keyword="));

        ((EditText) activity.findViewById(R.id.head_search_tv)).setText(" 龙华 ");
        activity.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor(() -> request("7935") != null && has(request("7935"), "keyword=龙华"));
        // Reloaded with the keyword, channel 7933 has no match and shows its empty page.
        Screens.waitFor(() -> page(activity, 7933).getView().findViewById(R.id.btn_empty_tip).isShown());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Screens.waitFor(() -> HousesTesting.find(page(activity, 7935).getView(), "龙华新盘开盘速递") != null);
        Screens.show(activity, "j13-operation-search");

        // The page at index 3 is awaited only after the search, and its request must carry the
        // stored keyword.
        pager.setCurrentItem(3);
        Screens.waitFor(() -> request("7934") != null);
        assertTrue(has(request("7934"), "keyword=龙华"));
    }
}
