/*
 * Shows an article in a WebView under a native title, author, date and type header, loaded either
 * from an HTML string or from a URL. init inflates the layout and configures the WebView once.
 * setHtmlData first rewrites img tags with Jsoup so images fill the width, while setUrl hides the
 * header views because the page brings its own. When any page finishes loading, the client injects
 * two scripts: one makes each image open a photo browser through the "android" JavaScript
 * interface, and the other adds a viewport meta and limits image widths. Page titles go to the
 * TitleView set by setfTitletv, and tel: links go to the listener.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.common.JsInterface;
import com.gardarel.agency.view.uuniversity.ArticleWebViewListener;
import com.gardarel.agencylib.utils.NetUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 兼容网页和自己编辑内容的webView
 */
public class ArticleWebView extends RelativeLayout {

    /**
     * Receives tel: links. When it is null, those links load in the WebView like any other URL.
     */
    ArticleWebViewListener mListener;

    private WebView mWebView;
    /**
     * Optional. When it is null, titles reported by onReceivedTitle are dropped.
     */
    private TitleView fTitletv;


    private TextView mTitleTv;
    private TextView mAnthorTv;
    private TextView mDateTv;
    private TextView mTypeTv;
    private View mLineH;

    public void setListener(ArticleWebViewListener mListener) {
        this.mListener = mListener;
    }
    public ArticleWebView(Context context) {
        super(context);
        init(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * All three constructors end here, so the header views and the WebView are found and
     * configured before any setter can use them.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_show_webview, null);
        addView(view);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mAnthorTv = (TextView) view.findViewById(R.id.tv_author);
        mDateTv = (TextView) view.findViewById(R.id.tv_date);
        mTypeTv = (TextView) view.findViewById(R.id.tv_type);
        mLineH = view.findViewById(R.id.line_h);
        initWebView();
    }

    /**
     * Passed to loadDataWithBaseURL together with a null base URL and a null history URL.
     */
    final String mimeType = "text/html";
    final String encoding = "utf-8";
    /**
     * 设置网页内容
     * @param htmltext
     */
    public void setHtmlData(String htmltext) {
        // Images are made full-width before loading. If Jsoup fails, the raw text is loaded
        // unchanged.
        String html = warpImg(htmltext);
        // Each load is handed to the analytics library's JSHookAop helper first and then done on
        // the WebView itself. The same pairing is used for every load and script in this class.
        JSHookAop.loadDataWithBaseURL(mWebView, null, html, mimeType, encoding, null);
        mWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }

