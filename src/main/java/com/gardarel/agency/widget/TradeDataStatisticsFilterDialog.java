/*
 * Bottom-sheet filter dialog for trade statistics. It collects a time range, a store selection and
 * a project selection, and hands them to an IListener on confirm. init must run first: it inflates
 * the layout, wires every clickable view to onClick, and leaves the dialog hidden until show(). A
 * time range comes either from a preset button, kept in startTime/endTime, or from two date
 * pickers, kept in startTimePick/endTimePick; choosing one kind zeroes the other, and confirm
 * reads whichever is set. Tapping the store or project row starts the matching choose activity
 * with the current ids, and setStoreInfo/setProjectInfo fill the id lists that confirm sends.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.ChooseProjectActivity;
import com.gardarel.agency.activity.my.ChooseStoreActivity;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.timepicker.builder.TimePickerBuilder;
import com.gardarel.agencylib.timepicker.listener.OnTimeSelectListener;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TradeDataStatisticsFilterDialog implements View.OnClickListener {

    private Dialog mDialog;
    private Activity context;
    private IListener listener;

    private TextView tvStartTime, tvEndTime;
    private TextView tvLastWeek, tvLastMonth, tvLastHalfYear, tvLastYear;
    private TextView tvChooseStore, tvChooseProject;

    /**
     * startTime/endTime hold a preset range and startTimePick/endTimePick hold picked dates, with
     * 0 meaning unset; every time action zeroes the other pair, so confirm only ever sees one pair
     * in use.
     */
    private long startTime, endTime, startTimePick, endTimePick;
    /**
     * The bean lists are the current selections; the id lists are rebuilt from them only in
     * setProjectInfo/setStoreInfo, and those id lists are what confirm sends.
     */
    private List<ProjectBean> projectBeans = new ArrayList<>();
    private List<Long> projectIds = new ArrayList<>();
    private List<StoreBean> storeBeans = new ArrayList<>();
    private List<Long> storeIds = new ArrayList<>();

    /**
     * true means no filter, and confirm then passes null instead of the id list; the setters make
     * it false, reset makes it true again, and setStoreInfo also resets projectAll to true.
     */
    private boolean projectAll = true;
    private boolean storeAll = true;
    /**
     * Passed as-is to the listener; every time choice sets it to "day", while reset and cleanTime
     * set it back to null.
     */
    private String timeDimension;

    /**
     * Must be called once before show, hide, cleanTime or the setters, because they all use the
     * dialog and views created here.
     */
    public void init(Activity context, IListener listener) {
        this.context = context;
        this.listener = listener;
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The dialog is shown here and dismissed at the end of init, so it is hidden when init
        // returns.
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_trade_data_statistics_filter, null);
        tvChooseStore = view.findViewById(R.id.tv_choose_store);
        tvChooseProject = view.findViewById(R.id.tv_choose_project);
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
        view.findViewById(R.id.ll_choose_project).setOnClickListener(this);
        view.findViewById(R.id.ll_choose_store).setOnClickListener(this);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Full screen width, anchored to the bottom by the gravity set below.
        params.width = CommonUtils.getScreenWidth(context);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.dismiss();
    }

    /**
     * If the dialog is already showing it is dismissed first, so calling show twice still leaves a
     * single visible dialog.
     */
    public void show() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    /**
     * Hides the window without dismissing it; the filter state held in the fields is unaffected.
     */
    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    /**
     * The null check lets this run even before init; the cancel icon and a successful confirm both
     * end here.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.tv_last_week:
                resetChooseTimeButton(tvLastWeek);
                // Seven days back: 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int;
                // the longer presets use a long literal.
                startTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
                endTime = System.currentTimeMillis();
                // Zeroing the picked dates makes confirm take the preset branch.
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_last_month:
                resetChooseTimeButton(tvLastMonth);
                startTime = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_last_half_year:
                resetChooseTimeButton(tvLastHalfYear);
                startTime = System.currentTimeMillis() - 180 * 24 * 60 * 60 * 1000L;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_last_year:
                resetChooseTimeButton(tvLastYear);
                // 360 days back, i.e. 360*86,400,000 = 31,104,000,000 ms.
                startTime = System.currentTimeMillis() - 360 * 24 * 60 * 60 * 1000L;
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;
                timeDimension = "day";
                break;
            case R.id.tv_start_time:
                // The start picker's latest selectable date is the picked end date, or now if no
                // end date is set; null is passed as its earliest date.
                Calendar startDate = Calendar.getInstance();
                if (endTimePick != 0L) {
                    startDate = Calendar.getInstance();
                    startDate.setTime(new Date(endTimePick));
                }
                TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Deselects every preset and zeroes startTime/endTime, so confirm uses the
                        // picked-date branch.
                        resetChooseTimeButton(null);
                        startTimePick = date.getTime();
                        startTime = 0;
                        endTime = 0;
                        timeDimension = "day";
                        tvStartTime.setText(DateUtils.date2String(date, context.getString(R.string.date_parse4)));
                    }
                });
                pvTime.isDialog(true);
                pvTime.setSubmitColor(ContextCompat.getColor(context, R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(context, R.color.grey_txt_color))
                        .setRangDate(null, startDate)
                        .build()
                        .show();
                break;
            case R.id.tv_end_time:
                // The end picker's earliest date is the picked start date (null when none is set),
                // and its latest date is now.
                Calendar endDate = null;
                if (startTimePick != 0L) {
                    endDate = Calendar.getInstance();
                    endDate.setTime(new Date(startTimePick));
                }
                TimePickerBuilder pvTime2 = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        resetChooseTimeButton(null);
                        startTime = 0;
                        endTime = 0;
                        timeDimension = "day";
                        endTimePick = date.getTime();
                        tvEndTime.setText(DateUtils.date2String(date, context.getString(R.string.date_parse4)));
                    }
                });
                pvTime2.isDialog(true);
                pvTime2.setSubmitColor(ContextCompat.getColor(context, R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(context, R.color.grey_txt_color))
                        .setRangDate(endDate, Calendar.getInstance())
                        .build()
                        .show();
                break;
            // Returns every filter to its default without dismissing the dialog; the listener
            // hears nothing until confirm.
            case R.id.tv_reset:
                resetChooseTimeButton(null);
                tvChooseStore.setText("全部");
                tvChooseProject.setText("全部");
                projectAll = true;
                storeAll = true;
                tvStartTime.setText("");
                tvEndTime.setText("");
                startTime = 0;
                endTime = 0;
                startTimePick = 0;
                endTimePick = 0;
                projectBeans.clear();
                storeBeans.clear();
                projectIds.clear();
                storeIds.clear();
                timeDimension = null;
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.ll_choose_project:
                // Joins the project ids of projectBeans with commas (ids 3 and 8 give "3,8", and
                // no beans give ""); the second loop joins the store ids of storeBeans the same
                // way, and both strings go to ChooseProjectActivity.
                StringBuilder storeIdsForProject = new StringBuilder();
                for (int i = 0; i < projectBeans.size(); i++) {
                    if (i == projectBeans.size() - 1) {
                        storeIdsForProject.append(projectBeans.get(i).getProjectId());
                    } else {
                        storeIdsForProject.append(projectBeans.get(i).getProjectId());
                        storeIdsForProject.append(",");
                    }
                }

                StringBuilder projectIdsForProject = new StringBuilder();
                for (int i = 0; i < storeBeans.size(); i++) {
                    if (i == storeBeans.size() - 1) {
                        projectIdsForProject.append(storeBeans.get(i).getId());
                    } else {
                        projectIdsForProject.append(storeBeans.get(i).getId());
                        projectIdsForProject.append(",");
                    }
                }
                ChooseProjectActivity.startActivity(context, ChooseProjectActivity.CHOOSE_PROJECT, storeIdsForProject.toString(), projectIdsForProject.toString());
                break;
            case R.id.ll_choose_store:
                // Only the comma-joined store ids are passed when choosing stores.
                StringBuilder storeIdsForStore = new StringBuilder();
                for (int i = 0; i < storeBeans.size(); i++) {
                    if (i == storeBeans.size() - 1) {
                        storeIdsForStore.append(storeBeans.get(i).getId());
                    } else {
                        storeIdsForStore.append(storeBeans.get(i).getId());
                        storeIdsForStore.append(",");
                    }
                }
                ChooseStoreActivity.startActivity(context, ChooseStoreActivity.CHOOSE_STORE, storeIdsForStore.toString());
                break;
            default:
                break;
        }
        // Every click, including the ones handled above, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no preset (startTime == 0), exactly one picked date shows a toast and returns without
     * notifying the listener or dismissing. Both dates picked get formatted, and with neither
     * picked, start and end stay null. Example: a start is picked and the end is still 0, so the
     * second check fires and the dialog stays open.
     */
    private void confirm() {
        String start = null, end = null;
        if (startTime == 0) {
            if (startTimePick == 0 && endTimePick != 0) {
                ToastUtil.showToast(context, "请选择开始时间");
                return;
            }
            if (endTimePick == 0 && startTimePick != 0) {
                ToastUtil.showToast(context, "请选择结束时间");
                return;
            }
            if (startTimePick != 0) {
                start = DateUtils.milliseconds2String(startTimePick, context.getString(R.string.date_parse9));
                end = DateUtils.milliseconds2String(endTimePick, context.getString(R.string.date_parse9));
            }
        } else {
            start = DateUtils.milliseconds2String(startTime, context.getString(R.string.date_parse9));
            end = DateUtils.milliseconds2String(endTime, context.getString(R.string.date_parse9));
        }

        // storeAll/projectAll turn into null lists, meaning no store or project filter.
        listener.confirm(start, end, storeAll ? null : storeIds, projectAll ? null : projectIds, timeDimension);
        dismiss();
    }

    /**
     * start and end are null when no time was chosen, the id lists are null for "all", and
     * timeDimension is null after reset or cleanTime.
     */
    public interface IListener {
        void confirm(String start, String end, List<Long> storeIds, List<Long> projectIds, String timeDimension);
    }

    /**
     * Clears only the time selection; the store and project choices are kept.
     */
    public void cleanTime() {
        startTime = 0; endTime = 0; startTimePick = 0; endTimePick = 0;
        tvStartTime.setText("");
        tvEndTime.setText("");
        timeDimension = null;
        resetChooseTimeButton(null);
    }

    /**
     * Keeps data itself as projectBeans, rebuilds projectIds from it and shows the names
     * comma-joined. An empty list still sets projectAll to false, so confirm then sends an empty
     * list rather than null.
     */
    public void setProjectInfo(List<ProjectBean> data) {
        projectBeans = data;
        projectAll = false;
        projectIds.clear();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            ProjectBean projectBean = data.get(i);
            if (i == data.size() - 1) {
                stringBuilder.append(projectBean.getProjectName());
            } else {
                stringBuilder.append(projectBean.getProjectName());
                stringBuilder.append(",");
            }
            projectIds.add(projectBean.getProjectId());
        }
        tvChooseProject.setText(stringBuilder);
    }

    /**
     * Same as setProjectInfo but for stores: it keeps data, rebuilds storeIds and shows the names
     * comma-joined.
     */
    public void setStoreInfo(List<StoreBean> data) {
        storeBeans = data;
        storeAll = false;
        storeIds.clear();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            StoreBean storeBean = data.get(i);
            if (i == data.size() - 1) {
                stringBuilder.append(storeBean.getStoreName());
            } else {
                stringBuilder.append(storeBean.getStoreName());
                stringBuilder.append(",");
            }
            storeIds.add(storeBean.getId());
        }
        tvChooseStore.setText(stringBuilder);
        // Any store selection resets the project choice to all and clears its beans and ids.
        tvChooseProject.setText("全部");
        projectIds.clear();
        projectBeans.clear();
        projectAll = true;
    }

    /**
     * Deselects all four presets. A non-null target is then selected and the picked-date labels
     * are cleared, while null (used by the pickers, reset and cleanTime) only deselects.
     */
    private void resetChooseTimeButton(TextView target) {
        tvLastWeek.setSelected(false);
        tvLastMonth.setSelected(false);
        tvLastHalfYear.setSelected(false);
        tvLastYear.setSelected(false);
        if (null != target) {
            target.setSelected(true);
            tvStartTime.setText("");
            tvEndTime.setText("");
        }
    }

}
