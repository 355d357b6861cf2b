/*
 * Exposes RNWebView to React Native as a native view component and acts as the bridge between
 * JavaScript and that view. JavaScript sends named commands, which getCommandsMap turns into the
 * integer IDs declared here; receiveCommand then dispatches each one to the view, unpacking the
 * argument array into a WebParamsBean or plain values. getExportedCustomDirectEventTypeConstants
 * registers the direct events the view sends back, so each event class's name must appear there to
 * reach a JavaScript prop. The application context given to the constructor is kept and handed to
 * every view the manager creates.
 */
package com.rallevel.rn.weshop.web;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 自定义WebView
 */
public class WuWebViewManager extends SimpleViewManager<RNWebView> {

    /**
     * Held for the manager's lifetime and passed to each new RNWebView alongside that view's
     * themed context.
     */
    private ReactApplicationContext reactApplicationContext;

    /**
     * 命令ID
     */
    public static final int LOAD = 1;
    public static final int CALLBACK = 2;
    public static final int BACK_PRESS = 3;
    public static final int SHARE_PRESS = 4;
    public static final int RE_LOAD = 5;
    public static final int LOAD_DELAY = 6;

    public WuWebViewManager(ReactApplicationContext reactContext) {
        super();
        reactApplicationContext = reactContext;
    }

    @Override
    @Nonnull
    public String getName() {
        // Must match the component name the JavaScript side registers; changing it breaks the
        // binding.
        return "RNWebView";
    }

