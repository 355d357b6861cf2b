/*
 * Builds two stacked, centred labels in code and, through the IHeaderCallBack methods, sets the
 * state label's text for each stage of the pull. The time label stays hidden until setRefreshTime
 * first gives a time.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * XRefreshView的下拉刷新头部: a 60dp box with the pull state and the time of the last refresh.
 */
public class SllmXRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    private TextView mStateText;
    private TextView mTimeText;

    public SllmXRefreshViewHeader(Context context) {
        this(context, null);
    }

    public SllmXRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // This 60dp minimum height is also the value getHeaderHeight reports.
        setMinimumHeight(Math.round(60 * context.getResources().getDisplayMetrics().density));
        mStateText = new TextView(context);
        mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mStateText.setTextColor(Color.GRAY);
        mTimeText = new TextView(context);
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTimeText.setTextColor(Color.GRAY);
        mTimeText.setVisibility(View.GONE);
        addView(mStateText);
        addView(mTimeText);
        // Sets the idle text before any callback arrives.
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        mStateText.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mStateText.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        mStateText.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mStateText.setText(success ? "刷新完成" : "刷新失败");
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Only the hour and minute are shown, in the device's time zone and default locale.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime));
        mTimeText.setText("上次更新：" + time);
        mTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the minimum height set in init, not the measured height.
        return getMinimumHeight();
    }
}
