/*
 * Robolectric tests that drive WeShopModule the way the RN pages call it, then check what the user
 * would see: toasts, dialogs and their rows, started intents, promise values, and the requests and
 * objects the local backend keeps. Each test gets a fresh backend, launched screen and module from
 * setUp, and tearDown finishes the screen before stopping the backend. Upload steps pass maps
 * built by upload() and read the stored objects back with stored(). Dialog checks read the latest
 * dialog, either directly, through loadingShown(), or by flattening its views with all(). toast()
 * waits once and then returns the newest toast text.
 */
package com.rallevel.rn.weshop.rn.weshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.rallevel.rn.weshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * WeShopModule as the RN pages call it on the launcher's RN screen: K2 shares and the share sheet, K3 mini-programs,
 * K5 call and contact, K6 uploads with JS's OSS credentials, K7 loading and nav bar, K8 date picker. No WeChat, QQ or
 * WeCom app is on the device unless a test installs one: the SDKs then answer as they do on a phone without them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeShopShareUploadJobsTest {

    /**
     * Recreated for every test; later assertions read its recorded request lines and the objects
     * it stores.
     */
    private BackendServer backend;
    private MainActivity screen;
    private WeShopModule weShop;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        screen = WelcomePage.launch();
        // Fetched only after the screen is launched, and reused by every step of a test.
        weShop = WelcomePage.module(WeShopModule.class);
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    // K2: the poster share sheet offers WeChat, Moments and WeCom only; WeChat answers it is not installed and the
    // sheet closes; WeCom with JS's corp settings sends the poster and closes the sheet.
    @Test
    public void k2PosterShareSheetSendsToWeChatOrWeCom() throws Exception {
        // The poster holds three arbitrary bytes; the steps below only need a file: URI to a file
        // that exists in the cache folder.
        File poster = new File(screen.getCacheDir(), "poster.png");
        Files.write(poster.toPath(), new byte[]{1, 2, 3});
        weShop.openShareDailog(Uri.fromFile(poster).toString(), new PromiseImpl());
        // The latest dialog is the share sheet opened by the call just above.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_share_Wechat).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_share_wfriends).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_share_workWx).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_share_qq).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_share_qqroom).getVisibility());

        sheet.findViewById(R.id.ll_share_Wechat).performClick();
        // The condition is true at once, so this is only the wait step Screens.waitFor takes
        // before the toast and the sheet state are read.
        Screens.waitFor(() -> true);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // The corp settings the second sheet method takes in one map, without a promise: poster
        // URL, agent id, corp id and schema.
        WritableNativeMap corp = new WritableNativeMap();
        corp.putString("posterUrl", Uri.fromFile(poster).toString());
        corp.putString("agentId", "1000002");
        corp.putString("corpId", "ww0123456789");
        corp.putString("schema", "wwauth0123456789");
        weShop.openShareDailog2(corp);
        Dialog corpSheet = ShadowDialog.getLatestDialog();
        assertTrue(corpSheet.isShowing());
        corpSheet.findViewById(R.id.ll_share_workWx).performClick();
        Screens.waitFor(() -> true);
        // No toast is checked here; the sheet closing is the only sign that the corp row accepted
        // the settings.
        assertFalse(corpSheet.isShowing());
    }

    // K2: the sheet's WeCom row without the corp settings asks for them and stays open.
    @Test
    public void k2ShareSheetWeComWithoutSchemaIsRefused() throws Exception {
        File poster = new File(screen.getCacheDir(), "poster.png");
        Files.write(poster.toPath(), new byte[]{1, 2, 3});
        weShop.openShareDailog(Uri.fromFile(poster).toString(), new PromiseImpl());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_share_workWx).performClick();
        Screens.waitFor(() -> true);
        assertEquals("获取企业微信schema为空，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Unlike the first row's not-installed answer, the refusal leaves the sheet showing.
        assertTrue(sheet.isShowing());
    }

    // K2: article shares answer as each client does: WeChat not installed; QQ not installed, or, with QQ on the
    // phone, the share SDK's failure; WeCom needs the corp settings, then is not installed.
    @Test
    public void k2ArticleSharesToWeChatQqAndWeCom() throws Exception {
        WritableNativeMap article = new WritableNativeMap();
        article.putString("shareTitle", "南山府 新盘开售");
        // Empty content and image URL do not stop the shares; each call still ends in the client's
        // own answer.
        article.putString("content", "");
        article.putString("shareUrl", "https://m.agency.example/article/1");
        article.putString("imageUrl", "");

        weShop.shareWithWechatSession(article);
        assertEquals("请安装微信", toast());
        weShop.shareWithQQ(article);
        assertEquals("请安装QQ", toast());

        // A package entry with that name is all that is installed. The toast is reset so that the
        // wait below can only end on the answer to the next share.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(screen.getPackageManager()).installPackage(qq);
        ShadowToast.reset();
        weShop.shareWithQZone(article);
        // The failure toast arrives later rather than at once, so the wait is for any toast to
        // appear.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", toast());

        weShop.shareWithWeWorkSession(article);
        assertEquals("请在后台添加企业微信分享配置", toast());
        // With the corp keys added and an empty secret, the same call gets past the settings check
        // and reaches the not-installed answer.
        article.putString("agentId", "1000002");
        article.putString("corpId", "ww0123456789");
        article.putString("schema", "wwauth0123456789");
        article.putString("secret", "");
        weShop.shareWithWeWorkSession(article);
        assertEquals("请安装企业微信", toast());
    }

    // K3: opening a mini-program needs WeChat; a mini-program card for WeCom is drawn from its picture (loading shown
    // meanwhile), then WeCom answers it is not installed; a picture that cannot load fails the share; without the
    // corp settings nothing is sent.
    @Test
    public void k3OpenAndShareMiniProgram() throws Exception {
        WritableNativeMap open = new WritableNativeMap();
        open.putString("shopId", "42");
        open.putString("userName", "gh_0123456789ab");
        weShop.openWeChat(open);
        assertEquals("请安装微信", toast());

        // A 60x40 solid blue PNG that the backend serves at /img/mini.png.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.route("/img/mini.png", r -> new BackendServer.Raw("image/png", png.toByteArray()));
        URI address = URI.create(backend.address());
        // Plain-HTTP requests go through the backend as a proxy, so img.agency.example resolves to
        // the routed picture. Glide is torn down so that its next use builds a new instance after
        // the proxy is set.
        System.setProperty("http.proxyHost", address.getHost());
        System.setProperty("http.proxyPort", String.valueOf(address.getPort()));
        Glide.tearDown();
        try {
            WritableNativeMap card = new WritableNativeMap();
            card.putString("title", "南山府");
            card.putString("description", "");
            card.putString("url", "https://m.agency.example/house/7");
            card.putString("userName", "gh_0123456789ab");
            card.putString("path", "pages/house/index?id=7");
            weShop.shareMiniProgramToWW(card);
            // Without the corp keys, the call answers at once and no picture is fetched.
            assertEquals("请在后台添加企业微信分享配置", toast());

            card.putString("agentId", "1000002");
            card.putString("corpId", "ww0123456789");
            card.putString("schema", "wwauth0123456789");
            card.putString("secret", "");
            card.putString("imageUrl", "http://img.agency.example/img/mini.png");
            ShadowToast.reset();
            weShop.shareMiniProgramToWW(card);
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("请安装企业微信", toast());
            // Proves the card's picture really went through the proxy; the recorded request lines
            // are printed if it did not.
            assertTrue(backend.requests.toString(), backend.requests.stream().anyMatch(q -> q.contains("/img/mini.png")));

            // No route is registered for this path, so the picture cannot load and the share ends
            // in the failure toast.
            card.putString("imageUrl", "http://img.agency.example/img/none.png");
            ShadowToast.reset();
            weShop.shareMiniProgramToWW(card);
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("分享失败", toast());
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even when an assertion above
            // throws.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    // K5: call dials the number straight away once the dial permission is granted; getContactInfo opens the contact
    // picker and resolves "name-number" of the picked contact, the number without spaces, dashes or +86.
    @Test
    public void k5CallAndPickContact() throws Exception {
        // Both permissions are granted up front, so neither call stops to ask.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        weShop.call("13800138000");
        Screens.waitFor(() -> true);
        // Taking the started intent removes it, so the next read returns the contact picker.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());

        // Registers the test provider under the contacts authority, so the module's contact and
        // phone queries reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PromiseImpl promise = new PromiseImpl();
        weShop.getContactInfo(promise);
        Screens.waitFor(() -> true);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/contact", pick.getType());
        // Answers the picker with the URI of contact 5, which is the single contact the provider
        // knows.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));

        // Worked through: the provider's "+86 138-0013-8000" loses the +86, spaces and dashes,
        // leaving 13800138000, which is joined to the display name with a dash.
        assertEquals("李四-13800138000", promise.getValue());
    }

    /** The phone's contacts: contact 5, 李四, with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // URIs under /contacts, which is the picked contact, get id 5 with HAS_PHONE_NUMBER 1.
            // Every other URI is treated as a phone lookup.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{5, 1});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            // The number row comes back only when the selection text equals CONTACT_ID + " = 5",
            // with the id written inline. Any other selection gets an empty cursor that still has
            // both columns.
            if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 5").equals(selection)) {
                phones.addRow(new Object[]{"+86 138-0013-8000", "李四"});
            }
            return phones;
        }

        /**
         * The test only queries this provider; the remaining operations answer null or zero.
         */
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

    // K6: with the STS credentials JS passes, uploadImage (each of several photos too), uploadVideo and uploadFile put
    // each file into JS's folder of the bucket (the backend keeps it) and resolve the public addresses; loading shows
    // while it runs.
    @Test
    public void k6UploadImageVideoAndFileWithJsCredentials() throws Exception {
        File photo = new File(screen.getCacheDir(), "room.jpg");
        // A 300x200 solid green JPEG in the cache folder, used for every image upload below.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(screen.getCacheDir(), "tour.mp4");
        // The video and document are short texts with format-like prefixes, so their stored copies
        // can be compared byte for byte.
        byte[] videoBytes = "ftypmp42 video".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), videoBytes);
        File doc = new File(screen.getCacheDir(), "deal.pdf");
        byte[] docBytes = "%PDF-1.4 deal".getBytes(StandardCharsets.UTF_8);
        Files.write(doc.toPath(), docBytes);

        PromiseImpl images = new PromiseImpl();
        // The two empty entries after the photo must not produce URLs: the single photo yields
        // exactly one.
        weShop.uploadImage(upload("house/", Uri.fromFile(photo) + ",,"), images);
        Screens.waitFor(images::isSettled);
        WritableNativeArray imageUrls = (WritableNativeArray) images.getValue();
        assertEquals(1, imageUrls.size());
        String imageUrl = imageUrls.getMap(0).getString("url");
        assertTrue(imageUrl, URI.create(imageUrl).getPath().startsWith("/house/"));
        // The image is only checked for being stored non-empty, not byte-equal, unlike the video
        // and documents below.
        assertTrue(stored(imageUrl).length > 0);
        // Once the promise settles, loading must no longer be showing.
        assertFalse(loadingShown());

        PromiseImpl twoImages = new PromiseImpl();
        // The same photo listed twice gives two separate URLs, both in the folder.
        weShop.uploadImage(upload("house/", Uri.fromFile(photo) + "," + Uri.fromFile(photo)), twoImages);
        Screens.waitFor(twoImages::isSettled);
        WritableNativeArray twoUrls = (WritableNativeArray) twoImages.getValue();
        assertEquals(2, twoUrls.size());
        for (int i = 0; i < 2; i++) {
            String url = twoUrls.getMap(i).getString("url");
            assertTrue(url, URI.create(url).getPath().startsWith("/house/"));
        }

        PromiseImpl videoUpload = new PromiseImpl();
        weShop.uploadVideo(upload("video/", Uri.fromFile(video).toString()), videoUpload);
        Screens.waitFor(videoUpload::isSettled);
        String videoUrl = ((ReadableMap) videoUpload.getValue()).getString("videoUrl");
        // The video's stored key starts with the folder and keeps the .mp4 extension.
        assertTrue(videoUrl, URI.create(videoUrl).getPath().startsWith("/video/") && videoUrl.endsWith(".mp4"));
        assertArrayEquals(videoBytes, stored(videoUrl));

        PromiseImpl files = new PromiseImpl();
        weShop.uploadFile(upload("contract/", Uri.fromFile(doc) + "," + Uri.fromFile(video)), files);
        Screens.waitFor(files::isSettled);
        WritableNativeArray fileUrls = (WritableNativeArray) files.getValue();
        assertEquals(2, fileUrls.size());
        // Results keep the input order: the first URL holds the PDF and the second the video.
        assertArrayEquals(docBytes, stored(fileUrls.getMap(0).getString("url")));
        assertArrayEquals(videoBytes, stored(fileUrls.getMap(1).getString("url")));
        assertTrue(backend.requests.stream().filter(r -> r.startsWith("PUT ")).count() >= 4);
    }

    /** What JS passes to the upload methods: files, folder, its STS answer, bucket and host. */
    private static WritableNativeMap upload(String folder, String uris) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("folderName", folder);
        map.putString("uri", uris);
        map.putString("initParams", "{\"StatusCode\":\"200\",\"AccessKeyId\":\"STS.k6test\",\"AccessKeySecret\":\"secret\","
                + "\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}");
        map.putString("bucketName", "agency-upload");
        map.putString("aliYunHost", "oss.agency.example");
        return map;
    }

    private byte[] stored(String url) throws Exception {
        // Only the raw path of the public URL is kept and is requested on the backend's own
        // address, where the objects are stored; the raw form keeps any percent-encoding.
        HttpURLConnection get = (HttpURLConnection) new URL(backend.address() + URI.create(url).getRawPath()).openConnection();
        try (InputStream in = get.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private boolean loadingShown() {
        // False when no dialog has been shown yet or the latest one is closed. A showing dialog
        // counts as loading only if it contains the library's loading_msg view.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing()
                && latest.findViewById(com.gardarel.agencylib.R.id.loading_msg) != null;
    }

    // K7: loading shows at once and hides 300 ms after hideLoading; the nav bar height JS gets is the system's.
    @Test
    public void k7LoadingAndNavBarHeight() throws Exception {
        weShop.showLoading();
        Screens.waitFor(() -> true);
        assertTrue(loadingShown());
        weShop.hideLoading();
        // Traced: after 200 ms loading still shows, and after 400 ms in total it is gone, so the
        // hide lands in between, consistent with 300 ms.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(loadingShown());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(loadingShown());

        // The callback is a lambda, which cannot assign a local variable, so the Integer in
        // args[0] goes into a one-element array.
        int[] height = new int[1];
        weShop.getNavBarHeight(args -> height[0] = (Integer) args[0]);
        // The expected value is the platform's own navigation_bar_height dimension from the
        // android package.
        int id = screen.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        assertEquals(screen.getResources().getDimensionPixelSize(id), height[0]);
        assertTrue(height[0] > 0);
    }

    // K8: pickDateTime type 1 shows year and month only and resolves the picked month at the given day.
    @Test
    public void k8PickDateTimeYearAndMonth() throws Exception {
        Calendar date = Calendar.getInstance();
        // clear() zeroes every field first, so the millis are midnight of 20 May 2023 in the
        // default time zone.
        date.clear();
        date.set(2023, Calendar.MAY, 20);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("title", "成交月份");
        params.putString("date", String.valueOf(date.getTimeInMillis()));
        params.putInt("type", 1);
        PromiseImpl promise = new PromiseImpl();
        weShop.pickDateTime(params, promise);

        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        views.stream().filter(v -> v instanceof NumberPicker).forEach(v -> wheels.add((NumberPicker) v));
        // Type 1 shows only the year and month wheels, so exactly two pickers are found.
        assertEquals(2, wheels.size());
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView && "成交月份".contentEquals(((TextView) v).getText())));
        // The month wheel counts from 1: the value 11 gives Calendar.NOVEMBER, which is 10 in
        // Calendar's zero-based months.
        wheels.get(1).setValue(11);
        // The confirm button is found by its text, since the test holds no id for it.
        views.stream().filter(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
                .findFirst().get().performClick();

        Calendar picked = Calendar.getInstance();
        // The promise resolves a map whose "time" is a millis string. The day stays at the 20th
        // that was passed in.
        picked.setTimeInMillis(Long.parseLong(((ReadableMap) promise.getValue()).getString("time")));
        assertEquals(2023, picked.get(Calendar.YEAR));
        assertEquals(Calendar.NOVEMBER, picked.get(Calendar.MONTH));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Collects views depth-first, each parent before its children. A NumberPicker is listed but
     * not descended into, so its inner child views never count as extra views.
     */
    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String toast() throws Exception {
        // Gives Screens.waitFor its single pass before the newest toast is read; the result is
        // null when no toast has been shown.
        Screens.waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }
}
