package com.rallevel.rn.weshop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PathUtils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.hjq.permissions.Permission;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.wedgit.ShowPicturesZoomDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.activity.houses.RNSecondHandHouseListActivity;
import com.gardarel.agency.services.SynDataService;
import com.rallevel.rn.weshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The H5 bridge of the React WebView (L1-L9): the JS WebViewPage of an RN screen hosts an RNWebView made by the
 * "RNWebView" view manager, and the H5 page calls the "android" object as its script does. The tests read what the
 * page is called back with (the WebView's last loaded "javascript:" URL), the view events the RN side receives, the
 * screens started and the toasts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5BridgeJobsTest {

    private static final String PAGE = "https://static.agency.example/s-erpyzg/saleProject/index.html#/esProjectList?cityCode=440300&apptype=JIKE&from=app";
    private static final int TAG = 41;

    private BackendServer backend;
    private Activity main;
    private Activity screen;
    private ReactApplicationContext rn;
    private ViewManager<RNWebView> manager;
    private RNWebView page;
    private WebView web;
    private JSInterface bridge;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        // The home header's second-hand entry opens the RN screen whose WebViewPage hosts the H5 list.
        main = HousesTesting.mainScreen(backend);
        main.findViewById(com.gardarel.agency.R.id.main_second_house_ll).performClick();
        screen = HousesTesting.build(RNSecondHandHouseListActivity.class,
                HousesTesting.nextStarted(RNSecondHandHouseListActivity.class));
        Application app = RuntimeEnvironment.getApplication();
        rn = (ReactApplicationContext) ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        for (ViewManager candidate : ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getOrCreateViewManagers(rn)) {
            if ("RNWebView".equals(candidate.getName())) {
                manager = candidate;
            }
        }
        // The JS WebViewPage: an RNWebView (with the tag React gives it) in the root view, told to load its url.
        page = manager.createView(new ThemedReactContext(rn, screen));
        page.setId(TAG);
        ((ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).addView(page);
        web = page.findViewById(R.id.webview_view);
        bridge = (JSInterface) shadowOf(web).getJavascriptInterface("android");
        EventDispatcher.clearEmittedEvents();
        ShadowToast.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        command("load", map("url", PAGE));
    }

    @After
    public void tearDown() {
        try {
            // React delivers only the events the view manager registers: every event the page sent must be one.
            for (String name : events()) {
                assertTrue(name + " not registered", manager.getExportedCustomDirectEventTypeConstants().containsKey(name));
            }
        } finally {
            HousesTesting.finish(backend);
        }
    }

    private static WritableMap map(String... keysAndValues) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The JS side's UIManager command to the view, by the name it uses. */
    private void command(String name, Object... args) {
        WritableArray array = Arguments.createArray();
        for (Object arg : args) {
            if (arg instanceof WritableMap) {
                array.pushMap((WritableMap) arg);
            } else {
                array.pushString((String) arg);
            }
        }
        manager.receiveCommand(page, manager.getCommandsMap().get(name), args.length == 0 ? null : array);
    }

    /** Names of the view events the RN side received from this view, oldest first. */
    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (EventDispatcher.EmittedEvent event : EventDispatcher.getEmittedEvents()) {
            if (event.viewTag == TAG) {
                names.add(event.eventName);
            }
        }
        return names;
    }

    /** The data of the last view event of that name. */
    private static WritableMap event(String name) {
        WritableMap data = null;
        for (EventDispatcher.EmittedEvent event : EventDispatcher.getEmittedEvents()) {
            if (event.viewTag == TAG && event.eventName.equals(name)) {
                data = event.data;
            }
        }
        assertNotNull("no " + name + " in " + events(), data);
        return data;
    }

    /** Waits for the page to be called back through its function fn; returns the argument text. */
    private String callback(String fn) throws Exception {
        String prefix = "javascript:" + fn + "('";
        Screens.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix));
        String url = shadowOf(web).getLastLoadedUrl();
        return url.substring(prefix.length(), url.length() - 2);
    }

    // L1: the page is loaded with the session cookies, the page events reach the RN side, the page's user info is
    // put into its local storage, and a callBack command calls the page's function with the data.
    @Test
    public void l1_hostsThePageAndPassesCommandsAndEvents() throws Exception {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://static.agency.example");
        assertTrue(cookies, cookies.contains("WdToken=" + WeShopSDK.get().getWdToken())
                && cookies.contains("JkToken=" + WeShopSDK.get().getAppToken()) && cookies.contains("baseUrl=https://"));

        // The page loads: the WebView engine reports its start and finish.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        command("load", map("url", PAGE));
        Screens.waitFor(() -> events().contains("onHideLoading"));
        List<String> pageEvents = events();
        pageEvents.remove("onTitleChange");
        assertEquals(List.of("onShowLoading", "onPageFinished", "onHideLoading"), pageEvents);
        assertEquals(PAGE, event("onPageFinished").getString("url"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.localStorage.setItem('userInfo',") && js.contains(TestBackend.PHONE));

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "楼盘列表");
        assertEquals("楼盘列表", event("onTitleChange").getString("title"));

        WritableMap data = Arguments.createMap();
        data.putString("cityCode", "440300");
        command("callBack", "onCity", data);
        assertEquals("{\\\"cityCode\\\":\\\"440300\\\"}", callback("onCity"));
    }

    /** A command argument list holding one boolean, as the JS side sends backPress(false). */
    private static ReadableArray bool(boolean value) {
        return new ReadableArray() {
            @Override
            public int size() {
                return 1;
            }

            @Override
            public boolean getBoolean(int index) {
                return value;
            }

            @Override
            public String getString(int index) {
                throw new ClassCastException();
            }

            @Override
            public ReadableMap getMap(int index) {
                throw new ClassCastException();
            }

            @Override
            public ArrayList<Object> toArrayList() {
                return new ArrayList<>(List.of(value));
            }
        };
    }

    // L1: backPress goes back in the page's history first, then closes (no argument) or hands the back to RN
    // (false); reLoad reloads, or runs the given script and reloads; sharePress refuses a page not marked
    // shareable; loadDelay loads after a pause; a page that cannot be opened shows the error page, whose button
    // reloads.
    @Test
    public void l1_backReloadShareDelayAndErrorPage() throws Exception {
        command("backPress");
        assertEquals(List.of("onClose"), events());
        manager.receiveCommand(page, manager.getCommandsMap().get("backPress"), bool(false));
        assertEquals(List.of("onClose", "onBack"), events());
        shadowOf(web).setCanGoBack(true);
        command("backPress");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(2, events().size());

        command("reLoad");
        assertEquals(1, shadowOf(web).getReloadInvocations());
        command("reLoad", "javascript:clearList()");
        assertEquals("javascript:clearList()", shadowOf(web).getLastLoadedUrl());
        Screens.waitFor(() -> shadowOf(web).getReloadInvocations() == 2);

        command("sharePress", map("url", PAGE));
        assertEquals("不可分享", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        WritableMap shareable = map("url", PAGE, "title", "二手房");
        shareable.putBoolean("shareTag", true);
        command("sharePress", shareable);
        assertNull(ShadowToast.getTextOfLatestToast());

        String next = PAGE.replace("esProjectList", "esProjectDetail");
        command("loadDelay", map("url", next));
        assertEquals("javascript:clearList()", shadowOf(web).getLastLoadedUrl());
        Screens.waitFor(() -> next.equals(shadowOf(web).getLastLoadedUrl()));

        View error = page.findViewById(R.id.webview_erorrpage_relay);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开");
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.webview_erorrpage_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, shadowOf(web).getReloadInvocations());
    }

    // L2: the page reads the signed-in broker, the app version, the chosen city and the server address.
    @Test
    public void l2_pageReadsSessionAndAppInfo() throws Exception {
        bridge.getUserInfo("", "onUser");
        assertTrue(callback("onUser").contains(TestBackend.PHONE));
        bridge.getVersion("", "onVersion");
        assertTrue(callback("onVersion").contains("versionName"));
        bridge.getCityInfo("", "onCity");
        assertTrue(callback("onCity").contains("440300"));
        bridge.getBaseUrl("", "onBase");
        assertEquals(WeShopSDK.get().getBaseUrl(), callback("onBase"));
    }

    // L2: re-login clears the page's cookies and cache and hands the re-login to RN; exit closes the app's screens
    // (the main screen takes the page's ExitEvent).
    @Test
    public void l2_reLoginClearsThePageAndExitClosesTheApp() throws Exception {
        bridge.reLogin("", "");
        Screens.waitFor(() -> events().contains("onReLogin"));
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertNull(CookieManager.getInstance().getCookie("https://static.agency.example"));
        assertFalse(main.isFinishing());

        bridge.exitApp("", "");
        Screens.waitFor(() -> main.isFinishing() && screen.isFinishing());
    }

    // L3: the page closes itself, opens another page or an RN screen, and asks RN to refresh its data; RN gets
    // each as a view event with the page's data and callback name.
    @Test
    public void l3_pageOpensAndClosesWindows() throws Exception {
        bridge.openNewWebView("https://static.agency.example/s-erpyzg/saleProject/index.html#/news", "");
        bridge.openRN("{\"routeName\":\"CustomerList\"}", "onBackFromRN");
        bridge.refreshRNData("{\"type\":\"filing\"}", "onRefreshed");
        bridge.closeWebview("", "");
        Screens.waitFor(() -> events().contains("onClose"));
        assertTrue(events().containsAll(List.of("onOpenNewWebView", "onOpenRN", "onRefreshRNData", "onClose")));
        assertEquals("https://static.agency.example/s-erpyzg/saleProject/index.html#/news",
                event("onOpenNewWebView").getString("url"));
        assertEquals("{\"routeName\":\"CustomerList\"}", event("onOpenRN").getString("data"));
        assertEquals("onBackFromRN", event("onOpenRN").getString("callback"));
        assertEquals("onRefreshed", event("onRefreshRNData").getString("callback"));
    }

    // L3: the loader shows over the screen until the page closes it; the page reads the status bar height in
    // 375-wide page units and sets the bar's text colour and background.
    @Test
    public void l3_loaderAndStatusBar() throws Exception {
        bridge.openLoader("", "");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog loader = ShadowDialog.getLatestDialog();
        bridge.closeLoader("", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(loader.isShowing());

        bridge.getStatusBarHeight("", "onBar");
        assertTrue(callback("onBar"), callback("onBar").matches(".*statusBarHeight\\\\\":[1-9][0-9]*.*"));

        View decor = screen.getWindow().getDecorView();
        bridge.setLightStatusBar("{\"isBlack\":false}", "");
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertFalse(event("onStatusBarChange").getBoolean("isBlack"));
        bridge.setStatusBarColor("{\"statusBarColor\":\"#1F6FEB\",\"isBlack\":true}", "");
        assertEquals(0xFF1F6FEB, screen.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    /** The system contacts as the contact picker's provider answers: one contact with the given number. */
    public static class ContactsProvider extends ContentProvider {
        static String number = "+86 138 0000 0009";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{"7", 1});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            if ("7".equals(args[0])) {
                phones.addRow(new Object[]{number, "陈大文"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The page asks for a contact; the picker answers with contact 7; returns what the page was called with. */
    private String pickContact() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        String before = shadowOf(web).getLastLoadedUrl();
        bridge.getContacts("", "onContact");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Screens.waitFor(() -> true);
        String after = shadowOf(web).getLastLoadedUrl();
        return after.equals(before) ? null : after;
    }

    /** The next activity the screen started. */
    private Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    // L4: the page picks a phone contact (its number without "+86" and spaces), calls it and texts it.
    @Test
    public void l4_pagePicksAContactThenCallsAndTextsIt() throws Exception {
        ContactsProvider.number = "+86 138 0000 0009";
        String contact = pickContact();
        assertTrue(contact, contact.startsWith("javascript:onContact('{") && contact.contains("\"name\":\"陈大文\"")
                && contact.contains("\"phone\":\"13800000009\""));

        bridge.makeCallPhone("13800000009", "");
        Screens.waitFor(() -> true);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000009", dial.getDataString());

        bridge.sendMessage("\"13800000009\"", "");
        Screens.waitFor(() -> true);
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000009", sms.getDataString());
    }

    // L4: a contact number that is not 11 digits is refused; a new contact goes to the system's editor; shared text
    // and a report's details go into an SMS; a web call checks that the bound phone is this phone's number, and a
    // virtual double call dials the virtual number from that SIM.
    @Test
    public void l4_contactRulesSmsTextsAndBoundPhoneCalls() throws Exception {
        ContactsProvider.number = "0755-8888-6666";
        assertNull(pickContact());
        assertEquals("联系人号码长度不正确！", ShadowToast.getTextOfLatestToast());

        bridge.insertContact("{\"name\":\"林小红\",\"mobile\":\"13800000008\",\"email\":\"lin@agency.example\"}", "");
        Intent insert = started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("林小红", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000008", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        bridge.shareTextToSms("\"阳光花园开盘\\n欢迎来看\"", "");
        Screens.waitFor(() -> true);
        assertEquals("阳光花园开盘\n欢迎来看", started().getStringExtra("sms_body"));
        bridge.sendMessageDetail("{\"customerName\":\"陈大文\",\"customerMobile\":\"138****0009\",\"projectName\":\"阳光花园\"}", "");
        assertEquals("客户姓名:陈大文\n客户电话:138****0009\n报备项目:阳光花园\n", started().getStringExtra("sms_body"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        bridge.launchWebCall("{\"userPhone\":\"13800000001\",\"virtualPhone\":\"17000000001\"}", "onCheck");
        assertEquals("false", callback("onCheck"));
        assertEquals("绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", ShadowToast.getTextOfLatestToast());

        TelecomManager telecom = (TelecomManager) screen.getSystemService(Context.TELECOM_SERVICE);
        PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName(screen, screen.getClass()), "sim1");
        telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM1")
                .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        shadowOf(telecom).setLine1Number(sim, "+8613800000001");
        bridge.launchWebCall("{\"userPhone\":\"13800000001\",\"virtualPhone\":\"17000000001\"}", "onCheck2");
        assertEquals("true", callback("onCheck2"));
        bridge.virtualDoubleCallPhone("{\"userPhone\":\"13800000001\",\"virtualPhone\":\"17000000001\"}", "");
        Screens.waitFor(() -> true);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:17000000001", call.getDataString());
        assertEquals(sim, call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    // L5: the page gets the device's location (Baidu client over the device's last fix).
    @Test
    public void l5_pageGetsTheDevicesLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        bridge.getLocationInfo("", "onLocation");
        String location = callback("onLocation");
        assertTrue(location, location.contains("\"latitude\":22.5431") && location.contains("\"longitude\":114.0579")
                && location.contains("\"locType\":61"));
    }

    // L5: without a fix the page is told the location failed (type 62); without the location permission the
    // system is asked and the page is not called back.
    @Test
    public void l5_noFixOrNoPermission() throws Exception {
        bridge.getLocationInfo("", "onLocation");
        Screens.waitFor(() -> true);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("定位权限", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.getLocationInfo("", "onLocation");
        assertTrue(callback("onLocation").contains("\"locType\":62"));
    }

    // L6: the page picks a photo from the album and gets it back as base64 JPEG; its pictures open in the zoom
    // viewer at the tapped one; a save-image request goes to RN.
    @Test
    public void l6_pagePicksAPhotoAndShowsPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        File photo = new File(screen.getCacheDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bridge.chooseImgPhoto("", "onPhoto");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(callback("onPhoto").startsWith("/9j/"));

        bridge.openZoomPic("", "");
        Screens.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("window.android.webPhotoBrowserInsert"));
        String a = "https://oss.agency.example/p/a.jpg", b = "https://oss.agency.example/p/b.jpg";
        bridge.webPhotoBrowserInsert(a + "," + b, b);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowPicturesZoomDialog);
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        bridge.downloadImage("{\"pictureUrlList\":[\"" + a + "\"],\"content\":\"阳光花园\"}", "");
        assertEquals("阳光花园", event("onDownloadImage").getString("content"));
    }

    // L6: photo-or-album offers camera and album; album pictures are uploaded to the page's OSS bucket and folder
    // and the page gets their URLs; the page's file input offers the same choice, and cancelling answers the input
    // with an empty choice; a viewer index past the end shows the first picture.
    @Test
    public void l6_albumUploadFileChooserAndViewerIndex() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "room.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bridge.takePhotoOrAlbumNew("{\"imageCount\":\"8\",\"bucketName\":\"agency-house\",\"dir\":\"house/\"}", "onPhotos");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("相机", "相册"), List.of(shadowOf(choice).getItems()).stream().map(String::valueOf)
                .collect(java.util.stream.Collectors.toList()));
        shadowOf(choice).clickOnItem(1);
        String urls = callback("onPhotos");
        assertTrue(urls, urls.matches("\\[\\\\\"https://[^\\\\]*house/[^\\\\]*\\\\\"\\]"));
        assertTrue(HousesTesting.last(backend, "/weshop/shop/aliyunsts").contains("agency-house"));
        synchronized (backend.requests) {
            assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("PUT ") && r.contains("house/")));
        }

        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        AlertDialog files = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(files != choice && files.isShowing());
        files.cancel();
        Screens.waitFor(() -> chosen[0] != null);
        assertEquals(1, chosen[0].length);
        assertEquals("", chosen[0][0].toString());

        bridge.webPhotoBrowser("{\"imgUrls\":[\"https://oss.agency.example/p/a.jpg\"],\"index\":3}", "");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowPicturesZoomDialog);
        assertEquals(0, ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.viewpager)).getCurrentItem());
    }

    // L6: the camera takes a photo into the file it is given; the photo is uploaded to the page's bucket and folder
    // and the page gets its URL as plain text.
    @Test
    public void l6_cameraPhotoIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.takeImgPhotoNew("{\"bucketName\":\"agency-house\",\"dir\":\"card/\"}", "onShot");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        String url = callback("onShot");
        assertTrue(url, url.matches("https://\\S*card/\\S*"));
    }

    // L7: the microphone refused, the page gets false; allowed, it records (true), stops and gets the recording's
    // file, plays it to its end (true); a cancelled recording is dropped; the cancel hint shows and hides.
    @Test
    public void l7_pageRecordsPlaysAndCancels() throws Exception {
        bridge.startRecord("", "onRefused");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("false", callback("onRefused"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebViewHolder holder = ReflectionHelpers.getField(page, "webViewHolder");
        bridge.startRecord("", "onStart");
        assertEquals("true", callback("onStart"));
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(holder, "mRecorder"));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        File recording = new File(recorder.getOutputPath());
        assertEquals(WeShopSDK.getDirectory(DirType.audio), recording.getParentFile());
        Files.write(recording.toPath(), "ADTS voice".getBytes(StandardCharsets.UTF_8));
        bridge.stopRecord("", "onStop");
        String stopped = callback("onStop");
        assertTrue(stopped, stopped.contains(recording.getPath()) && stopped.contains(recording.getName()));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        bridge.startPlayRecord(" " + recording.getPath() + " ", "onPlayed");
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("true", callback("onPlayed"));

        bridge.startRecord("", "onStart2");
        File dropped = new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(holder, "mRecorder")).getOutputPath());
        Files.write(dropped.toPath(), "ADTS".getBytes(StandardCharsets.UTF_8));
        bridge.cancelRecord("", "onCancel");
        assertEquals("true", callback("onCancel"));
        assertFalse(dropped.exists());

        bridge.showCancelRecord("true", "onHint");
        assertEquals("true", callback("onHint"));
        assertEquals("松开手指，取消录音", ShadowToast.getTextOfLatestToast());
        bridge.showCancelRecord("false", "onHintGone");
        assertEquals("false", callback("onHintGone"));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    // L7: recordings are uploaded to OSS under their folder and the page gets them back with their addresses; the
    // speech key comes from the synced app configs, empty while none is configured; the page's subtitle is kept.
    @Test
    public void l7_recordingsUploadAndSpeechKey() throws Exception {
        File clip = new File(WeShopSDK.getDirectory(DirType.audio), "clip.aac");
        Files.write(clip.toPath(), "ADTS clip".getBytes(StandardCharsets.UTF_8));
        bridge.updataRecord("[{\"fileUrl\":\"" + clip.getPath() + "\",\"fileName\":\"clip.aac\",\"folderName\":\"record/\"}]",
                "onUploaded");
        String uploaded = callback("onUploaded");
        Matcher url = Pattern.compile("fileUrl\\\\\":\\\\\"(https://[^\\\\]*)").matcher(uploaded);
        assertTrue(uploaded, url.find() && URI.create(url.group(1)).getPath().startsWith("/record/"));
        HttpResponse<byte[]> stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(backend.address() + URI.create(url.group(1)).getPath())).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("ADTS clip", new String(stored.body(), StandardCharsets.UTF_8));

        bridge.getBaiduSpeech("", "onNoKey");
        assertEquals("", callback("onNoKey"));
        backend.table("appUrls").add(new HashMap<>(Map.of("name", "BAIDU_SPEECH_KEY", "value", "bd-speech-01")));
        Robolectric.buildService(SynDataService.class, new Intent(screen, SynDataService.class)).create().startCommand(0, 1);
        Screens.settle();
        bridge.getBaiduSpeech("", "onKey");
        assertEquals("bd-speech-01", callback("onKey"));

        bridge.getSubtitle("{\"content\":\"欢迎来到阳光花园\"}", "");
        assertEquals("欢迎来到阳光花园", ((WebViewHolder) ReflectionHelpers.getField(page, "webViewHolder")).getSubtitle());
    }

    // L8: the page learns which of its documents are already in the office folder, downloads a file to Downloads
    // and has it opened, opens a PDF link and copies a link.
    @Test
    public void l8_documentsAndClipboard() throws Exception {
        File office = WeShopSDK.getDirectory(DirType.office);
        Files.write(new File(office, "plan.pdf").toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        bridge.scanOffice("[{\"url\":\"https://oss.agency.example/docs/plan.pdf\"},{\"url\":\"https://oss.agency.example/docs/price.pdf\"}]", "onScan");
        String scan = callback("onScan");
        assertTrue(scan, scan.matches("\\[\\{[^}]*plan.pdf[^}]*hadDownload\\\\\":true[^}]*\\},\\{[^}]*price.pdf[^}]*hadDownload\\\\\":false.*"));

        byte[] sheet = "rooms,price".getBytes(StandardCharsets.UTF_8);
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.address() + "/docs/rooms.csv"))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(sheet)).build(), HttpResponse.BodyHandlers.discarding());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        bridge.downloadFile("{\"url\":\"https://oss.agency.example/docs/rooms.csv\",\"name\":\"rooms.csv\"}", "onFile");
        assertTrue(callback("onFile").contains("hadDownload\\\":true"));
        File saved = new File(PathUtils.getExternalDownloadsPath(), "rooms.csv");
        assertEquals("rooms,price", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        bridge.downloadFile("{\"url\":\"https://oss.agency.example/docs/rooms.csv\",\"name\":\"rooms.csv\"}", "onFile");
        assertEquals("文件已存在" + PathUtils.getExternalDownloadsPath(), ShadowToast.getTextOfLatestToast());

        bridge.openOfficeFile(new File(office, "plan.pdf").getPath(), "");
        Intent opened = started();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("plan.pdf"));

        bridge.openPDF("{\"url\":\"https://oss.agency.example/docs/plan.pdf\"}", "");
        Intent view = started();
        while (!"https://oss.agency.example/docs/plan.pdf".equals(view.getDataString())) {
            view = started();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        bridge.clipboard("\"https://static.agency.example/s-erpyzg/p/101\"", "");
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://static.agency.example/s-erpyzg/p/101", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接复制到剪切板成功", ShadowToast.getTextOfLatestToast());
    }

    // L8: a link that is not JSON cannot be previewed; a file the server does not have fails.
    @Test
    public void l8_badPdfLinkAndMissingFile() throws Exception {
        bridge.openPDF("plan.pdf", "");
        assertEquals("文件预览失败", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        ShadowToast.reset();
        bridge.downloadFile("{\"url\":\"https://oss.agency.example/docs/none.csv\",\"name\":\"none.csv\"}", "onFile");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PathUtils.getExternalDownloadsPath(), "none.csv").exists());
    }

    // L9: the page's share info and share dialog go to RN's share panel; WeChat shares and mini programs answer
    // that WeChat is not installed (as on a phone without it).
    @Test
    public void l9_sharing() throws Exception {
        bridge.shareWebViewInfo("{\"title\":\"阳光花园\",\"shareUrl\":\"https://static.agency.example/p/101\",\"shareTag\":true}", "");
        assertEquals("阳光花园", event("onShowShareDialog").getString("title"));
        assertEquals("https://static.agency.example/p/101", event("onShowShareDialog").getString("shareUrl"));
        bridge.showShareDialog("{\"title\":\"海景公寓\",\"type\":2}", "");
        assertEquals(2, event("onShowShareDialog").getInt("type"));

        String[] notInstalled = new String[4];
        bridge.openWechatTofriends("{\"customerName\":\"陈大文\",\"projectName\":\"阳光花园\"}", "");
        notInstalled[0] = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        bridge.shareTextToWeChat("\"阳光花园开盘\"", "");
        notInstalled[1] = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        String mini = "{\"userName\":\"gh_0001\",\"path\":\"pages/p?id=101\",\"title\":\"阳光花园\",\"description\":\"\","
                + "\"url\":\"https://static.agency.example/p/101\",\"imageUrl\":\"https://oss.agency.example/p/a.jpg\"}";
        bridge.shareWXMiniProgram(mini, "");
        notInstalled[2] = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        bridge.openWXMiniProgram(mini, "");
        notInstalled[3] = ShadowToast.getTextOfLatestToast();
        assertEquals(List.of("请安装微信", "请安装微信", "请安装微信", "请安装微信"), List.of(notInstalled));

        // A WeCom share loads its picture first; a picture that cannot be fetched ends the share.
        ShadowToast.reset();
        bridge.shareMiniProgramToWW(mini.replace("}", ",\"agentId\":\"1000002\",\"corpId\":\"ww01\",\"schema\":\"wwauth01\"}"), "");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

}
