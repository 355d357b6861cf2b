/*
 * Sends share and launch requests to WeChat, QQ/QZone and WeCom through static helpers that each
 * take a Context and return nothing. There are two routes: the direct methods build OpenSDK
 * requests and send them through the IWXAPI held by WeShopSDK, while the "WithMob" methods fill
 * ShareSDK ShareParams and hand them to a Platform. Each share or open method returns silently on
 * a null Context, checks that the target client is installed, and otherwise shows an install
 * toast. The two Glide-based mini-program shares load the cover bitmap first and build the message
 * only when it arrives. Only ShareSDK listeners report outcomes, through trackShareResult; the
 * bitmap helpers encode images to PNG bytes and scale them against a 128 KB limit.
 */
package com.rallevel.rn.weshop.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 分享实现类
 */
public class WXShare {

    /**
     * Edge length in pixels of every thumbnail built here; both width and height are forced to
     * 150, so a 300x150 source becomes a stretched 150x150 square rather than keeping its aspect
     * ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Kilobyte limit used only by getThumb, isOverSize and imageZoom.
     */
    private static final int MAX_HDIMAGE_SIZE_KB = 128;

    /**
     * 分享图文
     *
     * @param context     应用Context
     * @param title       标题
     * @param description 描述
     * @param webPageUrl  跳转链接
     * @param imageData   图片资源
     * @param scene       发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareArticle(Context context, String title, String description, String webPageUrl, Bitmap imageData, int scene) {
        // A null Context ends the call with no toast and no request; the Context is needed
        // afterward only for the install toast.
        if (context == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        // Installation is checked on the IWXAPI shared through WeShopSDK, so the same registered
        // instance serves every WeChat method here.
        if (api.isWXAppInstalled()) {
            //初始化一个WXWebpageObject对象，填写URL
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webPageUrl;

            //用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            // A null or empty description is replaced by the fixed "点击查看更多" text; the same
            // fallback is used by both article shares and the WeCom share.
            msg.description = TextUtils.isEmpty(description) ? "点击查看更多" : description;

            // 设置缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(imageData, THUMB_SIZE, THUMB_SIZE, true);
            imageData.recycle();
            // Passing true makes bmpToByteArray recycle the scaled thumbnail after encoding it to
            // PNG, so no bitmap created here outlives the call.
            msg.thumbData = bmpToByteArray(thumb, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is the type tag followed by the current milliseconds, e.g. "webpage"
            // with 1234 gives "webpage1234"; two calls in the same millisecond get the same id.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // scene is passed through unchanged, so the caller decides between the chat and
            // timeline scenes.
            req.scene = scene;

            //调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtil.showToast(context, "请安装微信");
        }
    }

    /**
     * mob分享图文
     *
     * @param activity
     * @param title
     * @param description
     * @param webPageUrl
     * @param imageUrl
     * @param scene
     */
    public static void shareArticleWithMob(final Context activity, String title, String description, String webPageUrl, final String imageUrl, int scene) {
        if (activity == null) {
            return;
        }
        // Installation is still checked through the OpenSDK IWXAPI even though the share itself
        // goes through ShareSDK.
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            //设置分享类型为网页
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setText(TextUtils.isEmpty(description) ? "点击查看更多" : description);
            // A non-empty imageUrl is handed to ShareSDK to fetch; otherwise the app launcher icon
            // is decoded from resources and sent as raw image data, so the card always has a
            // picture.
            if (!StringUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), com.rallevel.rn.weshop.R.mipmap.ic_launcher));
            }
            sp.setUrl(webPageUrl);
            // Only a scene equal to WXSceneSession selects the WeChat chat platform; any other
            // value, not just the timeline constant, selects WechatMoments.
            Platform wechat = ShareSDK.getPlatform(scene == SendMessageToWX.Req.WXSceneSession ? Wechat.NAME : WechatMoments.NAME);
            // Success and error are both reported to trackShareResult, and an error also shows a
            // failure toast; a cancel produces neither a toast nor a tracking event.
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("WebPage", "success", imageUrl, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    // The error message may be null, and trackShareResult then stores no "message"
                    // key for that event.
                    trackShareResult("WebPage", "failed", imageUrl, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            // The outcome arrives later through the listener above, which is why the listener is
            // attached before share is called.
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }
    }


    /**
     * Shares a web page card to QQ or QZone through ShareSDK, using the package scan in
     * isQQClientInstalled instead of the WeChat client check; the listener behaves like the WeChat
     * article share and tracks under the same "WebPage" type.
     */
    public static void shareArticleToQQWithMob(final Context activity, String title, String description, String webPageUrl, String imageUrl, int scene) {
        if (activity == null) {
            return;
        }
        // Installation is judged by scanning installed packages, so no QQ SDK object is needed
        // before building the parameters.
        if (isQQClientInstalled(activity)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            // The page URL is set both as the title link and as the share URL, so the same address
            // is reached from the title and from the card.
            sp.setTitleUrl(webPageUrl);
            sp.setText(TextUtils.isEmpty(description) ? "点击查看更多" : description);
            if (!StringUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), com.rallevel.rn.weshop.R.mipmap.ic_launcher));
            }
            sp.setUrl(webPageUrl);
            // A scene of exactly 0 selects QQ; any other value selects QZone.
            Platform qq = ShareSDK.getPlatform(scene == 0 ? QQ.NAME : QZone.NAME);
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("WebPage", "success", imageUrl, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("WebPage", "failed", imageUrl, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            qq.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装QQ");
        }
    }

    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientInstalled(Context context) {

        // Returns true as soon as a package named "com.tencent.mobileqq" is found, comparing
        // case-insensitively; on recent Android versions getInstalledPackages lists only packages
        // visible to this app, so the result depends on the manifest's visibility declarations.
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);

        // A null list is treated like an empty one and leads to false.
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;

                // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
                // language, for example the Turkish dotted and dotless i rules.
                if (pn.toLowerCase(Locale.ENGLISH).equals("com.tencent.mobileqq")) {

                    return true;

                }

            }

        }

        return false;

    }


    /**
     * 分享图片
     *
     * @param context 应用Context
     * @param imgId   图片路径
     * @param scene   发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareImage(Context context, String imgId, int scene) {
        if (context == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            // imgId is a local file path decoded at full size; the whole image is held in memory
            // while the request is built.
            Bitmap bmp = BitmapFactory.decodeFile(imgId);
            //初始化 WXImageObject 和 WXMediaMessage 对象
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 设置缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The full-size bitmap is released only after both the image object and the 150x150
            // thumbnail have been made from it.
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumb, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtil.showToast(context, "请安装微信");
        }

    }

    /**
     * mob分享图片
     *
     * @param activity 应用Context
     * @param imgId    图片路径
     * @param scene    发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareImageWithMob(final Context activity, final String imgId, int scene) {
        if (activity == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            // imgId is a local file path that ShareSDK reads itself, so no Bitmap is decoded in
            // this method.
            sp.setImagePath(imgId);
            sp.setShareType(Platform.SHARE_IMAGE);
            // As in the article share, any scene other than WXSceneSession goes to WechatMoments.
            Platform wechat = ShareSDK.getPlatform(scene == SendMessageToWX.Req.WXSceneSession ? Wechat.NAME : WechatMoments.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("Image", "success", imgId, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("Image", "failed", imgId, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }

    }


    /**
     * mob分享网络图片
     *
     * @param activity 应用Context
     * @param imgUrl   图片地址
     * @param scene    发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareImageUrlWithMob(final Context activity, final String imgUrl, int scene) {
        if (activity == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            // The URL is also recorded in the tracking event's "imageUrl" field.
            sp.setImageUrl(imgUrl);
            sp.setShareType(Platform.SHARE_IMAGE);
            Platform wechat = ShareSDK.getPlatform(scene == SendMessageToWX.Req.WXSceneSession ? Wechat.NAME : WechatMoments.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("Image", "success", imgUrl, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("Image", "failed", imgUrl, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }

    }

    /**
     * 分享文本
     *
     * @param context 应用Context
     * @param text    分享文本
     * @param scene   发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareText(Context context, String text, int scene) {
        if (context == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            // 初始化一个 WXTextObject 对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The text is copied into the description as well, so the message has a summary
            // besides the text object.
            msg.description = text;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = scene;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtil.showToast(context, "请安装微信");
        }

    }

    /**
     * mob分享文本
     *
     * @param activity 应用Context
     * @param text     分享文本
     * @param scene    发送场景，WXSceneSession(好友)或WXSceneTimeline(朋友圈)
     */
    public static void shareTextWithMob(final Context activity, String text, int scene) {
        if (activity == null) {
            return;
        }
        // 检查微信状态
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            // Only the text and share type are set; title, URL and image stay unset.
            sp.setText(text);
            sp.setShareType(Platform.SHARE_TEXT);
            Platform wechat = ShareSDK.getPlatform(scene == SendMessageToWX.Req.WXSceneSession ? Wechat.NAME : WechatMoments.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("Text", "success", "", "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("Text", "failed", "", throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }

    }

    /**
     * 微信分享小程序
     *
     * @param userName
     * @param title       标题
     * @param description 描述
     * @param path
     * @param imageData   图片地址
     * @param webPageUrl  跳转链接
     * @param miniType    分享小程序版本 0-正式版 1-开发版 2-体验版
     */
    public static void shareMiniProgramWithWeChat(final Context context, final String userName, final String title, final String description, final String path, final String imageData, final String webPageUrl, final int miniType) {
        // Unlike the other WeChat shares, the install check happens only after the image has
        // loaded, so a missing client is reported after the download.
        if (context == null) {
            return;
        }
        // The image URL is first passed through CommUtil.getImageUrlTime, and Glide is asked for a
        // 500x500 target size; the whole share is built inside the callbacks below, so nothing is
        // sent if the load never completes.
        Glide.with(context)
                .asBitmap()
                .load(CommUtil.getImageUrlTime(imageData))
                .override(500)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The loading indicator is shown only when the Context implements
                        // WeShopLoading; both the failure and ready callbacks dismiss it, so the
                        // two must stay paired.
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).showWSLoading();
                        }
                        Logger.d("shareWXMiniProgram===>onLoadStarted");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.d("shareWXMiniProgram===>onLoadFailed");
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).dismissWSLoading();
                        }
                        // A failed image load ends the share with a toast; no request is sent
                        // without a thumbnail.
                        ToastUtil.showToast(context,"分享失败");
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Logger.d("shareWXMiniProgram===>onResourceReady");
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).dismissWSLoading();
                        }
                        IWXAPI api = WeShopSDK.get().getIWxApi();
                        if (api.isWXAppInstalled()) {
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                            miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
                            // miniType 0 maps to release and 1 to test, and every other value,
                            // such as 2 or 7, falls to preview.
                            if (miniType == 0) {
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                            } else if (miniType == 1) {
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;// 开发版
                            } else {
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 体验版
                            }
                            miniProgramObj.userName = userName;
                            miniProgramObj.path = path; //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = title;
                            // The description is used as given here, with none of the fallback
                            // text used in the article shares.
                            msg.description = description;
                            // 设置缩略图
                            Bitmap thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                            // createScaledBitmap may return the source itself when no scaling is
                            // needed; the comparison keeps the Glide-owned resource from being
                            // recycled and frees only a real copy.
                            msg.thumbData = bmpToByteArray(thumb, thumb != resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            // The scene is fixed to a chat session; this method has no timeline
                            // option.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        } else {
                            ToastUtil.showToast(context, "请安装微信");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * mob微信分享小程序
     *
     * @param userName
     * @param title       标题
     * @param description 描述
     * @param path
     * @param thumb       缩略图
     * @param webPageUrl  跳转链接
     * @param miniType    分享小程序版本 0-正式版 1-开发版 2-体验版
     */
    public static void shareMiniProgramWithMob(final Context activity, final String userName, final String title, final String description, final String path, final String thumb, final String webPageUrl, final int miniType) {
        if (activity == null) {
            return;
        }
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sp.setTitle(title);
            sp.setText(description);
            sp.setUrl(webPageUrl);
            sp.setImageUrl(thumb);
            // miniType is passed to ShareSDK unchanged, without the 0/1/other mapping the
            // Glide-based methods apply.
            sp.setWxMiniProgramType(miniType);
            sp.setWxWithShareTicket(false);
            sp.setWxPath(path);
            sp.setWxUserName(userName);
            // Always the WeChat chat platform; there is no scene parameter.
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("WXMiniProgram", "success", thumb, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("WXMiniProgram", "failed", thumb, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }
    }

    /**
     * mob微信分享小程序根据本地图片路径
     *
     * @param userName
     * @param title       标题
     * @param description 描述
     * @param path
     * @param imagePath   缩略图
     * @param webPageUrl  跳转链接
     * @param miniType    分享小程序版本 0-正式版 1-开发版 2-体验版
     */
    public static void shareMiniProgramWithMobByPath(final Context activity, final String userName, final String title, final String description, final String path, final String imagePath, final String webPageUrl, final int miniType) {
        if (activity == null) {
            return;
        }
        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            sp.setTitle(title);
            sp.setText(description);
            sp.setUrl(webPageUrl);
            // imagePath replaces the image URL used by the other mini-program share; both are
            // tracked under the same "WXMiniProgram" type.
            sp.setImagePath(imagePath);
            sp.setWxMiniProgramType(miniType);
            sp.setWxWithShareTicket(false);
            sp.setWxPath(path);
            sp.setWxUserName(userName);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    //返回分享是否成功
                    trackShareResult("WXMiniProgram", "success", imagePath, "success");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    //返回分享是否成功
                    ToastUtil.showToast(activity, "分享失败");
                    trackShareResult("WXMiniProgram", "failed", imagePath, throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

            });
            wechat.share(sp);
        } else {
            ToastUtil.showToast(activity, "请安装微信");
        }
    }


    /**
     * 企业微信分享小程序
     *
     * @param corpId      企业微信Id
     * @param agentId     小程序对应的应用ID
     * @param schema      小程序对应的 URL schema
     * @param userName
     * @param title       标题
     * @param description 描述
     * @param path
     * @param imageData   图片地址
     * @param webPageUrl  跳转链接
     * @param miniType    分享小程序版本 0-正式版 1-开发版 2-体验版
     */
    public static void shareMiniProgramToWW(final Context context, final String agentId, final String corpId, final String schema, final String userName, final String title, final String description, final String path, final String imageData, final String webPageUrl, final int miniType) {
        if (context == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(CommUtil.getImageUrlTime(imageData))
                .override(500)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).showWSLoading();
                        }
                        Logger.d("shareWXMiniProgram===>onLoadStarted");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.d("shareWXMiniProgram===>onLoadFailed");
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).dismissWSLoading();
                        }
                        ToastUtil.showToast(context,"分享失败");
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Logger.d("shareWXMiniProgram===>onResourceReady");
                        if (context instanceof WeShopLoading) {
                            ((WeShopLoading) context).dismissWSLoading();
                        }
                        // The app name sent with the card is read from the application label
                        // resource of this Context.
                        final int stringId = context.getApplicationInfo().labelRes;
                        // A new WeCom API object is created and registered with the schema on each
                        // successful image load, before the install check.
                        final IWWAPI api = WWAPIFactory.createWWAPI(context);
                        api.registerApp(schema);
                        if (api.isWWAppInstalled()) {
                            WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();
                            miniProgram.appPkg = context.getPackageName();
                            // appPkg and appName tell WeCom which app the card comes from.
                            miniProgram.appName = context.getString(stringId);
                            miniProgram.appId = corpId;
                            miniProgram.agentId = agentId;
                            miniProgram.schema = schema;
                            miniProgram.username = userName;
                            miniProgram.title = title;
                            miniProgram.description = TextUtils.isEmpty(description) ? "点击查看更多" : description;
                            miniProgram.path = path; //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                            miniProgram.webpageUrl = webPageUrl;
                            // Same mapping as the WeChat card: 0 release, 1 test, anything else
                            // preview.
                            if (miniType == 0) {
                                miniProgram.miniProgramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                            } else if (miniType == 1) {
                                miniProgram.miniProgramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;// 开发版
                            } else {
                                miniProgram.miniProgramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 体验版
                            }
                            // The full Glide bitmap, sized to fit 500 px, is encoded as PNG here
                            // and left to Glide. It is not checked against MAX_HDIMAGE_SIZE_KB.
                            miniProgram.hdImageData = bmpToByteArray(resource, false);
                            api.sendMessage(miniProgram, new IWWAPIEventHandler() {
                                @Override
                                public void handleResp(BaseMessage resp) {

                                    if (resp instanceof WWSimpleRespMessage) {
                                        WWSimpleRespMessage msg = (WWSimpleRespMessage) resp;
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToast(context, "请安装企业微信");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /**
     * 直接打开小程序
     *
     * @param context
     * @param userName
     * @param path
     * @param miniType
     */
    public static void openMiniProgram(Context context, final String userName, final String path, final int miniType) {
        // Logs both parameters before the null check, so a call with a null Context is still
        // logged.
        Logger.d("openWXMiniProgram  path===>" + userName);
        Logger.d("openWXMiniProgram  userName===>" + path);
        if (context == null) return;

        IWXAPI api = WeShopSDK.get().getIWxApi();
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            // Any miniType other than 0 or 1 opens the preview build.
            if (miniType == 0) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            } else if (miniType == 1) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 开发版
            } else {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 体验版
            }
            // This only asks WeChat to launch the mini-program; nothing here reports whether the
            // launch happened.
            api.sendReq(req);
        } else {
            ToastUtil.showToast(context, "请安装微信");
        }
    }

    /**
     * 打开微信
     *
     * @param context
     */
    public static void openApp(Context context) {
        Log.e("打开微信App", "openWeChatApp");
        if (context == null) return;
        IWXAPI weChatApi = WeShopSDK.get().getIWxApi();
        if (weChatApi.isWXAppInstalled()) {
            // Brings the WeChat app to the foreground; nothing is sent to it.
            weChatApi.openWXApp();
        } else {
            ToastUtil.showToast(context, "请安装微信");
        }
    }

    /**
     * @param bmp
     * @param recycle 是否回收
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes as PNG, which is lossless, so the quality value 100 has no effect and the byte
        // size depends only on the image content.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written all bytes to the stream, so the
        // returned array stays valid; pass true only when no one else uses the bitmap.
        if (recycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch never changes the
            // result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null type yields only the millisecond count, e.g. "1234"; otherwise the type is prefixed,
     * e.g. "img1234".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 检测缩略图
     */
    public static Bitmap getThumb(Bitmap bitmap) {
        // 如果图片大于128K，进行缩放
        if (isOverSize(bitmap, MAX_HDIMAGE_SIZE_KB)) {
            // Returns the same instance when the bitmap is within the limit and a new scaled
            // bitmap otherwise; the input is never recycled here.
            return imageZoom(bitmap);
        }
        return bitmap;
    }

    /**
     * Measures the PNG-encoded size, not the in-memory pixel size.
     */
    public static boolean isOverSize(Bitmap bm, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The byte count is divided as integers before widening, so it is truncated to whole KB:
        // 132,095 bytes gives 128 and is not over 128, while 132,096 bytes gives 129 and is.
        double sizeKb = baos.toByteArray().length / 1024;
        return sizeKb > maxKb;
    }

    /**
     * 说明：按128KB的比例缩放图片。
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        // 图片允许最大空间 单位：KB
        double maxSize = MAX_HDIMAGE_SIZE_KB;
        // 将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The size estimate here uses JPEG at quality 100, while isOverSize measures PNG, so the
        // two figures come from different encodings.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 获取bitmap大小 是允许最大大小的多少倍
        double i = mid / maxSize;
        // 缩放图片，宽高按倍数的平方根缩小，高度再乘以0.8
        return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                bitMap.getHeight() / Math.sqrt(i) * 0.8);
    }

    /**
     * 缩放图片
     *
     * @param bgimage 源图片资源
     * @param newWidth 缩放后宽度
     * @param newHeight 缩放后高度
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // The result's size comes from scale factors, not from the requested sizes directly: each
        // target is divided by the source dimension, and createBitmap applies that matrix to the
        // whole source, so the output is about newWidth by newHeight after rounding.
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        // 得到新的图片资源
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * 神策统计分享事件
     * 参数：
     * type：分享类型
     * result：分享结果  success
     */
    private static void trackShareResult(String shareType, String result, String imageUrl, String message) {
        // Any failure while building or sending the event is printed and swallowed, so tracking
        // cannot break the share callback that called it.
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", shareType);
            properties.put("result", result);
            // With org.json a null value removes the key, so a null image or message simply leaves
            // that field out of the event.
            properties.put("imageUrl", imageUrl);
            properties.put("message", message);
            // All outcomes go to the single "ShareResult" event, with the share kind and result
            // distinguished by the properties above.
            SensorsDataAPI.sharedInstance().track("ShareResult", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
