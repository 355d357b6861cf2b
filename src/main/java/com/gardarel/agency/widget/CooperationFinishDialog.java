/*
 * Shows a non-cancelable notice whose single button dismisses it and then calls
 * IListener.knowdailog. Each show call rebuilds the dialog from scratch at 80% of the screen
 * width, so no state carries over between calls.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CooperationFinishDialog {
    private Dialog mDialog;
    private IListener mListener;




    /**
     * The listener is stored before init because the button handler reads mListener when it is
     * clicked. It must be non-null.
     */
    public void show(Context context,IListener listener) {
        mListener=listener;
        dismiss();
        init(context);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    private void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();

        View view = View.inflate(context, R.layout.dialog_cooperationfinish_layout, null);

        view.findViewById(R.id.cooperationfinish_knowbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.knowdailog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.dismiss();
    }
    /**
     * Assumes show has already run, because mDialog is null before the first call.
     */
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


    public interface IListener {
        void knowdailog();
    }
}
