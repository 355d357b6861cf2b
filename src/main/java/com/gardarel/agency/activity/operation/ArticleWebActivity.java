/*
 * Shows one article in a WebView, identified by the contentId extra, and drives the title bar from
 * the results of an ArticleWebPresenter. getData asks the presenter for the content info and
 * collection state, then loads the article page with signed headers and a JwtToken cookie; the
 * presenter answers through the ArticleWebView callbacks, which set the title, swap in an external
 * link and toggle the collect icon. The WebView clients route tel: links to a permission-guarded
 * call, show full-screen video in mFrameLayout, and serve page file inputs through a
 * gallery/camera dialog. The pending chooser callback is kept in mFilePathCallback until
 * onActivityResult or a dismissal answers it. onDestroy tears down the WebView, clears cookies and
 * may open a follow-up screen chosen by jumpAct.
 */
package com.gardarel.agency.activity.operation;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.GuideActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.bean.operation.ContentBean;
import com.gardarel.agency.common.JsInterface;
import com.gardarel.agency.event.CloseSplash;
import com.gardarel.agency.fragment.operation.ArticleCollectionFragment;
import com.gardarel.agency.presenter.operation.ArticleWebPresenter;
import com.gardarel.agency.view.operation.ArticleWebView;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.FileUtils;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.CustomProgress;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleWebActivity extends BaseActivity implements ArticleWebView ,JsInterface.IListener{

    /**
     * Intent extra key for the article id; both toActivity overloads write it and init reads it.
     */
    public static final String EXTRA_DATA = "contentId";

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick; both
     * feed the same pending chooser callback.
     */
    private static final int REQ_CAMERA = 100;
    /**
     * Content returned by the presenter; the share button does nothing until this is set by
     * getContentInfo.
     */
    private ContentBean articleBean;
    private static final int REQ_CHOOSE = 101;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;
    /**
     * Pending WebView file-input callback, set in onShowFileChooser. Every path sets it back to
     * null after answering it once.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private String imagePaths;
    /**
     * Target file for a compressed gallery image; selectImage rebuilds it on each gallery pick.
     */
    private String compressPath = "";
    private ArticleWebPresenter mPresenter;
    private CustomProgress mWaitDialog;
    //跳转
    public static final String JUMP_ACT = "jump_act";
    /**
     * Read only in onDestroy, where it chooses which screen to open after this one closes.
     */
    private String jumpAct;//0: 跳转引导页; 1: 跳转登录页; 2: 跳转首页

    private String contentId;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Decides whether the collect button adds a collection (with contentId) or cancels one (with
     * collectionId).
     */
    private boolean isCollection;//是否收藏了
    private String collectionId;//收藏id
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private Uri cameraUri;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Opens the article with no follow-up screen, so onDestroy only closes the page.
     */
    public static void toActivity(Context context, String contentId) {
        Intent intent = new Intent(context, ArticleWebActivity.class);
        intent.putExtra(EXTRA_DATA, contentId);
        context.startActivity(intent);
    }

    /**
     * Same as above, but also passes jumpAct so that closing the article opens the guide, login or
     * home screen.
     */
    public static void toActivity(Context context, String contentId, String jumpAct){
        Intent intent = new Intent(context, ArticleWebActivity.class);
        intent.putExtra(EXTRA_DATA, contentId);
        intent.putExtra(JUMP_ACT, jumpAct);
        context.startActivity(intent);
    }
    /**
     * Landscape switches the window to full screen and portrait switches it back. This pairs with
     * onShowCustomView and onHideCustomView, which force these orientations while a video is full
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new ArticleWebPresenter();
        mPresenter.attachView(this);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_webview;
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);//设置Android状态栏的字体颜色
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_DATA)){
            contentId = intent.getStringExtra(EXTRA_DATA);
        } else {
            ToastUtil.showToast(mContext, "数据未传递过来！");
            finish();
        }
        if(getIntent().hasExtra(JUMP_ACT)){
            jumpAct = getIntent().getStringExtra(JUMP_ACT);
        }
        setWebView();
        initWebViewSettings();
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.shape_solid_blue_full));
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleView.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                if(articleBean != null){
                    ShareDialog dialog = new ShareDialog(ArticleWebActivity.this);
                    // With an external link the share uses that link and the first image. Without
                    // one it shares the app's content-info URL for contentId and falls back to the
                    // Ali background image when the first image is empty.
                    if(!TextUtils.isEmpty(articleBean.getLink())){
                        dialog.setData(articleBean.getTitle(), articleBean.getShortTitle(),
                                articleBean.getImageArray()[0], articleBean.getLink());
                    } else {
                        dialog.setData(articleBean.getTitle(), articleBean.getShortTitle(),
                                TextUtils.isEmpty(articleBean.getImageArray()[0])? articleBean.getAliBgImg(): articleBean.getImageArray()[0],
                                "https://app.example/trade/cms/jumpContentInfoUrl?contentId=" + contentId);
                    }
                }


            }
        });
        // 收藏 / 取消收藏
        mTitleView.setOnRightView2Listener(new TitleView.OnRightView2Listener() {
            @Override
            public void OnRightView2onClick(View view) {
                // The presenter answers through insertCollection or updateCollectionSuccess, which
                // flip isCollection, so a quick second tap before the reply repeats the same
                // request.
                if (isCollection) {
                    mPresenter.updateCollection(collectionId);
                } else {
                    mPresenter.insertCollection(contentId);
                }
            }
        });
        mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View view) {
                // Back steps through page history unless getContentError set badView, in which
                // case it always closes the screen.
                if (mWebView.canGoBack() && !badView) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getContentInfo(contentId);
        mPresenter.checkIsCollect(contentId);
        //请求头部带的token
        Map<String,String> extraHeaders = new HashMap<>();
        // The timestamp is milliseconds since the epoch, rebuilt on each call, so each signature
        // differs.
        extraHeaders.put("apikey",NetUtils.appkey);
        extraHeaders.put("deviceId",NetUtils.deviceId);
        extraHeaders.put("deviceType",NetUtils.deviceType);
        extraHeaders.put("timestamp",System.currentTimeMillis()+"");
        extraHeaders.put("version",NetUtils.versionName);
        String headerToken = SPUtils.getStringValue(SPUtils.HEADER_TOKEN, "");
        extraHeaders.put("Authorization",headerToken);
        String loginToken = SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "");
        // Without a login token the header carries the literal text "null" rather than being left
        // out, so the signature always covers a token field.
        if(!TextUtils.isEmpty(loginToken)){
            extraHeaders.put("token",loginToken);
        }else{
            extraHeaders.put("token","null");
        }
        // The signature is computed over the headers gathered so far and added last, so it never
        // covers itself; it is sent upper-cased.
        String sign = NetUtils.getSign(extraHeaders);
        extraHeaders.put("sign", sign.toUpperCase());
        // The JwtToken cookie is set only when a header token is stored; otherwise the page relies
        // on the Authorization header alone.
        if(!TextUtils.isEmpty(headerToken)){
            //设置cookie
            synCookies(this,"https://app.example/trade/cms/jumpContentInfoUrl?contentId=" + contentId,"JwtToken="+headerToken);
        }
        // Passes the same URL and headers to the analytics SDK's hook, then the WebView performs
        // the real load.
        JSHookAop.loadUrl(mWebView, "https://app.example/trade/cms/jumpContentInfoUrl?contentId=" + contentId, extraHeaders);
        mWebView.loadUrl("https://app.example/trade/cms/jumpContentInfoUrl?contentId=" + contentId, extraHeaders);
    }
    public void synCookies(Context context, String url, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie +
                ";Domain=" + getDomain(url)+
                ";Path=" + getPath(url));
        // Above API 21 the cookie is written out with flush(); API 21 and below use the older
        // CookieSyncManager.sync().
        if(android.os.Build.VERSION.SDK_INT > 21){
            cookieManager.flush();
        }else{
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Clears cookies for every site, not just the article host; onDestroy calls this when the
     * screen closes.
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
    private String getDomain(String url){
        url = url.replace("http://", "").replace("https://","");
        if(url.contains("/")){
            int index = url.indexOf("/");
            url = url.substring(0, index);
        }
        return url;
    }

    private String getPath(String url){
        url = url.replace("http://", "").replace("https://","");
        if(url.contains("/")){
            int index = url.indexOf("/");
            int index2 = url.indexOf("?");
            url = url.substring(index, index2);
        }
        return url;
    }

    @Override
    public void showLoading() {
        hideLoading();
        mWaitDialog = CustomProgress.show(this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void hideLoading() {
        if(mWaitDialog != null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }
    }

    /**
     * Clears cache and history so the page is fetched fresh, hides the scroll bars, and installs
     * the chrome and navigation clients. Loading-dialog timing follows page start and finish.
     */
    private void setWebView(){
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        /* 隐藏横向滚动条*/
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        /* 隐藏纵向滚动条*/
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        // 关闭滚动条渐现效果
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setWebChromeClient(new InnerWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are taken away from the WebView and dialed natively; returning true
                // stops the page from trying to open them.
                if (url != null && url.startsWith("tel:")){
                    phoneUrl = url;
                    //用intent启动拨打电话
                    call(phoneUrl);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so images on pages reached by in-page navigation
                // also get the click hook.
                addImageListenerToWebView();
                hideLoading();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }
        });
    }

    private String phoneUrl;
    /**
     * Request code for the framework permission path in onRequestPermissionsResult; phoneUrl keeps
     * the number for that path.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Asks for CALL_PHONE through XXPermissions; the interceptor supplies the title and rationale
     * text shown with the request.
     */
    public void call(String url){
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {

                    @Override public String getMessage() {
                        return getString(R.string.app_name)+"将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }

                    @Override public String getTitle() {
                        return "拨号权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Adds the scheme only when missing. For example, "123" becomes "tel:123"
                        // and "tel:123" is used as is. ACTION_CALL places the call directly, which
                        // is why the permission is needed.
                        Uri data = Uri.parse(url != null && url.startsWith("tel:") ? url : "tel:" + url);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial gets a hint to grant the permission in settings; an
                        // ordinary denial gets a plain failure toast.
                        if(never){
                            showToast("被永久拒绝授权，请手动授予电话权限");
                        }else{
                            showToast("获取电话权限失败");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用intent启动拨打电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl)));
            } else {
                //申请权限被拒
                Toast.makeText(this, "请求权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Zoom controls are shown and mixed HTTP/HTTPS content is allowed from Lollipop up. JavaScript
     * must be on before the "android" bridge is useful to page scripts and to the image hook.
     */
    private void initWebViewSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setScrollbarFadingEnabled(false);
        settings.setJavaScriptEnabled(true);
        // Appends an app tag with the package name and app version to the stock user agent, so the
        // server can recognise requests from this app.
        settings.setUserAgentString(settings.getUserAgentString() + "(app:wujike;identifier:"
                + BaseApplication.getInstance().getPackageName() + ";version:" + NetUtils.versionName + ")");
        JsInterface jsInterface = new JsInterface(this);
        jsInterface.setListener(this);
        // Exposes JsInterface to page scripts as window.android; addImageListenerToWebView's
        // script calls webPhotoBrowser on this name.
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    /**
     * Chrome client for load progress, page file inputs and full-screen video. It keeps the
     * current full-screen view and its callback between show and hide.
     */
    private class InnerWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values below 99 move the bar; 99 or 100 hide it.
            if (newProgress >= 99) {
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar != null) mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true means this activity now owns the callback and must answer it exactly
            // once, through onActivityResult, reSet, the dialog dismiss listener or a camera
            // denial.
            mFilePathCallback = filePathCallback;
            mFileChooserParams = fileChooserParams;
            selectImage();
            return true;
        }

        /**
         * 视频播放相关的方法
         */

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one full-screen view at a time: a second request is refused at once by
            // reporting it hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // Moves the video into mFrameLayout, hides the page and title bar, makes the status
            // bar transparent with dark icons off, and forces landscape, which triggers the
            // full-screen flags in onConfigurationChanged.
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
            StatusBarUtil.setColorForImageViewInFragment(ArticleWebActivity.this, getResources().getColor(R.color.transparent), null);
            StatusBarUtil.setLightStatusBar(ArticleWebActivity.this, false);//设置Android状态栏的字体颜色
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The title bar, status bar and page are restored even when no custom view is shown.
            // Only an active view is removed, its callback told, and portrait forced back.
            StatusBarUtil.setColorForImageViewInFragment(ArticleWebActivity.this, getResources().getColor(R.color.white), mTitleView);
            StatusBarUtil.setLightStatusBar(ArticleWebActivity.this, true);//设置Android状态栏的字体颜色
            mWebView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                mFrameLayout.removeView(mCustomView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            super.onHideCustomView();
        }
    }


    @Override
    public void insertCollection(String collectionId) {
        this.isCollection = true;
        this.collectionId = collectionId;
        ToastUtil.showToast(this, "收藏成功");
        mTitleView.setOnRightView2Img(R.drawable.collection_icon_select);
        RxBusUtils.getDefault().post(new ArticleCollectionFragment.RefreshEvent());
    }
    @Override
    public void updateCollectionSuccess() {
        isCollection = false;
        ToastUtil.showToast(this, "取消收藏成功");
        mTitleView.setOnRightView2Img(R.drawable.collection_icon);
        RxBusUtils.getDefault().post(new ArticleCollectionFragment.RefreshEvent());
    }

    /**
     * 检查是否收藏
     * @param data
     */
    @Override
    public void checkIsCollect(ArticleCollectionBean data) {
        if(!TextUtils.isEmpty(data.getCollectionId())){
            isCollection = true;
            collectionId = data.getCollectionId();
            mTitleView.setOnRightView2Img(R.drawable.collection_icon_select);
        } else {
            isCollection = false;
            mTitleView.setOnRightView2Img(R.drawable.collection_icon);
        }
    }

    @Override
    public void checkIsCollectFalse() {
        isCollection = false;
        mTitleView.setOnRightView2Img(R.drawable.collection_icon);
    }

    @Override
    public void getContentInfo(ContentBean bean) {
        this.articleBean = bean;
        mTitleView.setmCenterDesc(bean.getTitle());
        if(!TextUtils.isEmpty(articleBean.getLink())){
            JSHookAop.loadUrl(mWebView, articleBean.getLink());
            mWebView.loadUrl(articleBean.getLink());
        }
    }

    @Override
    public void getContentError() {
        mLoadingLayout.showEmpty();
        badView = true;

    }

    @Override
    public void setTitle(String title) {
        mTitleView.setmCenterDesc(title);
    }
    @Override
    public void shareHidden(boolean isHidden) {
        mTitleView.setOnRightViewImgVisibility(isHidden?View.GONE:View.VISIBLE);
    }
    @Override
    public void collectHidden(boolean isHidden) {
        mTitleView.setOnRightView2ImgVisibility(isHidden?View.GONE:View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
        //请求音频焦点
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    @Override
    public void onResume() {
        // Resumes timers and rendering and gives back the audio focus taken in onPause; the null
        // check skips this on the first resume.
        super.onResume();
        mWebView.resumeTimers();
        mWebView.onResume();
        if(audioManager != null){
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Detaches the presenter so late replies don't reach this activity.
        super.onDestroy();
        mPresenter.detachView();
        if (mWebView != null) {
            // Loads an empty document before destroy so the page's scripts and media stop, then
            // drops history and the reference.
            JSHookAop.loadDataWithBaseURL(mWebView, null, "", "text/html", "utf-8", null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        // Cookies set by synCookies are cleared here, along with every other WebView cookie.
        removeCookie(this);
        if(mWaitDialog != null){
            mWaitDialog.dismiss();
        }
        // "0", "1" and "2" open the guide, login or home screen. Any other non-empty value opens
        // nothing, yet CloseSplash is still posted.
        if (!TextUtils.isEmpty(jumpAct)) {
            switch (jumpAct) {
                case "0":
                    startActivity(new Intent(mContext, GuideActivity.class));
                    break;
                case "1":
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(mContext, JKMainActivity.class));
                    break;
            }
            RxBusUtils.getDefault().post(new CloseSplash());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as the title bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && !badView) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHOOSE) {
            if (resultCode == RESULT_OK) {
                Uri[] results = null;
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                reSet();
            }
            return;
        } else if (requestCode == REQ_CAMERA) {
            if (resultCode == RESULT_OK) {
                Uri[] results = null;
                results = new Uri[]{cameraUri};
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                reSet();
            }
            return;
        }
    }


    /**
     * Set only by getContentError; once true, back navigation closes the screen.
     */
    private boolean badView;


    /***
     * description 处理H5发送的数据
     **/
    private void handlerAction(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            KLog.i("data from web is empty");
            return;
        }
        KLog.i("js handlerAction %s", data);
        try {
            JSONObject json = new JSONObject(data);
            String func = json.optString("func");
            if (TextUtils.isEmpty(func)) {
                KLog.i("web func is empty");
                return;
            }
            KLog.i("web func name:%s", func);
            if (TextUtils.equals(func, "setTitle")) {
                String params = json.optString("params");
                mTitleView.setmCenterDesc(params);
            } else if (TextUtils.equals(func, "setShareBtnHidden")) {
                //是否隐藏分享
                boolean params = json.optBoolean("params");
                mTitleView.setOnRightViewImgVisibility(params?View.GONE:View.VISIBLE);
            }else if (TextUtils.equals(func, "setCollectionBtnHidden")) {
                //是否隐藏收藏
                boolean params = json.optBoolean("params");
                mTitleView.setOnRightView2ImgVisibility(params?View.GONE:View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * description 取消文件选择回调
     **/
    private void reSet() {
        // Answers the chooser with null, which WebView treats as cancelled, then clears the
        // reference so it is never answered twice.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * description 选择图片
     **/
    private boolean operationDismiss = true;

    protected final void selectImage() {
        // Without mounted external storage the chooser is cancelled at once, because both the
        // gallery and camera paths write under that storage.
        if (!checkSDcard()) {
            reSet();
            return;
        }
        final ChangeHeadDialog changeHeadDialog = new ChangeHeadDialog();
        changeHeadDialog.init(this);
        operationDismiss = true;
        // Gallery branch. chosePic runs before compressPath is rebuilt, so its delete acts on the
        // path left from the previous pick.
        changeHeadDialog.show(new View.OnClickListener() {//相册
                                  public void onClick(View view) {
                                      chosePic();
                                      compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                                      new File(compressPath).mkdirs();
                                      compressPath = compressPath + File.separator + "compress.jpg";
                                      // Cleared before dismiss() so the dismiss listener sees that
                                      // an option was chosen and leaves the callback for
                                      // onActivityResult.
                                      operationDismiss = false;
                                      changeHeadDialog.dismiss();
                                      SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  }
                              }, new View.OnClickListener() {//拍照
                                  public void onClick(View view) {
                                      openCarcme();
                                      operationDismiss = false;
                                      changeHeadDialog.dismiss();
                                      SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                  }
                              },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closing the dialog without a choice (back key or outside tap) answers
                        // the pending chooser so the page is not left waiting.
                        if (operationDismiss && mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.parse("")});
                            mFilePathCallback = null;
                        }
                    }
                });
    }

    /**
     * description 打开相机
     **/
    private void openCarcme() {
        // Asks for CAMERA with a rationale, then starts a capture that writes to a new file named
        // after the current time in milliseconds.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor() {

                    @Override public String getMessage() {
                        return getString(R.string.app_name)+"将在您上传头像、上传名片使用系统拍照功能时使用您的相机权限";
                    }

                    @Override public String getTitle() {
                        return "相机权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(imagePaths);
                        // A new name needs its folder created. An existing file of the same name
                        // is deleted so the camera writes a fresh one.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        } else {
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        cameraUri = Uri.fromFile(file);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(camera, REQ_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if(never){
                            showToast("被永久拒绝授权，请手动授予拍照权限");
                        }else{
                            showToast("获取拍照权限失败");
                        }
                        // On denial the pending chooser is answered here, because no activity
                        // result will come back.
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{Uri.parse("")});
                            mFilePathCallback = null;
                        }
                    }
                });

    }

    /**
     * description 选择图片
     **/
    private void chosePic() {
        // Deletes whatever file compressPath names at the moment of the call, then opens a system
        // chooser for any image type with REQ_CHOOSE.
        FileUtils.delFile(compressPath);
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }


    /**
     * description 当前有没有SD卡
     **/
    public final boolean checkSDcard() {
        boolean flag = true;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            flag = false;
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Injects a script that gathers every img src on the page and makes each image call
     * window.android.webPhotoBrowser on click. For example, with a.jpg and b.jpg, tapping the
     * second sends "a.jpg,b.jpg" and "b.jpg". The null check covers a page finishing after
     * onDestroy cleared the WebView.
     */
    private void addImageListenerToWebView() {
        if (mWebView != null) {
            // Gives the script to the analytics hook first; the WebView then runs the same script.
            JSHookAop.loadUrl(mWebView, "javascript:(function(){" +
                    "var androidObjs = document.getElementsByTagName(\"img\"); " +
                    "var androidImgUrls = new Array();" +
                    "for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidImgUrls.push(androidObjs[i].src);" +
                    "}" +
                    "  for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidObjs[i].onclick=function() {" +
                    "         window.android.webPhotoBrowser(androidImgUrls.toString(), this.src);" +
                    "    }" +
                    "  }" +
                    "})()");
            mWebView.loadUrl("javascript:(function(){" +
                    "var androidObjs = document.getElementsByTagName(\"img\"); " +
                    "var androidImgUrls = new Array();" +
                    "for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidImgUrls.push(androidObjs[i].src);" +
                    "}" +
                    "  for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidObjs[i].onclick=function() {" +
                    "         window.android.webPhotoBrowser(androidImgUrls.toString(), this.src);" +
                    "    }" +
                    "  }" +
                    "})()");
        }
    }


}
