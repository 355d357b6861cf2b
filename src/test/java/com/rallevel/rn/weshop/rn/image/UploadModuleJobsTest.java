/*
 * Exercises UploadModule for a logged-in session against a started test backend that also serves
 * the uploaded objects, so a file can be read back by its URL path and its bytes compared. setUp
 * starts the backend and logs in before launching the page and fetching the module; tearDown
 * finishes the page and then stops the backend. The first test writes a JPEG, a small document and
 * a small video into the cache directory, sends them through four upload methods, and checks the
 * URL paths, names and stored bytes of each result. The second test first runs SynDataService so
 * the app configs are stored, then checks the public host that the two front-upload methods
 * return. Every promise is awaited with isSettled before its value is cast to an array of maps.
 */
package com.rallevel.rn.weshop.rn.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * K6: UploadModule as the RN pages call it for a logged-in broker: the OSS credentials come from the backend for the
 * session, each file is PUT into the bucket (the backend keeps it) and JS gets the public addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadModuleJobsTest {

    private BackendServer backend;
    private MainActivity screen;
    private UploadModule upload;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The session is created before the page is launched, and all the uploads below run under
        // it.
        TestBackend.login();
        screen = WelcomePage.launch();
        upload = WelcomePage.module(UploadModule.class);
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    // K6: upload sends compressed photos, uploadOtheFile files into JS's folder, uploadVideo the video under its
    // folder with JS's file name, uploadFile into JS's bucket directory.
    @Test
    public void k6UploadPhotosFilesVideoAndIntoADirectory() throws Exception {
        File photo = new File(screen.getCacheDir(), "room.jpg");
        // A 400x300 bitmap filled with one color and compressed as JPEG at quality 90 gives a
        // real, decodable image file for the photo uploads.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File doc = new File(screen.getCacheDir(), "deal.pdf");
        // The document and the video hold only a few known bytes, which the checks below compare
        // exactly with what the backend stored, so these two files must arrive unchanged.
        byte[] docBytes = "%PDF-1.4 deal".getBytes(StandardCharsets.UTF_8);
        Files.write(doc.toPath(), docBytes);
        File video = new File(screen.getCacheDir(), "tour.mp4");
        byte[] videoBytes = "ftypmp42 tour".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), videoBytes);

        PromiseImpl photos = new PromiseImpl();
        // upload takes one string of file URIs joined by ",,", so the same photo listed twice must
        // come back as two entries.
        upload.upload(Uri.fromFile(photo) + ",," + Uri.fromFile(photo), photos);
        Screens.waitFor(photos::isSettled);
        WritableNativeArray photoUrls = (WritableNativeArray) photos.getValue();
        assertEquals(2, photoUrls.size());
        // Photo bytes are only checked to be non-empty and are not compared with the local file,
        // because the uploaded photo may differ from it.
        assertTrue(stored(photoUrls.getMap(0).getString("url")).length > 0);
        assertTrue(stored(photoUrls.getMap(1).getString("url")).length > 0);

        WritableNativeMap other = new WritableNativeMap();
        // For uploadOtheFile, the fileName key carries a folder with a trailing slash, and the
        // returned URL path must start with that folder.
        other.putString("fileName", "feedback/");
        other.putString("uri", Uri.fromFile(photo).toString());
        PromiseImpl others = new PromiseImpl();
        upload.uploadOtheFile(other, others);
        Screens.waitFor(others::isSettled);
        String otherUrl = ((WritableNativeArray) others.getValue()).getMap(0).getString("url");
        // The URL is passed as the assertion message, so a failing check shows the path that came
        // back.
        assertTrue(otherUrl, URI.create(otherUrl).getPath().startsWith("/feedback/"));

        WritableNativeMap clip = new WritableNativeMap();
        clip.putString("folderName", "video/");
        // The video name is non-ASCII; the result must echo it unchanged in fileName, while the
        // URL path starts with the folder instead.
        clip.putString("fileName", "看房视频.mp4");
        clip.putString("uri", Uri.fromFile(video).toString());
        PromiseImpl videos = new PromiseImpl();
        upload.uploadVideo(clip, videos);
        Screens.waitFor(videos::isSettled);
        ReadableMap uploaded = ((WritableNativeArray) videos.getValue()).getMap(0);
        assertEquals("看房视频.mp4", uploaded.getString("fileName"));
        assertTrue(uploaded.getString("url"), URI.create(uploaded.getString("url")).getPath().startsWith("/video/"));
        assertArrayEquals(videoBytes, stored(uploaded.getString("url")));

        WritableNativeMap options = new WritableNativeMap();
        // bucketName has to reach the backend as a bucket parameter on the STS credential request,
        // which is checked at the end. dir is a two-level prefix for the object path, and the URL
        // must also keep the local file's .pdf extension.
        options.putString("bucketName", "agency-upload");
        options.putString("dir", "contract/2025/");
        PromiseImpl files = new PromiseImpl();
        upload.uploadFile(Uri.fromFile(doc).toString(), options, files);
        Screens.waitFor(files::isSettled);
        String fileUrl = ((WritableNativeArray) files.getValue()).getMap(0).getString("url");
        assertTrue(fileUrl, URI.create(fileUrl).getPath().startsWith("/contract/2025/") && fileUrl.endsWith(".pdf"));
        assertArrayEquals(docBytes, stored(fileUrl));
        // The prefix match shows that each recorded request line starts with its method and path;
        // the whole list is the failure message if no POST to the STS route names the requested
        // bucket.
        assertTrue(backend.requests.toString(), backend.requests.stream()
                .anyMatch(r -> r.startsWith("POST /weshop/shop/aliyunsts ") && r.contains("bucket=agency-upload")));
    }

    // K6: uploadFront and uploadFrontOtherAliOSS upload the photo and hand JS its object path with the public host
    // built from the app configs the launch synced (bucket + OSS address).
    @Test
    public void k6UploadFrontNamesTheConfiguredHost() throws Exception {
        // SynDataService is created and given one start command directly, and the wait ends once
        // query_app_configs is present in SPUtils, which supplies the bucket and OSS address for
        // the host.
        Robolectric.buildService(SynDataService.class, new Intent(screen, SynDataService.class)).create().startCommand(0, 1);
        Screens.waitFor(() -> SPUtils.getObjectValue("query_app_configs") != null);
        File photo = new File(screen.getCacheDir(), "front.jpg");
        // A small unfilled bitmap is enough, since this test checks only the host and whether an
        // object was stored.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        PromiseImpl front = new PromiseImpl();
        upload.uploadFront(Uri.fromFile(photo).toString(), front);
        Screens.waitFor(front::isSettled);
        ReadableMap uploaded = ((WritableNativeArray) front.getValue()).getMap(0);
        // The two expected hosts differ by a prefix on the bucket part, so each method must build
        // its host from different config values.
        assertEquals("http://agency-upload.oss.agency.example", uploaded.getString("alifrontadress"));
        // Here url is an object path without a leading slash, so a slash is added to give stored
        // an absolute path to append to the backend address.
        assertTrue(stored("/" + uploaded.getString("url")).length > 0);

        PromiseImpl other = new PromiseImpl();
        upload.uploadFrontOtherAliOSS(Uri.fromFile(photo).toString(), other);
        Screens.waitFor(other::isSettled);
        uploaded = ((WritableNativeArray) other.getValue()).getMap(0);
        assertEquals("http://szagency-upload.oss.agency.example", uploaded.getString("alifrontadress"));
        assertTrue(stored("/" + uploaded.getString("url")).length > 0);
    }

    private byte[] stored(String url) throws Exception {
        // Only the raw path of the returned URL is kept and appended to the backend's address, so
        // the GET goes to the test backend whatever host the module wrote, and any percent-escapes
        // stay as sent. getInputStream throws on an error status, so a missing object fails the
        // test.
        HttpURLConnection get = (HttpURLConnection) new URL(backend.address() + URI.create(url).getRawPath()).openConnection();
        try (InputStream in = get.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
