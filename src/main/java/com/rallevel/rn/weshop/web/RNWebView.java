/*
 * Hosts a scrolling WebView as a React Native view. It inflates a layout holding the web view and
 * an error panel, then sets up settings, analytics hooks and its own chrome and page clients.
 * Bridge calls, loading indicators, file choosing, phone and mail links, and back or close actions
 * are handed to a WebViewHolder. Pages load through load or loadDelay, which also write token and
 * configuration cookies from WeShopSDK for the page host and for a shared cookie URL. Fullscreen
 * video moves the page's custom view onto the activity's decor view, hides the web view and tells
 * React Native to change status bar visibility; detaching from the window releases the holder.
 */
package com.rallevel.rn.weshop.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.rn.jump.JumpModule;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.RxTimerUtil;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.WebViewUtil;
import com.rallevel.rn.weshop.web.module.ScrollWebView;

public class RNWebView extends LinearLayout implements View.OnClickListener {
    /**
     * Error panel with a reload button, shown by the error callbacks and error-looking titles and
     * hidden again on back, on navigation and on reload.
     */
    private LinearLayout erorrpageRelay;

    /**
     * Non-null only while fullscreen video is shown; showCustomView and hideCustomView use it to
     * refuse a second show or a hide when nothing is shown.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Kept from showCustomView so hideCustomView can tell the WebView the fullscreen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params used both for the video view inside its holder and for the holder on the
     * decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private ScrollWebView mWebView;
    private WebViewHolder webViewHolder;
    /**
     * Wall-clock milliseconds of the last fullscreen exit, 0 until the first exit; read by the
     * scroll listener.
     */
    private long CustomViewHideTime;

    public RNWebView(@NonNull ReactApplicationContext reactContext, @NonNull ThemedReactContext context) {
        super(context);
        init(reactContext, context);
    }

    /**
     * initView must run first, because initWebView and the clients it installs use mWebView and
     * erorrpageRelay.
     */
    private void init(@NonNull ReactApplicationContext rnContext, @NonNull ThemedReactContext context) {
        initView(context);
        initWebView(rnContext,context);
        initPhotoError();
    }

    private void initView(@NonNull ThemedReactContext context) {
        View view = LayoutInflater.from(context).inflate(R.layout.rn_webview_layout, this);
        mWebView = view.findViewById(R.id.webview_view);
        erorrpageRelay = view.findViewById(R.id.webview_erorrpage_relay);
        TextView webviewErorrpageReload = view.findViewById(R.id.webview_erorrpage_reload);
        webviewErorrpageReload.setOnClickListener(this);

        //退出全屏视频后的短时间内，将滚动恢复到原位置
        mWebView.setOnScrollChangedListener((webView, l, t, oldl, oldt) -> {
            ScrollWebView tempWebView = (ScrollWebView) webView;
            // A scroll within 350 ms of leaving fullscreen is undone by scrolling back to the
            // previous offset; with an exit at 10000 ms, a scroll at 10200 ms (200 < 350) is
            // reverted, while one at 10400 ms is kept.
            if (CustomViewHideTime > 0 && System.currentTimeMillis() - CustomViewHideTime < 350) {
                tempWebView.SafeScrollTo(oldl, oldt);
            }
        });
    }

    /**
     * Settings are applied before the holder is built and the clients are set; the chrome client
     * keeps the activity that is current at this moment and uses it for fullscreen handling.
     */
    private void initWebView(@NonNull ReactApplicationContext rnContext, @NonNull ThemedReactContext context) {
        WebViewUtil.initWebViewSettings(context, mWebView);
        webViewHolder = new WebViewHolder(rnContext, context, mWebView);
        // RN-WebView埋点设置
        SensorsDataAPI.sharedInstance().showUpWebView(mWebView, true,true);
        mWebView.setWebChromeClient(new MyWebChromeClient(rnContext.getCurrentActivity()));
        mWebView.setWebViewClient(new MyWebViewClient());
        // Remote debugging of web contents is a static switch, so enabling it here affects every
        // web view in the process.
        if (WeShopSDK.get().enableLog()){
            ScrollWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Sets the holder's root id to this view's id, starts the load, and only afterwards writes the
     * cookies for the page host.
     */
    public void load(WebParamsBean webParams) {
        webViewHolder.setRootId(getId());
        Logger.d("WebParamsBean："+webParams.toString());
        // RN WebView 埋点设置
        JSHookAop.loadUrl(mWebView,webParams.getLoadurl());
        mWebView.loadUrl(webParams.getLoadurl());
        String wdToken = WeShopSDK.get().getWdToken();
        String webViewUrl = CommUtil.getHost(webParams.getLoadurl());
        synCookies(getContext(), webViewUrl, "WdToken=" + wdToken);
    }

    /**
     * Writes the cookies first and starts the load 500 ms later on a timer, so the request goes
     * out after the cookie write and flush.
     */
    public void loadDelay(WebParamsBean webParams) {
        webViewHolder.setRootId(getId());
        Logger.d("WebParamsBean："+webParams.toString());
        String wdToken = WeShopSDK.get().getWdToken();
        String webViewUrl = CommUtil.getHost(webParams.getLoadurl());
        synCookies(getContext(), webViewUrl, "WdToken=" + wdToken);
        RxTimerUtil.getInstance().timer2(500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                JSHookAop.loadUrl(mWebView,webParams.getLoadurl());
                mWebView.loadUrl(webParams.getLoadurl());
            }
        });
    }