    /**
     * 加载网页链接
     * @param url
     */
    public void setUrl(String url) {

        JSHookAop.loadUrl(mWebView, url);
        mWebView.loadUrl(url);
        // A loaded URL carries its own heading, so the native header and divider are hidden.
        // setHtmlData never makes them visible again, so they stay hidden on this instance.
        mTitleTv.setVisibility(GONE);
        mAnthorTv.setVisibility(GONE);
        mDateTv.setVisibility(GONE);
        mTypeTv.setVisibility(GONE);
        mLineH.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setAnthor(String anthor) {
        mAnthorTv.setText(anthor);
    }

    public void setAnthor(SpannableString spanStr) {
        mAnthorTv.setText(spanStr);
    }

    public void setDate(String date) {
        mDateTv.setText(date);
    }

    public void setType(String type) {
        mTypeTv.setText(type);
    }

    /**
     * 设置 webviewclient
     * @param webViewClient
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        // Replaces the client set in initWebView. Script injection in onPageFinished and tel:
        // handling then stop unless the new client provides them.
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * Parses the text into a full Jsoup document and sets width=100% and height=auto on every img.
     * doc.toString() returns the whole html/head/body document, so a fragment like <p><img
     * src=a></p> comes back wrapped in a page whose img carries both attributes. Any exception
     * leaves the input as it was.
     */
    private String warpImg(String htmltext) {

        try {
            Document doc = Jsoup.parse(htmltext);
            for(Element element : doc.getElementsByTag("img")) {
                element.attr("width", "100%").attr("height", "auto");
            }
            htmltext = doc.toString();
        } catch (Exception e) {
        }
        return htmltext;
    }

    /**
     * 设置html title
     * @param fTitletv
     */
    public void setfTitletv(TitleView fTitletv) {
        this.fTitletv = fTitletv;
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        // Turning the wide viewport off while overview mode is on and zoom is disabled keeps the
        // page at screen width, with no user scaling.
        webSettings.setUseWideViewPort(false);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);
        //support zoom
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBlockNetworkImage(false);

        // Mixed content mode only exists from API 21, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滑动的线
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The scripts run only after the page finishes because they query the loaded DOM.
                // Image click handlers are attached before the viewport and sizing script runs.
                addImageListenerToWebView();
                changeImage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the listener and are consumed. Every other URL, and a tel: link
                // when there is no listener, is loaded in this same WebView, and true is returned
                // so the system does not handle it elsewhere.
                if (url != null && url.startsWith("tel:")) {
                    if (mListener != null) {
                        mListener.call(url);
                        return true;
                    }
                }

                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);//拦截处理url
                return true;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            /*
            //获取webview中文章的标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the title bar keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    if (fTitletv != null) {
                        fTitletv.setmCenterDesc(String.valueOf(title));
                    }
                }
            }
        });

        // JavaScript must be enabled for the injected scripts. JsInterface is exposed as
        // window.android, which the image click script calls.
        webSettings.setJavaScriptEnabled(true);//支持js
        mWebView.addJavascriptInterface(new JsInterface(getContext()), "android");

        // Appends the app tag, the package name and NetUtils.versionName, in parentheses, to the
        // default user agent so pages can recognise requests from this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(app:wujike;identifier:"
                + BaseApplication.getInstance().getPackageName() + ";version:" + NetUtils.versionName + ")");
    }
    /**
     * 更改图片大小
     */
    private void changeImage() {
        // Appends a width=device-width viewport meta to the first head element. It then sets each
        // img to max width 100% and height auto, so images fit even after the page's own styles
        // apply.
        JSHookAop.loadUrl(mWebView, "javascript:(function(){" +
                "var meta = document.createElement('meta'); " +
                "meta.setAttribute('name', 'viewport'); " +
                "meta.setAttribute('content', 'width=device-width'); " +
                "document.getElementsByTagName('head')[0].appendChild(meta); " +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';" +
                "imgs[i].style.height='auto';" +
                "}" +
                "})()");
        mWebView.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta'); " +
                "meta.setAttribute('name', 'viewport'); " +
                "meta.setAttribute('content', 'width=device-width'); " +
                "document.getElementsByTagName('head')[0].appendChild(meta); " +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';" +
                "imgs[i].style.height='auto';" +
                "}" +
                "})()");
    }
    /**
     * 为网页中的图片添加点击监听
     */
    private void addImageListenerToWebView() {
        // Collects every img src into an array, then gives each img an onclick that calls
        // window.android.webPhotoBrowser with all sources joined by commas plus the tapped image's
        // src. For example, images a, b and c with b tapped pass "a,b,c" and "b".
        JSHookAop.loadUrl(mWebView, "javascript:(function(){" +
                "var androidObjs = document.getElementsByTagName(\"img\"); " +
                "var androidImgUrls = new Array();" +
                "for(var i=0;i<androidObjs.length;i++) {" +
                "    androidImgUrls.push(androidObjs[i].src);" +
                "}  " +

                "for(var i=0;i<androidObjs.length;i++) {" +
                "    androidObjs[i].onclick=function() {" +
                "         window.android.webPhotoBrowser(androidImgUrls.toString(), this.src);" +
                "    }  " +
                "}" +
                "})()");
        mWebView.loadUrl("javascript:(function(){" +
                "var androidObjs = document.getElementsByTagName(\"img\"); " +
                "var androidImgUrls = new Array();" +
                "for(var i=0;i<androidObjs.length;i++) {" +
                "    androidImgUrls.push(androidObjs[i].src);" +
                "}  " +

                "for(var i=0;i<androidObjs.length;i++) {" +
                "    androidObjs[i].onclick=function() {" +
                "         window.android.webPhotoBrowser(androidImgUrls.toString(), this.src);" +
                "    }  " +
                "}" +
                "})()");
    }

}
