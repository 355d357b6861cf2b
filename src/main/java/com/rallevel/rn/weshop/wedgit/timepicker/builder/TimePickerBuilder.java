/*
 * Gathers time picker settings and hands them all to the PhoneTimePickerView constructor in build;
 * each setter returns the builder for chaining. Values are stored as given, without copies or
 * checks.
 */
package com.rallevel.rn.weshop.wedgit.timepicker.builder;

import android.content.Context;

import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnTimeSelectListener;
import com.rallevel.rn.weshop.wedgit.timepicker.view.PhoneTimePickerView;

import java.util.Calendar;

/**
 * 时间选择器构建
 * <p>
 * Defaults: year, month and day wheels, now as the initial date, 1900-01-01 to 2100-12-31 as the
 * range, shown at the bottom of the screen.
 */
public class TimePickerBuilder {

    private static final int DEFAULT_SUBMIT_COLOR = 0xFF5AC9D4;

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean mIsDialog;
    private String mTitle = "";
    private int mSubmitColor = DEFAULT_SUBMIT_COLOR;
    /**
     * The default turns on only the first three of the seven columns: year, month and day.
     */
    private boolean[] mType = {true, true, true, false, false, false, false};
    /**
     * Stays null unless setDate is called, and build passes null to the view as is.
     */
    private Calendar mDate;
    private Calendar mStartDate;
    private Calendar mEndDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
        mStartDate = Calendar.getInstance();
        // clear() before set zeroes the milliseconds and other fields, so the bound is exactly
        // midnight of the first day.
        mStartDate.clear();
        mStartDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mEndDate = Calendar.getInstance();
        mEndDate.clear();
        // Ending at 23:59:59 keeps the whole last day inside the range.
        mEndDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    /**
     * true: 居中弹窗; false: 底部弹出
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    /**
     * 初始选中的时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    /**
     * "确定"的文字颜色
     */
    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    /**
     * 显示的列：年、月、日、时、分、秒、季度
     */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /**
     * 可选的最早时间
     */
    public TimePickerBuilder setStartDate(Calendar startDate) {
        // Only the start changes; the end keeps its default or earlier value.
        mStartDate = startDate;
        return this;
    }

    /**
     * 可选的时间范围
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both bounds are stored as given, with no check that the start comes before the end.
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    /**
     * Each call builds a new view from the current values; the Calendar objects go in as given.
     */
    public PhoneTimePickerView build() {
        return new PhoneTimePickerView(mContext, mListener, mIsDialog, mTitle, mSubmitColor, mType,
                mDate, mStartDate, mEndDate);
    }
}
