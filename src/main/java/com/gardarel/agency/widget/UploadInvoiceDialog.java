/*
 * Shows a company's invoicing details and lets the user attach invoice images, returning them
 * through IListener.upload. show() rebuilds everything in init, including the text fields and a
 * three-column grid backed by UploadInvoiceAdapter, whose item callbacks land in delete() and
 * onClick(). setExpressInfo fills the text fields and seeds the list with stored receipt URLs. The
 * album picker is reached only after storage permission is granted and appends local files to the
 * same list. save() refuses an empty list and otherwise passes the list to the listener.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.settlement.UploadInvoiceAdapter;
import com.gardarel.agency.bean.settlement.InvoiceBean;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class UploadInvoiceDialog implements UploadInvoiceAdapter.IListener{
	private Dialog mDialog;
	private UploadInvoiceAdapter adapter;
	private IListener listener;
	private RecyclerView recyclerView;
	private TextView tvCompanyName,tvTaxesNum,tvCompanyAddress,tvCompanyPhone,tvBankName,tvBankNum,tvMoney;
	/**
	 * init creates the dialog, views and adapter each time, so setExpressInfo has to follow show
	 * or none of them are set yet.
	 */
	public void show(final Context context, IListener l){
		init(context);
		listener = l;
		if(mDialog.isShowing()) mDialog.dismiss();
		mDialog.show();
	}

	private void init(Context context) {
		// The dialog is opened here and dismissed at the end of init, so it is closed when show()
		// opens it.
		mDialog = new Dialog(context, R.style.CommonDialog);
		mDialog.show();
		
		View v = View.inflate(context, R.layout.dialog_upload_invoice, null);

		tvCompanyName = v.findViewById(R.id.tv_company_name);
		tvTaxesNum = v.findViewById(R.id.tv_taxes_num);
		tvCompanyAddress = v.findViewById(R.id.tv_company_address);
		tvCompanyPhone = v.findViewById(R.id.tv_company_phone);
		tvBankName = v.findViewById(R.id.tv_bank_name);
		tvBankNum = v.findViewById(R.id.tv_bank_num);
		tvMoney = v.findViewById(R.id.tv_money);

		recyclerView = v.findViewById(R.id.recycler_view);
		adapter = new UploadInvoiceAdapter(mDialog.getContext(),0,this);
		GridLayoutManager manager = new GridLayoutManager(mDialog.getContext(),3);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);

		// Close only dismisses the dialog, and the listener hears nothing, unlike save.
		v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(mDialog.isShowing()) mDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		v.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				XPermissionUtils.requestStoragePermission(mDialog.getContext(), new PermissionCallback() {
					@Override
					public void agree() {
						picImg();
					}

					@Override
					public void disagree() { }
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		
		// The back key cancels and outside taps don't. The width is 80% of the screen, e.g. 720 on
		// a 900-pixel-wide screen.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (int) (CommonUtils.getScreenWidth(context)*0.8);
        Window window = mDialog.getWindow();
        window.setContentView(v);
        window.setAttributes(params);
        
        mDialog.dismiss();
	}

	public void setExpressInfo(SettlementManagerBean data, ReceiptExpressInfoBean bean) {
		// Each blank company field falls back to this same hint text instead of showing empty.
		String hint = mDialog.getContext().getString(R.string.settlement_express_hint);
		tvCompanyName.setText(TextUtils.isEmpty(bean.compName)?hint:bean.compName);
		tvCompanyAddress.setText(TextUtils.isEmpty(bean.address)?hint:bean.address);
		tvTaxesNum.setText(TextUtils.isEmpty(bean.taxpayerNo)?hint:bean.taxpayerNo);
		tvCompanyPhone.setText(TextUtils.isEmpty(bean.telNo)?hint:bean.telNo);
		tvBankName.setText(TextUtils.isEmpty(bean.openBank)?hint:bean.openBank);
		tvBankNum.setText(TextUtils.isEmpty(bean.account)?hint:bean.account);
		// The amount is shown as-is with the yuan suffix appended.
		tvMoney.setText(bean.receiptMoney + "元");
		// Stored receipt URLs are appended rather than replacing existing items. Nothing is added
		// when the info or its URL list is missing or empty.
		if(data.getSettleReceiptExpressInfo()!=null && data.getSettleReceiptExpressInfo().getReceiptImgUrls()!=null && data.getSettleReceiptExpressInfo().getReceiptImgUrls().size()>0) {
			ArrayList<InvoiceBean> temp = new ArrayList<>();
			for (String url : data.getSettleReceiptExpressInfo().getReceiptImgUrls()) {
				temp.add(new InvoiceBean(url));
			}
			adapter.getDatas().addAll(temp);
			adapter.notifyDataSetChanged();
		}
	}
	public void dismiss(){
		if(null != mDialog && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}

	/**
	 * The dialog stays open after upload, and dismiss() is there to close it.
	 */
	private void save(){
		if(adapter.getDatas().size()==0){
			ToastUtil.showToast(mDialog.getContext(),"请先选择发票");
		}else{
			listener.upload((ArrayList<InvoiceBean>)adapter.getDatas());
		}
	}

	@Override
	public void delete(int position) {
		// Removing by adapter position and then refreshing the whole grid keeps later items'
		// positions matching the list.
		adapter.getDatas().remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(int position) {
		showImg(position);
	}

	private void showImg(final int position){
		ShowPicuturesZoomDialog dialog = new ShowPicuturesZoomDialog(mDialog.getContext());
		ArrayList<String> paths = new ArrayList<>();
		// Paths follow list order, so position picks the tapped image, and items without a URL use
		// their local file path. E.g. [url A, local B] at position 1 opens B.
		for(InvoiceBean bean : adapter.getDatas()){
			if(TextUtils.isEmpty(bean.getUrl())){
				paths.add(bean.getLocal().getPath());
			}else{
				paths.add(bean.getUrl());
			}
		}
		dialog.showDialog(paths,position);
	}

	private void picImg(){
		// New picks are capped so the total reaches at most 100: with 10 images listed, the picker
		// allows 90 more. Results are appended in the order returned.
		Album.image(mDialog.getContext())
				.multipleChoice()
				.camera(false)
				.columnCount(3)
				.selectCount(100-adapter.getDatas().size())
				.widget(
						getWidget()
				)
				.onResult(new Action<ArrayList<AlbumFile>>() {
					@Override
					public void onAction(ArrayList<AlbumFile> result) {
						ArrayList<InvoiceBean> temp = new ArrayList<>();
						for(AlbumFile albumFile : result){
							temp.add(new InvoiceBean(albumFile));
						}
						adapter.getDatas().addAll(temp);
						adapter.notifyDataSetChanged();
					}
				})
				.onCancel(new Action<String>() {
					@Override
					public void onAction(String result) {

					}
				})
				.start();
	}

	private Widget getWidget() {
		// Styles the picker with the app's main color for its status bar, toolbar and checked
		// items.
		return Widget.newLightBuilder(mDialog.getContext())
				.title("图片选择")
				.statusBarColor(ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.toolBarColor(ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.mediaItemCheckSelector(ContextCompat.getColor(mDialog.getContext(),R.color.color_666666), ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.bucketItemCheckSelector(ContextCompat.getColor(mDialog.getContext(),R.color.color_666666), ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.build();
	}

	public interface IListener{
		void upload(ArrayList<InvoiceBean> images);
	}
}
