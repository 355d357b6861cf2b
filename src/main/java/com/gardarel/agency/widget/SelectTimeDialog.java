/*
 * Shows a date picker at the bottom of the screen, built from three NumberPickers. init reads the
 * start date, sets the wheel ranges, attaches one change listener to all three wheels and sizes
 * the window. setOnWheelSelectListener and each wheel change report the current year, month and
 * day through notifySelect. updateDays keeps the day wheel's maximum in line with the shown year
 * and month. show only attaches the confirm handler and opens the dialog, so init must come before
 * the other calls.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardarel.agency.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择弹窗 at the bottom of the screen: year, month and day wheels under a title. The
 * OnWheelSelectListener receives the shown date as text (year "2024", month and day two digits,
 * e.g. "03"), once when it is set and again on every wheel change; the confirm listener then
 * reads what it last received. Cancel only dismisses.
 */
public class SelectTimeDialog {

    /**
     * Earliest year offered.
     */
    private static final int MIN_YEAR = 1900;

    private Dialog mDialog;
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private View mConfirm;
    /**
     * Null until setOnWheelSelectListener, which reads the wheels at once and so needs init to
     * have run.
     */
    private OnWheelSelectListener mListener;

    /**
     * @param date  initially shown date, "yyyy-MM-dd"; empty or unreadable text shows today
     * @param title 标题
     */
    public void init(Context context, String date, String title) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_select_time, null);
        ((TextView) view.findViewById(R.id.select_time_title)).setText(title);
        mYear = view.findViewById(R.id.select_time_year);
        mMonth = view.findViewById(R.id.select_time_month);
        mDay = view.findViewById(R.id.select_time_day);
        mConfirm = view.findViewById(R.id.select_time_confirm);
        view.findViewById(R.id.select_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The defaults come from today. Calendar counts months 0 to 11, hence the +1.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(date)) {
            // "2024-03-15" splits into three parts; any other count of parts keeps today.
            String[] parts = date.trim().split("-");
            if (parts.length == 3) {
                try {
                    int parsedYear = Integer.parseInt(parts[0]);
                    int parsedMonth = Integer.parseInt(parts[1]);
                    // Year and month are committed only after the day also parses, so any
                    // unreadable part leaves all three at today. For example, "2024-xx-15" shows
                    // today's date.
                    day = Integer.parseInt(parts[2]);
                    year = parsedYear;
                    month = parsedMonth;
                } catch (NumberFormatException e) {
                    // A parse failure is only logged, and the date falls back to today.
                    e.printStackTrace();
                }
            }
        }
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII, and 3 shows as "03".
                return String.format(Locale.US, "%02d", value);
            }
        };
        mYear.setMinValue(MIN_YEAR);
        // The top year is 50 past the later of the start year and this year. For example, a start
        // year of 2080 in 2024 allows years up to 2130.
        mYear.setMaxValue(Math.max(year, today.get(Calendar.YEAR)) + 50);
        // Without wrapping, scrolling stops at 1900 and at the top year instead of jumping between
        // them.
        mYear.setWrapSelectorWheel(false);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setFormatter(twoDigits);
        mDay.setMinValue(1);
        mDay.setFormatter(twoDigits);
        // A start year below 1900 shows as 1900. The upper bound already covers the start year, so
        // no upper clamp is needed.
        mYear.setValue(Math.max(year, MIN_YEAR));
        // Months outside 1 to 12 are clamped; 13 shows as December and 0 as January.
        mMonth.setValue(Math.min(Math.max(month, 1), 12));
        // The day range depends on both year and month, so it is set after them and before the day
        // value.
        updateDays();
        // A day beyond the month is clamped to its last day, so "2023-02-31" shows 28.
        mDay.setValue(Math.min(Math.max(day, 1), mDay.getMaxValue()));

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only year and month can change the length of a month, so a day change skips the
                // recount.
                if (picker != mDay) {
                    updateDays();
                }
                // This runs after updateDays, so a day cut short by a shorter month is reported at
                // its new value.
                notifySelect();
            }
        };
        mYear.setOnValueChangedListener(changeListener);
        mMonth.setOnValueChangedListener(changeListener);
        mDay.setOnValueChangedListener(changeListener);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setOnWheelSelectListener(OnWheelSelectListener listener) {
        this.mListener = listener;
        // The listener receives the shown date at once, before any wheel moves.
        notifySelect();
    }

    /**
     * Opens the dialog; confirmListener handles the confirm button and dismisses by itself.
     */
    public void show(View.OnClickListener confirmListener) {
        // Replaces any earlier confirm handler. The dialog stays open unless that handler closes
        // it.
        mConfirm.setOnClickListener(confirmListener);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Days of the shown month (28 to 31); a day past the end moves to the last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops today's day of month. Without it, a current day of 31 set into February
        // could roll the calendar into March.
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear.getValue());
        // The picker's months run 1 to 12 and Calendar's 0 to 11. Year 2024 with month 2 gives 29
        // days.
        calendar.set(Calendar.MONTH, mMonth.getValue() - 1);
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void notifySelect() {
        if (mListener != null) {
            // The year is sent as is, and month and day are zero-padded. For example, 2024, 3 and
            // 5 become "2024", "03" and "05".
            mListener.onSelect(String.valueOf(mYear.getValue()),
                    String.format(Locale.US, "%02d", mMonth.getValue()),
                    String.format(Locale.US, "%02d", mDay.getValue()));
        }
    }

    public interface OnWheelSelectListener {
        void onSelect(String year, String month, String day);
    }
}
