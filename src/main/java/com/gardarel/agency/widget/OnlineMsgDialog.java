/*
 * Wraps a Dialog holding a message box and confirm and cancel buttons. init must run first: it
 * builds the dialog at 70% of screen width, centered, and leaves it hidden. show attaches the
 * button listeners and displays the dialog, hide keeps it for reuse, dismiss closes it, and
 * getText reads the typed message.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;

/**
 * 自定义个性化Dialog样式
 */

public class OnlineMsgDialog {

    private Dialog mDialog;
    private TextView mTvConfirm;//确定按钮
    private TextView mTvCancel;//取消按钮
    private EditText mEtMsg;//留言输入框

    /**
     * 创建dialog
     *
     * @param context
     */
    public void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The dialog is shown while its window is configured and hidden at the end, so after init
        // it exists but is not visible.
        mDialog.show();
        View dialogShow = View.inflate(context, R.layout.item_dialog_online_msg, null);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mTvConfirm = (TextView) dialogShow.findViewById(R.id.tvConfirm);
        mTvCancel = (TextView) dialogShow.findViewById(R.id.tvCancel);
        mEtMsg = (EditText) dialogShow.findViewById(R.id.etMsg);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a 756 px dialog.
        layoutParams.width = (int) (CommonUtils.getScreenWidth(context) * 0.7);
        Window window = mDialog.getWindow();
        window.setContentView(dialogShow);
        window.setAttributes(layoutParams);
        //设置Dialog显示的位置
        window.setGravity(Gravity.CENTER);
        mDialog.hide();
    }

    /**
     * @param onClickListenerOne 第一个按钮点击事件
     * @param onClickListenerTwo 第二个按钮点击事件
     */
    public void show(View.OnClickListener onClickListenerOne, View.OnClickListener onClickListenerTwo) {
        // show and hide call mDialog without a null check, unlike dismiss, so init must have run.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        // A null listener leaves any listener set earlier in place, and a non-null one replaces
        // it.
        if (onClickListenerOne != null && mTvConfirm != null) {
            mTvConfirm.setOnClickListener(onClickListenerOne);
        }
        if (onClickListenerTwo != null && mTvCancel != null) {
            mTvCancel.setOnClickListener(onClickListenerTwo);
        }
        mDialog.show();

    }

    /**
     * 隐藏dialog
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

    /**
     * Returns an empty string when init has not run.
     */
    public String getText() {
        if (mEtMsg != null) {
            return mEtMsg.getText().toString();
        }
        return "";
    }
}
