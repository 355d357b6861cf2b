package com.gardarel.agencylib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Status bar colour and layout. Two modes:
 * - setColor / setColorNoTranslucent only paint the bar; the content stays below it.
 * - the ForImageView / Fragment methods lay the content out behind the bar (so a banner can show
 *   through it) and push a given header view down by the bar's height, once per view.
 */
public class StatusBarUtil {

    /**
     * Darkening applied by setColor, out of 255.
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * Views already pushed down, so repeated calls (e.g. each time a tab is shown) do not add
     * the offset again.
     */
    private static final Set<View> offsetViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private StatusBarUtil() {
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Paints the bar with color darkened by a fixed alpha; the content stays below the bar.
     */
    public static void setColor(Activity activity, int color) {
        paintBar(activity, darken(color, DEFAULT_STATUS_BAR_ALPHA));
    }

    /**
     * Paints the bar with exactly color; the layout is left as it is.
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        paintBar(activity, color);
    }

    /**
     * Lays the content out behind a transparent bar.
     */
    public static void setFragmentStatusBarTrans(Activity activity) {
        drawBehindBar(activity, Color.TRANSPARENT);
    }

    /**
     * Lays the content out behind the bar, paints the bar with color and pushes needOffsetView
     * (may be null) below the bar.
     */
    public static void setColorForImageView(Activity activity, int color, View needOffsetView) {
        drawBehindBar(activity, color);
        addTopOffset(activity, needOffsetView);
    }

    /**
     * The same as setColorForImageView, for activities hosting fragments.
     */
    public static void setColorForImageViewInFragment(Activity activity, int color, View needOffsetView) {
        setColorForImageView(activity, color, needOffsetView);
    }

    /**
     * Transparent bar over the content, with needOffsetView pushed below it.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setColorForImageViewInFragment(activity, Color.TRANSPARENT, needOffsetView);
    }

    /**
     * Pushes the fragment's root view below the bar of an activity whose content is laid out
     * behind it. Call once the view exists (onActivityCreated or later).
     */
    public static void resetFragmentView(Fragment fragment, Activity activity) {
        addTopOffset(activity, fragment.getView());
    }

    /**
     * Dark (true) or light (false) status bar icons and text. Needs Android 6; ignored before.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static void paintBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static void drawBehindBar(Activity activity, int color) {
        paintBar(activity, color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Adds the bar height to the view's top padding, and to its height when that is fixed.
     */
    private static void addTopOffset(Context context, View view) {
        if (view == null || offsetViews.contains(view)) {
            return;
        }
        offsetViews.add(view);
        int barHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += barHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Blends color towards black by alpha/255, keeping it opaque.
     */
    private static int darken(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5);
        int green = (int) (Color.green(color) * keep + 0.5);
        int blue = (int) (Color.blue(color) * keep + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
