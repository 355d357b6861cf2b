/*
 * Wraps a reusable bottom-sheet Dialog with two choice rows and a cancel row. init builds it once;
 * show() and hide() then toggle that same dialog.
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
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HintDialog {
    private Dialog mDialog;
    private TextView mTvFromContacts;
    private TextView mTvFromCustomer;

    /**
     * Must be called before show or hide, which use mDialog without a null check; canTouchOut
     * controls cancelling both by an outside touch and by the back key.
     */
    public void init(Context c, boolean canTouchOut){
        mDialog = new Dialog(c, R.style.CommonDialog);
        mDialog.show();

        // Inflated with no parent; it becomes the window's content below.
        View dialogView = View.inflate(c, R.layout.item_dialog_hint, null);
        mTvFromContacts = (TextView) dialogView.findViewById(R.id.tvFromContacts);
        mTvFromCustomer = (TextView) dialogView.findViewById(R.id.tvFromCustomer);


        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.setCanceledOnTouchOutside(canTouchOut);
        mDialog.setCancelable(canTouchOut);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Makes the dialog as wide as the screen and docks it to the bottom with the dialog
        // animation style.
        params.width = CommonUtils.getScreenWidth(c);
        Window window = mDialog.getWindow();
        window.setContentView(dialogView);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // Left hidden instead of dismissed, so show() can bring back the same dialog.
        mDialog.hide();

    }
    public void show(View.OnClickListener fromContacts, View.OnClickListener fromCustomer){

        if(mDialog.isShowing()){
            mDialog.hide();
        }

        mDialog.show();

        // A null listener keeps whichever handler that row already had, so callers can update one
        // row at a time.
        if (fromContacts != null){
            mTvFromContacts.setOnClickListener(fromContacts);
        }

        if (fromCustomer != null){
            mTvFromCustomer.setOnClickListener(fromCustomer);
        }
    }


    public void hide(){
        if(mDialog.isShowing()){
            mDialog.hide();
        }

    }
    /**
     * The only method here that checks for null, so it can be called even when init never ran.
     */
    public void dismiss(){
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}
