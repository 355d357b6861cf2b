/*
 * Builds a second, inner Dialog holding an animated loading image and a tip text, and shows and
 * hides that inner dialog instead of itself. The show, update and dismiss methods each do nothing
 * when the inner dialog is null, and each catches and prints any exception. The outer dialog is
 * never given content.
 */
package com.rallevel.rn.weshop.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.rn.weshop.R;

public class WSLoadingDialog extends Dialog {
    private RelativeLayout mLlContainer;
    /**
     * The dialog that is actually shown. init creates it and no code sets it back to null.
     */
    private Dialog mDialog;
    private ImageView loadingImg;
    private TextView tvTip;

    public WSLoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_loadingview, null);
        loadingImg = (ImageView) view.findViewById(R.id.loading_img);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        //loading_img的src是帧动画，这里开始播放
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        // The animation starts at construction, before the dialog is shown.
        animationDrawable.start();
        mLlContainer = (RelativeLayout) view.findViewById(R.id.llLoadingContainer);
        mDialog = new Dialog(context, R.style.loading_dialog);//创建自定义对话框
        // Back can cancel the dialog, but touches outside it cannot.
        mDialog.setCancelable(true);// 可通过返回键取消
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(mLlContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置布局
    }

    public void showLoadingView(){
        try {
            if (mDialog == null) {
                return;
            }
            if (!mDialog.isShowing()) {
                // Shows the default tip. If the dialog is already showing, the current tip is left
                // as it is.
                tvTip.setText("正在加载");
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the tip whether or not the dialog is already showing, and shows it if hidden.
     */
    public void showLoadingView(String tip){
        try {
            if (mDialog == null) {
                return;
            }
            if (!mDialog.isShowing()) {
                tvTip.setText(tip);
                mDialog.show();
            } else {
                tvTip.setText(tip);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateTip(String tip){
        try {
            if (mDialog == null) {
                return;
            }
            // While the dialog is hidden the tip is ignored, so a later showLoadingView() still
            // shows the default text.
            if (mDialog.isShowing()) {
                tvTip.setText(tip);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissLoadingView() {
        try {
            if (mDialog == null) {
                return;
            }
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Runs on the outer dialog's stop, not when the inner dialog is dismissed.
        super.onStop();
        if(loadingImg != null) {
            loadingImg.clearAnimation();
        }
    }
}
