/*
 * Shows a full-width bottom sheet for sharing a web-page card to WeChat, WeChat Moments, QQ or
 * QZone through ShareSDK, plus a poster row and an optional toggle row. The constructor builds the
 * window and leaves it hidden, and setData stores the card fields and shows it. On a share tap the
 * listener receives the setData link, the target code and the toggle state. Its answer goes into
 * changeUrl, which the share methods send, while url itself stays as setData left it. Platform
 * results come back to onComplete, onError or onCancel here, which toast and close the dialog on
 * success or error.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * Serves as both the click handler for all rows and the result listener for every platform it
 * shares to, so the fields below carry the state between a tap and its platform result.
 */
public class ShareHouseDialog implements View.OnClickListener, PlatformActionListener {

    /**
     * Codes passed to IListener.onStart to name the tapped row: SHARE_QQ for QQ, SHARE_KJ for
     * QZone, SHARE_WX for WeChat and SHARE_PYQ for WeChat Moments.
     */
    public static final int SHARE_QQ = 1;
    public static final int SHARE_KJ = 2;
    public static final int SHARE_WX = 3;
    public static final int SHARE_PYQ = 4;
    private LinearLayout llWechatmoments;
    private LinearLayout llWechat;
    private LinearLayout llQzone;
    private LinearLayout llQQ;

    private Context mContext;
    private Dialog mDialog;

    private String title;
    private String content;
    private String imageUrl;
    /**
     * Holds the setData link, which the listener receives unchanged on every tap. Example: setData
     * gives a, and a tap whose listener returns b shares b. A later tap whose listener returns
     * empty shares a again, because changeUrl falls back to url.
     */
    private String url;
    private String changeUrl;//如果点击时前去替换URL的话 当url更改成changeUrl 然后进行分享

    private boolean shareImg;
    private String imagePath;

    private IListener listener;
    /**
     * Flipped by each tap on tv_share_bro and passed to onStart as isBroker. setData does not
     * reset it, so it lasts as long as this dialog object.
     */
    private boolean hadBro = false;//是否选择了经纪人
    private TextView tvShareBro;


    public ShareHouseDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.CommonDialog);// 创建Dialog并设置样式主题
        mDialog.show();
        View view = View.inflate(mContext, R.layout.item_dialog_share_house, null);// 得到加载view
        llWechatmoments = view.findViewById(R.id.llWechatmoments);
        llWechat = view.findViewById(R.id.llWechat);
        llQzone = view.findViewById(R.id.llQzone);
        llQQ = view.findViewById(R.id.llQQ);
        tvShareBro = view.findViewById(R.id.tv_share_bro);

        llWechatmoments.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQzone.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        tvShareBro.setOnClickListener(this);
        // The cancel and poster rows are looked up only to wire their clicks to this handler, so
        // no fields hold them.
        View cancelText = view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        view.findViewById(R.id.ll_share_poster).setOnClickListener(this);


        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.setCancelable(true);//设置返回键是否可点
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();// 获取对话框当前的参数值
        lp.width = CommonUtils.getScreenWidth(context); // 宽度
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        // Hidden after setup, so the sheet first appears through setData.
        mDialog.hide();
    }

    public void setData(String title, String content, String imageUrl, String url, boolean isShowBro) {
        shareImg = false;
        this.title = title;
        this.content = content;
        // isShowBro only sets whether the toggle row is visible. The stored hadBro value is left
        // unchanged.
        tvShareBro.setVisibility(isShowBro ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(content)) {
            this.content = "点击查看更多";
        }
        this.imageUrl = imageUrl;
        this.url = url;
        // changeUrl starts equal to url, so a share with no listener sends the setData link.
        changeUrl = url;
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
        int id = v.getId();
        if (id == R.id.llWechatmoments) {
            // Only a listener replaces the link. With none, shares use the link from setData.
            if (listener != null) {
                // currUrl is always the setData link, never an earlier replacement, so the
                // listener sees the same input on each tap. The empty-result branch restores that
                // link in case an earlier tap replaced it.
                String newUrl = listener.onStart(url, SHARE_PYQ, hadBro);
                if (!TextUtils.isEmpty(newUrl)) {
                    changeUrl = newUrl;
                } else {
                    changeUrl = url;
                }
            }
            shareWeChatMoments();
        } else if (id == R.id.llWechat) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_WX, hadBro);
                if (!TextUtils.isEmpty(newUrl)) {
                    changeUrl = newUrl;
                } else {
                    changeUrl = url;
                }
            }
            shareWeChat();
        } else if (id == R.id.llQzone) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_KJ, hadBro);
                if (!TextUtils.isEmpty(newUrl)) {
                    changeUrl = newUrl;
                } else {
                    changeUrl = url;
                }
            }
            shareQQZone();
        } else if (id == R.id.llQQ) {
            if (listener != null) {
                String newUrl = listener.onStart(url, SHARE_QQ, hadBro);
                if (!TextUtils.isEmpty(newUrl)) {
                    changeUrl = newUrl;
                } else {
                    changeUrl = url;
                }
            }
            shareQQ();
        } else if (id == R.id.ll_share_poster) {
            if (listener != null) {
                listener.sharePoster();
            }
        } else if (id == R.id.tv_share_bro) {
            // Each tap flips the flag and swaps the left icon to match. setBounds to the
            // drawable's minimum size is needed because setCompoundDrawables draws with the bounds
            // already set, unlike the WithIntrinsicBounds variant.
            hadBro = !hadBro;

            if (hadBro) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_select_bro_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvShareBro.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_unselect_bro_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvShareBro.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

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
     * Sends changeUrl rather than url, so the link chosen by the latest tap takes effect. Moments
     * and WeChat carry it in setUrl.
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
            sp.setUrl(changeUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    private void shareWeChat() {
        HashMap<String, Object> devInfoData = new HashMap<String, Object>();
        devInfoData.put("BypassApproval", false);
        // The Wechat dev info is set before the parameters are built, on every WeChat friend
        // share.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfoData);

        Platform.ShareParams sp = new Platform.ShareParams();
        if (shareImg) {
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setTitle(title);
            sp.setText(content);
            sp.setImageUrl(imageUrl);
            sp.setUrl(changeUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
        wxFriend.setPlatformActionListener(this);
        wxFriend.share(sp);
    }

    /**
     * QQ and QZone carry changeUrl through setTitleUrl instead of setUrl. The rest matches the
     * WeChat parameters.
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
            sp.setTitleUrl(changeUrl);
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
            sp.setTitleUrl(changeUrl);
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
        // the client-unavailable text. Text containing "prevent duplicate publication" gives the
        // duplicate text. Anything else gives the generic failure text. The dialog closes in every
        // case.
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
     * onStart returns a replacement link, or null or empty to keep the setData one, and isBroker
     * carries the toggle state. onComplete runs only on success. sharePoster handles the poster
     * row entirely, since the dialog does nothing else for that tap.
     */
    public interface IListener {
        //获取分享链接
        String onStart(String currUrl, int share, boolean isBroker);

        //分享成功
        void onComplete();

        //分享海报
        void sharePoster();
    }

}
