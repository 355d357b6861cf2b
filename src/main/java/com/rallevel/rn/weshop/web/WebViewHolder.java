/*
 * Connects a page shown in a WebView to native device features and to the React Native screen that
 * hosts it. The page calls in through a JSInterface object registered under the name "android",
 * which forwards to the WebViewView methods here. Most of those methods pass a callback name
 * (fnName) and send their result back to the page through that same JSInterface. Navigation,
 * title, share and status-bar requests go to React Native instead, as events tagged with the id
 * set by setRootId. The recorder, recording file, player and cancel-hint fields hold state across
 * calls, so start/stop pairs must run on the same holder, and release() tears down whatever is
 * still active.
 */
package com.rallevel.rn.weshop.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UriUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.gardarel.agencylib.utils.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.base.SystemConfigsBean;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.bean.DownloadOfficeBean;
import com.rallevel.rn.weshop.bean.StatusBarBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.bean.WXMiniProgramBean;
import com.rallevel.rn.weshop.bean.WeChatFriendsBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.event.ExitEvent;
import com.rallevel.rn.weshop.event.ReportCustEvent;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.net.HttpRequestUtils;
import com.rallevel.rn.weshop.rn.account.AccountModule;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;
import com.rallevel.rn.weshop.rxjava.RxBusUtils;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;
import com.rallevel.rn.weshop.utils.RxMainThreadUtils;
import com.rallevel.rn.weshop.utils.StatusBarUtil;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.WBH5FaceVerifySDK;
import com.rallevel.rn.weshop.utils.WXShare;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.rallevel.rn.weshop.web.event.BackEvent;
import com.rallevel.rn.weshop.web.event.CloseEvent;
import com.rallevel.rn.weshop.web.event.OnDownloadImageEvent;
import com.rallevel.rn.weshop.web.event.OnHideLoadingEvent;
import com.rallevel.rn.weshop.web.event.OnPageFinishedEvent;
import com.rallevel.rn.weshop.web.event.OnShowLoadingEvent;
import com.rallevel.rn.weshop.web.event.OnStatusBarChangeEvent;
import com.rallevel.rn.weshop.web.event.OpenNewWebViewEvent;
import com.rallevel.rn.weshop.web.event.OpenRNEvent;
import com.rallevel.rn.weshop.web.event.ReLoginEvent;
import com.rallevel.rn.weshop.web.event.RefreshRNData;
import com.rallevel.rn.weshop.web.event.ShowShareDialogEvent;
import com.rallevel.rn.weshop.web.event.TitleChangeEvent;
import com.rallevel.rn.weshop.web.module.Contacts;
import com.rallevel.rn.weshop.web.module.ImagePhoto;
import com.rallevel.rn.weshop.web.module.Location;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * One holder serves one WebView. Loading indicators are shown only when the Activity captured at
 * construction implements WeShopLoading; otherwise those calls do nothing.
 */
public class WebViewHolder implements WebViewView {
    private WebView mWebView;
    private ReactApplicationContext mReactApplicationContext;
    private Handler mHandler;
    /**
     * Message codes for mHandler: SHOW opens the Activity's loading indicator and HIDDEN closes
     * it.
     */
    private final int SHOW = 0;
    private final int HIDDEN = 1;
    private Activity mActivity;
    /**
     * View id that every dispatched event carries so React Native can route it to this WebView. It
     * stays 0 until setRootId is called, so events sent before that carry id 0.
     */
    private int rootId;

    private EventDispatcher mEventDispatcher;
    private JSInterface mJsInterface;
    /**
     * Only one recorder exists at a time: startRecord ends any previous one, and stopRecorder
     * always releases it and nulls this field.
     */
    private MediaRecorder mRecorder;
    private File mRecordFile;
    private MediaPlayer mPlayer;
    /**
     * The cancel hint currently on screen, kept so the next showCancelRecord call can cancel it
     * before showing a new one.
     */
    private Toast mCancelHint;

