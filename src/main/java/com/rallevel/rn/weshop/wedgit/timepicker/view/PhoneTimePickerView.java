package com.rallevel.rn.weshop.wedgit.timepicker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器
 * <p>
 * One wheel for each field the type turns on, in the order year, month, day, hour, minute, second,
 * quarter (季度). A field without a wheel keeps the value of the initial date (for a quarter, the
 * date moves to the first day of that quarter). The result is kept inside the range.
 */
public class PhoneTimePickerView extends BasePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int QUARTER = 6;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒", "季度"};

    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final boolean[] mType = new boolean[7];
    private final NumberPicker[] mPickers = new NumberPicker[7];
    private final View[] mColumns = new View[7];

    /**
     * @param type  which wheels to show: year, month, day, hour, minute, second, quarter (missing
     *              entries count as off)
     * @param date  the initial date, null for now
     * @param start the earliest date allowed
     * @param end   the latest date allowed
     */
    public PhoneTimePickerView(Context context, OnTimeSelectListener listener, boolean isDialog, String title,
                               int submitColor, boolean[] type, Calendar date, Calendar start, Calendar end) {
        super(context, isDialog, title, submitColor);
        mListener = listener;
        mStart = (Calendar) start.clone();
        mEnd = (Calendar) end.clone();
        mDate = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        clamp(mDate);
        for (int i = 0; i < mType.length && i < type.length; i++) {
            mType[i] = type[i];
        }
        for (int i = 0; i < mPickers.length; i++) {
            if (mType[i]) {
                addColumn(i);
            }
        }
        setValue(YEAR, mDate.get(Calendar.YEAR));
        setValue(MONTH, mDate.get(Calendar.MONTH) + 1);
        setValue(DAY, mDate.get(Calendar.DAY_OF_MONTH));
        setValue(HOUR, mDate.get(Calendar.HOUR_OF_DAY));
        setValue(MINUTE, mDate.get(Calendar.MINUTE));
        setValue(SECOND, mDate.get(Calendar.SECOND));
        setValue(QUARTER, mDate.get(Calendar.MONTH) / 3 + 1);
        updateRanges();
    }

    /**
     * 隐藏"日"：only year and month (and the other shown fields) are picked; the day stays that of
     * the initial date.
     */
    public void hiddenDay() {
        mType[DAY] = false;
        if (mColumns[DAY] != null) {
            mColumns[DAY].setVisibility(View.GONE);
        }
    }

    private void addColumn(int field) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        switch (field) {
            case YEAR:
                picker.setMinValue(mStart.get(Calendar.YEAR));
                picker.setMaxValue(mEnd.get(Calendar.YEAR));
                break;
            case MONTH:
                picker.setMinValue(1);
                picker.setMaxValue(12);
                break;
            case DAY:
                picker.setMinValue(1);
                picker.setMaxValue(31);
                break;
            case HOUR:
                picker.setMinValue(0);
                picker.setMaxValue(23);
                break;
            case QUARTER:
                picker.setMinValue(1);
                picker.setMaxValue(4);
                break;
            default:
                picker.setMinValue(0);
                picker.setMaxValue(59);
                break;
        }
        picker.setOnValueChangedListener((p, oldVal, newVal) -> updateRanges());
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.HORIZONTAL);
        column.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(picker);
        TextView label = new TextView(mContext);
        label.setText(LABELS[field]);
        column.addView(label);
        mWheels.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPickers[field] = picker;
        mColumns[field] = column;
    }

    private void setValue(int field, int value) {
        NumberPicker picker = mPickers[field];
        if (picker != null) {
            picker.setValue(Math.max(picker.getMinValue(), Math.min(value, picker.getMaxValue())));
        }
    }

    /**
     * Keeps month and day wheels to the months and days that exist and lie in the range.
     */
    private void updateRanges() {
        int year = value(YEAR, mDate.get(Calendar.YEAR));
        boolean startYear = year == mStart.get(Calendar.YEAR);
        boolean endYear = year == mEnd.get(Calendar.YEAR);
        NumberPicker month = mPickers[MONTH];
        if (month != null) {
            int value = month.getValue();
            month.setMinValue(startYear ? mStart.get(Calendar.MONTH) + 1 : 1);
            month.setMaxValue(endYear ? mEnd.get(Calendar.MONTH) + 1 : 12);
            month.setValue(Math.max(month.getMinValue(), Math.min(value, month.getMaxValue())));
        }
        NumberPicker day = mPickers[DAY];
        if (day != null) {
            int monthValue = value(MONTH, mDate.get(Calendar.MONTH) + 1);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthValue - 1, 1);
            int min = startYear && monthValue == mStart.get(Calendar.MONTH) + 1 ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (endYear && monthValue == mEnd.get(Calendar.MONTH) + 1) {
                max = Math.min(max, mEnd.get(Calendar.DAY_OF_MONTH));
            }
            int value = day.getValue();
            day.setMinValue(min);
            day.setMaxValue(Math.max(min, max));
            day.setValue(Math.max(day.getMinValue(), Math.min(value, day.getMaxValue())));
        }
    }

    private int value(int field, int fallback) {
        return mType[field] && mPickers[field] != null ? mPickers[field].getValue() : fallback;
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar result = (Calendar) mDate.clone();
        int dayOfMonth = value(DAY, mDate.get(Calendar.DAY_OF_MONTH));
        int month = value(MONTH, mDate.get(Calendar.MONTH) + 1) - 1;
        if (mType[QUARTER]) {
            month = (value(QUARTER, 1) - 1) * 3;
            dayOfMonth = 1;
        }
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.set(Calendar.YEAR, value(YEAR, mDate.get(Calendar.YEAR)));
        result.set(Calendar.MONTH, month);
        result.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        result.set(Calendar.HOUR_OF_DAY, value(HOUR, mDate.get(Calendar.HOUR_OF_DAY)));
        result.set(Calendar.MINUTE, value(MINUTE, mDate.get(Calendar.MINUTE)));
        result.set(Calendar.SECOND, value(SECOND, mDate.get(Calendar.SECOND)));
        clamp(result);
        if (mListener != null) {
            mListener.onTimeSelect(result.getTime(), submit);
        }
    }

    private void clamp(Calendar calendar) {
        if (calendar.before(mStart)) {
            calendar.setTimeInMillis(mStart.getTimeInMillis());
        } else if (calendar.after(mEnd)) {
            calendar.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }
}
