package com.rallevel.rn.weshop.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.google.gson.Gson;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.common.CommonModule;
import com.rallevel.rn.weshop.rn.image.PhotoBrowerModule;
import com.rallevel.rn.weshop.rn.jump.JumpIMModule;
import com.rallevel.rn.weshop.rn.jump.JumpModule;
import com.rallevel.rn.weshop.rn.media.ALiRecognizeModule;
import com.rallevel.rn.weshop.web.ChooseOutFieldBean;
import com.sensorsdata.analytics.android.sdk.util.SAPageInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Native modules JS calls on an RN screen for device checks (K9), analytics page properties (K10), the photo
 * browser (K11), speech input (K12) and closing the screen / out-field project / IM list (K15).
 */
@RunWith(RobolectricTestRunner.class)
public class RnDeviceJobsTest {

    private BackendServer backend;
    private Application app;
    private MainActivity screen;
    private CommonModule common;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        screen = WelcomePage.launch();
        common = WelcomePage.module(CommonModule.class);
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // The SDK is one per process: no out-field project is left behind.
        WeShopSDK.get().setWcProjectInfo(null);
        WelcomePage.finish();
        backend.stop();
    }

    // K9: JS sends the broker to the app's own settings page and to the system location settings.
    @Test
    public void k9OpensAppSettingsAndLocationSettings() throws Exception {
        common.openAppSettings();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        common.openAppLocationService();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    // K9: location permission counts only when fine location is granted; the location service only with GPS on.
    @Test
    public void k9LocationPermissionAndServiceChecks() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(false, resolved(p -> common.hasLocationPermission(p)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(true, resolved(p -> common.hasLocationPermission(p)));

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(false, resolved(p -> common.hasLocationService(p)));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(true, resolved(p -> common.hasLocationService(p)));
    }

    // K9: CommonModule's file size, for a plain path JS hands over.
    @Test
    public void k9CommonFileSizeOfAPath() throws Exception {
        File photo = new File(app.getCacheDir(), "house.jpg");
        Files.write(photo.toPath(), new byte[1500]);
        assertEquals("1500", ((ReadableMap) resolved(p -> common.getFileSize(photo.getPath(), p))).getString("size"));
    }

    // K10: the page title JS sets as the "$title" property is what the Sensors SDK reports for the screen;
    // properties without one leave the title alone.
    @Test
    public void k10PageTitleReachesSensorsPageInfo() throws Exception {
        WritableNativeMap properties = new WritableNativeMap();
        properties.putString("$title", "楼盘详情");
        properties.putString("buildId", "88");
        common.setSensorsProperties(properties);
        Screens.waitFor(() -> true);
        assertEquals("楼盘详情", screen.getTitle().toString());
        assertEquals("楼盘详情", SAPageInfoUtils.getActivityPageInfo(screen).getString("$title"));

        WritableNativeMap other = new WritableNativeMap();
        other.putString("buildId", "90");
        common.setSensorsProperties(other);
        Screens.waitFor(() -> true);
        assertEquals("楼盘详情", screen.getTitle().toString());
    }

    // K11: JS's photo list opens full screen at the picture tapped; the close button ends it.
    @Test
    public void k11BrowsePhotosFullScreen() throws Exception {
        WelcomePage.module(PhotoBrowerModule.class).browse("[\"https://oss.agency.example/img/h1.jpg\","
                + "\"https://oss.agency.example/img/h2.jpg\",\"https://oss.agency.example/img/h3.jpg\"]", 1);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        ViewPager pager = browser.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Screens.waitFor(() -> true);
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.tv_indicator)).getText().toString());

        browser.findViewById(R.id.img_close).performClick();
        assertFalse(browser.isShowing());
    }

    // K12: speech input asks for the microphone with the reason shown; refused, JS is told the microphone is off.
    @Test
    public void k12SpeechInputRefusedMicrophoneRejects() throws Exception {
        ALiRecognizeModule speech = WelcomePage.module(ALiRecognizeModule.class);
        PromiseImpl heard = new PromiseImpl();
        speech.aliVoiceRecognition("nls-7f3a", heard);

        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("麦克风权限", shadowOf(reason).getTitle().toString());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.waitFor(() -> true);

        assertTrue(heard.isRejected());
        assertEquals("麦克风权限未打开", heard.getMessage());
        assertFalse(reason.isShowing());
    }

    // K12: the native-window form listens with the speech dialog shown; the device's recognition resolves the text,
    // nothing heard rejects; closing stops the recognizer and the dialog.
    @Test
    public void k12NativeWindowRecognisesTheSpeech() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ALiRecognizeModule speech = WelcomePage.module(ALiRecognizeModule.class);
        PromiseImpl heard = new PromiseImpl();
        speech.voiceRecognizeWithNativeWindow("nls-7f3a", heard);
        Dialog listening = ShadowDialog.getLatestDialog();
        assertTrue(listening.isShowing());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("阳光花园两室", "阳光花园")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        Screens.waitFor(heard::isSettled);
        assertEquals("阳光花园两室", heard.getValue());
        assertFalse(listening.isShowing());

        PromiseImpl nothing = new PromiseImpl();
        speech.voiceRecognizeWithNativeWindow("nls-7f3a", nothing);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Screens.waitFor(nothing::isSettled);
        assertEquals("亲,我没有听清哦", nothing.getMessage());

        speech.voiceRecognizeWithNativeWindow("nls-7f3a", new PromiseImpl());
        SpeechRecognizer listener = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        PromiseImpl closed = new PromiseImpl();
        speech.closeRecognition(closed);
        assertTrue(closed.isResolved());
        assertTrue(shadowOf(listener).isDestroyed());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // K15: JumpModule and JumpIMModule close the RN screen JS runs in.
    @Test
    public void k15JumpModulesCloseTheRnScreen() throws Exception {
        WelcomePage.module(JumpModule.class).finish();
        Screens.waitFor(() -> true);
        assertTrue(screen.isFinishing());

        MainActivity second = WelcomePage.launch();
        WelcomePage.module(JumpIMModule.class).finish();
        assertTrue(second.isFinishing());
    }

    // K15: the out-field project the H5 chooser stored reaches JS; without one JS gets an empty map. The IM list
    // and the top-page report have nothing behind them: no screen starts and the promise stays open.
    @Test
    public void k15OutFieldProjectAndEmptyImList() throws Exception {
        JumpModule jump = WelcomePage.module(JumpModule.class);
        WeShopSDK.get().setWcProjectInfo(null);
        assertFalse(((ReadableMap) resolved(jump::getOutFiledProjectInfo)).hasKey("projectId"));

        WeShopSDK.get().setWcProjectInfo(new Gson().fromJson("{\"projectId\":\"P-301\",\"projectName\":\"南山院外\"}",
                ChooseOutFieldBean.class));
        ReadableMap project = (ReadableMap) resolved(jump::getOutFiledProjectInfo);
        assertEquals("P-301", project.getString("projectId"));
        assertEquals("南山院外", project.getString("projectName"));

        WelcomePage.module(JumpIMModule.class).openIMList();
        PromiseImpl top = new PromiseImpl();
        jump.updateRNTopPage("HouseDetail", top);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(top.isSettled());
    }

    private interface Call {
        void run(PromiseImpl promise) throws Exception;
    }

    private static Object resolved(Call call) throws Exception {
        PromiseImpl promise = new PromiseImpl();
        call.run(promise);
        assertTrue(promise.isResolved());
        return promise.getValue();
    }
}