    /**
     * The Activity is read once here and not refreshed later, so it may be null if the context had
     * no current Activity at construction. Registering the interface under "android" makes it
     * callable from page script as window.android.
     */
    public WebViewHolder(ReactApplicationContext reactApplicationContext, ThemedReactContext themedReactContext, WebView webView) {
        mWebView = webView;
        this.mReactApplicationContext = reactApplicationContext;
        mActivity = themedReactContext.getCurrentActivity();
        mJsInterface = new JSInterface(themedReactContext , webView , this);
        mWebView.addJavascriptInterface(mJsInterface, "android");
        // Events dispatched through this dispatcher reach the React Native view whose id is
        // rootId.
        mEventDispatcher = themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        initHandler(reactApplicationContext);

    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    private int getId() {
        return rootId;
    }

    /**
     * Serializes the bean and hands it to the page function named fnName; all JSON replies in this
     * class go through JSInterface this way.
     */
    public <T> void sendJsonBeanToJs(final String fnName, final T bean) {
        mJsInterface.sendJsonBeanToJs(fnName, bean);
    }

    @Override
    public void closeWebview() {
        mEventDispatcher.dispatchEvent(new CloseEvent(getId()));
    }

    @Override
    public void openNewWebView(String data) {
        mEventDispatcher.dispatchEvent(new OpenNewWebViewEvent(getId(), data));
    }

    public void backWebview() {
        mEventDispatcher.dispatchEvent(new BackEvent(getId()));
    }

    /**
     * The Handler is bound to the main looper, so SHOW and HIDDEN messages are handled on the UI
     * thread. Each case still checks that the Activity exists and is not finishing before touching
     * its loading indicator.
     */
    private void initHandler(ReactApplicationContext reactApplicationContext) {
        mHandler = new Handler(reactApplicationContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW:
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(() -> {
                                if (mActivity instanceof WeShopLoading) {
                                    ((WeShopLoading) mActivity).showWSLoading();
                                }
                            });
                        }
                        break;
                    case HIDDEN:
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(() -> {
                                if (mActivity instanceof WeShopLoading) {
                                    ((WeShopLoading) mActivity).dismissWSLoading();
                                }
                            });
                        }
                        break;
                    default:
                }
            }
        };
    }

    @Override
    public void openLoader() {
        // mHandler is null only if initHandler never ran; the constructor always runs it, so this
        // check guards later changes to construction.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(SHOW);
        }
    }

    @Override
    public void closeLoader() {
        if (null != mHandler) {
            // Removing any pending HIDDEN before posting a new one debounces hiding. Three
            // closeLoader calls 100 ms apart leave one HIDDEN, fired 300 ms after the last call,
            // which avoids flicker when requests finish back to back.
            mHandler.removeMessages(HIDDEN);
            mHandler.sendEmptyMessageDelayed(HIDDEN, 300);
        }
    }

    @Override
    public void getUserInfo(String fName) {
        // Copies selected fields into a fresh UserInfo so that only these fields reach the page.
        // The token-like field copied here is the device token; writeDataToJs copies authorization
        // instead.
        UserInfo userInfo = WeShopSDK.get().getUserInfo();
        userInfo.setRoleIds(null);
        UserInfo info = new UserInfo();
        info.setUserId(userInfo.getUserId());
        info.setUserName(userInfo.getUserName());
        info.setMobile(userInfo.getMobile());
        info.setRoleIds(userInfo.getRoleIds());
        info.setOrgan(userInfo.getOrgan());
        info.setDisplayName(userInfo.getDisplayName());
        info.setDefaultRoleId(userInfo.getDefaultRoleId());
        info.setDefaultRoleCode(userInfo.getDefaultRoleCode());
        info.setDefaultRoleName(userInfo.getDefaultRoleName());
        info.setBizLineCode(userInfo.getBizLineCode());
        info.setDeviceToken(userInfo.getDeviceToken());
        Logger.d("baseJSInterface===getUserInfo====>"+info.toString());
        mJsInterface.sendJsonBeanToJs(fName, info);
    }


    @Override
    public void getContacts(String fName) {
        // Contacts does the permission request and lookup itself and replies to fName directly
        // through the WebView.
        new Contacts(mReactApplicationContext , mActivity, mWebView, fName).request();
    }

    /**
     * Last value the page sent through getSubtitle(String); read back by the host through
     * getSubtitle().
     */
    private String subtitle;

    @Override
    public void getSubtitle(String data) {
        subtitle = data;
    }

    @Override
    public void getLocationInfo(String fName) {
        new Location(mActivity, mWebView, fName).request();
    }

    @Override
    public void reLogin(String fnName) {
        // Clearing WebView data must run on the WebView's own thread, so the work is moved to the
        // main thread. Any exception from removeCache is swallowed so that ReLoginEvent is still
        // dispatched.
        RxMainThreadUtils.getDefault().toMainThread(o -> {
            try {
                removeCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mEventDispatcher.dispatchEvent(new ReLoginEvent(getId()));
        });
    }

    @Override
    public void takeImgPhoto(String fnName) {
        // A new ImagePhoto is created for each request, carrying fnName and mJsInterface so the
        // picked or taken image is sent back to the right page function. The other photo methods
        // below follow the same pattern.
        new ImagePhoto(mReactApplicationContext , mActivity, fnName , mJsInterface).takeImgPhoto();
    }

    @Override
    public void chooseImgPhoto(String fnName) {
        new ImagePhoto(mReactApplicationContext ,mActivity, fnName ,  mJsInterface).chooseImgPhoto();
    }

    @Override
    public void getBaseUrl(String fnName) {
        mJsInterface.sendInfoToJs(fnName, WeShopSDK.get().getBaseUrl());
    }

    @Override
    public void openWechatTofriends(String fnName, WeChatFriendsBean weChatFriendsBean) {
        // Builds one "label:value" line per non-empty field, in fixed order, and shares the text
        // as a single message. For example, a bean with only a customer name and a project name
        // produces two lines, each ending in a newline. An empty bean shares nothing.
        if (CommUtil.isNotEmpty(weChatFriendsBean)) {
            String shareText = "";
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerName())) {
                shareText += "客户姓名:" + weChatFriendsBean.getCustomerName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerMobile())) {
                shareText += "客户电话:" + weChatFriendsBean.getCustomerMobile() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectName())) {
                shareText += "报备项目:" + weChatFriendsBean.getProjectName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getFilingTimeStr())) {
                shareText += "报备时间:" + weChatFriendsBean.getFilingTimeStr() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointDate())) {
                shareText += "预计上门日期:" + weChatFriendsBean.getAppointDate() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPerson())) {
                shareText += "带看人姓名:" + weChatFriendsBean.getAppointPerson() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPhone())) {
                shareText += "带看人电话:" + weChatFriendsBean.getAppointPhone() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyName())) {
                shareText += "转介人姓名:" + weChatFriendsBean.getAgencyName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyMobile())) {
                shareText += "转介人电话:" + weChatFriendsBean.getAgencyMobile() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getStoreName())) {
                shareText += "经纪门店:" + weChatFriendsBean.getStoreName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getBdSpecialist())) {
                shareText += "拓展专员:" + weChatFriendsBean.getBdSpecialist() + "\n";
            }
            WXShare.shareTextWithMob(mActivity, shareText, 0);
        }
    }

    @Override
    public void shareTextToWeChat(String data, String fnName) {
        WXShare.shareTextWithMob(mActivity, data, 0);
    }

    @Override
    public void exitApp(String fnName) {
        // Exit is done by whoever subscribes to ExitEvent on the Rx bus. Nothing is sent back to
        // the page.
        RxBusUtils.getDefault().post(new ExitEvent());
    }

    @Override
    public void takePhotoOrAlbum(int hadNum, String fnName) {
        new ImagePhoto(mReactApplicationContext ,mActivity, fnName ,  mJsInterface).takePhotoOrAlbum(hadNum);
    }

    @Override
    public void takePhotoOrAlbumNew(TakePhotoOrAlbumBean takePhotoOrAlbumBean, String fnName) {
        new ImagePhoto(mReactApplicationContext ,mActivity, fnName ,  mJsInterface).takePhotoOrAlbumNew(takePhotoOrAlbumBean);
    }

    @Override
    public void takeImgPhotoNew(TakePhotoOrAlbumBean takePhotoOrAlbumBean, String fnName) {
        new ImagePhoto(mReactApplicationContext ,mActivity, fnName , mJsInterface).takeImgPhotoNew(takePhotoOrAlbumBean);
    }

    @Override
    public void scanOffice(String data, String fnName) {
        // Runs synchronously on the calling thread: the loading indicator is shown, the office
        // folder is listed, and the indicator is dismissed after the reply is sent.
        showWSLoading();
        DownloadOfficeBean[] downloadOfficeBeans = CommUtil.getGson().fromJson(data, DownloadOfficeBean[].class);
        String[] files = FileUtils.scanFile(WeShopSDK.getDirectoryPath(DirType.office));
        List<String> fileList = Arrays.asList(files);
        // A bean counts as downloaded when its scanName() exactly matches a file name in the
        // office folder. For example, a folder holding "a.pdf" marks only the bean whose
        // scanName() is "a.pdf", and sets its path to the folder plus "/a.pdf".
        for (DownloadOfficeBean downloadOfficeBean : downloadOfficeBeans) {
            String path = downloadOfficeBean.scanName();
            if (fileList.contains(path)) {
                downloadOfficeBean.setPath(WeShopSDK.getDirectoryPath(DirType.office) + "/" + path);
                downloadOfficeBean.setHadDownload(true);
            }
        }
        mJsInterface.sendJsonBeanToJs(fnName, downloadOfficeBeans);
        dismissWSLoading();
    }

    @Override
    public void downloadOffice(String data, String fnName) {
        DownloadOfficeBean downloadOfficeBean = CommUtil.getGson().fromJson(data, DownloadOfficeBean.class);
        if (!TextUtils.isEmpty(downloadOfficeBean.getUrl())) {
            // The local name comes from the URL, so a name with ".." could point outside the
            // office folder. isInsideDir rejects such a target, showing the failure toast without
            // downloading.
            String downloadPath = WeShopSDK.getDirectoryPath(DirType.office) + "/" + FileUtils.getFileName(downloadOfficeBean.getUrl());
            if (!isInsideDir(new File(WeShopSDK.getDirectoryPath(DirType.office)), new File(downloadPath))) {
                ToastUtil.showToast(mActivity, "下载失败，请重试");
                return;
            }
            // On success the page gets the bean with its path set and the downloaded flag on. On
            // error it gets only a toast and no reply. An empty URL does nothing at all.
            HttpRequestUtils.getInstance().downLoadAsyn(downloadOfficeBean.getUrl(), downloadPath, new HttpRequestUtils.ResultCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil.showToast(mActivity, "下载失败，请重试");
                }

                @Override
                public void onResponse(Object response) {
                    downloadOfficeBean.setPath(downloadPath);
                    downloadOfficeBean.setHadDownload(true);
                    mJsInterface.sendJsonBeanToJs(fnName, downloadOfficeBean);
                    ToastUtil.showToast(mActivity, "下载成功");
                }
            });
        }
    }

    @Override
    public void downloadFile(final String data, final String fnName) {
        if (null != mActivity) {
            // The permission request is started on the UI thread. The download starts only when
            // every storage permission in the group is granted; a partial grant does nothing.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .interceptor(new PermissionInterceptor() {
                                @Override
                                public String getTitle() {
                                    return "存储权限";
                                }

                                @Override
                                public String getMessage() {
                                    return AppUtils.getAppName() + "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
                                }
                            })
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        DownloadOfficeBean downloadOfficeBean = CommUtil.getGson().fromJson(data, DownloadOfficeBean.class);
                                        if (!TextUtils.isEmpty(downloadOfficeBean.getUrl())) {
                                            // Unlike downloadOffice, the file name comes from the
                                            // bean's name field and the file goes into the public
                                            // downloads folder, checked with isInsideDir the same
                                            // way.
                                            String downloadPath = PathUtils.getExternalDownloadsPath() + "/" + downloadOfficeBean.getName();
                                            if (!isInsideDir(new File(PathUtils.getExternalDownloadsPath()), new File(downloadPath))) {
                                                ToastUtil.showToast(mActivity, "下载失败，请重试");
                                                return;
                                            }
                                            // An existing file of the same name is opened as is
                                            // instead of being downloaded again, and the page gets
                                            // no reply in that case.
                                            if (FileUtils.isExist(downloadPath)) {
                                                File file = new File(downloadPath);
                                                openFile(file);
                                                ToastUtil.showToast(mActivity, "文件已存在" + PathUtils.getExternalDownloadsPath());
                                                return;
                                            }
                                            HttpRequestUtils.getInstance().downLoadAsyn(downloadOfficeBean.getUrl(), downloadPath, new HttpRequestUtils.ResultCallback() {
                                                @Override
                                                public void onProgress(int progress) {
                                                    // Each progress callback rewrites the loading text.
                                                    // For example, progress 42 shows the percentage text
                                                    // with 42. The indicator is dismissed on both error
                                                    // and success.
                                                    if (mActivity instanceof WeShopLoading) {
                                                        ((WeShopLoading) mActivity).showWSLoading("下载中..." + progress + "%");
                                                    }
                                                }

                                                @Override
                                                public void onError(Request request, Exception e) {
                                                    if (mActivity instanceof WeShopLoading) {
                                                        ((WeShopLoading) mActivity).dismissWSLoading();
                                                    }
                                                    ToastUtil.showToast(mActivity, "下载失败，请重试");
                                                }

                                                @Override
                                                public void onResponse(Object response) {
                                                    if (mActivity instanceof WeShopLoading) {
                                                        ((WeShopLoading) mActivity).dismissWSLoading();
                                                    }
                                                    downloadOfficeBean.setPath(downloadPath);
                                                    downloadOfficeBean.setHadDownload(true);
                                                    mJsInterface.sendJsonBeanToJs(fnName, downloadOfficeBean);
                                                    ToastUtil.showToast(mActivity, "下载成功" + PathUtils.getExternalDownloadsPath());
                                                    File file = new File(downloadPath);
                                                    openFile(file);
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtil.showToast(mActivity, "被永久拒绝授权，请手动授予存储权限");
                                    } else {
                                        ToastUtil.showToast(mActivity, "获取存储权限失败");
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator is appended so a sibling with a shared prefix does not match. With base
     * "/d/office", "/d/office/a.pdf" is inside, "/d/office2/a.pdf" is not, and "/d/office" itself
     * is not. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFile(File file) {
        // The MIME type is looked up from the Uri through the ContentResolver and may be null,
        // which leaves the viewer choice to the system. The read grant lets the receiving app open
        // the Uri, and NEW_TASK lets the intent start from this context.
        Uri uri = UriUtils.file2Uri(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContentResolver cR = mActivity.getContentResolver();
        String mimeType = cR.getType(uri);
        intent.setDataAndType(uri, mimeType);
        mActivity.startActivity(intent);
    }


    @Override
    public void getStatusBarHeight(String data, String fnName) {
        StatusBarBean statusBarBean = new StatusBarBean();
        // Scales the status bar height by height/width and then by 375. For example, 72 px on a
        // 1080 px wide screen gives 72/1080 = 0.0667, rounded to 0.07, times 375 = 26.25, sent as
        // 26. Rounding to two places happens before the multiply, so the result moves in steps of
        // about 3.75.
        statusBarBean.statusBarHeight = (int) (div(StatusBarUtil.getStatusBarHeight(mActivity), ScreenUtils.getScreenWidth(), 2) * 375);
        mJsInterface.sendJsonBeanToJs(fnName, statusBarBean);
    }

    /**
     * BigDecimal is built from Double.toString so that 0.1 divides as 0.1 and not as its binary
     * expansion. Rounding is half-up at the given scale. A zero divisor throws
     * ArithmeticException.
     */
    private double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void setLightStatusBar(final boolean light, String fnName) {
        // The change is reported to React Native and also applied directly to the Activity's
        // window, so both the host screen and the native bar follow the page.
        mEventDispatcher.dispatchEvent(new OnStatusBarChangeEvent(getId(), light));

        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setLightStatusBar(mActivity, light);
                }
            });
        }
    }

    @Override
    public void setStatusBarColor(final StatusBarBean statusBarBean, String fnName) {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. That happens inside the UI-thread runnable, not in this method's
                    // caller.
                    StatusBarUtil.setColorForImageViewInFragment(mActivity, Color.parseColor(statusBarBean.statusBarColor), null);
                    StatusBarUtil.setLightStatusBar(mActivity, statusBarBean.isBlack);
                }
            });
        }
    }

    @Override
    public void clipboard(String data, String fnName) {
        try {
            String temp = null;
            if (data.contains("\"")) {
                temp = data.replaceAll("\"", "");
            } else {
                temp = data;
            }
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", temp);
            cmb.setPrimaryClip(clipData);
            ToastUtil.showToast(mActivity, "链接复制到剪切板成功");
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "链接复制到剪切板失败，请稍后重试");
        }
    }

    @Override
    public void shareWebViewInfo(ShareWebViewInfoBean data, String fnName) {
        Logger.d("webviewActivity  shareWebViewInfo===>" + data);
        // Same event as showShareDialog; React Native shows the share dialog from the bean.
        mEventDispatcher.dispatchEvent(new ShowShareDialogEvent(getId(), data));
    }

    @Override
    public void openRN(String fnName, String data) {
        // fnName is forwarded with the event so the React Native side can answer the page function
        // that asked.
        mEventDispatcher.dispatchEvent(new OpenRNEvent(getId(), data, fnName));
    }

    /**
     * Called by the WebView's clients; these three methods relay page loading state to React
     * Native, tagged with rootId.
     */
    public void onPageFinished(String url) {
        mEventDispatcher.dispatchEvent(new OnPageFinishedEvent(getId(), url));
    }

    public void showWebLoading() {
        mEventDispatcher.dispatchEvent(new OnShowLoadingEvent(getId()));
    }

    public void hideWebLoading() {
        mEventDispatcher.dispatchEvent(new OnHideLoadingEvent(getId()));
    }

    @Override
    public void showWSLoading() {
        if (mActivity instanceof WeShopLoading) {
            WeShopLoading baseActivity = (WeShopLoading) mActivity;
            baseActivity.showWSLoading();
        }
    }

    @Override
    public void showWSLoading(String tip) {
        if (mActivity instanceof WeShopLoading) {
            WeShopLoading baseActivity = (WeShopLoading) mActivity;
            baseActivity.showWSLoading(tip);
        }
    }

    @Override
    public void dismissWSLoading() {
        if (mActivity instanceof WeShopLoading) {
            WeShopLoading baseActivity = (WeShopLoading) mActivity;
            baseActivity.dismissWSLoading();
        }
    }

    /**
     * Records from the microphone into the app's audio folder; the page gets true once recording runs, false when
     * the microphone is refused.
     */
    @Override
    public void startRecord(final String fnName) {
        // The permission helper calls agree only when the microphone is granted. Any recording
        // still running is stopped first and its file kept, so at most one recorder exists.
        XPermissionUtils.requestAudioPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                stopRecorder();
                // Files are named by the current time in milliseconds, so two recordings started
                // in the same millisecond would share a name.
                mRecordFile = new File(WeShopSDK.getDirectoryPath(DirType.audio), System.currentTimeMillis() + ".aac");
                mRecorder = new MediaRecorder();
                // The setter order (source, format, encoder, output file, prepare, start) is the
                // order MediaRecorder requires; changing it makes the recorder throw
                // IllegalStateException.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setOutputFile(mRecordFile.getAbsolutePath());
                try {
                    mRecorder.prepare();
                } catch (IOException e) {
                    stopRecorder();
                    mJsInterface.sendInfoToJs(fnName, "false");
                    return;
                }
                mRecorder.start();
                mJsInterface.sendInfoToJs(fnName, "true");
            }

            @Override
            public void disagree() {
                mJsInterface.sendInfoToJs(fnName, "false");
            }
        });
    }

    /**
     * Stops recording; the page gets the recording (its local path and file name).
     */
    @Override
    public void stopRecord(String fnName) {
        // If no recording was running, or stopping failed, the page gets a RecordRean with no path
        // or name instead of an error.
        RecordRean record = new RecordRean();
        File file = stopRecorder();
        if (file != null) {
            record.setFileUrl(file.getAbsolutePath());
            record.setFileName(file.getName());
        }
        mJsInterface.sendJsonBeanToJs(fnName, record);
    }

    /**
     * Stops recording and drops the file.
     */
    @Override
    public void cancelRecord(String fnName) {
        // Always replies "true", even when nothing was recording.
        File file = stopRecorder();
        if (file != null) {
            file.delete();
        }
        mJsInterface.sendInfoToJs(fnName, "true");
    }

    private File stopRecorder() {
        if (mRecorder == null) {
            return null;
        }
        // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for example
        // when stop follows start almost at once. The partial file is then deleted and null
        // returned, so callers see no recording. In both branches the recorder is released and the
        // field cleared.
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mRecordFile.delete();
            return null;
        }
        mRecorder.release();
        mRecorder = null;
        return mRecordFile;
    }

    /**
     * Plays a recording (local path or address); the page gets true when it has played to its end, false when it
     * cannot be played.
     */
    @Override
    public void startPlayRecord(String url, final String fnName) {
        // Any earlier playback is released first, so one player exists at a time. prepare() is
        // synchronous, so a remote address blocks this call until enough data is buffered.
        stopPlayer();
        mPlayer = new MediaPlayer();
        // The completion listener releases the player and replies "true". Failure to open the
        // source replies "false", so the page gets exactly one answer per start.
        mPlayer.setOnCompletionListener(mp -> {
            stopPlayer();
            mJsInterface.sendInfoToJs(fnName, "true");
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepare();
        } catch (IOException e) {
            stopPlayer();
            mJsInterface.sendInfoToJs(fnName, "false");
            return;
        }
        mPlayer.start();
    }

    @Override
    public void stopPlayRecord(String fnName) {
        // Stopping early sends "true" here, and the completion listener of the released player
        // does not fire afterwards.
        stopPlayer();
        mJsInterface.sendInfoToJs(fnName, "true");
    }

    private void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops any recording (keeping its file) and any playback. Nothing is sent to the page.
     */
    public void release() {
        stopRecorder();
        stopPlayer();
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<Uri> uploadMsg, String mAcceptType) {
        System.out.println("WebView===" + mWebView.getUrl());
        // The special accept type or a page address starting with one of the two listed prefixes
        // selects video recording. Every other request goes to ImagePhoto with no fnName, since
        // its result goes back through the file chooser callbacks and not to a page function.
        if (StringUtils.equals(mAcceptType , "video/webank") || mWebView.getUrl().startsWith("https://miniprogram-kyc.tencentcloudapi.com") ||
            mWebView.getUrl().startsWith("https://ida.webank.com")) {
            recordVideo(filePathCallback, fileChooserParams, uploadMsg, mAcceptType);
        }else {
            new ImagePhoto(mReactApplicationContext , mActivity, null ,  mJsInterface).openFileChooser(filePathCallback, fileChooserParams, uploadMsg, mAcceptType);
        }
    }

    /**
     * 先请求录像权限，授权后再调起视频录制
     */
    private void recordVideo(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<Uri> uploadMsg, String mAcceptType) {
        // Only the Uri[] callback is passed on to the video recorder; uploadMsg and mAcceptType
        // are not used on this path. On denial nothing is done.
        XPermissionUtils.requestRecordVideoPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                WBH5FaceVerifySDK.getInstance().recordVideoForApi21(mWebView, filePathCallback, mActivity, fileChooserParams);
            }

            @Override
            public void disagree() {
            }
        });
    }

    public void onTitleChange(String title) {
        mEventDispatcher.dispatchEvent(new TitleChangeEvent(getId(), title));
    }

    /**
     * Writes the user into the page's localStorage under the key userInfo. Unlike getUserInfo, it
     * copies the authorization value and default build and project fields, leaves out the device
     * token, and does nothing when no user is logged in.
     */
    public void writeDataToJs() {
        UserInfo userInfo = WeShopSDK.get().getUserInfo();
        if (null != userInfo) {
            userInfo.setRoleIds(null);
            UserInfo info = new UserInfo();
            info.setUserId(userInfo.getUserId());
            info.setUserName(userInfo.getUserName());
            info.setMobile(userInfo.getMobile());
            info.setAuthorization(userInfo.getAuthorization());
            info.setRoleIds(userInfo.getRoleIds());
            info.setOrgan(userInfo.getOrgan());
            info.setDisplayName(userInfo.getDisplayName());
            info.setDefaultRoleId(userInfo.getDefaultRoleId());
            info.setDefaultRoleCode(userInfo.getDefaultRoleCode());
            info.setDefaultRoleName(userInfo.getDefaultRoleName());
            info.setBizLineCode(userInfo.getBizLineCode());
            info.setDefaultBuildName(userInfo.getDefaultBuildName());
            info.setDefaultProjectCode(userInfo.getDefaultProjectCode());
            String infoStr = CommUtil.toJson(info);
            // quoted as a JS string literal so quotes in the data cannot break out of it
            String jsValue = JSONObject.quote(infoStr);

            // evaluateJavascript exists from API 19. Older systems run the script as a javascript:
            // URL, passing it to the analytics hook and then loading it.
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript("window.localStorage.setItem" + "('userInfo'," + jsValue + ");", null);
            } else {
                String script = "javascript:localStorage.setItem('userInfo'," + jsValue + ");";
                JSHookAop.loadUrl(mWebView, script);
                mWebView.loadUrl(script);
            }
        }
    }

    public void openEmail(String url) {
        // ACTION_SENDTO with the given URI (for example a mailto: address) opens a mail app with
        // an empty subject and body. If no app can handle it, startActivity throws
        // ActivityNotFoundException.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse(url));
        data.putExtra(Intent.EXTRA_SUBJECT, "");
        data.putExtra(Intent.EXTRA_TEXT, "");
        mActivity.startActivity(data);
    }

    public void call(final String tel) {
        XXPermissions.with(mActivity)
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getTitle() {
                        return "拨号权限";
                    }

                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call. tel must already be a full URI such as "tel:123",
                        // because it is parsed as given. Denial is ignored.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void shareWXMiniProgram(WXMiniProgramBean wxMiniProgramBean){
        // A null bean is ignored. Otherwise the fields are copied into a React Native map and a
        // new AccountModule is created to call its share method directly, bypassing the bridge.
        if(wxMiniProgramBean == null)return;
        WritableMap message = Arguments.createMap();
        message.putString("title",wxMiniProgramBean.getTitle());
        message.putString("description",wxMiniProgramBean.getDescription());
        message.putString("url",wxMiniProgramBean.getUrl());
        message.putString("path",wxMiniProgramBean.getPath());
        message.putString("imageUrl",wxMiniProgramBean.getImageUrl());
        message.putString("userName",wxMiniProgramBean.getUserName());
        message.putInt("miniProgramType",wxMiniProgramBean.getMiniProgramType());
        AccountModule accountModule = new AccountModule(mReactApplicationContext);
        accountModule.shareWXMiniProgram(message);
    }

    @Override
    public void shareMiniProgramToWW(WXMiniProgramBean wxMiniProgramBean){
        // Same as shareWXMiniProgram, with the extra agentId, corpId, schema and secret fields,
        // sent through a new WeShopModule.
        if(wxMiniProgramBean == null)return;
        WritableMap message = Arguments.createMap();
        message.putString("title",wxMiniProgramBean.getTitle());
        message.putString("description",wxMiniProgramBean.getDescription());
        message.putString("url",wxMiniProgramBean.getUrl());
        message.putString("path",wxMiniProgramBean.getPath());
        message.putString("imageUrl",wxMiniProgramBean.getImageUrl());
        message.putString("userName",wxMiniProgramBean.getUserName());
        message.putString("agentId",wxMiniProgramBean.getAgentId());
        message.putString("corpId",wxMiniProgramBean.getCorpId());
        message.putString("schema",wxMiniProgramBean.getSchema());
        message.putString("secret",wxMiniProgramBean.getSecret());
        message.putInt("miniProgramType",wxMiniProgramBean.getMiniProgramType());
        WeShopModule weShopModule = new WeShopModule(mReactApplicationContext);
        weShopModule.shareMiniProgramToWW(message);
    }

    @Override
    public void openWXMiniProgram(WXMiniProgramBean wxMiniProgramBean){
        if(wxMiniProgramBean == null)return;
        WXShare.openMiniProgram(mActivity,wxMiniProgramBean.getUserName(),wxMiniProgramBean.getPath(),wxMiniProgramBean.getMiniProgramType());
    }

    @Override
    public void showShareDialog(String fnName, ShareWebViewInfoBean shareWebViewInfoBean) {
        mEventDispatcher.dispatchEvent(new ShowShareDialogEvent(getId(), shareWebViewInfoBean));
    }

    @Override
    public void openReportCustPage(String fnName, ReportCustBean reportCustBean) {
        // Both report methods post the same event type. This one passes the collide mode as the
        // second value, while openReportedCustPage passes the project name.
        RxBusUtils.getDefault().post(new ReportCustEvent(reportCustBean.getProjectId(),reportCustBean.getCollideCustMode()));
    }

    @Override
    public void openReportedCustPage(String fnName, ReportCustBean reportCustBean) {
        RxBusUtils.getDefault().post(new ReportCustEvent(reportCustBean.getProjectId(),reportCustBean.getProjectName()));
    }

    /**
     * Uploads the recordings to OSS under their folder; the page gets them back with their uploaded addresses.
     */
    @Override
    public void updataRecord(List<RecordRean> recordReanList, String fnName) {
        // Work starts only after the OSS client is initialised. BRANCH_NAME is static, so it is
        // shared by every upload in the process and set from the first recording's folder name. An
        // empty list throws at get(0).
        ALiOSS.getInstance().initOSS(mActivity, () -> {
            showWSLoading();
            ALiOSS.BRANCH_NAME = recordReanList.get(0).getFolderName();
            ALiOSS.getInstance().resetNumber();
            // The counter is reset before each upload. The page gets the uploaded beans from
            // onSuccessBean; the plain URL list from onSuccess is not used. A failure gives only a
            // toast and no reply.
            ALiOSS.getInstance().uploadBean(recordReanList, false, false, new ALiOSS.ListCallback() {
                @Override
                public void onSuccess(List<String> urlList, List<String> pathList) {
                }

                @Override
                public void onSuccessBean(List<RecordRean> uploaded, List<String> pathList) {
                    dismissWSLoading();
                    mJsInterface.sendJsonBeanToJs(fnName, uploaded);
                }

                @Override
                public void onFailure() {
                    dismissWSLoading();
                    ToastUtil.showToast(mActivity, "上传失败，请重试");
                }
            });
        });
    }

    /**
     * Shows or hides the hint that letting go cancels the recording; the page gets the state back.
     */
    @Override
    public void showCancelRecord(boolean recordAnimationTag, String fnName) {
        // The old hint is cancelled before a new one is shown, so hints never stack. A false tag
        // only cancels. The reply is sent right away, before the UI thread runs this block.
        mActivity.runOnUiThread(() -> {
            if (mCancelHint != null) {
                mCancelHint.cancel();
                mCancelHint = null;
            }
            if (recordAnimationTag) {
                mCancelHint = Toast.makeText(mActivity, "松开手指，取消录音", Toast.LENGTH_LONG);
                mCancelHint.show();
            }
        });
        mJsInterface.sendInfoToJs(fnName, String.valueOf(recordAnimationTag));
    }

    /**
     * The speech key from the synced app configs (BAIDU_SPEECH_KEY), or "" when none is configured.
     */
    @Override
    public void getBaiduSpeech(String fnName) {
        // The configs map is read from shared preferences under a fixed key. A missing map or a
        // missing entry sends an empty string instead of failing.
        Map<String, SystemConfigsBean> configs = (Map<String, SystemConfigsBean>) SPUtils.getObjectValue("query_app_configs");
        SystemConfigsBean key = configs == null ? null : configs.get("BAIDU_SPEECH_KEY");
        mJsInterface.sendInfoToJs(fnName, key == null ? "" : key.getValue());
    }

    @Override
    public void ocrIdCard(String fnName) {
    }

    @Override
    public void downloadImage(String fnName, DownloadImageBean downloadImageBean) {
        // The image download is handled by React Native.
        mEventDispatcher.dispatchEvent(new OnDownloadImageEvent(getId(),downloadImageBean));
    }
    public void removeCache() {
        // removeAllCookies(null) is the asynchronous API 21 form with no completion callback;
        // older systems use the synchronous call.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
        // Besides clearing cookies, history, cache (including disk files) and form data, this
        // switches the WebView to no-cache mode and turns off saving passwords and form data.
        // These settings persist for later pages in this WebView.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
    }

    @Override
    public void refreshRNData(String fnName, String data) {
        mEventDispatcher.dispatchEvent(new RefreshRNData(getId(), data , fnName));
    }

    @Override
    public void openOfficeFile(final String path, String fnName) {
        File file = new File(path);
        // A file is opened only when it lies inside the office folder or the public downloads
        // folder, using the same canonical check as the downloads. Any other path returns silently
        // with no reply to the page.
        if (!isInsideDir(new File(WeShopSDK.getDirectoryPath(DirType.office)), file)
                && !isInsideDir(new File(PathUtils.getExternalDownloadsPath()), file)) {
            return;
        }
        openFile(file);
    }
}
