/*
 * Drives CommonModule on the RN screen that WelcomePage.launch opens, and reads each job's outcome
 * from the PromiseImpl it settles, from the activity's window, or from Robolectric shadows of
 * toasts, dialogs, telephony and the package manager. setUp only starts the backend; each test
 * calls launch itself, so the upload tests can log in before the screen comes up. tearDown
 * finishes the screen before stopping the backend. The picker tests walk the dialog's view tree
 * with find to reach its NumberPicker wheels and its buttons by text, and the loading test moves
 * the main looper's clock with idle to bring delayed messages due.
 */
package com.rallevel.rn.weshop.rn.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agencylib.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
 * CommonModule as the RN pages call it on the launcher's RN screen: K1 emulator check, K6 uploads to OSS, K7 status
 * bar, full screen and loading, K8 pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonModuleJobsTest {

    /**
     * Its requests list records each request line, and route swaps a path's handler; k6 uses both
     * to check calls and to make the STS service fail.
     */
    private BackendServer backend;
    /**
     * Set by launch, so it stays null in a test until launch is called.
     */
    private MainActivity screen;
    private CommonModule common;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    /**
     * The k6 tests call TestBackend.login before this, so a session exists when the screen and its
     * module come up.
     */
    private void launch() {
        screen = WelcomePage.launch();
        common = WelcomePage.module(CommonModule.class);
    }

    // K1: a phone build with a dialer and a carrier is no emulator; an emulator build, the "Android" carrier of the
    // emulator image, or a device with no dialer is.
    @Test
    public void k1IsEmulatorByBuildCarrierAndDialer() throws Exception {
        launch();
        // Every Build field takes a real phone's values, so the first answers depend only on the
        // carrier and on whether a dialer exists.
        ShadowBuild.setFingerprint("HUAWEI/ELS-AN00/HWELS:12/HUAWEIELS-AN00/102.0.0.200:user/release-keys");
        ShadowBuild.setModel("ELS-AN00");
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HUAWEI");
        ShadowBuild.setDevice("HWELS");
        ShadowBuild.setProduct("ELS-AN00");
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperatorName("中国移动");
        // With a phone build and a real carrier name, the emulator answer here rests on the
        // package manager having no dialer yet, as the message says.
        assertTrue("no dialer", emulator());

        // Registers an activity for ACTION_DIAL in the default category with a tel scheme, which
        // is what an implicit dial intent resolves against.
        ComponentName dialer = new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        // The phone build, a carrier and a dialer together are the one state reported as not an
        // emulator.
        assertFalse(emulator());

        // From here, each step changes a single input away from that phone state: first only the
        // carrier name.
        shadowOf(phone).setNetworkOperatorName("Android");
        assertTrue("emulator carrier", emulator());
        // Puts the carrier back, so the generic fingerprint alone makes the last answer true.
        shadowOf(phone).setNetworkOperatorName("中国移动");
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        assertTrue("emulator build", emulator());
    }

    /**
     * The value is read straight after the call, with no wait, so this relies on isEmulator
     * resolving on the calling thread; an unsettled promise gives null, and the unboxing throws.
     */
    private boolean emulator() {
        PromiseImpl promise = new PromiseImpl();
        common.isEmulator(promise);
        return (Boolean) promise.getValue();
    }

    // K6: uploadFile gets STS credentials for the session, PUTs the file to the bucket (the backend keeps it) and
    // resolves the object's public address; uploadWatermarkImage uploads a scaled-down JPEG copy of a photo.
    @Test
    public void k6UploadFileAndWatermarkImageReachTheBucket() throws Exception {
        // Logging in first gives uploadFile a session to request STS credentials with.
        TestBackend.login();
        launch();
        File file = new File(screen.getCacheDir(), "contract.pdf");
        byte[] bytes = "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);

        PromiseImpl promise = new PromiseImpl();
        common.uploadFile(file.getPath(), promise);
        Screens.waitFor(promise::isSettled);

        String url = ((ReadableMap) promise.getValue()).getString("imageUrl");
        assertTrue(url, url.startsWith("https://") && url.endsWith(".pdf"));
        // stored fetches the object from the backend at the URL's path, so the upload must keep
        // the file byte for byte.
        assertArrayEquals(bytes, stored(url));
        assertTrue(backend.requests.toString(), backend.requests.stream().anyMatch(r -> r.contains("/aliyunsts ")));

        File photo = new File(screen.getCacheDir(), "photo.jpg");
        // A 2000x1500 red bitmap is saved as a JPEG at quality 90 as the photo to upload.
        Bitmap big = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PromiseImpl watermark = new PromiseImpl();
        common.uploadWatermarkImage(photo.getPath(), watermark);
        Screens.waitFor(watermark::isSettled);

        String photoUrl = ((ReadableMap) watermark.getValue()).getString("imageUrl");
        assertTrue(photoUrl, photoUrl.endsWith(".jpeg"));
        byte[] uploaded = stored(photoUrl);
        Bitmap copy = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertNotNull(copy);
        // Only the width is checked: any width under 2000 shows that a scaled copy was sent rather
        // than the original.
        assertTrue(copy.getWidth() + "x" + copy.getHeight(), copy.getWidth() < 2000);
    }

    // K6: when the credentials cannot be had (the STS service failing) the user is told so; a file that cannot be
    // sent tells the user the upload failed and rejects JS's promise. Either way JS gets no address.
    @Test
    public void k6FailedCredentialsOrUploadAreToldToTheUser() throws Exception {
        TestBackend.login();
        launch();
        PromiseImpl promise = new PromiseImpl();
        // gone.png is never written, so sending it fails; the test waits for the failure toast,
        // then checks that the promise was rejected and that no PUT reached the bucket.
        common.uploadFile(new File(screen.getCacheDir(), "gone.png").getPath(), promise);
        Screens.waitFor(() -> "图片上传失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(promise.isRejected());
        assertFalse(backend.requests.toString(), backend.requests.stream().anyMatch(r -> r.startsWith("PUT ")));

        // Replaces the STS handler with one that throws, so the credential request fails before
        // any upload starts.
        backend.route("/weshop/shop/aliyunsts", r -> {
            throw new IllegalStateException("sts down");
        });
        File file = new File(screen.getCacheDir(), "a.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PromiseImpl refused = new PromiseImpl();
        common.uploadFile(file.getPath(), refused);
        // Only the prefix of the toast is matched, because the error detail after the colon comes
        // from the failed request.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("阿里云初始化错误:"));
        // Unlike the failed-file case, the promise stays unsettled here, so JS gets neither an
        // address nor a rejection.
        assertFalse(refused.isSettled());
    }

    /** The object the backend keeps at the path of an OSS address. */
    private byte[] stored(String url) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(backend.address() + URI.create(url).getRawPath()).openConnection();
        try (InputStream in = get.getInputStream()) {
            return in.readAllBytes();
        }
    }

    // K7: the status bar takes JS's colour and text shade, full screen is switched on and off, and the loading shows
    // at once, or after 1.5 s when delayed, and a hide before then keeps it from ever showing.
    @Test
    public void k7StatusBarFullScreenAndLoading() throws Exception {
        launch();
        common.setStatusBarColor("#FF3366");
        common.setLightStatusBar(true);
        // waitFor with a condition that is always true is used only to give pending UI work a turn
        // before the window is read.
        Screens.waitFor(() -> true);
        assertEquals(Color.parseColor("#FF3366"), screen.getWindow().getStatusBarColor());
        // The light-status-bar bit of the decor view's system UI flags must be set after
        // setLightStatusBar(true).
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        common.setStatusBarTransWhite();
        Screens.waitFor(() -> true);
        // setStatusBarTransWhite both makes the bar transparent and clears the light flag set
        // above.
        assertEquals(Color.TRANSPARENT, screen.getWindow().getStatusBarColor());
        assertEquals(0, screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        common.setFullScreen(true);
        Screens.waitFor(() -> true);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        common.setFullScreen(false);
        Screens.waitFor(() -> true);
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        common.showTipLoading("提交中");
        Screens.waitFor(() -> true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("提交中", ((TextView) loading.findViewById(R.id.loading_msg)).getText().toString());
        common.hideLoading();
        // hideLoading does not dismiss at once: the dialog is still showing straight after, and it
        // is gone once 400 ms of looper time have passed.
        assertTrue(loading.isShowing());
        idle(400);
        assertFalse(loading.isShowing());

        // Hiding at 1000 ms, before the 1.5 s delay is up, cancels the pending show; two more
        // seconds pass and the dialog never appears.
        common.showLoadingDelay();
        idle(1000);
        common.hideLoadingDelay();
        idle(2000);
        assertFalse(loading.isShowing());
        // A second delayed show is not shown at 1000 ms but is shown by 1600 ms, which brackets
        // the 1.5 s delay.
        common.showLoadingDelay();
        idle(1000);
        assertFalse(loading.isShowing());
        idle(600);
        assertTrue(loading.isShowing());
        // The same Dialog object captured for the earlier show is the one shown again, now with
        // the default text instead of the earlier message.
        assertEquals("正在加载", ((TextView) loading.findViewById(R.id.loading_msg)).getText().toString());
    }

    // K8: pickMonth offers year and month only (no day wheel, nothing after now) and resolves the picked month;
    // onPickerData opens at JS's index and resolves the chosen text; openSelect resolves the whole chosen item.
    @Test
    public void k8MonthOptionAndSelectPickers() throws Exception {
        launch();
        Calendar march = Calendar.getInstance();
        march.clear();
        // March 15, 2024 is the starting month; it is passed to pickMonth as a millisecond string.
        march.set(2024, Calendar.MARCH, 15, 10, 0, 0);
        PromiseImpl month = new PromiseImpl();
        common.pickMonth(String.valueOf(march.getTimeInMillis()), month);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker);
        // isShown filters the wheels, so a hidden day wheel may exist; only the year and month
        // wheels count.
        assertEquals(2, wheels.stream().filter(View::isShown).count());
        // The year wheel tops out at the current year, so no year after now can be picked.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), wheels.get(0).getMaxValue());
        // The month wheel is 1-based: value 7 comes back as Calendar.JULY, which is 6.
        wheels.get(1).setValue(7);
        submit(picker);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(((ReadableMap) month.getValue()).getString("time")));
        assertEquals(2024, picked.get(Calendar.YEAR));
        assertEquals(Calendar.JULY, picked.get(Calendar.MONTH));
        assertFalse(picker.isShowing());

        WritableNativeMap options = new WritableNativeMap();
        WritableNativeArray data = new WritableNativeArray();
        data.pushString("一室");
        data.pushString("两室");
        data.pushString("三室");
        options.putArray("data", data);
        options.putString("title", "户型");
        // An index of 1 opens the single wheel on the second entry, 两室, and submitting unchanged
        // resolves that text as title.
        options.putInt("index", 1);
        PromiseImpl option = new PromiseImpl();
        common.onPickerData(options, option);
        picker = ShadowDialog.getLatestDialog();
        assertEquals(1, wheels(picker).get(0).getValue());
        submit(picker);
        assertEquals("两室", ((ReadableMap) option.getValue()).getString("title"));

        WritableNativeMap action = new WritableNativeMap();
        WritableNativeArray items = new WritableNativeArray();
        items.pushMap(item("南山店", "7"));
        items.pushMap(item("福田店", "9"));
        action.putArray("data", items);
        action.putString("title", "选择门店");
        PromiseImpl select = new PromiseImpl();
        common.openSelect(action, select);
        picker = ShadowDialog.getLatestDialog();
        // Moving the wheel to 1 chooses the second map, and openSelect resolves that whole map,
        // both its name and its id.
        wheels(picker).get(0).setValue(1);
        submit(picker);
        assertEquals("福田店", ((ReadableMap) select.getValue()).getString("name"));
        assertEquals("9", ((ReadableMap) select.getValue()).getString("id"));
    }

    // K8: pickDateTime keeps the choice inside JS's minDate..maxDate and shows only the wheels its type names
    // (type 2: year, month, day); cancel resolves nothing.
    @Test
    public void k8PickDateTimeKeepsTheRangeAndCancelResolvesNothing() throws Exception {
        launch();
        Calendar min = Calendar.getInstance();
        min.clear();
        // The minimum is June 10 and the maximum June 20, 2025, both in the same month, so the day
        // wheel alone carries the range.
        min.set(2025, Calendar.JUNE, 10);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(2025, Calendar.JUNE, 20);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("title", "预计上门日期");
        params.putString("date", String.valueOf(min.getTimeInMillis()));
        params.putString("minDate", String.valueOf(min.getTimeInMillis()));
        params.putString("maxDate", String.valueOf(max.getTimeInMillis()));
        params.putInt("type", 2);

        PromiseImpl cancelled = new PromiseImpl();
        common.pickDateTime(params, cancelled);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without settling the promise; this promise is then left unused.
        click(picker, "取消");
        assertFalse(picker.isShowing());
        assertFalse(cancelled.isSettled());

        PromiseImpl promise = new PromiseImpl();
        common.pickDateTime(params, promise);
        picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker);
        assertEquals(3, wheels.size());
        NumberPicker day = wheels.get(2);
        // With the minimum and maximum in one month, the day wheel is bounded to 10..20; the 18
        // picked inside it comes back as June 18.
        assertEquals(10, day.getMinValue());
        assertEquals(20, day.getMaxValue());
        day.setValue(18);
        submit(picker);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(((ReadableMap) promise.getValue()).getString("time")));
        assertEquals(18, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JUNE, picked.get(Calendar.MONTH));
    }

    /** Lets the main looper's clock run on, so delayed messages come due. */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds one openSelect entry; the test reads name and id back from the resolved map.
     */
    private static WritableNativeMap item(String name, String id) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("name", name);
        map.putString("id", id);
        return map;
    }

    /**
     * Wheels come back in view-tree order, which the tests take as year, month, day.
     */
    private static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), NumberPicker.class, found);
        return found;
    }

    private static void submit(Dialog dialog) throws Exception {
        click(dialog, "确定");
    }

    private static void click(Dialog dialog, String text) throws Exception {
        List<TextView> texts = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), TextView.class, texts);
        // The first TextView whose text equals the label is clicked; get throws if the dialog has
        // no such button.
        texts.stream().filter(t -> text.contentEquals(t.getText())).findFirst().get().performClick();
        Screens.waitFor(() -> true);
    }

    private static <T> void find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // A NumberPicker's own children are not searched, so its inner input field is never
        // collected as a wheel or taken for a button.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
