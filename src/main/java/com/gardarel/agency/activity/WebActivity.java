package com.gardarel.agency.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;

/**
 * Generic H5 page: loads extra_url in a WebView under a TitleView. The title is the one passed in,
 * or the page's own title when none was passed. With share on, the title bar's share text offers
 * the page (title, picture and link) through ShareDialog.
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IMG_URL = "extra_img_url";
    public static final String EXTRA_SHARE = "extra_share";

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;

    protected String url;
    protected String title;
    protected String imgUrl;
    protected boolean isShare;

    public static void toActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * imgUrl is the picture used when the page is shared.
     */
    public static void toActivity(Context context, String url, String imgUrl, String title) {
        toActivity(context, url, imgUrl, title, false);
    }

    /**
     * isShare shows the share button; the page is shared with title, imgUrl and url.
     */
    public static void toActivity(Context context, String url, String imgUrl, String title, boolean isShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHARE, isShare);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    /**
     * Reads the page to show from the intent. Subclasses opened with other extra names override
     * this.
     */
    protected void readExtras(Intent intent) {
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        imgUrl = intent.getStringExtra(EXTRA_IMG_URL);
        isShare = intent.getBooleanExtra(EXTRA_SHARE, false);
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleBar);
        StatusBarUtil.setLightStatusBar(this, true);
        readExtras(getIntent());
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setmCenterDesc(title);
        }
        // The share text of the title bar shows only for a page that can be shared.
        mTitleBar.setOnRightTxtVisibility(isShare ? View.VISIBLE : View.GONE);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Same user agent suffix as the article pages, so H5 pages can tell they run in the app.
        settings.setUserAgentString(settings.getUserAgentString() + "(app:wujike;identifier:"
                + getPackageName() + ";version:" + NetUtils.versionName + ")");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer with the number filled in; nothing is dialled here.
                if (url != null && url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 99) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page title is used only when the caller gave none.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    mTitleBar.setmCenterDesc(pageTitle);
                }
            }
        });
    }

    @Override
    public void initListener() {
        mTitleBar.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View v) {
                goBack();
            }
        });
        mTitleBar.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                share();
            }
        });
    }

    @Override
    protected void getData() {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Shares the page with the given title (or the page's own), picture and link.
     */
    private void share() {
        if (!isShare) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        String shareTitle = TextUtils.isEmpty(title) ? mWebView.getTitle() : title;
        dialog.setData(shareTitle, "", imgUrl, url);
    }

    /**
     * Steps back inside the page history first, then closes the screen.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