    @Override
    @Nonnull
    protected RNWebView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        // Each view gets two contexts: the manager-wide application context and the themed context
        // of the screen it is mounted in.
        return new RNWebView(reactApplicationContext, reactContext);
    }

    @Override
    public void onDropViewInstance(@Nonnull RNWebView view) {
        super.onDropViewInstance(view);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Keys are the command names JavaScript sends, and values must equal the case labels in
        // receiveCommand. A new command therefore needs an entry here, a constant above and a case
        // below.
        return MapBuilder.of("load", LOAD,
                "callBack", CALLBACK,
                "backPress", BACK_PRESS,
                "sharePress", SHARE_PRESS,
                "reLoad", RE_LOAD,
                "loadDelay", LOAD_DELAY);
    }

    @Override
    public void receiveCommand(@Nonnull RNWebView root, int commandId, @Nullable ReadableArray args) {
        // An ID with no case falls through and is ignored without error.
        switch (commandId) {
            case LOAD:
                load(root, args);
                break;
            case CALLBACK:
                // Expects a string at index 0 and a map at index 1; the map is converted to a
                // HashMap before it reaches the view.
                root.callBack(args.getString(0), args.getMap(1).toHashMap());
                break;
            case BACK_PRESS:
                // A missing or empty argument array defaults the flag to true; otherwise only the
                // first element is read.
                if (null != args && args.size() > 0) {
                    root.backPress(args.getBoolean(0));
                } else {
                    root.backPress(true);
                }
                break;
            case SHARE_PRESS:
                sharePress(root, args);
                break;
            case RE_LOAD:
                // A first argument is passed as a URL string to reLoad; without one the
                // no-argument reLoad runs.
                if (null != args && args.size() > 0) {
                    root.reLoad(args.getString(0));
                } else {
                    root.reLoad();
                }
                break;
            case LOAD_DELAY:
                loadDelay(root, args);
                break;
        }
    }

    /**
     * 分享页面
     */
    private void sharePress(@Nonnull final RNWebView root, @Nullable final ReadableArray args) {
        String imageUrl;
        String shareTitle;
        String shareContent;
        String thumblmg;
        boolean shareTag;
        String shareUrl;

        // With no arguments or a null first map, nothing reaches the view. Every key except url is
        // optional and defaults to an empty string, or to false for shareTag.
        if (null != args && args.size() > 0) {
            ReadableMap param = args.getMap(0);
            if (null != param) {
                // The url key is read without a hasKey check and is stored in the variable named
                // title.
                String title = param.getString("url");

                if (param.hasKey("title")) {
                    shareTitle = param.getString("title");
                } else {
                    shareTitle = "";
                }

                if (param.hasKey("content")) {
                    shareContent = param.getString("content");
                } else {
                    shareContent = "";
                }

                if (param.hasKey("imageUrl")) {
                    thumblmg = param.getString("imageUrl");
                } else {
                    thumblmg = "";
                }

                if (param.hasKey("shareTag")) {
                    shareTag = param.getBoolean("shareTag");
                } else {
                    shareTag = false;
                }

                if (param.hasKey("shareUrl")) {
                    shareUrl = param.getString("shareUrl");
                } else {
                    shareUrl = "";
                }

                if (param.hasKey("shareTitle")) {
                    // The value under the shareTitle key goes into the imageUrl variable, which
                    // fills the sixth constructor slot of WebParamsBean.
                    imageUrl = param.getString("shareTitle");
                } else {
                    imageUrl = "";
                }
                String shareArticleId = "";
                if (param.hasKey("shareArticleId")) {
                    shareArticleId = param.getString("shareArticleId");
                }

                String cmsContentId = "";
                if (param.hasKey("cmsContentId")) {
                    cmsContentId = param.getString("cmsContentId");
                }
                String agentId = param.hasKey("agentId") ? param.getString("agentId") : "";
                String corpId = param.hasKey("corpId") ? param.getString("corpId") : "";
                String schema = param.hasKey("schema") ? param.getString("schema") : "";
                // Argument order must follow the WebParamsBean constructor. For example, {url:'u',
                // shareTag:true} yields ('u', '', '', '', '', '', '', '', true, '', '', '').
                WebParamsBean webParamsBean = new WebParamsBean(title, shareTitle, shareContent, thumblmg, shareUrl, imageUrl, shareArticleId, cmsContentId, shareTag, agentId, corpId, schema);
                root.sharePress(webParamsBean);
            }
        }
    }

    /**
     * 加载页面
     */
    private void load(@Nonnull RNWebView root, @Nullable ReadableArray args) {
        // Only the url of the first map is used, wrapped with the single-argument WebParamsBean
        // constructor.
        if (null != args && args.size() > 0) {
            ReadableMap param = args.getMap(0);
            if (null != param) {
                String title = param.getString("url");
                WebParamsBean webParamsBean = new WebParamsBean(title);
                root.load(webParamsBean);
            }
        }
    }

    /**
     * 加载页面(延迟执行)
     */
    private void loadDelay(@Nonnull RNWebView root, @Nullable ReadableArray args) {
        // Unpacks the arguments the same way as load, but hands the bean to the view's loadDelay.
        if (null != args && args.size() > 0) {
            ReadableMap param = args.getMap(0);
            if (null != param) {
                String title = param.getString("url");
                WebParamsBean webParamsBean = new WebParamsBean(title);
                root.loadDelay(webParamsBean);
            }
        }
    }

    /**
     * 注册事件
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Each key is an event name the view dispatches, and its registrationName is the JS prop
        // that receives it. For example, OnPageFinishedEvent arrives in the onPageFinished prop.
        return MapBuilder.builder()
                .put("onBack",
                        MapBuilder.of("registrationName", "onBack"))
                .put("onClose",
                        MapBuilder.of("registrationName", "onClose"))
                .put("onReLogin",
                        MapBuilder.of("registrationName", "onReLogin"))
                .put("onTitleChange",
                        MapBuilder.of("registrationName", "onTitleChange"))
                .put("onOpenNewWebView",
                        MapBuilder.of("registrationName", "onOpenNewWebView"))
                .put("onOpenRN",
                        MapBuilder.of("registrationName", "onOpenRN"))
                .put("onShowShareDialog",
                        MapBuilder.of("registrationName", "onShowShareDialog"))
                .put("onPageFinished",
                        MapBuilder.of("registrationName", "onPageFinished"))
                .put("onDownloadImage",
                        MapBuilder.of("registrationName", "onDownloadImage"))
                .put("onShowLoading",
                        MapBuilder.of("registrationName", "onShowLoading"))
                .put("onHideLoading",
                        MapBuilder.of("registrationName", "onHideLoading"))
                .put("onStatusBarChange",
                        MapBuilder.of("registrationName", "onStatusBarChange"))
                .put("onRefreshRNData",
                        MapBuilder.of("registrationName", "onRefreshRNData"))
                .build();
    }
}
