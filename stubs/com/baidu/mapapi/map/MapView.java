// Stand-in for the Baidu Map SDK's MapView (map renderer stand-in; the SDK is not served and needs
// native libraries): a view group with a plain map surface, a logo and zoom controls as children,
// in the SDK's order; taps go to the map's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a BaiduMap. Children: 0 the map surface, 1 the logo, 2 the zoom controls. Callers may
 * remove the logo with removeViewAt(1).
 */
public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap();
    private View zoomControls;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0));
        addView(surface);
        View logo = new View(context);
        addView(logo);
        zoomControls = new View(context);
        addView(zoomControls);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Clears the map's overlays. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        map.performMapClick();
        return handled;
    }

    /** The surface fills the view; logo and zoom controls are small boxes at the bottom corners. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int box = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.layout(0, 0, width, height);
            } else if (child == zoomControls) {
                child.layout(width - box, height - box * 2, width, height);
            } else {
                child.layout(0, height - box, box * 2, height);
            }
        }
    }
}
