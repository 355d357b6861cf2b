/*
 * Builds a bottom-anchored share sheet that sends either an article link or a local image to
 * WeChat friends, WeChat Moments, QQ, QQ Zone or WeCom. Construction inflates the layout, routes
 * every button to onClick, stretches the window to screen width and hides it again, then writes
 * the launcher icon to a PNG that serves as the fallback thumbnail. Callers choose a payload with
 * one of the setData, setWechateData, setWeChatDataWithSensorsData or setShareImageData setters,
 * which fill shared fields, set the shareImg flag and show the dialog. onClick then dispatches to
 * a per-platform method that reads those fields. Most of these methods first call shareArticle to
 * emit a React Native event, then dismiss, then call SensTrace.
 */
package com.rallevel.rn.weshop.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.DensityUtils;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.WXShare;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class WSShareDialog implements View.OnClickListener, PlatformActionListener {

	private Context mContext;
	private Dialog mDialog;
	public static final int SHARE_QQ = 1;
	public static final int SHARE_KJ = 2;
	public static final int SHARE_WX = 3;
	public static final int SHARE_PYQ = 4;
	public static final int SHARE_XL = 5;


	private String title;
	private String content;
	private String imageUrl;
	private String url;
	private String shareImagePath;
	/**
	 * Chooses the payload in every share method: true sends the file at imagePath, false sends
	 * title, content, imageUrl and url as a web page.
	 */
	private boolean shareImg;
	/**
	 * Caller-supplied image, unlike shareImagePath, which is the logo file written by getShareLogo
	 * at construction.
	 */
	private String imagePath;
	private String corpId;
	private String agentId;
	private String schema;
	/**
	 * Set only by setWeChatDataWithSensorsData and never cleared, so it also gates SensTrace for
	 * later shares made with this instance.
	 */
	private String imgFrom;
	/**
	 * Both ids start empty, so shareArticle emits nothing until a setData call supplies at least
	 * one.
	 */
	String shareArticleId="";
	String cmsContentId="";
	private IListener listener;

	LinearLayout llWechat;
	LinearLayout llwfriends;
	LinearLayout llshareQQ;
	LinearLayout llShareXL;
	LinearLayout llShareWorkWX;
	TextView tvCancel;

	public WSShareDialog(Context context) {
		init(context);
	}

	/**
	 * The dialog is shown while its window is configured and hidden again at the end, so it stays
	 * invisible until a setter or show() is called.
	 */
	private void init(Context context) {
		mContext = context;
		mDialog = new Dialog(context, R.style.CommonDialog);
		mDialog.show();
		View contentView = View.inflate(context, R.layout.item_ws_dialog_share, null);

		llWechat = (LinearLayout) contentView.findViewById(R.id.ll_share_Wechat);
		llwfriends = (LinearLayout) contentView.findViewById(R.id.ll_share_wfriends);
		llshareQQ = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
		llShareXL = (LinearLayout) contentView.findViewById(R.id.ll_share_qqroom);
		llShareWorkWX = contentView.findViewById(R.id.ll_share_workWx);
		tvCancel = (TextView) contentView.findViewById(R.id.sharedialog_cancel);

		llWechat.setOnClickListener(this);
		llwfriends.setOnClickListener(this);
		llshareQQ.setOnClickListener(this);
		llShareXL.setOnClickListener(this);
		llShareWorkWX.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		// Full screen width, bottom gravity and the slide animation together make the dialog
		// behave as a bottom sheet.
		WindowManager.LayoutParams mLayoutParams = mDialog.getWindow().getAttributes();
		mLayoutParams.width = DensityUtils.getScreenWidth(context);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setContentView(contentView);
		dialogWindow.setAttributes(mLayoutParams);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation);
		mDialog.hide();
		// Runs on every construction and rewrites the same logo file each time.
		shareImagePath = getShareLogo();
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * The WeCom button follows the wechat flag, because there is no separate parameter for it. The
	 * fourth flag toggles llShareXL, which onClick routes to shareQQZone.
	 */
	public void setVisible(boolean wechat, boolean wfriends, boolean qqroom, boolean xueluoqq){
		if(wechat){
			llWechat.setVisibility(View.VISIBLE);
		}else{
			llWechat.setVisibility(View.GONE);
		}

		if(wfriends){
			llwfriends.setVisibility(View.VISIBLE);
		}else{
			llwfriends.setVisibility(View.GONE);
		}

		if(qqroom){
			llshareQQ.setVisibility(View.VISIBLE);
		}else{
			llshareQQ.setVisibility(View.GONE);
		}

		if(xueluoqq){
			llShareXL.setVisibility(View.VISIBLE);
		}else{
			llShareXL.setVisibility(View.GONE);
		}

		if(wechat){
			llShareWorkWX.setVisibility(View.VISIBLE);
		}else{
			llShareWorkWX.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches to article mode. An empty content is replaced by a fixed prompt, so a call with
	 * content "" stores the prompt rather than "". Hiding before showing re-presents a dialog that
	 * is already open.
	 */
	public void setData(String title, String content, String imageUrl, String url, String shareArticleId, String cmsContentId) {
		shareImg = false;
		this.title = title;
		this.content = content;
		if (TextUtils.isEmpty(content)) {
			this.content = "点击查看更多";
		}
		this.imageUrl = imageUrl;
		this.url = url;
		this.shareArticleId=shareArticleId;
		this.cmsContentId=cmsContentId;
		if (mDialog.isShowing()){
			mDialog.hide();
		}
		mDialog.show();
	}

	/**
	 * Same as the six-argument setData, but also sets the WeCom ids, which the shorter overload
	 * leaves at their earlier values.
	 */
	public void setData(String title, String content, String imageUrl, String url, String shareArticleId, String cmsContentId,String agentId,String corpId,String schema) {
		shareImg = false;
		this.title = title;
		this.content = content;
		if (TextUtils.isEmpty(content)) {
			this.content = "点击查看更多";
		}
		this.imageUrl = imageUrl;
		this.url = url;
		this.shareArticleId = shareArticleId;
		this.cmsContentId = cmsContentId;
		this.agentId = agentId;
		this.corpId = corpId;
		this.schema = schema;
		if (mDialog.isShowing()){
			mDialog.hide();
		}
		mDialog.show();
	}

	/**
	 * 只有微信
	 */
	public void setWechateData(String imgPath,boolean showAll,String agentId,String corpId,String schema){
		shareImg = true;
		if (!showAll){
			llshareQQ.setVisibility(View.GONE);
			llShareXL.setVisibility(View.GONE);
		}
		this.imagePath = imgPath;
		this.agentId = agentId;
		this.corpId = corpId;
		this.schema = schema;
		if (mDialog.isShowing()){
			mDialog.hide();
		}
		mDialog.show();
	}

	/**
	 * 只有微信
	 */
	public void setWechateData(String imgPath,boolean showAll){
		shareImg = true;
		if (!showAll){
			llshareQQ.setVisibility(View.GONE);
			llShareXL.setVisibility(View.GONE);
		}
		this.imagePath = imgPath;
		if (mDialog.isShowing()){
			mDialog.hide();
		}
		mDialog.show();
	}

	/**
	 * Image-mode setter that also records imgFrom, which enables the Sensors Data event in
	 * SensTrace.
	 */
	public void setWeChatDataWithSensorsData(String imgPath, String imgFrom, boolean showAll) {
		shareImg = true;
		if (!showAll) {
			llshareQQ.setVisibility(View.GONE);
			llShareXL.setVisibility(View.GONE);
		}
		this.imagePath = imgPath;
		this.imgFrom = imgFrom;
		if (mDialog.isShowing()) {
			mDialog.hide();
		}
		mDialog.show();
	}

	/**
	 * Image mode without touching button visibility, so buttons hidden by an earlier call stay
	 * hidden.
	 */
	public void setShareImageData(String path){
		shareImg = true;
		this.imagePath = path;
		if (mDialog.isShowing()){
			mDialog.hide();
		}
		mDialog.show();
	}


	/**
	 * 显示Dialog
	 */
	public void show() {
		mDialog.show();
	}

	/**
	 * 取消Dialog
	 */
	public void cancle() {
		mDialog.cancel();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.ll_share_Wechat) {
			cancle();
			shareWeChat();

		} else if (i == R.id.ll_share_wfriends) {
			cancle();
			shareWeChatMoments();

		} else if (i == R.id.ll_share_qq) {
			cancle();
			shareQQ();

		} else if (i == R.id.ll_share_qqroom) {
			shareQQZone();
		} else if (i == R.id.ll_share_workWx) {
			shareToWeWork();
		} else if (i == R.id.sharedialog_cancel) {
			cancle();

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 对话框消失
	private void dismiss() {
		// Guarded by isShowing, so calling it after cancle has already closed the dialog does
		// nothing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void setListener(IListener l){
		this.listener = l;
	}

	/**
	 * 分享到微信朋友
	 */
	private void shareWeChat() {
		Log.e("分享到微信好友","shareWeChat=1==>"+shareImg);
		Log.e("setData","title===>"+title);
		Log.e("setData","content===>"+content);
		Log.e("setData","imageUrl===>"+imageUrl);
		Log.e("setData","url===>"+url);
		Log.e("setData","shareArticleId===>"+shareArticleId);
		Log.e("setData","cmsContentId===>"+cmsContentId);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		Platform.ShareParams sp = new Platform.ShareParams();
		if(shareImg){
			WXShare.shareImageWithMob(mContext, imagePath, 0);
		}else{
			WXShare.shareArticleWithMob(mContext, title, content, url, imageUrl, 0);
		}
		dismiss();
		SensTrace("Wechat");
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void shareWeChatMoments() {
		shareArticle();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		Platform.ShareParams sp = new Platform.ShareParams();
		if(shareImg){
			WXShare.shareImageWithMob(mContext, imagePath, 1);
		}else{
			WXShare.shareArticleWithMob(mContext, title, content, url, imageUrl, 1);
		}
		dismiss();

		SensTrace("WechatMoments");
	}

	/**
	 * 分享到QQ好友
	 */
	private void shareQQ() {
		shareArticle();
		final Platform.ShareParams params = new Platform.ShareParams();
		if (shareImg){
			params.setImagePath(imagePath);
			params.setShareType(Platform.SHARE_IMAGE);
		}else{
			params.setTitle(title);
			params.setText(content);
			if(!StringUtils.isEmpty(imageUrl)){
				params.setImageUrl(imageUrl);
			}else{
				params.setImagePath(shareImagePath);
			}
			params.setTitleUrl(url);
			params.setShareType(Platform.SHARE_WEBPAGE);  //SHARE_WEBPAGE  SHARE_IMAGE  取决定分享出去的样式（文本图片混排  还是直接分享某个图片）
		}
		// Results come back through this class's PlatformActionListener methods, which have empty
		// bodies, so success and failure are not surfaced to the caller.
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(this);
		qq.share(params);
		dismiss();

        SensTrace("QQ");
    }

    /**
     * 分享到QQ空间
     */
    private void shareQQZone(){
        shareArticle();
        final Platform.ShareParams params = new Platform.ShareParams();
        if (shareImg){
            params.setImagePath(imagePath);
            params.setShareType(Platform.SHARE_IMAGE);
        }else{
            params.setTitle(title);
            params.setText(content);
            if(!StringUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else{
                params.setImagePath(shareImagePath);
            }
            params.setTitleUrl(url);
            params.setShareType(Platform.SHARE_WEBPAGE);  //SHARE_WEBPAGE  SHARE_IMAGE  取决定分享出去的样式（文本图片混排  还是直接分享某个图片）
        }

		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(this);
		qzone.share(params);
		dismiss();
		SensTrace("QZone");
	}

	/**
	 * 分享到WeWorkSDK
	 */
	private void shareToWeWork(){
		// schema is required because registerApp below registers with it; without it the share is
		// refused with a toast.
		if(TextUtils.isEmpty(schema)){
			ToastUtil.showToast(mContext,"获取企业微信schema为空，请稍后再试");
			return;
		}
		// labelRes is the resource id of the app label, and getString turns it into the appName
		// sent with the message.
		int installWeChantApk = mContext.getApplicationInfo().labelRes;//应用标签，作为分享的应用名称
		IWWAPI iwwapi = WWAPIFactory.createWWAPI(mContext);
		iwwapi.registerApp(schema);//将应用注册到企业微信
		shareArticle();
		if(shareImg){
			Log.e("分享图片到企业微信","shareImageToWeChat==>"+imagePath);
			WWMediaImage wxImg = new WWMediaImage();
			wxImg.fileName = "imgName";
			wxImg.filePath = imagePath;
			wxImg.appPkg = mContext.getPackageName();
			wxImg.appName = mContext.getString(installWeChantApk);
			wxImg.appId = corpId;
			wxImg.agentId = agentId;
			iwwapi.sendMessage(wxImg, new IWWAPIEventHandler() {
				@Override
				public void handleResp(BaseMessage baseMessage) {
				}
			});
		}else{
			Logger.e("企业微信分享=title====》"+title);
			Logger.e("企业微信分享=content====》"+content);
			Logger.e("企业微信分享=imageUrl====》"+imageUrl);
			Logger.e("企业微信分享=url====》"+url);
			WWMediaLink wwMediaLink = new WWMediaLink();
			// Falls back to the same files-dir path that getShareLogo writes when no imageUrl is
			// set.
			wwMediaLink.thumbUrl = StringUtils.isEmpty(imageUrl)?mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "shareLogo.png":imageUrl;
			wwMediaLink.webpageUrl = url;
			wwMediaLink.title = title;
			// Repeats the empty-content default from setData, because the image-mode setters never
			// set content.
			wwMediaLink.description = TextUtils.isEmpty(content)?"点击查看更多":content;
			wwMediaLink.appPkg = mContext.getPackageName();
			wwMediaLink.appName = mContext.getString(installWeChantApk);
			wwMediaLink.appId = corpId;
			wwMediaLink.agentId = agentId;
			iwwapi.sendMessage(wwMediaLink, new IWWAPIEventHandler() {
				@Override
				public void handleResp(BaseMessage baseMessage) {
				}
			});
		}
		dismiss();
		SensTrace("企业微信");
	}

	/**
	 * Does nothing unless imgFrom is non-empty. Any exception from building or tracking the JSON
	 * event is printed and swallowed.
	 */
	private void SensTrace(String flatform) {
		if (!TextUtils.isEmpty(imgFrom)) {
			try {
				JSONObject props = new JSONObject();
				props.put("share_flat_form", flatform);
				props.put("share_img_from", imgFrom);
				SensorsDataAPI.sharedInstance().track("ShareInfo", props);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
	}

	@Override
	public void onCancel(Platform platform, int i) {
	}

	/**
	 * Emits the event when either id is non-empty. For example, shareArticleId "" with
	 * cmsContentId "42" still sends both values to JS, and it returns early only when
	 * CommUtil.isEmpty holds for both.
	 */
	public void shareArticle(){
		if(CommUtil.isEmpty(shareArticleId)&&CommUtil.isEmpty(cmsContentId)){
			Logger.e("分享统计失败  shareArticleId   cmsContentId为空");
			return;
		}
		WritableMap jsParams = Arguments.createMap();
		jsParams.putString("shareArticleId",shareArticleId);
		jsParams.putString("cmsContentId",cmsContentId);
		WeShopModule.sendEvent("WESHOP_SHARE_ARTICLE_EVENT", jsParams);
	}
    
    /**
     * 将默认Logo存储在本地
     * @return
     */
    private String getShareLogo(){
    	String fileName = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "shareLogo.png";
    	Bitmap bitmap = getBitmap(R.mipmap.ic_launcher);
    	FileUtils.save(bitmap, new File(fileName), Bitmap.CompressFormat.PNG);
    	return fileName;
	}

	/**
	 * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, so vector drawables,
	 * which have no ready bitmap, can be saved as files.
	 */
	public   Bitmap getBitmap(int vectorDrawableId) {
		Drawable vectorDrawable = ContextCompat.getDrawable(mContext.getApplicationContext(), vectorDrawableId);
		Canvas canvas = new Canvas();
		Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
				vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
		vectorDrawable.draw(canvas);
		return bitmap;
	}

	public interface IListener{
		void onComplete();
		String onStart(String type, int index);
	}

}
