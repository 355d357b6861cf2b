/*
 * Builds a dialog that shows the details of one customer report and offers two share actions.
 * init() creates the dialog, fills a ViewHolder bound through ButterKnife from the bean, sizes the
 * window and leaves it hidden. show() then attaches the share click handlers and displays it, and
 * dismiss() closes it. init() must run before show(), because show() reads mDialog and mHolder
 * without a null check.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.ShareReportBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 报备分享弹框
 */
public class ReportShareDialog {

    /**
     * Created only in init(), so it stays null until then. dismiss() checks for null and show()
     * does not.
     */
    private Dialog mDialog;
    /**
     * Holds the bound views of the current content. show() reuses it to attach listeners to the
     * two share rows.
     */
    private ViewHolder mHolder;

    /**
     * Optional rows are only ever made visible here. No branch sets one to GONE, so an empty field
     * leaves its row in whatever state the layout gives it.
     */
    public void init(Context context, ShareReportBean shareReportBean) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The dialog is shown before its window is configured and hidden again at the end, so
        // init() returns with the dialog set up but not on screen.
        mDialog.show();

        View mView = View.inflate(context, R.layout.item_dialog_report_share, null);
        mHolder = new ViewHolder(mView);

        // The close icon dismisses the dialog and then reports the click to the analytics helper.
        mHolder.mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (CommonUtils.isNotEmpty(shareReportBean.getProjectSaleName())) {
            mHolder.mLlProjectSaleName.setVisibility(View.VISIBLE);
            mHolder.mTvProjectSaleName.setText(shareReportBean.getProjectSaleName());
        }
        mHolder.mTvProjectName.setText(shareReportBean.getProjectName());
        mHolder.mTvCName.setText(shareReportBean.getcName());
        mHolder.mTvCMobile.setText(shareReportBean.getcMobile());
        mHolder.mTvAgencyMobile.setText(shareReportBean.getAgencyMobile());
        mHolder.mTvStoreName.setText(shareReportBean.getStoreName());
        mHolder.mTvAgencyName.setText(shareReportBean.getAgencyName());
        mHolder.mTvReportTime.setText(shareReportBean.getFilingTimeStr());

        if (CommonUtils.isNotEmpty(shareReportBean.getAppointPerson())) {
            mHolder.mLlAppointPerson.setVisibility(View.VISIBLE);
            mHolder.mTvAppointPerson.setText(shareReportBean.getAppointPerson());
        }
        if (CommonUtils.isNotEmpty(shareReportBean.getAppointPhone())) {
            mHolder.mLlAppointPhone.setVisibility(View.VISIBLE);
            mHolder.mTvAppointPhone.setText(shareReportBean.getAppointPhone());
        }
        if (CommonUtils.isNotEmpty(shareReportBean.getAppointDate())) {
            mHolder.mLlAppointData.setVisibility(View.VISIBLE);
            // The appointment date field holds milliseconds. It is formatted with the pattern from
            // the date_parse5 string resource instead of being shown raw.
            mHolder.mTvAppointDate.setText(DateUtils.milliseconds2String(shareReportBean.getAppointDate(),
                    context.getString(R.string.date_parse5)));
        }
        if (CommonUtils.isNotEmpty(shareReportBean.getBdSpecialist())) {
            mHolder.mLlBdSpecialist.setVisibility(View.VISIBLE);
            mHolder.mTvBdSpecialist.setText(shareReportBean.getBdSpecialist());
        }

        // Both tapping outside and the back key close the dialog.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the screen width, truncated to an int. For example, a 1080 px screen
        // gives 864 px. Only the width is changed; the height keeps its current value.
        layoutParams.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);

        Window window = mDialog.getWindow();
        window.setContentView(mView);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

        // Hiding rather than dismissing keeps the window set up so show() can display it again.
        mDialog.hide();
    }

    /**
     * A null listener skips the assignment, so that row keeps any listener set by an earlier call.
     */
    public void show(View.OnClickListener wechatOnClickListener, View.OnClickListener msgOnClickListener) {
        // If the dialog is already visible, it is hidden first and then shown again at the end
        // with the new listeners in place.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }

        if (wechatOnClickListener != null && mHolder.mLlShareWechat != null) {
            mHolder.mLlShareWechat.setOnClickListener(wechatOnClickListener);
        }

        if (msgOnClickListener != null && mHolder.mLlShareMsg != null) {
            mHolder.mLlShareMsg.setOnClickListener(msgOnClickListener);
        }

        mDialog.show();
    }

    /**
     * Safe to call before init(), because it does nothing while mDialog is null.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class. Each annotated id must exist in the inflated layout.
     */
    static class ViewHolder {

        @BindView(R.id.ivCancel)
        ImageView mIvCancel;
        @BindView(R.id.tvProjectName)
        TextView mTvProjectName;
        @BindView(R.id.tvStoreName)
        TextView mTvStoreName;
        @BindView(R.id.tvAgencyName)
        TextView mTvAgencyName;
        @BindView(R.id.tvAgencyMobile)
        TextView mTvAgencyMobile;
        @BindView(R.id.tvCName)
        TextView mTvCName;
        @BindView(R.id.tvProjectSaleName)
        TextView mTvProjectSaleName;
        @BindView(R.id.llProjectSaleName)
        LinearLayout mLlProjectSaleName;
        @BindView(R.id.tvRemark)
        TextView mTvRemark;
        @BindView(R.id.llRemark)
        LinearLayout mLlRemark;
        @BindView(R.id.llShareWechat)
        LinearLayout mLlShareWechat;
        @BindView(R.id.llShareMsg)
        LinearLayout mLlShareMsg;
        @BindView(R.id.tvCMobile)
        TextView mTvCMobile;
        @BindView(R.id.tvReportTime)
        TextView mTvReportTime;
        @BindView(R.id.tvAppointPerson)
        TextView mTvAppointPerson;
        @BindView(R.id.tvAppointPhone)
        TextView mTvAppointPhone;
        @BindView(R.id.tvAppointDate)
        TextView mTvAppointDate;
        @BindView(R.id.tvBdSpecialist)
        TextView mTvBdSpecialist;
        @BindView(R.id.llBdSpecialist)
        LinearLayout mLlBdSpecialist;
        @BindView(R.id.llAppointPerson)
        LinearLayout mLlAppointPerson;
        @BindView(R.id.llAppointPhone)
        LinearLayout mLlAppointPhone;
        @BindView(R.id.llAppointData)
        LinearLayout mLlAppointData;

        ViewHolder(View mView) {
            ButterKnife.bind(this, mView);
        }
    }
}
