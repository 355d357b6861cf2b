/*
 * A bottom-anchored filter dialog collects store, project, agency, intention-level and date-range
 * choices and hands them to an IListener as one AllRecordRequestDataBean. init builds the single
 * Dialog and routes every control to onClick, so it must run before show or hide. onClick launches
 * the chooser activities with the comma-joined ids of the current selection, and the chosen lists
 * come back through setStoreInfo, setProjectInfo and setAgencyInfo, which rebuild the labels and
 * id strings. Date state is held either as a preset range or as custom picks, and each path zeroes
 * the other. confirm validates the dates, builds the request, calls the listener and dismisses.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.ChooseAgencyActivity;
import com.gardarel.agency.activity.my.ChooseProjectActivity;
import com.gardarel.agency.activity.my.ChooseStoreActivity;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.AllRecordRequestDataBean;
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

public class AllRecordFilterDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog mDialog;
    private IListener listener;

    private RelativeLayout rlChooseStore;
    private RelativeLayout rlChooseAgency;
    private TextView tvChooseStore;
    private TextView tvChooseProject;
    private TextView tvChooseAgency;
    private TextView tvWillAll;
    private TextView tvWillStrong;
    private TextView tvWillMiddle;
    private TextView tvWillLow;
    private TextView tvLastWeek;
    private TextView tvLastMonth;
    private TextView tvLastHalfYear;
    private TextView tvLastYear;
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * When true, confirm sends null for that id list, meaning no filter on that dimension; the
     * set...Info methods set it false, and reset() (or setStoreInfo, for projects) sets it back to
     * true.
     */
    private boolean projectAll = true;
    private boolean storeAll = true;
    private boolean agencyAll = true;
    private List<ProjectBean> projectBeans = new ArrayList<>();
    /**
     * Comma-joined ids with no trailing comma, e.g. ids 12 and 15 give "12,15"; rebuilt by the
     * matching set...Info method.
     */
    private StringBuilder projectIds = new StringBuilder();
    private List<StoreBean> storeBeans = new ArrayList<>();
    private StringBuilder storeIds = new StringBuilder();
    private List<AgencyBean> agencyBeans = new ArrayList<>();
    private StringBuilder agencyIds = new StringBuilder();
    /**
     * Preset range in epoch milliseconds; 0 means no preset is chosen, which is how confirm
     * decides to fall back to the custom picks.
     */
    private long startTime;
    private long endTime;
    /**
     * Custom picker dates in epoch milliseconds, 0 meaning not picked; preset clicks zero these
     * and picker callbacks zero startTime/endTime, so only one kind of range is live at a time.
     */
    private long startTimePick;
    private long endTimePick;

    public AllRecordFilterDialog() {
    }

    /**
     * Relies on init having created mDialog; a showing dialog is dismissed first and then shown
     * again.
     */
    public void show() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    public void init(Activity activity, boolean showStoreAgency, IListener listener) {
        this.activity = activity;
        this.listener = listener;
        mDialog = new Dialog(activity, R.style.CommonDialog);
        // The dialog is shown here and dismissed at the end of init, so init leaves it fully
        // configured but not visible until show().
        mDialog.show();
        View view = View.inflate(activity, R.layout.dialog_all_record_filter, null);
        rlChooseStore = view.findViewById(R.id.rl_choose_store);
        rlChooseAgency = view.findViewById(R.id.rl_choose_agency);
        // When false, the store and agency rows keep whatever visibility the layout gives them.
        if (showStoreAgency) {
            rlChooseStore.setVisibility(View.VISIBLE);
            rlChooseAgency.setVisibility(View.VISIBLE);
        }

        tvChooseStore = view.findViewById(R.id.tv_choose_store);
        tvChooseProject = view.findViewById(R.id.tv_choose_project);
        tvChooseAgency = view.findViewById(R.id.tv_choose_agency);
        tvWillAll = view.findViewById(R.id.tv_will_all);
        tvWillStrong = view.findViewById(R.id.tv_will_strong);
        tvWillMiddle = view.findViewById(R.id.tv_will_middle);
        tvWillLow = view.findViewById(R.id.tv_will_low);
        tvLastWeek = view.findViewById(R.id.tv_last_week);
        tvLastMonth = view.findViewById(R.id.tv_last_month);
        tvLastHalfYear = view.findViewById(R.id.tv_last_half_year);
        tvLastYear = view.findViewById(R.id.tv_last_year);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvWillAll.setOnClickListener(this);
        tvWillStrong.setOnClickListener(this);
        tvWillMiddle.setOnClickListener(this);
        tvWillLow.setOnClickListener(this);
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
        view.findViewById(R.id.ll_choose_agency).setOnClickListener(this);


        // Intention level starts as "all", which confirm turns into every level value.
        tvWillAll.setSelected(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Full screen width plus bottom gravity makes the dialog a sheet along the bottom edge.
        lp.width = CommonUtils.getScreenWidth(activity);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.dismiss();
    }

    /**
     * Dialog.hide keeps the window for a later show, unlike dismiss; this assumes init has run.
     */
    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        // The null check lets dismiss be called before init; show and hide have no such check.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_will_all:
                // Toggling "all" clears the three single levels; pressing it again can leave
                // nothing selected, in which case confirm sends an empty level string.
                tvWillAll.setSelected(!tvWillAll.isSelected());
                tvWillStrong.setSelected(false);
                tvWillMiddle.setSelected(false);
                tvWillLow.setSelected(false);
                break;
            case R.id.tv_will_strong:
                // Single levels toggle independently of each other and only switch "all" off.
                tvWillStrong.setSelected(!tvWillStrong.isSelected());
                tvWillAll.setSelected(false);

                break;
            case R.id.tv_will_middle:
                tvWillMiddle.setSelected(!tvWillMiddle.isSelected());
                tvWillAll.setSelected(false);

                break;
            case R.id.tv_will_low:
                tvWillLow.setSelected(!tvWillLow.isSelected());
                tvWillAll.setSelected(false);

                break;
            case R.id.tv_last_week:
                resetChooseTimeButton(tvLastWeek);
                // Preset ranges end now and clear the custom picks so confirm formats
                // startTime/endTime instead.
                startTime = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7);
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;

                break;
            case R.id.tv_last_month:
                // 最近一月
                resetChooseTimeButton(tvLastMonth);
                // The long literal is needed: 30 days is 2,592,000,000 ms, above the int maximum
                // of 2,147,483,647, whereas the 7-day value of 604,800,000 still fits in int.
                startTime = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 30);
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;

                break;
            case R.id.tv_last_half_year:
                // 最近半年
                resetChooseTimeButton(tvLastHalfYear);
                startTime = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 182);
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;

                break;
            case R.id.tv_last_year:
                // 最近一年
                resetChooseTimeButton(tvLastYear);
                startTime = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 365);
                endTime = System.currentTimeMillis();
                startTimePick = 0;
                endTimePick = 0;

                break;
            case R.id.tv_start_time:
                // 开始时间
                Calendar selectedDate = Calendar.getInstance();
                // The start picker's upper bound is the chosen end date if there is one, otherwise
                // now, so a start after the end cannot be picked.
                if (endTimePick != 0) {
                    selectedDate = Calendar.getInstance();
                    selectedDate.setTime(new Date(endTimePick));
                }
                new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        //时间文本框显示
                        resetChooseTimeButton(null);

                        // Picking a start keeps any end pick but cancels the preset range.
                        startTimePick = date.getTime();

                        startTime = 0;
                        endTime = 0;
                        tvStartTime.setText(DateUtils.date2String(date, activity.getString(R.string.date_parse4)));
                    }
                }).isDialog(true).setSubmitColor(ContextCompat.getColor(activity, R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(activity, R.color.grey_txt_color))
                        .setRangDate(null, selectedDate)
                        .build().show();

                break;
            case R.id.tv_end_time:
                // 结束时间
                Calendar startDate = null;
                // The end picker is bounded below by the start pick when one exists (null leaves
                // it open) and above by now.
                if (startTimePick != 0) {
                    startDate = Calendar.getInstance();
                    startDate.setTime(new Date(startTimePick));
                }

                new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        //时间文本框显示

                        resetChooseTimeButton(null);

                        endTimePick = date.getTime();

                        startTime = 0;
                        AllRecordFilterDialog.this.endTime = 0;

                        tvEndTime.setText(DateUtils.date2String(date, activity.getString(R.string.date_parse4)));
                    }
                }).isDialog(true).setSubmitColor(ContextCompat.getColor(activity, R.color.color_5AC9D4))
                        .setCancelColor(ContextCompat.getColor(activity, R.color.grey_txt_color))
                        .setRangDate(startDate, Calendar.getInstance())
                        .build().show();

                break;
            case R.id.ll_choose_agency:
                // 选择拎包员
                StringBuilder agencyBuilder = new StringBuilder();
                // Joins ids with commas and no trailing comma, e.g. 4 and 9 give "4,9"; an empty
                // list gives "".
                for (int i = 0; i < agencyBeans.size(); i++) {
                    if (i == agencyBeans.size() - 1) {
                        agencyBuilder.append(agencyBeans.get(i).getId());
                    } else {
                        agencyBuilder.append(agencyBeans.get(i).getId()).append(",");
                    }
                }
                ChooseAgencyActivity.startActivity(activity, ChooseAgencyActivity.CHOOSE_AGENCY, agencyBuilder.toString());
                break;
            case R.id.ll_choose_project:
                // 选择项目
                StringBuilder projectBuilder = new StringBuilder();
                for (int i = 0; i < projectBeans.size(); i++) {
                    if (i == projectBeans.size() - 1) {
                        projectBuilder.append(projectBeans.get(i).getProjectId());
                    } else {
                        projectBuilder.append(projectBeans.get(i).getProjectId()).append(",");
                    }
                }

                // The project chooser also receives the currently chosen store ids.
                StringBuilder projectStore = new StringBuilder();
                for (int i = 0; i < storeBeans.size(); i++) {
                    if (i == storeBeans.size() - 1) {
                        projectStore.append(storeBeans.get(i).getId());
                    } else {
                        projectStore.append(storeBeans.get(i).getId()).append(",");
                    }
                }

                ChooseProjectActivity.startActivity(activity, ChooseProjectActivity.CHOOSE_PROJECT, projectBuilder.toString(), projectStore.toString());
                break;
            case R.id.ll_choose_store:
                // 选择门店
                StringBuilder storeBuilder = new StringBuilder();
                for (int i = 0; i < storeBeans.size(); i++) {
                    if (i == storeBeans.size() - 1) {
                        storeBuilder.append(storeBeans.get(i).getId());
                    } else {
                        storeBuilder.append(storeBeans.get(i).getId()).append(",");
                    }
                }
                ChooseStoreActivity.startActivity(activity, ChooseStoreActivity.CHOOSE_STORE, storeBuilder.toString());
                break;
            case R.id.tv_confirm:
                // 确定
                confirm();

                break;
            case R.id.img_cancel:
                // 关闭
                dismiss();
                break;
            case R.id.tv_reset:
                // 重置
                reset();

                break;
        }
        // Each click, whichever case ran, is reported to Sensors analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Restores the state init sets up: no preset or custom dates, intention "all", and every
     * dimension back to "全部" with no ids.
     */
    private void reset() {
        resetChooseTimeButton(null);
        resetWillButton(null);
        tvWillAll.setSelected(true);

        tvChooseStore.setText("全部");
        tvChooseProject.setText("全部");
        tvChooseAgency.setText("全部");
        tvStartTime.setText("");
        tvEndTime.setText("");

        this.projectAll = true;
        this.storeAll = true;
        this.agencyAll = true;

        this.startTime = 0;
        this.endTime = 0;
        this.startTimePick = 0;
        this.endTimePick = 0;
        // These may be the very lists passed to the set...Info methods, which are stored by
        // reference, so clear() empties the caller's list as well.
        this.projectBeans.clear();
        this.storeBeans.clear();
        this.agencyBeans.clear();
        projectIds = new StringBuilder();
        storeIds = new StringBuilder();
        agencyIds = new StringBuilder();

    }

    private void confirm() {
        // 确定
        String startTimeStr = null;
        String endTimeStr = null;
        // 未选择最近时间段
        if (startTime == 0) {
            // 下面查看是否选择了自定义日期
            if (startTimePick == 0 && endTimePick != 0) {
                ToastUtil.showToast(activity, "请选择开始时间");
                return;
            } else if (endTimePick == 0 && startTimePick != 0) {
                ToastUtil.showToast(activity, "请选择结束时间");
                return;
            }
            // With neither date picked both strings stay null, so the request carries no date
            // range.
            if (startTimePick != 0) {
                startTimeStr = DateUtils.milliseconds2String(startTimePick, activity.getString(R.string.date_parse4));
                endTimeStr = DateUtils.milliseconds2String(endTimePick, activity.getString(R.string.date_parse4));
            }
        } else {
            startTimeStr = DateUtils.milliseconds2String(startTime, activity.getString(R.string.date_parse4));
            endTimeStr = DateUtils.milliseconds2String(endTime, activity.getString(R.string.date_parse4));
        }

//       意向度
        StringBuilder willLevel = new StringBuilder();
        // "All" yields "9,6,3,0", which includes 0, a value no single button produces.
        if (tvWillAll.isSelected()) {
            willLevel.append(9).append(",").append(6).append(",").append(3).append(",").append(0);
        } else {
            // A comma is written only before a value that follows an earlier selected one, e.g.
            // middle and low give "6,3"; none selected gives "".
            if (tvWillStrong.isSelected()) {
                willLevel.append(9);
            }
            if (tvWillMiddle.isSelected()) {
                if (tvWillStrong.isSelected()) {
                    willLevel.append(",");
                }
                willLevel.append(6);
            }
            if (tvWillLow.isSelected()) {
                if (tvWillStrong.isSelected() || tvWillMiddle.isSelected()) {
                    willLevel.append(",");
                }
                willLevel.append(3);
            }
        }

        // Dimensions still flagged as all are passed as null rather than as an empty id string.
        AllRecordRequestDataBean requestDataBean = new AllRecordRequestDataBean(
                this.storeAll ? null : storeIds.toString(),
                this.projectAll ? null : projectIds.toString(),
                willLevel.toString(),
                this.agencyAll ? null : agencyIds.toString(),
                "",
                startTimeStr,
                endTimeStr);
        // listener is the one given to init; the dialog closes only after it returns.
        listener.confirm(requestDataBean);
        dismiss();
    }

    /**
     * Keeps the given list itself, then builds the label from names and projectIds from ids in one
     * pass; an empty list still clears projectAll, so confirm sends "" instead of null.
     */
    public void setProjectInfo(List<ProjectBean> projectInfo) {
        this.projectBeans = projectInfo;
        this.projectIds = new StringBuilder();
        projectAll = false;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < projectInfo.size(); i++) {
            ProjectBean projectBean = projectInfo.get(i);
            if (i == projectInfo.size() - 1) {
                builder.append(projectBean.getProjectName());
                projectIds.append(projectBean.getProjectId());
            } else {
                builder.append(projectBean.getProjectName()).append(",");
                projectIds.append(projectBean.getProjectId()).append(",");
            }
        }
        tvChooseProject.setText(builder);
    }

    public void setStoreInfo(List<StoreBean> storeInfo) {
        this.storeBeans = storeInfo;
        this.storeIds = new StringBuilder();
        storeAll = false;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < storeInfo.size(); i++) {
            StoreBean storeBean = storeInfo.get(i);
            if (i == storeInfo.size() - 1) {
                builder.append(storeBean.getStoreName());
                storeIds.append(storeBean.getId());
            } else {
                builder.append(storeBean.getStoreName()).append(",");
                storeIds.append(storeBean.getId()).append(",");
            }
        }
        tvChooseStore.setText(builder);

        // Because the project chooser is seeded with store ids, a new store choice drops the
        // project choice back to "全部".
        tvChooseProject.setText("全部");
        projectIds = new StringBuilder();
        // This empties the list most recently passed to setProjectInfo, since that list is held by
        // reference.
        projectBeans.clear();
        projectAll = true;
    }

    /**
     * Same pattern as setProjectInfo, labelling each agency by its user name.
     */
    public void setAgencyInfo(List<AgencyBean> agencyInfo) {
        this.agencyBeans = agencyInfo;
        this.agencyIds = new StringBuilder();
        agencyAll = false;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < agencyInfo.size(); i++) {
            AgencyBean agencyBean = agencyInfo.get(i);
            if (i == agencyInfo.size() - 1) {
                builder.append(agencyBean.getUserName());
                agencyIds.append(agencyBean.getId());
            } else {
                builder.append(agencyBean.getUserName()).append(",");
                agencyIds.append(agencyBean.getId()).append(",");
            }
        }
        tvChooseAgency.setText(builder);
    }

    /**
     * Clears all four intention buttons and optionally selects one; reset passes null and then
     * selects "all" itself.
     */
    private void resetWillButton(TextView select) {
        tvWillAll.setSelected(false);
        tvWillStrong.setSelected(false);
        tvWillMiddle.setSelected(false);
        tvWillLow.setSelected(false);
        if (select != null) {
            select.setSelected(true);
        }
    }

    /**
     * Unhighlights the four presets; a non-null button is highlighted and also blanks both custom
     * date texts, while picker callbacks pass null so the other date's text survives.
     */
    private void resetChooseTimeButton(TextView select) {
        tvLastWeek.setSelected(false);
        tvLastMonth.setSelected(false);
        tvLastHalfYear.setSelected(false);
        tvLastYear.setSelected(false);

        if (select != null) {
            select.setSelected(true);

            tvStartTime.setText("");
            tvEndTime.setText("");
        }
    }

    /**
     * Receives the built request when confirm passes validation.
     */
    public interface IListener {
        void confirm(AllRecordRequestDataBean requestDataBean);
    }

}
