package com.rallevel.rn.weshop.rn.weshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.mob.MobSDK;
import com.rallevel.rn.weshop.bean.AliSpeech;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.preference.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * WeShopModule jobs JS calls on the shop's RN screens: storage permission and file size (K9), the speech token
 * (K12), SDK and session state (K13), Douyin/Kuaishou authorization (K14) and closing the screen (K15).
 */
@RunWith(RobolectricTestRunner.class)
public class WeShopSessionJobsTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private BackendServer backend;
    private Application app;
    private MainActivity screen;
    private WeShopModule weShop;
    /** The SDK is one per process: what the tests change is put back. */
    private String baseUrl;
    private String appToken;
    private String wdToken;
    private UserInfo user;
    private CityInfoBean city;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        screen = WelcomePage.launch();
        weShop = WelcomePage.module(WeShopModule.class);
        DeviceEventManagerModule.clearEmittedEvents();
        baseUrl = WeShopSDK.get().getBaseUrl();
        appToken = WeShopSDK.get().getAppToken();
        wdToken = WeShopSDK.get().getWdToken();
        user = WeShopSDK.get().getUserInfo();
        city = WeShopSDK.get().getCityInfo();
    }

    @After
    public void tearDown() {
        WeShopSDK.get().setBaseUrl(baseUrl);
        WeShopSDK.get().setAppToken(appToken);
        WeShopSDK.get().setWdToken(wdToken);
        WeShopSDK.get().setUserInfo(user);
        WeShopSDK.get().setCityInfo(city);
        WelcomePage.finish();
        backend.stop();
    }

    // K9: storage asked with the reason shown; once the person grants it, JS is called back with true.
    @Test
    public void k9StoragePermissionExplainsAndReportsTheGrant() throws Exception {
        List<Object[]> answers = new ArrayList<>();
        weShop.requestStoragePermission(args -> answers.add(args));

        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        assertTrue(shadowOf(reason).getMessage().toString().endsWith("将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限"));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        assertTrue(answers.isEmpty());

        shadowOf(app).grantPermissions(STORAGE);
        answer(asked, PackageManager.PERMISSION_GRANTED);

        assertFalse(reason.isShowing());
        assertEquals(1, answers.size());
        assertArrayEqualsList(new Object[]{true}, answers.get(0));
    }

    // K9: a refusal reaches JS with false and why; already granted, JS hears true at once without asking.
    @Test
    public void k9StoragePermissionRefusedOrAlreadyGranted() throws Exception {
        List<Object[]> answers = new ArrayList<>();
        weShop.requestStoragePermission(args -> answers.add(args));
        answer(shadowOf(screen).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0)[0]);
        assertTrue(String.valueOf(answers.get(0)[1]).contains("存储权限"));

        shadowOf(app).grantPermissions(STORAGE);
        ShadowDialog.reset();
        weShop.requestStoragePermission(args -> answers.add(args));
        assertEquals(2, answers.size());
        assertArrayEqualsList(new Object[]{true}, answers.get(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    // K9: the size of a file JS names by a file:// uri; a missing file is reported as "0" and left created empty.
    @Test
    public void k9FileSizeOfAFileAndOfAMissingOne() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        PromiseImpl size = new PromiseImpl();
        weShop.getFileSize("file://" + video.getPath(), size);
        assertEquals("2048", ((ReadableMap) size.getValue()).getString("size"));

        File missing = new File(app.getCacheDir(), "gone.jpg");
        PromiseImpl none = new PromiseImpl();
        weShop.getFileSize(missing.getPath(), none);
        assertEquals("0", ((ReadableMap) none.getValue()).getString("size"));
        assertTrue(missing.exists());
    }

    // K12: the speech token the backend hands out is kept for the recognizer; a refused request keeps the one held.
    @Test
    public void k12SpeechTokenIsKeptOnlyWhenTheBackendGivesOne() throws Exception {
        TestBackend.login();
        weShop.getAliSpeechToken();
        Screens.waitFor(() -> PreferencesHelper.getInstance().getObject("ali_speech") != null);
        AliSpeech speech = (AliSpeech) PreferencesHelper.getInstance().getObject("ali_speech");
        assertTrue(speech.getToken().startsWith("nls-"));
        assertTrue(Long.parseLong(speech.getExpireTime()) > System.currentTimeMillis() / 1000);

        backend.route("/jike/aliSpeech/getToken", r -> {
            throw new BackendServer.Answer(BackendServer.BUSINESS_ERROR, "语音识别服务未开通");
        });
        weShop.getAliSpeechToken();
        Screens.waitFor(() -> backend.requests.stream().filter(q -> q.contains("/jike/aliSpeech/getToken")).count() == 2);
        Screens.settle();
        assertEquals(speech.getToken(), ((AliSpeech) PreferencesHelper.getInstance().getObject("ali_speech")).getToken());
    }

    // K13: after a login JS reads the broker; what JS sends back (tokens, base address, person id) is what the
    // SDK then holds, and the share SDK is started with consent.
    @Test
    public void k13SessionStateForJs() throws Exception {
        TestBackend.login();
        PromiseImpl user = new PromiseImpl();
        weShop.getUserInfo(user);
        ReadableMap broker = (ReadableMap) user.getValue();
        assertEquals(TestBackend.PHONE, broker.getString("userName"));
        assertEquals("经纪人", broker.getString("hrPostName"));
        assertEquals(WeShopSDK.get().getUserInfo().getDeviceToken(), broker.getString("token"));
        assertFalse(broker.getString("token").isEmpty());

        WritableNativeMap person = new WritableNativeMap();
        person.putInt("personId", 4242);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("baseUrl", "https://shop.agency.example/");
        params.putString("appToken", "app-t1");
        params.putString("wdToken", "wd-t1");
        params.putMap("userInfo", person);
        weShop.updateWeShopSDK(params);
        assertEquals("https://shop.agency.example/", WeShopSDK.get().getBaseUrl());
        assertEquals("app-t1", WeShopSDK.get().getAppToken());
        assertEquals("wd-t1", WeShopSDK.get().getWdToken());
        PromiseImpl updated = new PromiseImpl();
        weShop.getUserInfo(updated);
        assertEquals("4242", ((ReadableMap) updated.getValue()).getString("userId"));

        weShop.initMobSDK();
        assertTrue(MobSDK.isPolicyGranted());
        assertEquals(app, MobSDK.getContext());
    }

    // K13: without a chosen city JS is refused; with the city the main screen stores, JS gets its name and code.
    @Test
    public void k13CityInfoRefusedUntilACityIsChosen() throws Exception {
        WeShopSDK.get().setCityInfo(null);
        PromiseImpl none = new PromiseImpl();
        weShop.getCityInfo(none);
        assertTrue(none.isRejected());
        assertEquals("城市信息为空", none.getMessage());

        CityInfoBean city = new CityInfoBean();
        city.setSelectCityName("深圳");
        city.setSelectCityCode("440300");
        WeShopSDK.get().setCityInfo(city);
        PromiseImpl chosen = new PromiseImpl();
        weShop.getCityInfo(chosen);
        assertEquals("深圳", ((ReadableMap) chosen.getValue()).getString("cityName"));
        assertEquals("440300", ((ReadableMap) chosen.getValue()).getString("cityCode"));
    }

    // K14: with no Kuaishou app the H5 authorization is used; closing it reaches JS as a cancel (type 24, no code).
    // Douyin's authorization needs the Douyin app, absent here: nothing is started and JS hears nothing.
    @Test
    public void k14KuaishouCancelReachesJsAndDouyinNeedsItsApp() throws Exception {
        weShop.kuaishouAuth(new WritableNativeMap());
        Screens.waitFor(() -> !DeviceEventManagerModule.getEmittedEvents().isEmpty());
        DeviceEventManagerModule.EmittedEvent event = DeviceEventManagerModule.getEmittedEvents().get(0);
        assertEquals("WESHOP_DOUYIN_AUTH_EVENT", event.eventName);
        ReadableMap result = (ReadableMap) event.data;
        assertEquals("", result.getString("code"));
        assertEquals("24", result.getString("type"));
        assertEquals("取消授权", result.getString("error"));

        DeviceEventManagerModule.clearEmittedEvents();
        WritableNativeMap scope = new WritableNativeMap();
        scope.putString("scope", "user_info,video.list");
        weShop.douyinAuth(scope);
        Screens.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(DeviceEventManagerModule.getEmittedEvents().isEmpty());
    }

    // K15: JS closes the RN screen it is shown in.
    @Test
    public void k15FinishClosesTheRnScreen() throws Exception {
        weShop.finish();
        Screens.waitFor(() -> true);
        assertTrue(screen.isFinishing());
    }

    /** Delivers the system's answer to a permission request, as Android does after the person chose. */
    private void answer(ShadowActivity.PermissionsRequest asked, int result) throws Exception {
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Screens.waitFor(() -> true);
    }

    private static void assertArrayEqualsList(Object[] expected, Object[] actual) {
        assertEquals(Arrays.asList(expected), Arrays.asList(actual));
    }
}
