/*
 * Collects shipping details for a delivery and hands them to the caller through IListener.upload.
 * Each show() rebuilds the dialog in init and wires the close, save and type controls before
 * opening it. Tapping the type label opens ChooseExpressDialog, whose choose() callback stores the
 * selected type and shows or hides the company and tracking-number fields. On save, type "0"
 * requires both fields to be non-blank after trimming, and any other type passes two empty
 * strings.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UploadExpressDialog implements ChooseExpressDialog.IListener{
	private Dialog mDialog;
	private IListener listener;
	private String type ="0";
	private TextView tvExpressType;
	private RelativeLayout rlInfo;
	private EditText editExpressCompany,editExpressNo;
	/**
	 * init runs on every call, so each show gets a new Dialog with empty fields. listener is
	 * assigned before the dialog opens, so save has a target once the dialog is visible.
	 */
	public void show(final Context context, IListener l){
		init(context);
		listener = l;
		if(mDialog.isShowing()) mDialog.dismiss();
		mDialog.show();
	}

	/**
	 * Builds the window content. The dialog is shown at the start and dismissed at the end, which
	 * leaves it closed for show() to open.
	 */
	private void init(Context context) {
		mDialog = new Dialog(context, R.style.CommonDialog);
		mDialog.show();
		
		View v = View.inflate(context, R.layout.dialog_upload_express, null);
		tvExpressType = v.findViewById(R.id.tv_express_type);
		editExpressCompany = v.findViewById(R.id.edit_express_company);
		editExpressNo = v.findViewById(R.id.edit_express_no);
		rlInfo = v.findViewById(R.id.rl_info);

		v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mDialog.isShowing()) mDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		v.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Save never dismisses the dialog. It either shows a toast for the first blank
				// field or reports the trimmed values.
				if(type.equals("0")){
					if(TextUtils.isEmpty(editExpressCompany.getText().toString().trim())){
						ToastUtil.showToast(mDialog.getContext(),"请填写快递公司名称");
					}else if(TextUtils.isEmpty(editExpressNo.getText().toString().trim())){
						ToastUtil.showToast(mDialog.getContext(),"请填写快递单号");
					}else{
						listener.upload(editExpressCompany.getText().toString().trim(),editExpressNo.getText().toString().trim(),type);
					}
				}else{
					listener.upload("","",type);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		tvExpressType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ChooseExpressDialog().show(mDialog.getContext(),UploadExpressDialog.this,type);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The width is 80% of the screen, e.g. a 1080-pixel screen gives 864.
        params.width = (int) (CommonUtils.getScreenWidth(context)*0.8);
        Window window = mDialog.getWindow();
        window.setContentView(v);
        window.setAttributes(params);
        
        mDialog.dismiss();
	}
	
	public void dismiss(){
		if(null != mDialog && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}

	@Override
	public void choose(String ty) {
		type = ty;
		// Type "0" means courier shipping, with the info row visible. Any other value hides that
		// row.
		tvExpressType.setText(type.equals("0")?"快递寄送":"线下递送");
		rlInfo.setVisibility(type.equals("0")?View.VISIBLE:View.GONE);
	}


	public interface IListener{
		void upload(String eCompany,String eNo,String type);
	}
}
