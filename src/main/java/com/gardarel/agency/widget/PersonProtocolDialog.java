/*
 * Builds a consent dialog at 80% of screen width with part of its text colored. Tapping the text
 * opens PersonProtocolActivity. Cancel and confirm each dismiss the dialog and then call the
 * caller's listener. Every click is passed to the click-tracking helper. Tapping outside does not
 * close it, but the back key does.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.PersonProtocolActivity;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 自定义个性化Dialog样式
 */

public class PersonProtocolDialog {

    private Dialog mDialog;

    /**
     * Each call rebuilds the dialog through init and replaces mDialog. init ends by dismissing, so
     * the isShowing check normally finds it closed.
     */
    public void show(Context context, View.OnClickListener onClickListenerOne, View.OnClickListener onClickListenerTwo) {
        init(context, onClickListenerOne, onClickListenerTwo);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    /**
     * 创建dialog
     *
     * @param context
     */
    public void init(final Context context, final View.OnClickListener onClickListenerOne, final View.OnClickListener onClickListenerTwo) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();
        View dialogShow = View.inflate(context, R.layout.dialog_person_protocpl, null);
        TextView textView = (TextView) dialogShow.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(context.getString(R.string.dialog_person_protocol));
        // Colors characters from index 39 up to 48, exclusive. These indices depend on the string
        // resource's text, and a shorter string makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4ec2cd")), 39, 48,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonProtocolActivity.class);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialogShow.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the caller's listener runs. Both listeners are
                // called without a null check, so they must be non-null.
                dismiss();
                onClickListenerTwo.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialogShow.findViewById(R.id.txtConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onClickListenerOne.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives an 864 px dialog.
        layoutParams.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(dialogShow);
        window.setAttributes(layoutParams);
        mDialog.dismiss();

    }

    /**
     * Needs show or init to have run first, since mDialog is not null-checked here.
     */
    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    /**
     * 取消dialog
     */
    public void dismiss() {

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
