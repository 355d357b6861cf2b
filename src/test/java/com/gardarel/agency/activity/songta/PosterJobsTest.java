/*
 * Drives the project and product poster screens and the product detail screen under Robolectric,
 * against a local test backend that each test starts and logs into. Tests reach the screens in two
 * ways: through the article page's JavaScript bridge, or by building intents directly. They then
 * poll with Screens.waitFor until the asynchronous loads reach the views, and check both the view
 * text and the backend's request log. Every activity built is recorded in screens so tearDown can
 * finish it before the backend stops. Private share dialogs are read by reflection after the share
 * tap creates them.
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
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.common.JsInterface;
import com.gardarel.agency.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** J17 product/promotion detail and J18 share poster, opened by the article page's JS bridge (J3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterJobsTest {

    /**
     * Started fresh in setUp for each test. Tests change its tables with backend.table before
     * opening a screen, so the changes stay within that test.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each activity built through bridge or open is added here so tearDown finishes it.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Login runs after start, so a broker session exists before any screen is built; every
        // test relies on it.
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

    /** The article page's "android" bridge, as its script reaches it. */
    private JsInterface bridge() throws Exception {
        // The bridge is reached by building a real article screen for article "15001" and taking
        // the Java object it registers under "android". Tests then call bridge methods on it
        // directly, as page script would.
        Intent intent = new Intent(app, ArticleWebActivity.class).putExtra(ArticleWebActivity.EXTRA_DATA, "15001");
        ArticleWebActivity article = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
        screens.add(article);
        // getJavascriptInterface returns Object; the cast fails if the screen registers something
        // other than a JsInterface under that name.
        return (JsInterface) shadowOf((WebView) article.findViewById(R.id.webView)).getJavascriptInterface("android");
    }

    private Intent started() throws Exception {
        // Bridge calls start the next screen asynchronously, so this polls until an intent is
        // queued. peek leaves the intent in place and getNext then removes it, so the next call
        // waits for a new one.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen has already begun its loads when it
        // is returned.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The request list is locked while it is scanned. The match is a substring test, so a path
     * also matches longer paths and lines carrying parameters.
     */
    private boolean requested(String path) {
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> r.contains(path));
        }
    }

    // J18: the page's shareCommodity for a project opens the poster screen; it loads the project, its commission rule
    // and album, draws the poster, shares the project link (WeChat answers "not installed"), and as a poster it
    // saves the picture and shares the file.
    @Test
    public void j18ShareProjectPosterOrLink() throws Exception {
        // Id "101" with type "1": the assertions below show that this becomes a long ID extra and
        // the HOUSE type.
        bridge().shareCommodity("{\"id\":\"101\",\"type\":\"1\"}", "shareCommodity");
        Intent intent = started();
        assertEquals(SharePosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101L, intent.getLongExtra(SharePosterActivity.ID, 0));
        assertEquals(SharePosterActivity.HOUSE, intent.getStringExtra(SharePosterActivity.TYPE));

        SharePosterActivity screen = open(SharePosterActivity.class, intent);
        ImageView poster = screen.findViewById(R.id.img_poster);
        // Both conditions are needed because the bitmap and the gain text come from separate loads
        // that can finish in either order.
        Screens.waitFor(() -> poster.getDrawable() instanceof BitmapDrawable && text(screen, R.id.tv_share_gain).length() > 0);
        Screens.show(screen, "j18-share-poster");
        assertTrue(requested("/jike/projectDepot/selectProjectVoDetail") && requested("/jike/project/selectAgencySettlementRuleListById")
                && requested("/jike/thumb/selectThumbVoList"));
        // The rule's display text is shown as given; the last test covers a rule whose display
        // text is empty.
        assertEquals("成交奖励：总价1.5%", text(screen, R.id.tv_share_gain));

        tap(screen.findViewById(R.id.tv_share));
        // dialog is a private field read by reflection; the first share tap creates it.
        ShareDialog dialog = (ShareDialog) getField(screen, "dialog");
        assertEquals("阳光花园", getField(dialog, "title"));
        assertEquals("https://m.agency.example/saleProject/#/detail?&projectId=101&username=%E5%BC%A0%E4%B8%89"
                + "&mobiletel=13800000001&createdBy=10001", getField(dialog, "url"));
        assertEquals("img/project/101/a1.jpg", getField(dialog, "imageUrl"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llWechat));
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // Storage is granted before the poster share so the save path runs without a permission
        // prompt; the last test covers a refusal.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Poster mode changes what the same share button does: it now writes the poster bitmap to
        // a file and shares the file instead of the link.
        tap(screen.findViewById(R.id.ll_share_poster));
        tap(screen.findViewById(R.id.tv_share));
        // The test waits for shareImg because the file is written off the test thread.
        Screens.waitFor(() -> Boolean.TRUE.equals(getField(dialog, "shareImg")));
        String path = (String) getField(dialog, "imagePath");
        // A non-empty file shows that the bitmap was actually written, not only that a path was
        // chosen.
        assertTrue(path.endsWith("JK/POSTER.jpg") && new File(path).length() > 0);
    }

    // J17: showCommodity for a product opens its detail page, which loads the product; "详情" opens its link and
    // "分享" (store bound) opens the product's poster screen. A product the backend does not have shows the error page.
    @Test
    public void j17ProductDetailShareAndOpenLink() throws Exception {
        // Type "2" selects a product. Unlike shareCommodity, the id here arrives as an int extra.
        bridge().showCommodity("{\"id\":\"7\",\"type\":\"2\"}", "showCommodity");
        Intent intent = started();
        assertEquals(7, intent.getIntExtra(PopularizeInfoActivity.ID, 0));
        PopularizeInfoActivity screen = open(PopularizeInfoActivity.class, intent);
        // A non-empty title is the first sign that the detail load has finished.
        Screens.waitFor(() -> text(screen, R.id.tv_title).length() > 0);
        Screens.show(screen, "j17-popularize-info");
        // Logged request lines include the body parameters, so "{id=7}" checks the id that was
        // sent, not just the path.
        assertTrue(requested("/jike/songta/selectSongTaDetail {id=7}"));
        assertEquals("全屋净水套装", text(screen, R.id.tv_title));
        assertEquals("￥1999~￥2999", text(screen, R.id.tv_price));
        assertEquals("￥300", text(screen, R.id.tv_share_gain));
        tap(screen.findViewById(R.id.tv_detail));
        // No wait is needed here: the detail tap starts the web screen synchronously.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.agency.example/sllm/goods?id=7", web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("全屋净水套装", web.getStringExtra(WebActivity.EXTRA_TITLE));

        // The share tap goes straight to the poster screen because the logged-in broker has a
        // bound store; SongTaJobsTest covers a broker without one.
        tap(screen.findViewById(R.id.tv_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(SharePosterActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(7L, share.getLongExtra(SharePosterActivity.ID, 0));
        assertEquals(SharePosterActivity.SONGTA, share.getStringExtra(SharePosterActivity.TYPE));

        // Id 999 is not in the backend's goods, so the detail load fails.
        PopularizeInfoActivity missing = open(PopularizeInfoActivity.class,
                new Intent(app, PopularizeInfoActivity.class).putExtra(PopularizeInfoActivity.ID, 999));
        // Child 1 of the state layout is the error page; child 0 is the empty page and child 2 the
        // loading page.
        Screens.waitFor(() -> ((ViewGroup) missing.findViewById(R.id.union_loading_layout)).getChildAt(1).getVisibility() == View.VISIBLE);
    }

    // J18 for a product: the screen loads the product, draws the poster with the commission range and shares the
    // product link with the broker's id.
    @Test
    public void productPosterSharesLinkWithBrokerId() throws Exception {
        // The value is set before the screen is built because the screen reads it on its first
        // load. The gain text then shows this minimum beside the product's maximum of 300.
        backend.table("songtaGoods").get(0).put("minCommission", 100.0);
        // The screen is opened with a direct intent, which skips the bridge.
        SharePosterActivity screen = open(SharePosterActivity.class, poster(7, SharePosterActivity.SONGTA));
        ImageView image = screen.findViewById(R.id.img_poster);
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("分享赚佣金：100~300", text(screen, R.id.tv_share_gain));

        tap(screen.findViewById(R.id.tv_share));
        ShareDialog dialog = (ShareDialog) getField(screen, "dialog");
        // The product link carries the logged-in broker's id 10001 and a share flag, unlike the
        // project link's query.
        assertEquals("https://m.agency.example/sllm/goods?id=7&sourceTypeCode=sllm&sourceUserId=10001&share_link=1", getField(dialog, "url"));
        assertEquals("全屋净水套装", getField(dialog, "title"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llWechatmoments));
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the intent the way the bridge and the list screens do: the id as a long extra and the
     * type as a string.
     */
    private Intent poster(long id, String type) {
        return new Intent(app, SharePosterActivity.class).putExtra(SharePosterActivity.ID, id).putExtra(SharePosterActivity.TYPE, type);
    }

    // J18 rules: a poster screen opened without an id closes; a project that fails to load shows the error page and
    // "海报加载失败", and its share button does nothing; a rule without display text shows bonus and rate; a poster
    // share refused the storage permission says so.
    @Test
    public void posterMissingIdFailedProjectRuleFallbackRefusedStorage() throws Exception {
        // Without an id extra the screen finishes itself during setup.
        assertTrue(open(SharePosterActivity.class, new Intent(app, SharePosterActivity.class)).isFinishing());

        SharePosterActivity failed = open(SharePosterActivity.class, poster(999, SharePosterActivity.HOUSE));
        Screens.waitFor(() -> "海报加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, ((ViewGroup) failed.findViewById(R.id.union_loading_layout)).getChildAt(1).getVisibility());
        tap(failed.findViewById(R.id.tv_share));
        // A share tap after a failed load creates no dialog, so the field stays null.
        assertNull(getField(failed, "dialog"));

        // Finds project 102's rule in the seeded table; get throws if the seed data has no such
        // rule.
        Map<String, Object> rule = backend.table("brokerageRules").stream()
                .filter(r -> "102".equals(String.valueOf(r.get("projectId")))).findFirst().get();
        // Empty display text forces the fallback, which joins bonus and rate: 2000.0 is shown as
        // "2000元" and 1.5 as "1.5%".
        rule.put("appShowBrokerage", "");
        rule.put("bonusTotal", 2000.0);
        rule.put("scaleTotal", 1.5);
        SharePosterActivity screen = open(SharePosterActivity.class, poster(102, SharePosterActivity.HOUSE));
        ImageView image = screen.findViewById(R.id.img_poster);
        Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && text(screen, R.id.tv_share_gain).length() > 0);
        assertEquals("成交奖励：2000元+1.5%", text(screen, R.id.tv_share_gain));

        tap(screen.findViewById(R.id.ll_share_poster));
        tap(screen.findViewById(R.id.tv_share));
        // No permission was granted this time, so the share requests it. The test answers the last
        // request itself with every permission denied, in an array as long as the one requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        Screens.waitFor(() -> "被永久拒绝授权，请手动授予存储权限".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves shareImg unset; comparing with Boolean.TRUE also passes when the
        // field is null.
        assertFalse(Boolean.TRUE.equals(getField(getField(screen, "dialog"), "shareImg")));
    }
}
