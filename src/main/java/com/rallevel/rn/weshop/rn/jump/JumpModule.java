/*
 * Bridges React Native to native sharing, navigation and event calls. JavaScript calls these
 * methods to close the current activity, read the chosen out-field project, and share text, images
 * or links to WeChat and WeWork. Link shares first turn the incoming map into a JSON object and
 * read four keys from it. Native code sends events back through the static sendEvent overloads,
 * which use the React context stored by the most recent constructor, so nothing can be sent before
 * a module has been built.
 */
package com.rallevel.rn.weshop.rn.jump;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.WXShare;
import com.rallevel.rn.weshop.web.ChooseOutFieldBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JumpModule extends ReactContextBaseJavaModule {
    /**
     * Static so sendEvent can reach JavaScript without an instance; each new module overwrites it
     * with its own context.
     */
    private static ReactApplicationContext mRAC;

    public JumpModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mRAC = reactContext;
    }


    @Override
    public String getName() {
        return "JumpModule";
    }

    @ReactMethod
    public void updateRNTopPage(String screen, Promise promise) {

    }

    @ReactMethod
    public void getOutFiledProjectInfo(Promise promise) {
        // Resolves with projectId and projectName when a project has been chosen and with an empty
        // map otherwise, so this promise is never rejected.
        ChooseOutFieldBean wcProjectInfo = WeShopSDK.get().getWcProjectInfo();
        if (wcProjectInfo != null) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("projectId", wcProjectInfo.getProjectId());
            writableMap.putString("projectName", wcProjectInfo.getProjectName());
            promise.resolve(writableMap);
        } else {
            promise.resolve(Arguments.createMap());
        }
    }

    /**
     * 关闭页面
     */
    @ReactMethod
    public void finish() {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The activity is finished on the UI thread, since React methods are invoked off it.
        activity.runOnUiThread(() -> activity.finish());
    }

    /**
     * Emits a map event to the JavaScript device emitter; an IllegalStateException from
     * getJSModule or emit is printed and the event is dropped.
     */
    public static void sendEvent(String eventName, WritableMap params) {
        if (mRAC != null) {
            try {
                mRAC.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * String variant of sendEvent, which drops the event when no context is stored or no emitter
     * is returned and catches no exceptions.
     */
    public static void sendEvent(String eventName, String params){
        if (mRAC!=null){
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = mRAC.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter!= null){
                emitter.emit(eventName,params);
            }
        }
    }

    /**
     * Copies the non-null keys and values of the bridge map into a fastjson object, returning null
     * for a null map. The cast requires the map to be a ReadableNativeMap.
     */
    private JSONObject convertToJSONObject(ReadableMap properties) {
        if (properties == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        HashMap<String, Object> objectHashMap = ((ReadableNativeMap) properties).toHashMap();
        Iterator<String> iterator = objectHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            // Entries with null values are skipped, so a key sent as null from JavaScript is
            // absent from the result.
            if (k == null || objectHashMap.get(k) == null)
                continue;
            try {
                json.put(k, objectHashMap.get(k));
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    // 分享类型：0 微信好友，1 微信朋友圈
    @ReactMethod
    private void shareImageToWeChat(String path) {
        // Turns the incoming URI string into a file path with PhotoBitmapUtils before handing it
        // to WXShare.
        Log.e("分享图片到微信好友", "shareImageToWeChat==>" + path);
        WXShare.shareImageWithMob(getCurrentActivity(), PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(path)), 0);
    }

    @ReactMethod
    private void shareImageToWeChatMoments(String path) {
        Log.e("分享图片到微信朋友圈", "shareImageToWeChatMoments==>" + path);
        WXShare.shareImageWithMob(getCurrentActivity(), PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(path)), 1);
    }

    @ReactMethod
    public void shareWithWechatSession(ReadableMap properties) {
        // Session and timeline shares both go through shareArticleToWechat and differ only in the
        // type, 0 or 1.
        shareArticleToWechat(properties, 0);
    }

    @ReactMethod
    public void shareWithWechatTimeline(ReadableMap properties) {
        shareArticleToWechat(properties, 1);
    }

    @ReactMethod
    public void shareTextToWechat(String shareStr) {
        WXShare.shareTextWithMob(this.getCurrentActivity(), shareStr, 0);
    }


    /**
     * Reads four keys from the map in order and passes them on to WXShare, returning early when no
     * activity is attached. A JSONException stops the reads where it occurs: if reading imageUrl
     * throws, content and sharTitle keep their values while imgUrl and shareUrl stay empty
     * strings.
     */
    private void shareArticleToWechat(ReadableMap properties, int type) {
        if (getCurrentActivity() == null) {
            return;
        }
        JSONObject object = convertToJSONObject(properties);
        String content = "";
        String sharTitle = "";
        String imgUrl = "";
        String shareUrl = "";

        try {
            // The shareTitle key is stored in content and the content key in sharTitle; the log
            // lines below label them title and content in that order.
            content = object.getString("shareTitle");
            sharTitle = object.getString("content");
            imgUrl = object.getString("imageUrl");
            shareUrl = object.getString("shareUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e("分享=title====》" + content);
        Logger.e("分享=content====》" + sharTitle);
        Logger.e("分享=imageUrl====》" + imgUrl);
        Logger.e("分享=url====》" + shareUrl);
        WXShare.shareArticleWithMob(getCurrentActivity(), content, sharTitle, shareUrl, imgUrl, type);
    }


    @ReactMethod
    private void shareImageToWeWork(String path) {
        Log.e("分享图片到企业微信", "shareImageToWeChat==>" + path);
        if (getCurrentActivity() == null) {
            return;
        }
        int appName = getCurrentActivity().getApplicationInfo().labelRes;// 获取应用名资源ID
        // Registers with the WeWork SDK using SCHEMA before sending, then sends the local file at
        // path as an image message tagged with this app's package, label, APPID and AGENTID.
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(getCurrentActivity());
        // 注册第三方应用
        iwwapi.registerApp(SCHEMA);
        // 创建消息对象
        WWMediaImage image = new WWMediaImage();

        // 构建图片消息体
        image.fileName = "testName"; // 文件名称
        image.filePath = path; // 文件路径
        image.appPkg = getCurrentActivity().getPackageName(); // 应用包名
        image.appName = getCurrentActivity().getString(appName);; // 应用名称
        image.appId = APPID; // 应用ID
        image.agentId = AGENTID; // 应用Agent ID

        // This method returns nothing to JavaScript, so the outcome of the send is not reported
        // back.
        iwwapi.sendMessage(image, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage resp) {
                if (resp instanceof WWAuthMessage.Resp) {
                    WWAuthMessage.Resp authResp = (WWAuthMessage.Resp) resp;
                }
            }
        });
    }

    /**
     * Identifiers sent with each WeWork message; SCHEMA is also the value passed to registerApp.
     */
    private static final String APPID = "YOUR_WEWORK_APP_ID";
    private static final String AGENTID = "YOUR_WEWORK_AGENT_ID";
    private static final String SCHEMA = "YOUR_WEWORK_SCHEMA";

    @ReactMethod
    public void shareWithWeWorkSession(ReadableMap properties) {
        // Builds a WeWork link message from the same four keys used for WeChat article shares,
        // registering with the SDK before sending.
        if (getCurrentActivity() == null) {
            return;
        }
        JSONObject object = convertToJSONObject(properties);
        String content = "";
        String sharTitle = "";
        String imgUrl = "";
        String shareUrl = "";
        try {
            content = object.getString("shareTitle");
            sharTitle = object.getString("content");
            imgUrl = object.getString("imageUrl");
            shareUrl = object.getString("shareUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.e("企业微信分享=title====》" + content);
        Logger.e("企业微信分享=content====》" + sharTitle);
        Logger.e("企业微信分享=imageUrl====》" + imgUrl);
        Logger.e("企业微信分享=url====》" + shareUrl);
        int appName = getCurrentActivity().getApplicationInfo().labelRes;// 获取应用名资源ID
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(getCurrentActivity());
        // 注册第三方应用
        iwwapi.registerApp(SCHEMA);
        // 创建消息对象
        WWMediaLink link = new WWMediaLink();

        // 没有缩略图时使用本地分享图标
        if (StringUtils.isEmpty(imgUrl)) {
            // With no image URL, the thumbnail points at shareLogo.png in the app's private files
            // directory, for example filesDir plus /shareLogo.png.
            imgUrl = getCurrentActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/shareLogo.png";
        }
        // 构建链接消息体
        link.thumbUrl = imgUrl; // 缩略图地址
        link.webpageUrl = shareUrl; // 网页链接
        link.title = content; // 标题
        // An empty content value is replaced by a fixed prompt text, so the link description is
        // never empty.
        link.description = TextUtils.isEmpty(sharTitle) ? "点击查看更多" : sharTitle; // 描述
        link.appPkg = getCurrentActivity().getPackageName(); // 应用包名
        link.appName = getCurrentActivity().getString(appName);; // 应用名称
        link.appId = APPID; // 应用ID
        link.agentId = AGENTID; // 应用Agent ID

        iwwapi.sendMessage(link, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage resp) {
                if (resp instanceof WWAuthMessage.Resp) {
                    WWAuthMessage.Resp authResp = (WWAuthMessage.Resp) resp;
                }
            }
        });
    }
/**
     * drawable 转换成bitmap
     */
    public Bitmap getBitmap(int drawableId) {
        // Draws the drawable onto a new ARGB_8888 bitmap of its intrinsic size; a 48 by 48
        // drawable gives a 48 by 48 bitmap at 4 bytes per pixel, 9216 bytes. A drawable with no
        // intrinsic size reports -1, which createBitmap rejects.
        Drawable targetDrawable = ContextCompat.getDrawable(getCurrentActivity().getApplicationContext(), drawableId);
        Canvas canvas = new Canvas();
        Bitmap newBitmap = Bitmap.createBitmap(targetDrawable.getIntrinsicWidth(), targetDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(newBitmap);
        // Bounds must be set before draw, otherwise the drawable paints into its default empty
        // rectangle.
        targetDrawable.setBounds(0, 0, targetDrawable.getIntrinsicWidth(), targetDrawable.getIntrinsicHeight());
        targetDrawable.draw(canvas);
        return newBitmap;
    }

    @ReactMethod
    private void openWeChatApp() {
        WXShare.openApp(getCurrentActivity());
    }

    /**
     * Kills each listed running process whose pid differs from this one, then this process, and
     * finally calls System.exit.
     */
    private void killAppProcess() {
        if (getCurrentActivity() == null) {
            return;
        }
        ActivityManager mActivityManager;
        mActivityManager = (ActivityManager) getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
