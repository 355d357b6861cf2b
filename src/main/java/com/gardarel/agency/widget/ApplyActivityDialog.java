/*
 * Builds and shows a confirmation dialog that displays a name and phone number with cancel and
 * confirm buttons. Each show() call runs init, which creates a fresh Dialog, fills the layout and
 * sizes the window to 80% of the screen width. Cancel dismisses it, while confirm runs only the
 * caller's listener, so the dialog stays open unless that listener calls dismiss().
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ApplyActivityDialog {

    private Dialog mDialog;

    public ApplyActivityDialog() {

    }

    public void show(Context context, String name, String phoneNum, View.OnClickListener confirmListener) {
        // Always passes true, so a dialog opened this way closes on back or an outside touch.
        init(context,name,phoneNum,confirmListener, true);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    public void init(Context context,String name,String phoneNum, View.OnClickListener confirmListener,boolean canBack) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_apply_activity, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(phoneNum);
        ((TextView) view.findViewById(R.id.txtCancel)).setText(context.getString(R.string.common_cancel));
        ((TextView) view.findViewById(R.id.txtConfirm)).setText(context.getString(R.string.common_up));
        view.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The caller's listener replaces any default behaviour; nothing here dismisses on confirm.
        view.findViewById(R.id.txtConfirm).setOnClickListener(confirmListener);
        mDialog.setCanceledOnTouchOutside(canBack);
        mDialog.setCancelable(canBack);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives a width of 864.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.80);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        mDialog.dismiss();
    }

    public void hide() {
        // Assumes init has created mDialog; only dismiss checks for null.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
