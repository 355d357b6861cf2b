/*
 * Opens ArticleWebActivity and WebActivity straight from intents on a freshly started, logged-in
 * backend. It checks the title bar, the WebView's last loaded URL, toasts, the collections table
 * and the intents each action starts. J3 skips the page's script and calls the JsInterface
 * registered on the WebView under "android" directly, passing the string arguments a script would.
 */
package com.gardarel.agency.activity.operation;

import static com.gardarel.agency.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.songta.PopularizeInfoActivity;
import com.gardarel.agency.activity.songta.SharePosterActivity;
import com.gardarel.agency.common.JsInterface;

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

import backend.BackendServer;

/** Articles and web pages: J1 read, collect, share an article; J2 a generic web page; J3 the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleJobsTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend and a logged-in session before any screen is built.
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ArticleWebActivity article(String contentId) {
        Intent intent = new Intent(app, ArticleWebActivity.class);
        // A null id leaves EXTRA_DATA out entirely, the case J1 checks at its end.
        if (contentId != null) {
            intent.putExtra(ArticleWebActivity.EXTRA_DATA, contentId);
        }
        return Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().get();
    }

    private static String title(android.app.Activity screen) {
        // The screen title is read from the center of the title bar.
        return ((TextView) screen.findViewById(R.id.title_view_center_desc)).getText().toString();
    }

    // J1: the article opens with its title and page, collecting stores it, tapping again removes it, sharing
    // to WeChat answers "not installed"; a screen opened without the article id says so and closes.
    @Test
    public void j1ReadCollectUncollectShareArticle() throws Exception {
        ArticleWebActivity screen = article("15001");
        // The title comes from the backend, so the test waits for it instead of reading it right
        // after setup.
        Screens.waitFor(() -> "深圳楼市三月观察".equals(title(screen)));
        Screens.show(screen, "j1-article");
        // The loaded page carries the contentId as its query parameter.
        assertEquals("https://app.example/trade/cms/jumpContentInfoUrl?contentId=15001",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());

        View collect = screen.findViewById(R.id.title_view_right2_img);
        // The same button toggles: the first tap adds a collection row for 15001 and the second
        // removes it.
        tap(collect);
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.table("collections").stream().anyMatch(c -> "15001".equals(String.valueOf(c.get("contentId")))));
        tap(collect);
        Screens.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.table("collections").stream().noneMatch(c -> "15001".equals(String.valueOf(c.get("contentId")))));

        tap(screen.findViewById(R.id.title_view_right_img));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llWechat));
        // Choosing llWechat on this device ends in the not-installed toast.
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        ArticleWebActivity missing = article(null);
        // Read with no wait: the missing-data toast and the finish both happen during setup.
        assertEquals("数据未传递过来！", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    // J2: a web page opened with extra_url loads that address under the given title; its share text shares it.
    @Test
    public void j2OpenWebPage() throws Exception {
        // Built from the agency.backend system property.
        String url = System.getProperty("agency.backend") + "/trade/cms/jumpContentDetail?contentId=15002";
        // toActivity only records a started intent from the throwaway activity, and the screen is
        // then built from that intent by hand.
        WebActivity.toActivity(Robolectric.setupActivity(android.app.Activity.class), url, "", "活动页", true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        Screens.show(screen, "j2-web");
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("活动页", title(screen));
        tap(screen.findViewById(R.id.title_view_right_txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llWechat));
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    // J3: the page's script calls window.android: title, hide share/collect, show and share a product.
    @Test
    public void j3ArticlePageJsBridge() throws Exception {
        ArticleWebActivity screen = article("15001");
        Screens.waitFor(() -> "深圳楼市三月观察".equals(title(screen)));
        // The cast expects the object registered under "android" to be a JsInterface.
        JsInterface android = (JsInterface) shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("android");

        // The title is passed JSON-quoted, and the bar must show it without quotes.
        android.setTitle("setTitle", "\"楼盘活动\"");
        Screens.waitFor(() -> "楼盘活动".equals(title(screen)));
        android.setShareBtnHidden("setShareBtnHidden", "\"true\"");
        android.setCollectionBtnHidden("setCollectionBtnHidden", "\"true\"");
        Screens.waitFor(() -> screen.findViewById(R.id.title_view_right2_img).getVisibility() == View.GONE
                && screen.findViewById(R.id.title_view_right_img).getVisibility() == View.GONE);
        // Only the quoted "true" hides: a bare true shows the button again.
        android.setShareBtnHidden("setShareBtnHidden", "true");
        Screens.waitFor(() -> screen.findViewById(R.id.title_view_right_img).getVisibility() == View.VISIBLE);

        // Type "1" opens RNHouseDetailActivity with the id as a long projectId, type "2" opens
        // PopularizeInfoActivity, and sharing type "2" opens SharePosterActivity.
        android.showCommodity("{\"id\":\"20001\",\"type\":\"1\"}", "showCommodity");
        // Peeking waits without taking the intent, and getNextStartedActivity then consumes it so
        // the next wait starts empty.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(RNHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(20001L, detail.getLongExtra("projectId", 0));
        android.showCommodity("{\"id\":\"7\",\"type\":\"2\"}", "showCommodity");
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PopularizeInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        android.shareCommodity("{\"id\":\"7\",\"type\":\"2\"}", "shareCommodity");
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SharePosterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The photo browser shows a dialog instead of starting a screen.
        android.webPhotoBrowser("a.jpg,b.jpg", "b.jpg");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
