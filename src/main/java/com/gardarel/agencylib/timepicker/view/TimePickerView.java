/*
 * Keeps the options handed over by TimePickerBuilder and builds a new DatePicker and AlertDialog
 * on each show() call, so separate openings share no widget state. The range bounds both limit the
 * spinners and clamp the starting day. The confirm handler reads the spinners back into a Calendar
 * for the listener. Window placement and button colours are applied around dialog.show().
 */
package com.gardarel.agencylib.timepicker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.gardarel.agencylib.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date picker made by TimePickerBuilder: a dialog holding an android DatePicker. 确定 reports the
 * chosen day (at 00:00) to the listener; 取消 or back closes it without a report.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean isDialog;
    private final int submitColor;
    private final int cancelColor;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean isDialog,
                          int submitColor, int cancelColor, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.isDialog = isDialog;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Opens the picker on today, moved into the range when today lies outside it.
     */
    public void show() {
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        // Both bounds go in as epoch milliseconds, and a null bound leaves that side of the
        // spinners unrestricted.
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        Calendar initial = Calendar.getInstance();
        // The end bound is checked before the start bound, so if startDate lay after endDate the
        // picker would open on startDate; with a range from 1 Jan to 31 Mar and today 10 May, it
        // opens on 31 Mar.
        if (endDate != null && initial.after(endDate)) {
            initial = (Calendar) endDate.clone();
        }
        if (startDate != null && initial.before(startDate)) {
            initial = (Calendar) startDate.clone();
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Clearing focus lets a day typed into a spinner's text field be committed
                        // before the getters read it.
                        datePicker.clearFocus();
                        Calendar chosen = Calendar.getInstance();
                        // clear() resets the hour, minute, second and millisecond fields, so the
                        // reported Date falls at 00:00 local time rather than at the current time
                        // of day.
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (listener != null) {
                            listener.onTimeSelect(chosen.getTime(), null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // Gravity is set before show() so that the non-dialog mode appears at the bottom of the
        // screen.
        if (!isDialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        dialog.show();
        // In bottom mode the window is stretched to the full screen width while keeping its
        // content height.
        if (!isDialog && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // getButton only returns the buttons once show() has created them, so the colours must be
        // applied after it.
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
