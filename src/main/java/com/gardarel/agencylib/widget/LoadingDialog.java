/*
 * Shows a modal loading indicator: an animated image with a tip text line. The layout is inflated
 * once in init and placed in a separate inner Dialog, mDialog, rather than in this dialog itself.
 * The show, update and dismiss methods all act on that inner dialog and catch and print any
 * exception, so callers never see a failure. Call showLoadingView before updateTip, since
 * updateTip only changes the text while the inner dialog is visible.
 */
package com.gardarel.agencylib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agencylib.R;

/**
 * 普通的加载提示
 *
 */
public class LoadingDialog extends Dialog {
    private TextView tvTip;
    private ImageView loadingImg;
    private RelativeLayout mLlContainer;

    public LoadingDialog(Context context) {
        super(context, R.style.Custom_Progress2);
        init(context);
    }

    /**
     * The inner dialog that actually displays the inflated layout. It is assigned in init, which
     * the constructor calls.
     */
    private Dialog mDialog;

    public void init(final Context context) {
        View view = View.inflate(context, R.layout.wait_loading_2, null);
        loadingImg = (ImageView) view.findViewById(R.id.loading_view);
        tvTip = (TextView) view.findViewById(R.id.loading_msg);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable. The
        // frame animation starts here, once, before the dialog is ever shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        animationDrawable.start();
        mLlContainer = (RelativeLayout) view.findViewById(R.id.llLoadingContainer);
        mDialog = new Dialog(context, R.style.Custom_Progress2);
        // The back key cancels the dialog, but a touch outside it does not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(mLlContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void showLoadingView() {
        try {
            if (mDialog == null) return;
            if (!mDialog.isShowing()) {
                // Each time the dialog is opened this way, the tip is reset to the default text.
                // If the dialog is already showing, the current tip is left unchanged.
                tvTip.setText("正在加载");
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingView(String tip) {
        try {
            if (mDialog == null) return;
            // Unlike the no-argument version, this one also replaces the tip when the dialog is
            // already visible.
            if (!mDialog.isShowing()) {
                tvTip.setText(tip);
                mDialog.show();
            }else {
                tvTip.setText(tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateTip(String tip) {
        try {
            if (mDialog == null) return;
            // While the dialog is hidden this does nothing. The next show call sets its own tip
            // text anyway.
            if (mDialog.isShowing()) {
                tvTip.setText(tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingView() {
        try {
            if (mDialog == null) return;
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (loadingImg != null) {
            loadingImg.clearAnimation();
        }
    }

}
