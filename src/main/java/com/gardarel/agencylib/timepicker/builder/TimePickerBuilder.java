package com.gardarel.agencylib.timepicker.builder;

import android.content.Context;

import com.gardarel.agencylib.timepicker.listener.OnTimeSelectListener;
import com.gardarel.agencylib.timepicker.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a date picker; build() makes the TimePickerView. Colours of 0 keep the
 * dialog's own button colours.
 */
public class TimePickerBuilder {

    Context context;
    OnTimeSelectListener timeSelectListener;
    boolean isDialog;
    int submitColor;
    int cancelColor;
    Calendar startDate;
    Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * true shows the picker as a centred dialog, false docks it at the bottom of the screen.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * Limits the selectable days. A null bound leaves that side open.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, timeSelectListener, isDialog, submitColor, cancelColor,
                startDate, endDate);
    }
}
