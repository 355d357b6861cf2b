/*
 * Builds and shows a result dialog with a title, a message and a success or failure image, closed
 * by a single confirm button. Each show() call runs init, which creates a fresh Dialog, fills the
 * layout and sets the window to 70% of the screen width. The confirm button only dismisses the
 * dialog, and because show passes true for canBack, back and outside touches also close it.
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

public class ApplyActivityResultDialog {

    private Dialog mDialog;

    public ApplyActivityResultDialog() {

    }

    public void show(Context context, String title,String msg, boolean success) {
        init(context,title,msg, success,true);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    public void init(Context context,String title, String msg, boolean success,boolean canBack) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_apply_activity_result, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(msg);
        // The success flag chooses between the two background images on one view.
        if (success) {
            view.findViewById(R.id.img_content).setBackgroundResource(R.drawable.img_succeed);
        } else {
            view.findViewById(R.id.img_content).setBackgroundResource(R.drawable.img_fail);
        }
        ((TextView) view.findViewById(R.id.txtConfirm)).setText(context.getString(R.string.common_confirm2));
        view.findViewById(R.id.txtConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.setCanceledOnTouchOutside(canBack);
        mDialog.setCancelable(canBack);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives a width of 756.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.70);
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
