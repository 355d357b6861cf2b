/*
 * Builds and shows a prompt that cannot be cancelled and that offers to bind a store or start
 * cooperation, reporting the choice through IListener. Each show call stores the listener and
 * builds a fresh Dialog in init. The close, cooperation and bind buttons all dismiss the dialog
 * first; cooperation and bind then call the listener.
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

/**
 * 绑定门店提示框
 */
public class BindStoreTipDialog {

	/**
	 * Replaced on every show, so hide and dismiss act on the most recent dialog.
	 */
	private Dialog mDialog;

	private IListener mListener;

	public void show(Context ctx, IListener listener) {
		mListener = listener;
		init(ctx);
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog.show();
	}

	private void init(Context ctx) {
		mDialog = new Dialog(ctx, R.style.CommonDialog);
		mDialog.show();

		View view = View.inflate(ctx, R.layout.dialog_bind_store, null);

		view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		view.findViewById(R.id.tv_cooperation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				mListener.cooperation();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		view.findViewById(R.id.tv_bind_store).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				mListener.bind();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Back presses and outside touches are disabled, so the three buttons are the user's only
		// way out.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		int mScreenWidth = CommonUtils.getScreenWidth(ctx);
		// The width is 80% of the screen; for example, 1080 px gives 864.
		params.width = (int) (mScreenWidth * 0.8);
		Window window = mDialog.getWindow();
		window.setContentView(view);
		window.setAttributes(params);
		mDialog.dismiss();
	}

	public void hide() {
		if (mDialog.isShowing()) {
			mDialog.hide();
		}
	}

	/**
	 * Null-checked, so it can be called before show has ever run.
	 */
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public interface IListener{
		void cooperation();
		void bind();
	}
}
