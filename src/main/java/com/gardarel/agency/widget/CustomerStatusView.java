/*
 * Shows five tappable TextViews, each holding text set by the caller, and reports taps as status
 * codes. init inflates item_customer_info_status_view and registers this view as the click
 * listener of all five. onClick converts the tapped id into a code for the listener set through
 * setOnPointClickListener, then records the click with SensorsDataAutoTrackHelper.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 客户管理-客户状态
 *
 */
public class CustomerStatusView extends LinearLayout implements View.OnClickListener {
    public CustomerStatusView(Context context) {
        super(context);
        init();
    }

    public CustomerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * TextView view_point_3 跟进短期  6
     * TextView view_point_4 跟进长期  10
     * TextView view_point_4_2 冷淡流失 7
     * TextView view_point_5 达成成交 8
     * TextView view_point_6 带看状态 9
     */
    TextView tvPoint3, tvPoint4, tvPoint42, tvPoint5, tvPoint6;
    /**
     * Stays null until setOnPointClickListener is called; onClick checks it before every callback.
     */
    private onPointClickListener listener;

    private void init() {
        View view = View.inflate(getContext(), R.layout.item_customer_info_status_view, null);
        addView(view);
        // Each id must exist in the inflated layout. Otherwise findViewById returns null and the
        // setOnClickListener call below throws.
        tvPoint3 = view.findViewById(R.id.view_point_3);
        tvPoint4 = view.findViewById(R.id.view_point_4);
        tvPoint42 = view.findViewById(R.id.view_point_4_2);
        tvPoint5 = view.findViewById(R.id.view_point_5);
        tvPoint6 = view.findViewById(R.id.view_point_6);
        tvPoint3.setOnClickListener(this);
        tvPoint4.setOnClickListener(this);
        tvPoint42.setOnClickListener(this);
        tvPoint5.setOnClickListener(this);
        tvPoint6.setOnClickListener(this);
    }

    public void setPoint3(String point) {
        tvPoint3.setText(point);
    }

    public void setPoint4(String point) {
        tvPoint4.setText(point);
    }

    public void setPoint42(String point) {
        tvPoint42.setText(point);
    }

    public void setPoint5(String point) {
        tvPoint5.setText(point);
    }

    public void setPoint6(String point) {
        tvPoint6.setText(point);
    }

    /**
     * Puts "0" into all five views at once; the setters change one view each.
     */
    public void clear() {
        tvPoint3.setText("0");
        tvPoint4.setText("0");
        tvPoint42.setText("0");
        tvPoint5.setText("0");
        tvPoint6.setText("0");
    }


    @Override
    public void onClick(View view) {
        // Codes follow the point, not the layout order: point 4_2 sends "7" while point 4 sends
        // "10". An id not listed here produces no callback.
        switch (view.getId()) {
            case R.id.view_point_3:
                if (null != listener) {
                    listener.onPointClick("6");
                }
                break;
            case R.id.view_point_4:
                if (null != listener) {
                    listener.onPointClick("10");
                }
                break;
            case R.id.view_point_5:
                if (null != listener) {
                    listener.onPointClick("8");
                }
                break;
            case R.id.view_point_6:
                if (null != listener) {
                    listener.onPointClick("9");
                }
                break;
            case R.id.view_point_4_2:
                if (null != listener) {
                    listener.onPointClick("7");
                }
                break;

        }
        // Runs after the switch for every click, whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置点击回调接口
     */
    public void setOnPointClickListener(onPointClickListener listener) {
        // Replaces any earlier listener. Passing null stops the callbacks, but clicks are still
        // tracked.
        this.listener = listener;
    }

    public interface onPointClickListener {
        void onPointClick(String status);
    }
}
