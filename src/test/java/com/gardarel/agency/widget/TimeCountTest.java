/*
 * Drives the reset-password screen against the test backend, through the picture-code dialog, to
 * the SMS code countdown. A wrong picture code must leave the button as it was; the right one,
 * read from the backend after the dialog's picture is fetched, sends a code and starts the
 * countdown. The main looper clock is then moved on in two 30-second steps to check the label
 * midway and the reset at the end.
 */
package com.gardarel.agency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.my.ResetPwdAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;

/**
 * The SMS code countdown (TimeCount) on the forgotten-password screen (A13): the button waits out 60 seconds once a
 * code was sent, and only then.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCountTest {

    /**
     * The phone typed in, also the key under which the backend keeps its picture and SMS codes.
     */
    private static final String PHONE = "13800000001";

    private BackendServer backend;
    private ActivityController<ResetPwdAcitivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        screen = Robolectric.buildActivity(ResetPwdAcitivity.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void codeButtonCountsDownSixtySecondsAfterACodeWasSent() throws Exception {
        ResetPwdAcitivity reset = screen.get();
        Button button = reset.findViewById(R.id.btnGetVerifyCode);
        ((EditText) reset.findViewById(R.id.ctPhoneNum)).setText(PHONE);
        // With a phone entered, the code button first opens the picture-code dialog.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        loadPicture(dialog);

        // A wrong picture code sends nothing and starts no countdown.
        ((EditText) dialog.findViewById(R.id.verification_ver_edit)).setText("0000");
        // 0000 is expected not to match the drawn code, so the backend refuses it and the toast
        // names the error.
        dialog.findViewById(R.id.verification_sure_bt).performClick();
        Screens.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // A fresh picture is fetched and its code read for the second try.
        String imageCode = loadPicture(dialog);
        ((EditText) dialog.findViewById(R.id.verification_ver_edit)).setText(imageCode);
        dialog.findViewById(R.id.verification_sure_bt).performClick();
        // The button turning disabled marks the start of the countdown.
        Screens.waitFor(() -> !button.isEnabled());
        assertNotNull(backend.verifyCodes.get(PHONE));
        assertEquals("已发送(60S)", button.getText().toString());

        // Moving the main looper on by 30 seconds runs the ticks due by then: 60 − 30 leaves 30S,
        // and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("已发送(30S)", button.getText().toString());
        assertFalse(button.isEnabled());

        // Another 30 seconds makes 60 in all, so the countdown has ended and the button's text and
        // state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled() && button.isClickable());
    }

    /** Plays the dialog's WebView: loads the picture it points at and reads the code drawn for the phone. */
    private String loadPicture(Dialog dialog) throws Exception {
        // The WebView does not fetch in the test, so the URL it was last told to load is read
        // back.
        String url = shadowOf((WebView) dialog.findViewById(R.id.verification_verweb)).getLastLoadedUrl();
        URL page = new URL(url);
        // The URL's path and query are sent to the test backend's own address, so the picture
        // request reaches it and a code is drawn for the phone; reading all bytes lets the request
        // finish before the code is read.
        try (InputStream in = new URL(backend.address() + page.getPath() + "?" + page.getQuery()).openStream()) {
            in.readAllBytes();
        }
        return backend.imageCodes.get(PHONE);
    }
}
