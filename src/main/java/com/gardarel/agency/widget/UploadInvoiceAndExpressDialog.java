/*
 * Collects invoice images plus shipping details and returns them through IListener.upload. Each
 * show() rebuilds the dialog in init with a three-column image grid backed by
 * UploadInvoiceAdapter, which calls back into delete() and onClick() for item taps. Images enter
 * the shared adapter list from setExpressInfo as remote URLs, or from the album picker as local
 * files once storage permission is granted, and showImg reads the same list. save() requires at
 * least one image, then applies the type rule: type "0" needs a company and a tracking number, and
 * other types send empty strings.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.settlement.UploadInvoiceAdapter;
import com.gardarel.agency.bean.settlement.InvoiceBean;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDetailInfoBean;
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

public class UploadInvoiceAndExpressDialog implements UploadInvoiceAdapter.IListener,ChooseExpressDialog.IListener{
	private Dialog mDialog;
	private UploadInvoiceAdapter adapter;
	private IListener listener;
	private RecyclerView recyclerView;
	private String type="0";
	private TextView tvExpressType;
	private RelativeLayout rlInfo;
	private EditText editExpressCompany,editExpressNo;
	/**
	 * init creates a new adapter each time, so images from an earlier show are gone.
	 * setExpressInfo must be called after this so it fills the current adapter.
	 */
	public void show(final Context context, IListener l){
		init(context);
		listener = l;
		if(mDialog.isShowing()) mDialog.dismiss();
		mDialog.show();
	}

	private void init(Context context) {
		mDialog = new Dialog(context, R.style.CommonDialog);
		mDialog.show();
		
		View v = View.inflate(context, R.layout.dialog_upload_invoice_and_express, null);

		recyclerView = v.findViewById(R.id.recycler_view);
		// Passing this as the adapter's listener makes grid taps land in delete() and onClick()
		// below.
		adapter = new UploadInvoiceAdapter(mDialog.getContext(),0,this);
		GridLayoutManager manager = new GridLayoutManager(mDialog.getContext(),3);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);

		v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mDialog.isShowing()) mDialog.dismiss();
				// Unlike save, closing tells the listener through cancel(). The null check covers
				// a show() call that passed no listener.
				if(null != listener) listener.cancel();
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
			@Override
			public void onClick(View v) {
				// The picker opens only from agree(). A refusal does nothing and leaves the list
				// unchanged.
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

		tvExpressType = v.findViewById(R.id.tv_express_type);
		editExpressCompany = v.findViewById(R.id.edit_express_company);
		editExpressNo = v.findViewById(R.id.edit_express_no);
		rlInfo = v.findViewById(R.id.rl_express_info);

		tvExpressType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ChooseExpressDialog().show(mDialog.getContext(),UploadInvoiceAndExpressDialog.this,type);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Outside taps don't close the dialog, but the back key does.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = (int) (CommonUtils.getScreenWidth(context)*0.8);
        Window window = mDialog.getWindow();
        window.setContentView(v);
        window.setAttributes(params);
        
        mDialog.dismiss();
	}

	/**
	 * Appends one InvoiceBean per stored receipt URL to the current list, so calling it twice adds
	 * the URLs twice. Nothing is added when the info or its URL list is missing or empty.
	 */
	public void setExpressInfo(SettlementManagerBean data, ReceiptExpressInfoBean bean) {
		if(data.getSettleReceiptExpressInfo()!=null && data.getSettleReceiptExpressInfo().getReceiptImgUrls()!=null && data.getSettleReceiptExpressInfo().getReceiptImgUrls().size()>0) {
			ArrayList<InvoiceBean> temp = new ArrayList<>();
			for (String url : data.getSettleReceiptExpressInfo().getReceiptImgUrls()) {
				temp.add(new InvoiceBean(url));
			}
			adapter.getDatas().addAll(temp);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Loads URLs the same way as the overload above, but reads them from the settlement detail
	 * instead of the manager bean.
	 */
	public void setExpressInfo(SettlementDetailInfoBean data, ReceiptExpressInfoBean bean) {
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
	 * Checks run in order: image count, then company, then tracking number, and only the first
	 * failure is toasted. The dialog stays open after upload is called.
	 */
	private void save(){
		if(adapter.getDatas().size()==0){
			ToastUtil.showToast(mDialog.getContext(),"请先选择发票");
		}else{
			if(type.equals("0")){
				if(TextUtils.isEmpty(editExpressCompany.getText().toString().trim())){
					ToastUtil.showToast(mDialog.getContext(),"请填写快递公司名称");
				}else if(TextUtils.isEmpty(editExpressNo.getText().toString().trim())){
					ToastUtil.showToast(mDialog.getContext(),"请填写快递单号");
				}else{
					listener.upload((ArrayList<InvoiceBean>)adapter.getDatas(),editExpressCompany.getText().toString().trim(),editExpressNo.getText().toString().trim(),type);
				}
			}else{
				listener.upload((ArrayList<InvoiceBean>)adapter.getDatas(),"","",type);
			}

		}
	}

	@Override
	public void delete(int position) {
		// position comes from the adapter and indexes the same list. The full refresh redraws
		// every cell, so positions stay in step with the list.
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
		// Builds one path per image in list order so each index matches position, and an item with
		// no URL uses its local file's path. E.g. [url A, local B] with position 1 opens on B's
		// file path.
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
		// New picks are capped so the total reaches at most 100: with 3 images already listed,
		// selectCount is 97. Selected files are appended after the existing items.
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
		return Widget.newLightBuilder(mDialog.getContext())
				.title("图片选择")
				.statusBarColor(ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.toolBarColor(ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.mediaItemCheckSelector(ContextCompat.getColor(mDialog.getContext(),R.color.color_666666), ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.bucketItemCheckSelector(ContextCompat.getColor(mDialog.getContext(),R.color.color_666666), ContextCompat.getColor(mDialog.getContext(),R.color.main_color))
				.build();
	}

	@Override
	public void choose(String ty) {
		type = ty;
		// Type "0" shows the courier fields, and any other value hides them.
		tvExpressType.setText(type.equals("0")?"快递寄送":"线下递送");
		rlInfo.setVisibility(type.equals("0")?View.VISIBLE:View.GONE);
	}

	/**
	 * The images argument is the adapter's live list, because save casts it rather than copying
	 * it.
	 */
	public interface IListener{
		void cancel();
		void upload(ArrayList<InvoiceBean> images, String eCompany,String eNo,String type);
	}
}
