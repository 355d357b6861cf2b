/*
 * Shows a centered explanation dialog that closes when its confirm text is tapped. Each show call
 * rebuilds the Dialog through init. init briefly shows the dialog, sets the inflated layout as its
 * window content, centers it and dismisses it, so the show call that follows displays a ready
 * dialog.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 数据统计 温馨提示弹窗
 *
 */
public class DataStatisticsExplainDialog {
    private Dialog mDialog;

    public DataStatisticsExplainDialog() {
    }

    public void show(Context context) {
        init(context);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    private void init(Context context) {
        // A new Dialog replaces mDialog on every show, so hide and dismiss act on the latest one.
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_data_statistics_explain, null);
        TextView tvCancel = view.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击Dialog以外区域Dialog不消失
        mDialog.setCanceledOnTouchOutside(false);
        // Pressing back still closes the dialog, even though touching outside it does not.
        mDialog.setCancelable(true);
        //获取布局属性
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        Window window = mDialog.getWindow();
        // 设置显示 view
        window.setContentView(view);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        mDialog.dismiss();
    }

    // 隐藏
    public void hide() {
        // Reads mDialog without a null check, so call this only after show. dismiss does check for
        // null.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    // 关闭
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
