package com.gardarel.agency.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.agency.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** What a person does on a screen in the profile and store tests: tap, find a text, open what a tap started. */
final class Ui {

    private Ui() {
    }

    /** Taps the view and lets ButterKnife's click debounce re-enable. */
    static void tap(View view) throws Exception {
        Screens.tap(view);
    }

    static void tap(Activity screen, int id) throws Exception {
        Screens.waitFor(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        tap(screen.findViewById(id));
    }

    /** Taps the visible text, exactly this (or the clickable row holding it), in the latest dialog. */
    static void tapInDialog(String text) throws Exception {
        Screens.waitFor(() -> find(dialog().getWindow().getDecorView(), text, true) != null);
        tap(clickable(find(dialog().getWindow().getDecorView(), text, true)));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the view tree shows the text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first visible text view that contains the text. */
    static View find(View view, String text) {
        return find(view, text, false);
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.trim().equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null ? v : view;
    }

    /** Writes a small JPEG into the device's Pictures folder, where a person's album finds it. */
    static File pictureInAlbum(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The next screen started from the app (asserting its class), set up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = next(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next started Intent for the class, skipping others. */
    static Intent next(Class<?> type) {
        Intent intent = Screens.started(type);
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return intent;
    }
}
