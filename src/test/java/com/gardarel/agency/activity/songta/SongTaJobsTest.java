/*
 * Covers the goods list in its two hosts: the search activity, which loads pages from the test
 * backend, and the store tab fragment, which these tests fill by calling loadSuccess directly.
 * Each test starts and logs into the backend, builds screens under Robolectric and polls with
 * Screens.waitFor until asynchronous work lands. Share dialogs are read by reflection from each
 * screen's private dialog field. The bound-store rule is checked by logging in as a second broker
 * before any screen is built. Paging is checked by seeding the backend's goods table before the
 * search screen starts.
 */
package com.gardarel.agency.activity.songta;

import static com.gardarel.agency.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.fragment.StoreFragment;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.smoothlistview.MainHeaderChannelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * J16 the Songta goods list: the search screen the home channel header opens, loading the goods from the backend
 * stand-in, and the store tab, whose presenter the code leaves empty (deprecated), so the tests hand it a page of
 * goods as a presenter would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongTaJobsTest {

    /**
     * Started fresh for each test; tests seed or clear "songtaGoods" before building screens.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screens built directly with Robolectric are added here by hand so tearDown finishes them.
     */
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

    /**
     * Builds a goods bean by hand for the store tab, which gets no data from the backend. The link
     * follows the backend's goods link format, and maxCommission is fixed at 200.
     */
    private static SongTaBean goods(int id, String name, double minPrice, double maxPrice) {
        SongTaBean bean = new SongTaBean();
        bean.setId(id);
        bean.setSlName(name);
        bean.setLinkUrl("https://m.agency.example/sllm/goods?id=" + id);
        bean.setTitleIcon("img/goods/" + id + "/icon.jpg");
        bean.setMinPrice(minPrice);
        bean.setMaxPrice(maxPrice);
        bean.setMaxCommission(200);
        return bean;
    }

    /**
     * Child 2 of the state layout is the loading page; the other tests use child 0 as the empty
     * page and child 1 as the error page.
     */
    static boolean loading(View screen) {
        ViewGroup states = screen.findViewById(R.id.union_loading_layout);
        return states.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    // J16: the home channel header's Songta entry opens the search screen, which lists the goods; a row opens the
    // product, its share icon shares the goods link with the broker's id (WeChat answers "not installed").
    @Test
    public void j16SongTaSearchListOpenShare() throws Exception {
        // A bare Activity hosts the channel header, so the entry tap can be caught without
        // building the real home screen.
        Activity home = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(home);
        // fillView inflates the channel entries into the list, which gives the tap below a view to
        // find.
        new MainHeaderChannelView(home, null).fillView("", list);
        tap(list.findViewById(R.id.main_channel_songta_ll));
        // Not waited on, because the tap starts the search screen synchronously.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongTaSearchActivity.class.getName(), intent.getComponent().getClassName());

        SongTaSearchActivity screen = Robolectric.buildActivity(SongTaSearchActivity.class, intent).setup().get();
        screens.add(screen);
        RecyclerView rows = screen.findViewById(R.id.xRecycleView);
        // Goods rows start at adapter position 1, so a bound holder at position 2 means at least
        // two rows have loaded.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        Screens.show(screen, "j16-songta-search");
        // Position 1 holds the first goods row, product 7 from the seeded table.
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("全屋净水套装", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥1999~￥2999", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());

        tap(first);
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(PopularizeInfoActivity.class.getName(), product.getComponent().getClassName());
        // The row tap passes the id as an int extra, which is the same form the bridge produces in
        // PosterJobsTest.
        assertEquals(7, product.getIntExtra(PopularizeInfoActivity.ID, 0));

        // The share icon is handled apart from the row tap, and it creates the screen's dialog
        // field.
        tap(first.findViewById(R.id.img_share));
        ShareDialog dialog = (ShareDialog) getField(screen, "dialog");
        assertEquals("https://m.agency.example/sllm/goods?id=7&sourceTypeCode=sllm&sourceUserId=10001&share_link=1",
                getField(dialog, "url"));
        // The QQ entry is hidden for goods shares; only the WeChat entries are used.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.llQQ).getVisibility());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llWechat));
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    // J16: the store tab (a fragment nothing adds) waits on its loading page; given goods a row's share icon opens the
    // goods poster screen; the second filter tab shows the "building" page instead of the list.
    @Test
    public void j16StoreTabShareAndFilter() throws Exception {
        // A plain FragmentActivity hosts the tab. commitNow attaches the fragment synchronously,
        // so its views exist before the assertions.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screens.add(host);
        StoreFragment store = new StoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        View root = host.getWindow().getDecorView();
        // The condition is always true, so this only lets queued work run once before the loading
        // state is checked.
        Screens.waitFor(() -> true);
        assertTrue(loading(root));

        List<SongTaBean> page = new ArrayList<>();
        page.add(goods(7, "全屋净水套装", 1999, 2999));
        // Feeds page 1 with no further pages, the call a presenter makes after a successful load.
        store.loadSuccess(page, 1, false);
        ListView list = root.findViewById(R.id.listView);
        // The list's header views, including the filter tabs, come before the rows, so a row
        // exists only once the child count exceeds the header count.
        Screens.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        Screens.show(host, "j16-store-tab");
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("全屋净水套装", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        tap(row.findViewById(R.id.img_share));
        Intent poster = shadowOf(app).getNextStartedActivity();
        assertEquals(SharePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(7L, poster.getLongExtra(SharePosterActivity.ID, 0));
        assertEquals(SharePosterActivity.SONGTA, poster.getStringExtra(SharePosterActivity.TYPE));

        // The second tab of the filter header.
        ViewGroup tabs = (ViewGroup) list.getChildAt(list.getHeaderViewsCount() - 1);
        // The last header view holds the filter tabs; the second tab replaces the list with the
        // empty page showing the "building" text.
        tap(tabs.findViewById(R.id.filter_tv_old_house));
        assertEquals(getString(R.string.union_common_building),
                ((TextView) root.findViewById(R.id.btn_empty_tip)).getText().toString());
    }

    /**
     * Reads the text of the most recently shown dialog, which is the bind prompt in these tests.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    // Sharing goods needs a bound store: a broker without one gets the bind prompt instead on the search list, the
    // product page and the product poster; "绑定门店" opens the bind screen, "稍后绑定" only closes the prompt.
    @Test
    public void shareWithoutBoundStoreAsksToBindStore() throws Exception {
        // This account has no bound store; the login replaces the setUp session before any screen
        // is built.
        TestBackend.login("13800000004", TestBackend.PASSWORD);

        SongTaSearchActivity search = Robolectric.buildActivity(SongTaSearchActivity.class).setup().get();
        screens.add(search);
        RecyclerView rows = search.findViewById(R.id.xRecycleView);
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Without a store, the share shows the prompt instead of the share dialog, so the screen's
        // dialog field stays null.
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_share));
        assertEquals("账号无法分享！\n绑定门店，方能分享", dialogText(R.id.txtDesc));
        assertNull(getField(search, "dialog"));
        // Confirming the prompt starts the bind screen synchronously.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        assertEquals(BindStoreCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PopularizeInfoActivity info = Robolectric.buildActivity(PopularizeInfoActivity.class,
                new Intent(app, PopularizeInfoActivity.class).putExtra(PopularizeInfoActivity.ID, 7)).setup().get();
        screens.add(info);
        Screens.waitFor(() -> "全屋净水套装".equals(((TextView) info.findViewById(R.id.tv_title)).getText().toString()));
        tap(info.findViewById(R.id.tv_share));
        assertEquals(getString(R.string.share_bind_tip), dialogText(R.id.txtDesc));
        // Cancel only dismisses the prompt: no intent is queued afterwards.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, new Intent(app, SharePosterActivity.class)
                .putExtra(SharePosterActivity.ID, 7L).putExtra(SharePosterActivity.TYPE, SharePosterActivity.SONGTA)).setup().get();
        screens.add(poster);
        // settle lets the poster's loads run before the tap. The bind prompt still appears, so the
        // store check does not depend on the load.
        Screens.settle();
        tap(poster.findViewById(R.id.tv_share));
        assertEquals(getString(R.string.share_bind_tip), dialogText(R.id.txtDesc));
        assertNull(getField(poster, "dialog"));
    }

    // J16: the goods come ten to a page; scrolled to the end the list asks for page 2, and after the last page it
    // asks for no more.
    @Test
    public void j16GoodsPageOnAndStop() throws Exception {
        // Ten extra goods join the seeded rows, so the list needs more than one page of ten.
        for (int i = 0; i < 10; i++) {
            backend.table("songtaGoods").add(new HashMap<>(Map.of("id", 100 + i, "slName", "净水滤芯" + i,
                    "linkUrl", "https://m.agency.example/sllm/goods?id=" + (100 + i), "sortNum", 10 + i, "minPrice", 99.0, "maxPrice", 199.0)));
        }
        SongTaSearchActivity search = Robolectric.buildActivity(SongTaSearchActivity.class).setup().get();
        screens.add(search);
        RecyclerView rows = search.findViewById(R.id.xRecycleView);
        // The expected counts are adapter item counts, not goods counts; the change from 12 to 14
        // marks the arrival of page 2.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        Screens.scrollToEnd(rows);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 14);
        // Page 2 must appear as a parameter of a list request, not just anywhere in the log.
        assertTrue(sent("page=2"));
        Screens.scrollToEnd(rows);
        assertFalse(sent("page=3"));
    }

    /**
     * Path and parameter must match within the same request line.
     */
    private boolean sent(String param) {
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> r.contains("/jike/songta/selectSongTaList") && r.contains(param));
        }
    }

    // An empty first page: the search list shows the empty page; the store tab shows "nothing" with its retry, which
    // goes back to loading.
    @Test
    public void emptyFirstPageShowsEmptyPage() throws Exception {
        // With the table cleared, the first page comes back empty.
        backend.table("songtaGoods").clear();
        SongTaSearchActivity search = Robolectric.buildActivity(SongTaSearchActivity.class).setup().get();
        screens.add(search);
        ViewGroup states = search.findViewById(R.id.union_loading_layout);
        // Child 0 of the state layout is the empty page.
        Screens.waitFor(() -> states.getChildAt(0).getVisibility() == View.VISIBLE);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screens.add(host);
        StoreFragment store = new StoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        View root = host.getWindow().getDecorView();
        // An empty list with total 0 puts the tab into its "nothing" state.
        store.loadSuccess(new ArrayList<>(), 0, false);
        assertEquals(getString(R.string.union_common_nothing), ((TextView) root.findViewById(R.id.btn_empty_tip)).getText().toString());
        View retry = root.findViewById(R.id.btn_empty_retry);
        assertTrue(retry.isShown());
        // Retry sets the tab back to its loading page, child 2.
        tap(retry);
        assertTrue(loading(root));
    }

    /**
     * Resolves strings from the app's resources, so the assertions follow the app's own text.
     */
    private String getString(int id) {
        return app.getString(id);
    }
}
