/*
 * Shows a bottom-anchored filter sheet where the user picks a statistics time range, either one of
 * four presets counted back from now or a custom start and end date from a date picker, and hands
 * the result to an IListener on confirm. init builds the dialog once and must run before show or
 * hide. All buttons route through onClick, which updates shared state. startTime/endTime hold a
 * preset range and startTimePick/endTimePick hold a custom one. confirm reads that state to decide
 * which pair to format.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.timepicker.builder.TimePickerBuilder;
import com.gardarel.agencylib.timepicker.listener.OnTimeSelectListener;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;

public class CommissionDataStatisticsFilterDialog implements View.OnClickListener {

    private Context context;
    private Dialog mDialog;
    private TextView tvLastWeek,tvLastMonth,tvLastHalfYear,tvLastYear,tvStartTime,tvEndTime;
    /**
     * All four values are epoch milliseconds, and zero means unset. Choosing a preset zeroes the
     * pick pair, and picking a custom date zeroes the preset pair, so at most one mode is active
     * when confirm runs.
     */
    private long startTime,endTime,startTimePick,endTimePick;
    /**
     * Passed to the listener unchanged. Every preset or date pick sets it to "day", while reset
     * and cleanTime set it back to null.
     */
    private String timeDimension = null;

    private IListener listener;

    /**
     * Assumes init has already run, because mDialog is null until then. Any visible instance is
     * dismissed first, so a repeated call just shows it again.
     */
    public void show() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    /**
     * Builds the dialog and its views once and registers this object as the click listener for
     * every button, so the choices survive between show calls.
     */
    public void init(Context context, IListener listener){
        this.context = context;
        this.listener = listener;
        mDialog = new Dialog(context, R.style.CommonDialog);

        // The dialog is shown before its window content and attributes are set, and it is
        // dismissed at the end of init, so it stays hidden until show() is called.
        mDialog.show();

        View view = View.inflate(context, R.layout.dialog_commission_data_statistics_filter, null);
        tvLastWeek = view.findViewById(R.id.tv_last_week);
        tvLastMonth = view.findViewById(R.id.tv_last_month);
        tvLastHalfYear = view.findViewById(R.id.tv_last_half_year);
        tvLastYear = view.findViewById(R.id.tv_last_year);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvLastWeek.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);
        tvLastHalfYear.setOnClickListener(this);
        tvLastYear.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.img_cancel).setOnClickListener(this);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The sheet spans the full screen width and sits at the bottom of the window.
        lp.width = CommonUtils.getScreenWidth(context);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.dismiss();
    }

    /**
     * Only hides the dialog, so the views and the selected range stay as they were.
     */
    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    /**
     * The null check lets this run before init without failing.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the start-time case uses this.
        Calendar endCal=null;
        switch (view.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            // Clears both modes, the highlights and the date texts, but leaves the dialog open.
            case R.id.tv_reset:
                resetChooseTimeButton(null);
                tvStartTime.setText("");
                tvEndTime.setText("");
                startTime = 0;
                endTime = 0;
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = null;
                break;
            case R.id.tv_last_week:
                resetChooseTimeButton(tvLastWeek);
                // The L suffix keeps the arithmetic in long. Seven days is 7*24*60*60*1000 =
                // 604,800,000 ms before now.
                startTime = System.currentTimeMillis() - 7L*24*60*60*1000;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";

                break;
            case R.id.tv_last_month:
                resetChooseTimeButton(tvLastMonth);
                startTime = System.currentTimeMillis() - 30L*24*60*60*1000;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_last_half_year:
                resetChooseTimeButton(tvLastHalfYear);
                // Months are counted as 30 days, so half a year is 180 days, or 15,552,000,000 ms.
                // That exceeds the int range, which is why 30L is needed.
                startTime = System.currentTimeMillis() - 30L*6*24*60*60*1000;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_last_year:
                resetChooseTimeButton(tvLastYear);
                // A year here is 360 days, or 31,104,000,000 ms.
                startTime = System.currentTimeMillis() - 30L*12*24*60*60*1000;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_start_time:
                 // The latest date the start picker allows is the already-picked end date, or now
                 // if none is picked. There is no earliest bound.
                 endCal = Calendar.getInstance();
                if (endTimePick != 0){
                    endCal = Calendar.getInstance();
                    endCal.setTime(new Date(endTimePick));
                }
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        resetChooseTimeButton(null);
                        // Picking a start date clears the preset range and its highlight but keeps
                        // any end date picked earlier.
                        startTimePick = date.getTime();
                        startTime = 0;
                        endTime = 0;
                        timeDimension = "day";
                        tvStartTime.setText(DateUtils.date2String(date,context.getString(R.string.date_parse4)));
                    }
                }).isDialog(true).setSubmitColor(ContextCompat.getColor(context, R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(context,R.color.grey_txt_color))
                        .setRangDate(null,endCal).build().show();

                break;
            case R.id.tv_end_time:
                // The earliest date the end picker allows is the picked start date if there is
                // one, and the latest is always now.
                Calendar startCal = null;
                if (startTimePick != 0){
                    startCal = Calendar.getInstance();
                    startCal.setTime(new Date(startTimePick));
                }

                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        resetChooseTimeButton(null);
                        endTimePick = date.getTime();
                        startTime = 0;
                        endTime = 0;
                        timeDimension = "day";
                        tvEndTime.setText(DateUtils.date2String(date,context.getString(R.string.date_parse4)));

                    }
                }).isDialog(true).setSubmitColor(ContextCompat.getColor(context,R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(context,R.color.grey_txt_color))
                        .setRangDate(startCal,Calendar.getInstance()).build().show();


                break;
            default:
                break;
        }
        // Runs after every case, including cancel and confirm.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A preset wins whenever startTime is nonzero. Otherwise a custom range needs both dates or
     * neither. If only one is set, a toast names the missing one and the dialog stays open. If
     * neither is set, the listener gets two null strings along with the current timeDimension.
     */
    private void confirm(){
        String startTimeStr = null;
        String endTimeStr = null;
        if (startTime == 0){
            if (startTimePick == 0 && endTimePick != 0){
                ToastUtil.showToast(context,"请选择开始时间");
                return;
            }

            if (endTimePick == 0 && startTimePick != 0){
                ToastUtil.showToast(context,"请选择结束时间");
                return;
            }

            if (startTimePick != 0){
                // The output uses the date_parse9 pattern, which is separate from the date_parse4
                // pattern used for the on-screen text.
                startTimeStr = DateUtils.milliseconds2String(startTimePick, context.getString(R.string.date_parse9));
                endTimeStr = DateUtils.milliseconds2String(endTimePick, context.getString(R.string.date_parse9));
            }
        }else {
            startTimeStr = DateUtils.milliseconds2String(startTime, context.getString(R.string.date_parse9));
            endTimeStr = DateUtils.milliseconds2String(endTime, context.getString(R.string.date_parse9));
        }

        // The listener must be non-null. It is called before the dialog closes.
        listener.confirm(startTimeStr,endTimeStr,timeDimension);
        dismiss();
    }

    /**
     * Gives callers the same reset as the reset button without changing visibility. Because it
     * touches the views, init must have run first.
     */
    public void cleanTime(){
        startTime = 0;
        endTime = 0;
        startTimePick = 0;
        endTimePick = 0;
        tvStartTime.setText("");
        tvEndTime.setText("");
        timeDimension = null;
        resetChooseTimeButton(null);
    }

    /**
     * Always clears the highlight on all four preset buttons. A non-null tv is then highlighted
     * and both custom date texts are blanked, while callers zero the pick values themselves.
     */
    private void resetChooseTimeButton(TextView tv){
        tvLastWeek.setSelected(false);
        tvLastMonth.setSelected(false);
        tvLastHalfYear.setSelected(false);
        tvLastYear.setSelected(false);
        if (tv != null){
            tv.setSelected(true);
            tvStartTime.setText("");
            tvEndTime.setText("");
        }
    }

    /**
     * Receives formatted strings, or nulls when no range was chosen.
     */
    public interface IListener {
        void confirm(String startTime,String endTime,String timeDimension);
    }

}
