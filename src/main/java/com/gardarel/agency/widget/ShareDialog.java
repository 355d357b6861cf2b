/*
 * Shows a full-width bottom sheet of share targets and sends either a web-page card or a local
 * image to the chosen platform through ShareSDK. The constructor builds the window once and leaves
 * it hidden. A later setData or setShareImageData call stores the payload and shows the sheet, so
 * one of them must run before any row is tapped. A tap first asks the optional IListener for a
 * replacement link, then builds ShareParams from the stored fields. The platform result comes back
 * to onComplete, onError or onCancel on this same object, which report it by toast and close the
 * dialog on success or error.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * Serves as both the click handler for every row and the result listener for every platform it
 * shares to, so all share state lives in the fields below.
 */
public class ShareDialog implements View.OnClickListener, PlatformActionListener {

    /**
     * Codes passed to IListener.onStart to say which row was tapped: SHARE_QQ for the QQ row,
     * SHARE_KJ for QZone, SHARE_WX for WeChat and SHARE_PYQ for WeChat Moments.
     */
    public static final int SHARE_QQ = 1;
    public static final int SHARE_KJ = 2;
    public static final int SHARE_WX = 3;
    public static final int SHARE_PYQ = 4;
    private LinearLayout llWechatmoments;
    private LinearLayout llWechat;
    private LinearLayout llQzone;
    private LinearLayout llQQ;
    private TextView tvCancel;

    private Context mContext;
    private Dialog mDialog;

    /**
     * Web-page payload set by setData. A share tap can replace url with the listener's result, and
     * the replacement then stays for later taps.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String url;

    /**
     * Chooses the payload. It is true after setShareImageData and false after either setData, and
     * the share methods then read either imagePath or the four web-page fields.
     */
    private boolean shareImg;
    private String imagePath;

    private IListener listener;

