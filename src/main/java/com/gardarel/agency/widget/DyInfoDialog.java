/*
 * Shows a centred commission detail dialog. Each show call builds a new Dialog through init, which
 * inflates the content, binds the text views and sets the window to 80% of the screen width.
 * setData then fills those views, so it must run after show. The close button dismisses the
 * dialog.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 电佣
 */
public class DyInfoDialog {

    private Dialog mDialog;
    private TextView tvProjectName;
    private TextView tvDyNo;
    private TextView tvDyState;
    private TextView tvSettlementNo;
    private TextView tvDyMoney;
    private TextView tvSettlementNum;
    private TextView tvSettlementConfirm;

    /**
     * A new dialog is built on every call, so the isShowing check only ever sees that new
     * instance.
     */
    public void show(Context context) {
        init(context);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    private void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        // init shows the dialog, configures its window and dismisses it again. show then displays
        // it.
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_dy_info, null);
        tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
        tvDyNo = (TextView) view.findViewById(R.id.tv_dy_no);
        tvDyState = (TextView) view.findViewById(R.id.tv_dy_state);
        tvSettlementNo = (TextView) view.findViewById(R.id.tv_settlement_no);
        tvDyMoney = (TextView) view.findViewById(R.id.tv_dy_money);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Touches outside are ignored, but back still cancels because cancelable stays true.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // On a screen 1080 px wide the dialog is 864 px wide.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        mDialog.dismiss();
    }

    public void setData(SettlementDyBean bean) {
        tvProjectName.setText(bean.getProjectName());
        tvDyNo.setText(bean.getDyInfoCode());
//        0,审核中 1,审核通过 2,已放款 3,驳回/不予垫佣 4,驳回/资料不全 5,已结清
        switch (bean.getDyStatus()) {
            case "0":
                tvDyState.setText("审核中");
                break;
            case "1":
                tvDyState.setText("审核通过");
                break;
            case "2":
                tvDyState.setText("已放款");
                break;
            case "3":
                tvDyState.setText("驳回/不予垫佣");
                break;
            case "4":
                tvDyState.setText("驳回/资料不全");
                break;
            case "5":
                tvDyState.setText("已结清");
                break;
        }
        // Prepending "" turns the settlement id into text. The amount gets 元 appended, so an
        // amount of 5000 shows as 5000元.
        tvSettlementNo.setText("" + bean.getChannelCommissionSettlementId());
        tvDyMoney.setText(bean.getApplyDianyAmount() + "元");
    }
}
