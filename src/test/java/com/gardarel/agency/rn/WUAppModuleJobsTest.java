package com.gardarel.agency.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** WUAppModule jobs the JS welcome page and update flow call: the splash ad (A4) and the APK install (A6). */
@RunWith(RobolectricTestRunner.class)
public class WUAppModuleJobsTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Glide is one per process: start it afresh on this app's cache (no picture downloaded yet).
        Glide.tearDown();
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    // A4: once the sync has downloaded the ad's picture, JS gets the local copy.
    @Test
    public void a4_splashAdIsTheDownloadedPicture() throws Exception {
        byte[] picture = "JFIF splash picture".getBytes(StandardCharsets.UTF_8);
        backend.route("/img/ad/ad1.jpg", r -> new BackendServer.Raw("image/jpeg", picture));
        // The picture host is reached through the backend stand-in, acting as the HTTP proxy for plain HTTP.
        URI address = URI.create(backend.address());
        System.setProperty("http.proxyHost", address.getHost());
        System.setProperty("http.proxyPort", String.valueOf(address.getPort()));
        try {
            WelcomePage.sync();
            Screens.waitFor(() -> ((AdBean) SPUtils.getObjectValue("splash_ad_msg")).getImgLocalFilePath() != null);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        WelcomePage.launch();

        String path = splashAd();
        assertTrue(path.startsWith(app.getCacheDir().getPath()));
        assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
    }

    // A4: without a downloaded picture JS gets the picture's address; with no enabled ad for the city, nothing.
    @Test
    public void a4_splashAdFallsBackToAddressThenNothing() throws Exception {
        WelcomePage.sync();
        WelcomePage.launch();
        assertEquals("http://oss.agency.example/img/ad/ad1.jpg", splashAd());

        backend.table("ads").clear();
        WelcomePage.sync();
        assertEquals("", splashAd());
    }

    // A6: an APK the JS side downloaded is handed to the package installer through the app's file provider.
    @Test
    public void a6_installApkStartsInstallerWithReadableApk() throws Exception {
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "agency-6.4.6.apk");
        Files.write(apk.toPath(), "PK apk".getBytes(StandardCharsets.UTF_8));
        WelcomePage.launch();

        WelcomePage.module(WUAppModule.class).installApk(apk.getPath());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        }
    }

    /** What WUAppModule.getSplashAd hands the JS callback. */
    private String splashAd() {
        String[] answer = new String[1];
        WelcomePage.module(WUAppModule.class).getSplashAd(args -> answer[0] = (String) args[0]);
        return answer[0];
    }
}
