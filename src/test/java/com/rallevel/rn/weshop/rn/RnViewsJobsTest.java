/*
 * Drives the native views React Native screens use through their registered managers as the bridge
 * would, with the app running, a BackendServer and the two shadows declared here. setUp launches
 * the main screen, takes the current React context and its view managers, clears recorded view
 * events and Glide, and saves the shop token that tearDown restores. Each test creates a view,
 * sets props or sends commands, waits with Screens.waitFor, then checks the requests the backend
 * logged, the files fetched back with get, and the events filtered by events().
 */
package com.rallevel.rn.weshop.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.image.WuCameraManager;
import com.rallevel.rn.weshop.rn.video.RNVideoImage;
import com.rallevel.rn.weshop.rn.video.VideoUploadManager;
import com.rallevel.rn.weshop.rn.video.VideoUploadView;
import com.rallevel.rn.weshop.rn.video.WuVideoImageManager;
import com.rallevel.rn.weshop.web.RNWebView;
import com.rallevel.rn.weshop.web.WuWebViewManager;
import com.rallevel.rn.weshop.wedgit.WuCameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import okhttp3.Request;
import okhttp3.Response;

/**
 * K16: the native views JS places on RN screens, each made by its manager from NativeViewPackage as React Native
 * makes it (createView with a ThemedReactContext on the screen, @ReactProp setters, receiveCommand), and what they
 * show or send back to JS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RnViewsJobsTest.PhotoCamera.class, RnViewsJobsTest.VideoFrames.class})
public class RnViewsJobsTest {

    /** The device's camera: a picture taken is the JPEG set here, as the camera driver hands it over. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Static so a test can set the picture without reaching the shadow instance Robolectric
         * creates; each camera test sets it before startTake.
         */
        static byte[] picture;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Only the JPEG callback runs, at once and with no camera argument; this shadow never
            // calls the shutter or raw callbacks.
            jpeg.onPictureTaken(picture, null);
        }
    }

    /** The device's video decoder: every video's frame is the picture set here. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrames extends ShadowMediaMetadataRetriever {
        /**
         * Must be set before the retriever is used: the scaled-frame and metadata methods below
         * dereference it.
         */
        static Bitmap frame;

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            // Time and option are ignored, so any position in any video gives this same frame.
            return frame;
        }

        @Implementation
        @Override
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
            // As the platform does: fitted into the size asked for, proportions kept.
            float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
            // For the 160x90 frame asked into 100x100: scale = min(0.625, 1.11) = 0.625, giving
            // 100x56 after rounding 56.25.
            return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale),
                    Math.round(frame.getHeight() * scale), true);
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            // Only width, height and a rotation of 0 are answered; any other key gives null.
            switch (keyCode) {
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return String.valueOf(frame.getWidth());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return String.valueOf(frame.getHeight());
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                    return "0";
                default:
                    return null;
            }
        }
    }

    private BackendServer backend;
    private Application app;
    private MainActivity screen;
    // Context of the React instance running after launch; view managers and every
    // ThemedReactContext are built on it.
    private ReactApplicationContext rn;
    // Every view manager the instance registers; manager() searches this list by class.
    private List<ViewManager> managers;
    /** The SDK is one per process: the shop token a test sets is put back. */
    private String wdToken;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        screen = WelcomePage.launch();
        // The application class must implement ReactApplication or this cast fails.
        ReactInstanceManager instance = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        // getCurrentReactContext gives null until a React context exists, which is why the screen
        // is launched first.
        rn = (ReactApplicationContext) instance.getCurrentReactContext();
        managers = instance.getOrCreateViewManagers(rn);
        // The recorded event list outlives a test, so clearing it keeps events() from seeing an
        // earlier test's events.
        EventDispatcher.clearEmittedEvents();
        // Resets the Glide singleton so image loads start without state left by an earlier test.
        Glide.tearDown();
        wdToken = WeShopSDK.get().getWdToken();
    }

    @After
    public void tearDown() {
        // Restored before the screen finishes so the next test starts with the SDK's original
        // token.
        WeShopSDK.get().setWdToken(wdToken);
        WelcomePage.finish();
        backend.stop();
    }

    // K16: the camera view opens the back camera once its surface is there; JS's startTake takes the picture, crops
    // it to the frame JS marks on the preview, puts it to OSS and hands JS the picture's address (onTakeOver).
    @Test
    public void k16CameraPhotoIsCroppedUploadedAndItsAddressSent() throws Exception {
        // Login gives the session the credentials request needs; the next test shows the upload
        // failing without it.
        TestBackend.login();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The picture matches the 400x300 preview size marked below, so the crop of 200x100 at
        // (100, 50) keeps its pixel size.
        PhotoCamera.picture = jpeg(400, 300);

        WuCameraManager manager = manager(WuCameraManager.class);
        assertEquals("WuCameraView", manager.getName());
        WuCameraView camera = manager.createView(new ThemedReactContext(rn, screen));
        // The view's id becomes the viewTag of the events it sends, checked as 31 below.
        camera.setId(31);
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        // Called directly, as Robolectric creates no real surface to trigger the callback.
        camera.surfaceCreated(preview.getHolder());

        WritableNativeMap frame = new WritableNativeMap();
        frame.putInt("x", 100);
        frame.putInt("y", 50);
        frame.putInt("cropWidth", 200);
        frame.putInt("cropHeight", 100);
        frame.putInt("width", 400);
        frame.putInt("height", 300);
        // Commands go by the number getCommandsMap gives for a name, with the map as the only
        // argument.
        manager.receiveCommand(camera, manager.getCommandsMap().get("startTake"), args(frame));

        // The event comes only after the upload ends, so the test waits for it.
        Screens.waitFor(() -> !events("onTakeOver").isEmpty());
        EventDispatcher.EmittedEvent taken = events("onTakeOver").get(0);
        assertEquals(31, taken.viewTag);
        String url = taken.data.getString("url");
        assertTrue(url, url.startsWith("https://oss.agency.example/"));
        // get reads the stored file back from its address, so the size checked is what was
        // uploaded.
        Bitmap stored = BitmapFactory.decodeByteArray(get(url), 0, get(url).length);
        assertEquals(200, stored.getWidth());
        assertEquals(100, stored.getHeight());
    }

    // K16: with the camera refused the preview stays closed and startTake takes nothing; reopened (close, open)
    // once the camera is allowed, a picture taken without a session gets no OSS credentials: the broker is told the
    // upload failed and JS hears nothing.
    @Test
    public void k16CameraRefusedOrWithoutSessionSendsNothing() throws Exception {
        // facing keeps its default 0, which equals CAMERA_FACING_BACK; no CAMERA permission is
        // granted yet.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        PhotoCamera.picture = jpeg(400, 300);
        WuCameraManager manager = manager(WuCameraManager.class);
        WuCameraView camera = manager.createView(new ThemedReactContext(rn, screen));
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        camera.surfaceCreated(preview.getHolder());
        // Without the grant, surfaceCreated leads to a runtime permission request, answered here
        // as denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        WritableNativeMap frame = new WritableNativeMap();
        frame.putInt("x", 0);
        frame.putInt("y", 0);
        frame.putInt("cropWidth", 400);
        frame.putInt("cropHeight", 300);
        frame.putInt("width", 400);
        frame.putInt("height", 300);
        int startTake = manager.getCommandsMap().get("startTake");
        manager.receiveCommand(camera, startTake, args(frame));
        Screens.waitFor(() -> true);
        // The backend's request log shows startTake never asked for credentials while the camera
        // was refused.
        assertTrue(backend.requests.stream().noneMatch(q -> q.contains("aliyunsts")));

        // close and open follow the grant so the camera is reopened with the permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        manager.receiveCommand(camera, manager.getCommandsMap().get("close"), null);
        manager.receiveCommand(camera, manager.getCommandsMap().get("open"), null);
        manager.receiveCommand(camera, startTake, args(frame));
        // No login in this test, so the credentials request goes out without a session.
        Screens.waitFor(() -> backend.requests.stream().anyMatch(q -> q.contains("aliyunsts")));
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal carries no credentials, so the upload itself fails.
        assertEquals("图片上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(events("onTakeOver").isEmpty());
    }

    // K16: the video upload view shows the video's first frame as cover at the height JS gives, puts the cover
    // and then the video to OSS, and hands JS both addresses (onSuccess) after the progress (onProgress).
    @Test
    public void k16VideoUploadSendsCoverAndVideoAddresses() throws Exception {
        TestBackend.login();
        // Decoded so VideoFrames returns a real 160x90 bitmap as the video's frame.
        VideoFrames.frame = BitmapFactory.decodeByteArray(jpeg(160, 90), 0, jpeg(160, 90).length);
        File video = new File(app.getCacheDir(), "walk-through.mp4");
        // The clip is not a real video: VideoFrames supplies its frame and sizes, and these 64 KiB
        // only need to come back unchanged from OSS.
        byte[] clip = new byte[64 * 1024];
        Arrays.fill(clip, (byte) 7);
        Files.write(video.toPath(), clip);

        VideoUploadManager manager = manager(VideoUploadManager.class);
        VideoUploadView view = manager.createView(new ThemedReactContext(rn, screen));
        view.setId(51);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(320, 240));
        manager.setImageHeight(view, 120);
        ImageView cover = view.findViewById(R.id.img_video);
        // setImageHeight takes dp: at a density of 2.0, 120 becomes 240 pixels, the value this
        // check computes.
        assertEquals(Math.round(120 * app.getResources().getDisplayMetrics().density), cover.getLayoutParams().height);

        WritableNativeMap upload = new WritableNativeMap();
        upload.putString("folderName", "video/");
        upload.putString("imgFolderName", "cover/");
        upload.putString("fileName", "walk-through.mp4");
        upload.putString("uri", "file://" + video.getPath());
        // The STS credentials come with the command as a JSON string, next to the bucket and host
        // the upload targets.
        upload.putString("initParams", "{\"AccessKeyId\":\"STS.k1\",\"AccessKeySecret\":\"s1\",\"SecurityToken\":\"t1\","
                + "\"Expiration\":\"2099-01-01T00:00:00Z\"}");
        upload.putString("bucketName", "agency-video");
        upload.putString("aliYunHost", "oss.agency.example");
        manager.receiveCommand(view, manager.getCommandsMap().get("upload"), args(upload));

        // Waiting on either outcome lets a failure end the wait, and the next assertion prints the
        // failure events.
        Screens.waitFor(() -> !events("onSuccess").isEmpty() || !events("onFailure").isEmpty());
        assertTrue(events("onFailure").toString(), events("onFailure").isEmpty());
        assertNotNull(cover.getDrawable());
        EventDispatcher.EmittedEvent done = events("onSuccess").get(0);
        assertEquals(51, done.viewTag);
        assertEquals("walk-through.mp4", done.data.getString("fileName"));
        String url = done.data.getString("url");
        // The video's address is the host plus folderName and keeps the .mp4 extension.
        assertTrue(url, url.startsWith("https://oss.agency.example/video/") && url.endsWith(".mp4"));
        // Byte-for-byte equality shows the video was stored as written.
        assertArrayEquals(clip, get(url));
        String coverUrl = done.data.getString("imgUrl");
        assertTrue(coverUrl, coverUrl.contains("cover/"));
        Bitmap stored = BitmapFactory.decodeByteArray(get(coverUrl), 0, get(coverUrl).length);
        assertTrue(stored.getWidth() > 0 && stored.getHeight() > 0);
        // At least one progress event reached JS before the upload ended.
        assertFalse(events("onProgress").isEmpty());
    }

    // K16: RNVideoImage shows the picture its uri prop names.
    @Test
    public void k16VideoImageShowsTheUriPicture() throws Exception {
        File cover = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(jpeg(64, 48));
        }
        WuVideoImageManager manager = manager(WuVideoImageManager.class);
        assertEquals("RNVideoImage", manager.getName());
        RNVideoImage view = manager.createView(new ThemedReactContext(rn, screen));
        // RN places the view on the screen with the size its JS style gives.
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(320, 180));
        manager.setImageUri(view, cover.getPath());

        ImageView image = view.findViewById(R.id.img_video);
        // Glide loads asynchronously, so the drawable is awaited rather than checked at once.
        Screens.waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
    }

    // K16: the H5 view loads the page JS names with the shop token as a cookie, and tells JS the page's title and
    // its end of loading.
    @Test
    public void k16WebViewLoadsThePageWithTheShopTokenAndReports() throws Exception {
        // Set on the process-wide SDK; tearDown puts back the token saved in setUp.
        WeShopSDK.get().setWdToken("wd-5521");
        WuWebViewManager manager = manager(WuWebViewManager.class);
        assertEquals("RNWebView", manager.getName());
        RNWebView view = manager.createView(new ThemedReactContext(rn, screen));
        view.setId(41);
        WritableNativeMap page = new WritableNativeMap();
        page.putString("url", "https://m.agency.example/shop/index.html?id=9");
        manager.receiveCommand(view, manager.getCommandsMap().get("load"), args(page));

        WebView web = view.findViewById(R.id.webview_view);
        assertEquals("https://m.agency.example/shop/index.html?id=9", shadowOf(web).getLastLoadedUrl());
        // The token is read back from CookieManager for the page's host, not from the load
        // request.
        assertTrue(CookieManager.getInstance().getCookie("https://m.agency.example").contains("WdToken=wd-5521"));

        // Robolectric's WebView loads nothing, so the title and page-finished callbacks are fired
        // by hand through the clients the view installed.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "我的微店");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.agency.example/shop/index.html?id=9");
        assertEquals("我的微店", events("onTitleChange").get(0).data.getString("title"));
        assertEquals(41, events("onPageFinished").get(0).viewTag);
        assertEquals("https://m.agency.example/shop/index.html?id=9",
                events("onPageFinished").get(0).data.getString("url"));
    }

    // K16: a page that cannot open shows the error page instead of a title; back with no history closes or goes
    // back in RN as JS asks; a page not marked shareable is not shared.
    @Test
    public void k16WebViewErrorBackAndShareRules() throws Exception {
        WuWebViewManager manager = manager(WuWebViewManager.class);
        RNWebView view = manager.createView(new ThemedReactContext(rn, screen));
        WebView web = view.findViewById(R.id.webview_view);
        // This exact title text switches the view to its error page, and no title event goes to
        // JS.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开");
        assertEquals(View.VISIBLE, view.findViewById(R.id.webview_erorrpage_relay).getVisibility());
        assertTrue(events("onTitleChange").isEmpty());

        int back = manager.getCommandsMap().get("backPress");
        // An empty argument array is the close case: JS gets onClose.
        manager.receiveCommand(view, back, new WritableNativeArray());
        assertEquals(1, events("onClose").size());
        // JS's [false]: stay in RN and go back there.
        WritableNativeArray stay = new WritableNativeArray() {
            @Override
            public int size() {
                return 1;
            }

            @Override
            public boolean getBoolean(int index) {
                return false;
            }
        };
        manager.receiveCommand(view, back, stay);
        assertEquals(1, events("onBack").size());

        WritableNativeMap share = new WritableNativeMap();
        share.putString("url", "https://m.agency.example/shop/index.html");
        manager.receiveCommand(view, manager.getCommandsMap().get("sharePress"), args(share));
        assertEquals("不可分享", ShadowToast.getTextOfLatestToast());
    }

    // Returns the first registered manager that is an instance of the class, so a subclass also
    // matches; none found fails the test.
    @SuppressWarnings("unchecked")
    private <T extends ViewManager> T manager(Class<T> type) {
        for (ViewManager manager : managers) {
            if (type.isInstance(manager)) {
                return (T) manager;
            }
        }
        throw new AssertionError(type + " is not registered");
    }

    // Wraps one map as the only command argument, the form startTake, upload, load and sharePress
    // are sent with here.
    private static WritableNativeArray args(WritableMap map) {
        WritableNativeArray args = new WritableNativeArray();
        args.pushMap(map);
        return args;
    }

    // Filters the recorded events by name, keeping their order; each call makes a new list that
    // includes events sent since the last one.
    private static List<EventDispatcher.EmittedEvent> events(String name) {
        return EventDispatcher.getEmittedEvents().stream().filter(e -> e.eventName.equals(name)).collect(Collectors.toList());
    }

    // A solid green picture of the given size compressed as JPEG at quality 90.
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // Uses OkGo's shared OkHttp client, so the fetch goes through the app's client settings; a
    // failed status fails the test, and try-with-resources closes the response.
    private static byte[] get(String url) throws Exception {
        try (Response stored = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(url, stored.isSuccessful());
            return stored.body().bytes();
        }
    }
}
