/*
 * Update prompt that shows a description, an update button and an optional close icon. init builds
 * the dialog and leaves it hidden, and show(listener) attaches the update action and displays it.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UpdateDialog {

       private Dialog mDialog;
	
	private TextView mTvUpdateDesc;
	private Button mBtnUpdate;
	
	/**
	 * isForce hides the close icon, and cancelable decides whether back or an outside touch closes
	 * the dialog; with both set against closing, only the update button's listener remains.
	 */
	public void init(Context context, String content, boolean cancelable,boolean isForce) {
		mDialog = new Dialog(context,R.style.CommonDialog);
		mDialog.show();
		View view = View.inflate(context, R.layout.dialog_update, null);
		mTvUpdateDesc = view.findViewById(R.id.tvUpdateDesc);
		mTvUpdateDesc.setText(content);
		mBtnUpdate = view.findViewById(R.id.btnUpdate);
		ImageView IvCancel = view.findViewById(R.id.ivCancel);
		IvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if(isForce){
			IvCancel.setVisibility(View.GONE);
		}
		mDialog.setCanceledOnTouchOutside(cancelable);
		mDialog.setCancelable(cancelable);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		// 宽
		params.width = (int) (CommonUtils.getScreenWidth(context)*0.8);
		Window window = mDialog.getWindow();
		window.setContentView(view);
		window.setAttributes(params);
		// Ends hidden, so show must be called to display it.
		mDialog.hide();
	}
	
	/**
	 * A null listener keeps any update action set earlier.
	 */
	public void show(View.OnClickListener listener){
		if (listener != null) {
			mBtnUpdate.setOnClickListener(listener);
		}
		if(mDialog.isShowing()){
            mDialog.hide();
        }
		mDialog.show();
	}
	
	public void dismiss() {
		if(mDialog != null){
			mDialog.dismiss();
		}	
	}
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		if(listener != null) {
            mDialog.setOnDismissListener(listener);
        }
	}
	public boolean isShow(){
		return mDialog.isShowing();
	}
}