    public ShareDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.CommonDialog);// 创建Dialog并设置样式主题
        // The dialog is shown while its window is configured and hidden again at the end of init,
        // so the setData methods only need show().
        mDialog.show();
        View view = View.inflate(mContext, R.layout.item_dialog_share, null);// 得到加载view
        llWechatmoments = view.findViewById(R.id.llWechatmoments);
        llWechat = view.findViewById(R.id.llWechat);
        llQzone = view.findViewById(R.id.llQzone);
        llQQ = view.findViewById(R.id.llQQ);
        tvCancel = view.findViewById(R.id.tvCancel);

        llWechatmoments.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQzone.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.setCancelable(true);//设置返回键是否可点
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();// 获取对话框当前的参数值
        // Full screen width together with bottom gravity makes the sheet span the lower edge of
        // the screen.
        lp.width = CommonUtils.getScreenWidth(context); // 宽度
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        mDialog.hide();
    }

    public void setData(String title, String content, String imageUrl, String url) {
        shareImg = false;
        this.title = title;
        this.content = content;

        // Null or empty content is replaced by a fixed prompt, so the card text is never blank.
        // Title, imageUrl and url are stored as given, even when null.
        if (TextUtils.isEmpty(content)) {
            this.content = "点击查看更多";
        }
        this.imageUrl = imageUrl;
        this.url = url;
        // Whatever its earlier state, the sheet ends up on screen carrying the new payload.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        mDialog.show();
    }

    /**
     * Works like the four-argument setData, but when isWxHide is true it also hides the QQ and
     * QZone rows, leaving only the two WeChat rows. Nothing in this class makes those rows visible
     * again, so they stay hidden on later calls to the same dialog.
     */
    public void setData(String title, String content, String imageUrl, String url, boolean isWxHide) {
        shareImg = false;
        this.title = title;
        this.content = content;

        if (TextUtils.isEmpty(content)) {
            this.content = "点击查看更多";
        }
        this.imageUrl = imageUrl;
        this.url = url;

        if (isWxHide) {
            llQzone.setVisibility(View.GONE);
            llQQ.setVisibility(View.GONE);
        }

        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        mDialog.show();
    }

    /**
     * Switches to image mode, in which the share methods read only imagePath. The earlier title,
     * content and links are kept but ignored until a setData call clears shareImg again.
     */
    public void setShareImageData(String imagePath, boolean isWxHide) {
        shareImg = true;
        this.imagePath = imagePath;

        if (isWxHide) {
            llQzone.setVisibility(View.GONE);
            llQQ.setVisibility(View.GONE);
        }

        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        mDialog.show();
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each share row asks the listener for a link, keeps it only if non-empty, then shares.
        // Example: url is a and the listener returns b, so b is shared and stays in url, and the
        // next tap passes b as currUrl. If the listener returns null or empty, a is shared
        // unchanged.
        int id = v.getId();
        if (id == R.id.llWechatmoments) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_PYQ);
                if (!TextUtils.isEmpty(newUrl)) {
                    url = newUrl;
                }
            }
            shareWeChatMoments();
        } else if (id == R.id.llWechat) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_WX);
                if (!TextUtils.isEmpty(newUrl)) {
                    url = newUrl;
                }
            }
            shareWeChat();
        } else if (id == R.id.llQzone) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_KJ);
                if (!TextUtils.isEmpty(newUrl)) {
                    url = newUrl;
                }
            }
            shareQQZone();
        } else if (id == R.id.llQQ) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_QQ);
                if (!TextUtils.isEmpty(newUrl)) {
                    url = newUrl;
                }
            }
            shareQQ();
        } else if (id == R.id.tvCancel) {
            // Cancel dismisses the dialog. A share row leaves it open until the platform reports
            // back.
            dismiss();
        }
        // Runs for every click, cancel included, after the branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Keeps the dialog object so a later setData can show it again. It does nothing when the sheet
     * is not showing.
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

    /**
     * Moments and WeChat carry the link in setUrl. The mode comes from the most recent setData or
     * setShareImageData call.
     */
    private void shareWeChatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (shareImg) {
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setTitle(title);
            sp.setText(content);
            sp.setImageUrl(imageUrl);
            sp.setUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    private void shareWeChat() {
        // The Wechat dev info is set before the share parameters are built, on every WeChat friend
        // share.
        HashMap<String, Object> devInfoData = new HashMap<String, Object>();
        devInfoData.put("BypassApproval", false);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfoData);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (shareImg) {
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setTitle(title);
            sp.setText(content);
            sp.setImageUrl(imageUrl);
            sp.setUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
        wxFriend.setPlatformActionListener(this);
        wxFriend.share(sp);
    }

    /**
     * QQ and QZone carry the link through setTitleUrl rather than setUrl. Otherwise the parameters
     * match the WeChat ones.
     */
    private void shareQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (shareImg) {
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setTitle(title);
            sp.setText(content);
            sp.setImageUrl(imageUrl);
            sp.setTitleUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    private void shareQQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (shareImg) {
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setTitle(title);
            sp.setText(content);
            sp.setImageUrl(imageUrl);
            sp.setTitleUrl(url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(this);
        qZone.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (listener != null) {
            listener.onComplete();
        }
        ToastUtil.showToast(mContext, "分享成功");
        dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Picks the toast text by error kind. A missing WeChat client or unsupported Moments gives
        // the client-unavailable text. An error whose text contains "prevent duplicate
        // publication" gives the duplicate text. Anything else gives the generic failure text. The
        // dialog closes in every case.
        String errorStr = "";
        if (throwable instanceof WechatClientNotExistException) {//检测到未安装微信客户端异常
            errorStr = mContext.getResources().getString(R.string.wechat_client_inavailable);
        } else if (throwable instanceof WechatTimelineNotSupportedException) {//检测到微信客户端不支持朋友圈
            errorStr = mContext.getResources().getString(R.string.wechat_client_inavailable);
        } else if (throwable instanceof Throwable && throwable.toString() != null && throwable.toString().contains("prevent duplicate publication")) {
            errorStr = mContext.getResources().getString(R.string.prevent_duplicate);
        } else {
            if (throwable.toString().contains("error")) {
                errorStr = mContext.getResources().getString(R.string.share_failed);
            } else {
                errorStr = mContext.getResources().getString(R.string.share_failed);
            }
        }

        ToastUtil.showToast(mContext, errorStr);
        dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast(mContext, "取消分享");
    }

    /**
     * Optional callbacks. onStart may return a replacement link, and null or empty keeps the
     * current one. onComplete runs only on success.
     */
    public interface IListener {
        String onStart(String currUrl, int share);

        void onComplete();
    }

}
