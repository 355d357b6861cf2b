/*
 * A general-purpose centered dialog with an optional title, a description, and cancel and confirm
 * buttons. The six-argument init builds it fresh each time. The shorter init overloads build it
 * and show it at once, while show() displays a dialog built earlier and attaches button handlers.
 * Buttons and views whose text is empty are hidden.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 自定义公用弹窗
 */
public class CommonNewDialog {
    private Dialog mDialog;
    private TextView mTvTitle, mTvDesc, mTvConfirm, mTvCancel;

    public CommonNewDialog() {

    }


    /**
     * Builds an untitled dialog that back or outside taps can close, using the default button
     * texts, and shows it. Confirm gets the listener only if one is given, and that listener has
     * to dismiss the dialog itself. Cancel always dismisses.
     */
    public void init(Context context, String desc, View.OnClickListener listener) {
        init(context, null, desc, context.getResources().getString(R.string.common_cancel), context.getResources().getString(R.string.common_confirm), true);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTvConfirm != null && listener != null) {
            mTvConfirm.setOnClickListener(listener);
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.show();

    }

    /**
     * The same as the overload above, but with caller-supplied button texts. An empty text hides
     * that button.
     */
    public void init(Context context, String desc, String txtCancel, String txtConfirm, View.OnClickListener listener) {
        init(context, null, desc, txtCancel, txtConfirm, true);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTvConfirm != null && listener != null) {
            mTvConfirm.setOnClickListener(listener);
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.show();


    }

    /**
     * Dismisses any earlier dialog before replacing it. Each call inflates new views, so listeners
     * attached before are lost. backOrTouchOutDiss controls both the back key and outside touches.
     */
    public void init(Context context, String title, String desc, String txtCancel, String txtConfirm, boolean
            backOrTouchOutDiss) {
        dismiss();
        mDialog = new Dialog(context, R.style.CommonDialog);

        // The dialog is shown before its window is configured and dismissed at the end, so it
        // stays hidden until show() is called.
        mDialog.show();

        View view = View.inflate(context, R.layout.dialog_common_new, null);
        mTvTitle = view.findViewById(R.id.txtTitle);
        mTvDesc = view.findViewById(R.id.txtDesc);
        mTvConfirm = view.findViewById(R.id.txtConfirm);
        mTvCancel = view.findViewById(R.id.txtCancel);
        mTvTitle.setText(title);
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvDesc.setText(desc);
        mTvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        mTvConfirm.setText(txtConfirm);
        mTvConfirm.setVisibility(TextUtils.isEmpty(txtConfirm) ? View.GONE : View.VISIBLE);
        mTvCancel.setText(txtCancel);
        mTvCancel.setVisibility(TextUtils.isEmpty(txtCancel) ? View.GONE : View.VISIBLE);
        mDialog.setCanceledOnTouchOutside(backOrTouchOutDiss);
        mDialog.setCancelable(backOrTouchOutDiss);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The width is 80% of the screen, for example 864 px on a 1080 px wide screen.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        mDialog.dismiss();
    }


    /**
     * Needs the six-argument init first. A null listener for either button falls back to a handler
     * that just dismisses the dialog.
     */
    public void show(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mTvConfirm != null && confirmListener != null) {
            mTvConfirm.setOnClickListener(confirmListener);
        } else {
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mTvCancel != null && cancelListener != null) {
            mTvCancel.setOnClickListener(cancelListener);
        } else {
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mDialog.show();
    }

    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Acts on the current views, so it must follow init. A later init recreates cancel and makes
     * it visible again when its text is non-empty.
     */
    public void setForceUpdate() {
        mTvCancel.setVisibility(View.GONE);
    }
}
