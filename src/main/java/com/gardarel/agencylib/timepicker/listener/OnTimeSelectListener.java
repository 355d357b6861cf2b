package com.gardarel.agencylib.timepicker.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date confirmed in a TimePickerView.
 */
public interface OnTimeSelectListener {

    /**
     * @param date the chosen day at 00:00 local time
     * @param v    always null: the picker is opened with TimePickerView.show(), not from a view
     */
    void onTimeSelect(Date date, View v);
}
