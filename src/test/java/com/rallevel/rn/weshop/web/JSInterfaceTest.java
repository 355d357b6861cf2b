/*
 * Robolectric tests of the JavaScript bridge object that the React Native WebView registers under
 * the name "android". Each setUp starts the backend server and builds MainActivity so that a React
 * context and a host activity exist. It then creates a view through the WuWebViewManager found
 * among the instance's view managers, and takes the WebView and its bridge from that view;
 * tearDown stops the server. The tests call bridge methods directly and observe their effects
 * through Robolectric shadows: the latest toast text, and the last "javascript:" URL loaded into
 * the WebView, which is how the bridge answers the page's callback.
 */
package com.rallevel.rn.weshop.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The H5 bridge ("android") of the RN WebView: its JSON arguments and the files it downloads from the backend. */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceTest {

    private BackendServer backend;
    private WebView webView;
    private JSInterface android;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The activity is built and set up before the React context is read, because the themed
        // context created below needs it as its host.
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        ReactApplicationContext rn = (ReactApplicationContext) manager.getCurrentReactContext();
        RNWebView view = null;
        // Only a WuWebViewManager yields the view; if none is registered, view stays null and
        // findViewById below throws, so setUp fails before any test runs.
        for (ViewManager<?> viewManager : manager.getOrCreateViewManagers(rn)) {
            if (viewManager instanceof WuWebViewManager) {
                view = ((WuWebViewManager) viewManager).createView(new ThemedReactContext(rn, host));
            }
        }
        webView = view.findViewById(R.id.webview_view);
        // Robolectric's shadow returns the object that was passed to addJavascriptInterface under
        // this name, so the tests call the same instance the page would.
        android = (JSInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // L8: a document the page names is downloaded over the app's HTTP client (HttpRequestUtils) into the office
    // folder and handed back to the page; a document the server does not have fails and leaves no file.
    @Test
    public void l8DownloadOfficeStoresTheServersFileAndReportsAMissingOne() throws Exception {
        byte[] pdf = "%PDF-1.4 floor plan".getBytes(StandardCharsets.UTF_8);
        // A PUT of raw bytes to a path that no route names lands in the backend's fallback, which
        // keeps the bytes under "/docs/plan.pdf". The download below names the same path on
        // another host, and the server dispatches by path only.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.address() + "/docs/plan.pdf"))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(pdf)).build(), HttpResponse.BodyHandlers.discarding());
        File office = WeShopSDK.getDirectory(DirType.office);

        android.downloadOffice("{\"url\":\"https://oss.agency.example/docs/plan.pdf\"}", "onOffice");
        // The test waits for the toast before reading the file, because the download completes
        // asynchronously.
        Screens.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(pdf, Files.readAllBytes(new File(office, "plan.pdf").toPath()));
        Screens.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onOffice("));
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("hadDownload"));

        // Clearing the toasts makes the next wait see only the toast from the second download.
        ShadowToast.reset();
        android.downloadOffice("{\"url\":\"https://oss.agency.example/docs/missing.pdf\"}", "onOffice");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // The backend's fallback answers a path it holds nothing for with HTTP 404, so the bridge
        // must report failure and store no file.
        assertFalse(new File(office, "missing.pdf").exists());
    }

    // L2: the page's local storage arguments are JSON; a value put is read back, an argument that is not JSON is
    // ignored.
    @Test
    public void l2LocalStorageKeepsJsonValuesAndIgnoresOtherText() throws Exception {
        android.putLocalStorage("{\"key\":\"lastCity\",\"value\":\"深圳\"}", "");
        // Text that is not JSON must leave the stored value alone; the read below still sees the
        // value from the first put.
        android.putLocalStorage("lastCity=广州", "");
        android.getLocalStorage("{\"key\":\"lastCity\"}", "onValue");
        // The bridge answers the getter by loading the callback as a javascript: URL, with the
        // value in single quotes.
        Screens.waitFor(() -> "javascript:onValue('深圳')".equals(shadowOf(webView).getLastLoadedUrl()));
    }
}