    public void reLoad() {
        mWebView.reload();
    }

    /**
     * Loads the given URL, then reloads the current page 300 ms later.
     */
    public void reLoad(String loadCallBack) {
        Logger.d("--------reLoad------:"+loadCallBack);
        JSHookAop.loadUrl(mWebView,loadCallBack);
        mWebView.loadUrl(loadCallBack);
        RxTimerUtil.getInstance().timer2(300, number -> mWebView.reload());
    }

    /**
     * Passes fnName and the bean to the holder, which sends the bean as JSON to the page under
     * that function name.
     */
    public <T> void callBack(final String fnName, final T bean) {
        webViewHolder.sendJsonBeanToJs(fnName, bean);
    }

    /**
     * Web history comes first: if the page can go back it does, and the error panel is hidden.
     * Only at the first page does isClose choose between closing the web view and the holder's
     * back action.
     */
    public void backPress(boolean isClose) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            erorrpageRelay.setVisibility(View.GONE);
        } else if (isClose){
            webViewHolder.closeWebview();
        } else {
            webViewHolder.backWebview();
        }
    }

    /**
     * Only the non-shareable case does anything here, showing a toast; a shareable bean is just
     * logged.
     */
    public void sharePress(WebParamsBean shareParams) {
        Logger.d("shareParams:"+shareParams);
        if (!shareParams.isLoadSharetag()) {
            ToastUtil.showToast(getContext(), "不可分享");
        }
    }

    @Override
    public void onClick(View v) {
        // The reload button hides the error panel and reloads; every click is then reported to the
        // analytics click tracker.
        if(v.getId() == R.id.webview_erorrpage_reload) {
            erorrpageRelay.setVisibility(View.GONE);
            mWebView.reload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each setCookie call writes one name=value cookie. The host URL gets the given cookie,
     * JkToken, baseUrl and SA_SERVER_URL. The shared cookie URL gets the given cookie, baseUrl and
     * SA_SERVER_URL but no JkToken. isVConsole goes to both, and only when it is enabled.
     */
    public void synCookies(Context context, String callBackUrl, String cookies) {
        Logger.d("--------synCookies----------");
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies can be allowed per web view only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setCookie(callBackUrl, cookies);
        cookieManager.setCookie(callBackUrl, "JkToken=" + WeShopSDK.get().getAppToken());
        cookieManager.setCookie(callBackUrl, "baseUrl=" + WeShopSDK.get().getBaseUrl());
        cookieManager.setCookie(callBackUrl, "SA_SERVER_URL=" + WeShopSDK.get().getSAServerUrl());
        //设置共用cookie
        cookieManager.setCookie(WeShopSDK.get().getCookieUrl(), cookies);
        cookieManager.setCookie(WeShopSDK.get().getCookieUrl(), "baseUrl=" + WeShopSDK.get().getBaseUrl());
        cookieManager.setCookie(WeShopSDK.get().getCookieUrl(), "SA_SERVER_URL=" + WeShopSDK.get().getSAServerUrl());
        if (WeShopSDK.get().getIsVConsole()){
            cookieManager.setCookie(callBackUrl, "isVConsole=" + WeShopSDK.get().getIsVConsole());
            cookieManager.setCookie(WeShopSDK.get().getCookieUrl(), "isVConsole=" + WeShopSDK.get().getIsVConsole());
        }
        // Persists the cookies with flush above API 21, and with the older sync manager on API 21
        // and below.
        if (Build.VERSION.SDK_INT > 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private void onDestroy(){
        webViewHolder.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d("-------onDetachedFromWindow----------");
        onDestroy();
    }

    /**
     * After every layout request, measures this view exactly at its current size and lays it out
     * at once, so children changed from inside are positioned without waiting for the host's next
     * layout pass. Nothing happens while width or height is still 0, such as before the first
     * layout.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        int width = getWidth();
        int height = getHeight();
        if(width > 0 && height > 0) {
            this.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            this.layout(this.getLeft()+this.getPaddingLeft(), this.getTop()+this.getPaddingTop(), width + this.getLeft() + this.getPaddingLeft(), height + this.getTop() + this.getPaddingTop());
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        private Activity activity;

        public MyWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d("onProgressChanged", "newProgress====>" + newProgress);
        }

        /**
         * Returns true so the WebView waits for filePathCallback, which the holder must complete;
         * the tag "no" marks this multi-Uri path.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            webViewHolder.openFileChooser(filePathCallback, fileChooserParams, null, "no");
            return true;
        }

        /**
         * All three openFileChooser overloads end here. They give the holder the single-Uri
         * callback with the tag VERSION_TAG and drop acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            webViewHolder.openFileChooser(null, null, uploadMsg, "VERSION_TAG");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("onReceivedTitle", "onReceivedTitle====>" + title);
            Log.d("onReceivedTitle", "onReceivedUrl====>" + view.getUrl());
            // A title containing "Error", or the Chinese phrase for a page that cannot be opened,
            // counts as a failed load: the error panel is shown and the title is not passed on.
            // Any other title goes to the holder.
            if (title.contains("Error") || title.contains("网页无法打开")){
                Log.d("contains", "onReceivedTitle====>" + title);
                erorrpageRelay.setVisibility(View.VISIBLE);
            } else
                webViewHolder.onTitleChange(title);
        }

        //全屏显示
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            showCustomView(activity,view,callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // The exit time is stored before hiding, so the scroll listener can revert jumps that
            // happen as the page reappears.
            CustomViewHideTime = System.currentTimeMillis();
            hideCustomView(activity);
        }
    }

    //webview全屏显示，添加视图到FrameLayout
    private void showCustomView(Activity activity, View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (activity != null) {
            mWebView.setVisibility(View.GONE);
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(activity);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            sendRNEvent(false);
            customViewCallback = callback;
        }
    }

    //退出webview全屏显示
    private void hideCustomView(Activity activity) {
        if (customView == null) {
            return;
        }
        sendRNEvent(true);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * Black backdrop for fullscreen video; it consumes every touch, so nothing beneath it in the
     * decor view reacts.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Emits setStatusBarVisibility to React Native with the argument as the visible flag: false on
     * entering fullscreen, true on leaving it.
     */
    private void sendRNEvent(boolean isFull) {
        WritableMap resultData = Arguments.createMap();
        resultData.putBoolean("visible",isFull);
        JumpModule.sendEvent("setStatusBarVisibility",resultData);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hit test of mWebView decides the route. With a non-empty URL and no hit result,
            // returning true cancels the navigation. tel: and mailto: links go to the holder and
            // are cancelled as well. UNKNOWN_TYPE returns false so the WebView loads the URL
            // itself, and any other hit type is loaded explicitly in this view.
            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                return true;
            }
            erorrpageRelay.setVisibility(View.GONE);
            Logger.d("shouldOverrideUrlLoading url====>" + url);
            if (url != null && url.startsWith("tel:")){
                webViewHolder.call(url);
                return true;
            } else if (url != null && url.startsWith("mailto:")){
                webViewHolder.openEmail(url);
                return true;
            } else if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            } else {
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("onReceivedError", "6.6.0以下执行====>" + errorCode);
            // From API 23 the request-based overload handles errors, so this older callback shows
            // the error panel only below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return;
            erorrpageRelay.setVisibility(View.VISIBLE);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only main-frame failures show the error panel; failed subresources such as images
            // are ignored.
            if (webResourceRequest.isForMainFrame()) {
                Logger.d("request.isForMainFrame():" + webResourceError.getDescription()+" code:"+webResourceError.getErrorCode());
                erorrpageRelay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // The holder's loading indicator appears at each page start and is hidden again in
            // onPageFinished.
            webViewHolder.showWebLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Logger.d("onPageFinished===> url:" + url);
            // The order is: the holder learns the finished URL, hides the loader, then writes its
            // data into the page, which has loaded by then.
            webViewHolder.onPageFinished(url);
            webViewHolder.hideWebLoading();
            webViewHolder.writeDataToJs();
        }
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
