/*
 * Bridges an H5 page in a WebView to native Android features. The page calls the
 * @JavascriptInterface methods with a data string and the name of a JavaScript callback. Each
 * method either handles the request itself (a system intent, a picture dialog or the preference
 * store) or parses the data into a bean and forwards it, usually with the callback name, to the
 * WebViewView. Results go back through sendInfoToJs and sendJsonBeanToJs, which escape the payload
 * and run callbackName('payload') in the page on the main thread. The three fields are set once in
 * the constructor, and every call into mView is skipped when it is null.
 */
package com.rallevel.rn.weshop.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.ContactDetailBean;
import com.rallevel.rn.weshop.bean.StatusBarBean;
import com.rallevel.rn.weshop.bean.SubtitleBean;
import com.rallevel.rn.weshop.bean.UploadFileParams;
import com.rallevel.rn.weshop.bean.ValueBean;
import com.rallevel.rn.weshop.bean.VirtualPhoneBean;
import com.rallevel.rn.weshop.bean.WXMiniProgramBean;
import com.rallevel.rn.weshop.bean.WeChatFriendsBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.net.NetUtils;
import com.rallevel.rn.weshop.preference.PreferencesHelper;
import com.rallevel.rn.weshop.rn.contact.ContactModule;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.JsonUtils;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.RxMainThreadUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.rallevel.rn.weshop.wedgit.ShowPicturesZoomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Methods come in three shapes: forwarders that pass data and js on to mView, handlers that start
 * a system activity directly, and round-trips that answer the page through sendInfoToJs or
 * sendJsonBeanToJs.
 */
public class JSInterface {
    /**
     * Starts every intent here without FLAG_ACTIVITY_NEW_TASK, so a context that is not an
     * Activity can make startActivity throw.
     */
    protected Context mContext;
    /**
     * Target of the javascript: URLs built by the two send methods and by openZoomPic; loadUrl is
     * only called on it from inside a main-thread post.
     */
    protected WebView mWebView;
    /**
     * Receiver for most forwarded requests; when it is null those requests are dropped without any
     * reply to the page.
     */
    protected WebViewView mView;

    public JSInterface(Context context, WebView webView, WebViewView webViewView) {
        mContext = context;
        mWebView = webView;
        mView = webViewView;
    }

    /**
     * 给H5发送数据
     */
    public <T> void sendJsonBeanToJs(final String js, final T t) {
        // @JavascriptInterface methods are invoked on a WebView background thread, while
        // WebView.loadUrl must run on the UI thread, so serialisation and loading are posted to
        // the main thread.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            // The JSON text is wrapped in a single-quoted JavaScript string, so the page callback
            // receives a string and must parse it itself.
            String json = CommUtil.toJson(t);
            Logger.d("sendJsonBeanToJs=json===>" + json);
            // For js onVersion and JSON {"a":"x"} this builds
            // javascript:onVersion('{\"a\":\"x\"}'), with the inner double quotes
            // backslash-escaped by escapeJsString so they survive as literal characters.
            String url = "javascript:" + js + "('" + escapeJsString(json) + "')";
            JSHookAop.loadUrl(mWebView, url);
            mWebView.loadUrl(url);
        });
    }

    /**
     * 给H5发送数据
     */
    public void sendInfoToJs(final String js, final String info) {
        // Same main-thread hop as sendJsonBeanToJs, but the caller's text is sent as given instead
        // of being serialised; a null info arrives in the page as the text null.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            String url = "javascript:" + js + "('" + escapeJsString(info) + "')";
            JSHookAop.loadUrl(mWebView, url);
            mWebView.loadUrl(url);
        });
    }

    /**
     * Turns arbitrary text into something that can sit between single quotes in a javascript: URL
     * and evaluate back to the original characters in the page.
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null argument into the four characters null instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Doubling backslashes keeps data that ends in a backslash from escaping the
                // closing quote. Because the loop handles one input character at a time, the
                // escapes appended by other cases are never escaped a second time.
                case '\\': sb.append("\\\\"); break;
                // Single quotes delimit the literal, so an unescaped one would end the string
                // early; it's becomes it\'s.
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Raw line breaks are not allowed inside a JavaScript string literal, so they are
                // written as two-character escapes.
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                // Angle brackets are likewise sent as Unicode escapes; the page still sees the
                // original characters once the literal is evaluated.
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // U+2028 and U+2029 count as line terminators in older JavaScript engines and
                // would break the literal just like a raw newline.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String data, String js) {
        // The data argument is ignored; only the callback name is passed on, so any reply comes
        // from the view.
        Logger.d("------getUserInfo------");
        if (mView != null) {
            mView.getUserInfo(js);
        }
    }

    /**
     * 打开loader
     */
    @JavascriptInterface
    public void openLoader(final String data, String js) {
        // data is logged but otherwise unused, and js is not passed on, so this call gives the
        // page no reply.
        Logger.d("openLoader===>" + data);
        if (mView != null) {
            mView.openLoader();
        }
    }

    @JavascriptInterface
    public void closeLoader(String data, String js) {
        if (mView != null) {
            mView.closeLoader();
        }
    }

    /**
     * 发短信
     */
    @JavascriptInterface
    public void sendMessage(final String message, String js) {
        // Strips every double quote, so a JSON-encoded string such as "123" becomes the bare
        // number 123. sendSms then opens the composer addressed to it with an empty body.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            String phoneNumber = message.replace("\"", "");
            sendSms(phoneNumber, "");
        });
    }

    /**
     * 分享文本到短信
     */
    @JavascriptInterface
    public void shareTextToSms(final String message, String js) {
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            // An smsto: URI with no recipient opens the composer with only the body filled in,
            // leaving the user to choose a recipient.
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            String realMsg = message.replace("\"", "");
            // Replaces the two characters backslash and n left by JSON encoding with a real line
            // break. For example, the input "a\nb", quotes included, ends up as a, a line break,
            // then b.
            realMsg = realMsg.replace("\\n", "\n");
            intent.putExtra("sms_body", realMsg);
            // A device with no SMS app throws ActivityNotFoundException, which is caught and
            // printed; the page is not told.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 关闭H5页面
     */
    @JavascriptInterface
    public void closeWebview(final String message, String js) {
        // Unlike the plain forwarders, this runs on the main thread; message and js are both
        // ignored.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            if (mView != null) {
                mView.closeWebview();
            }
        });
    }

    /**
     * 打开新页面
     */
    @JavascriptInterface
    public void openNewWebView(final String url, String js) {
        // url is passed to the view as received, with no trimming or quote stripping.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            if (mView != null) {
                mView.openNewWebView(url);
            }
        });
    }


    public void sendSms(String phoneNumber, String smsbody) {
        // Numbers for which CommUtil.isEmpty is true return early, without opening the composer.
        if (CommUtil.isEmpty(phoneNumber)) {
            return;
        }
        // The number goes straight into the smsto: URI; smsbody may be empty, as it is when called
        // from sendMessage.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsbody);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取app版本信息
     */
    @JavascriptInterface
    public void getVersion(String data, String js) {
        // Both values are sent as strings: concatenating the integer version code with an empty
        // string turns, for example, 42 into "42".
        JSVersionBean versionBean = new JSVersionBean();
        versionBean.setVersionCode(NetUtils.getVersionCode(mContext) + "");
        versionBean.setVersionName(NetUtils.getVersion(mContext));
        // Replies on the callback named by js; data is not read.
        sendJsonBeanToJs(js, versionBean);
    }

    /**
     * 获取app设置城市信息
     */
    @JavascriptInterface
    public void getCityInfo(String data, String js) {
        // Reads the city held by the shared WeShopSDK instance and returns it as JSON to js; the
        // page cannot choose a city through data.
        CityInfoBean infoBean = WeShopSDK.get().getCityInfo();
        Logger.d("JavascriptInterface==getCityInfo===>" + infoBean);
        sendJsonBeanToJs(js, infoBean);
    }

    /**
     * 获取联系人
     */
    @JavascriptInterface
    public void getContacts(String data, String js) {
        // Runs on the bridge thread, not the main thread; the view receives only the callback
        // name.
        if (mView != null) {
            mView.getContacts(js);
        }
    }

    /**
     * 获取经纬度位置信息
     */
    @JavascriptInterface
    public void getLocationInfo(String data, String js) {
        if (mView != null) {
            mView.getLocationInfo(js);
        }
    }

    /**
     * 添加手机联系人
     */
    @JavascriptInterface
    public void insertContact(String data, String js) {
        Logger.d("insertContact==data==>" + data);
        // The empty bean only supplies its class to JsonUtils.getObject, whose result replaces it.
        ContactDetailBean contactDetailBean = new ContactDetailBean();
        contactDetailBean = JsonUtils.getObject(data, contactDetailBean.getClass());
        // Builds an insert intent for the system contacts editor. The parsed fields go into the
        // ContactsContract insert extras, with mobile as the primary phone and telephone as the
        // tertiary phone. startActivity is not wrapped in a try, so ActivityNotFoundException
        // propagates out of this bridge call.
        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        // 添加手机号码
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactDetailBean.getMobile());
        // 添加电话
        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, contactDetailBean.getTelephone());
        // 添加联系人姓名
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactDetailBean.getName());
        // 添加邮箱
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactDetailBean.getEmail());
        // 启动系统联系人添加界面
        mContext.startActivity(intent);
    }

    /**
     * 拨打号码
     */
    @JavascriptInterface
    public void makeCallPhone(final String phoneNumber, String s) {
        // The second argument is unused; the number is handled on the main thread by callPhone,
        // which opens the dialer instead of placing the call.
        RxMainThreadUtils.getDefault().toMainThread(s1 -> {
            callPhone(phoneNumber);
        });
    }

    /**
     * 图片缩放
     */
    @JavascriptInterface
    public void openZoomPic(final String data, String s) {
        RxMainThreadUtils.getDefault().toMainThread(s1 -> {
            // Does nothing if the WebView is null; data is ignored.
            if (mWebView != null) {
                // Injects a script that collects the src of every img element and gives each image
                // a click handler. The handler calls window.android.webPhotoBrowserInsert with all
                // sources joined by commas and the clicked source. It reaches
                // webPhotoBrowserInsert only if this object is exposed to the page under the name
                // android, and images added after this call get no handler.
                JSHookAop.loadUrl(mWebView, "javascript:(function(){" +
                        "var androidObjs = document.getElementsByTagName(\"img\"); " +
                        "var androidImgUrls = new Array();" +
                        "for(var i=0;i<androidObjs.length;i++) {" + "" +
                        "    androidImgUrls.push(androidObjs[i].src);" +
                        "}" + " " +
                        " for(var i=0;i<androidObjs.length;i++) {" + "" +
                        "    androidObjs[i].onclick=function() { " + "" +
                        "        window.android.webPhotoBrowserInsert(androidImgUrls.toString(), this.src);" +
                        "    }" + " " +
                        " }" +
                        "})()");
                mWebView.loadUrl("javascript:(function(){" +
                        "var androidObjs = document.getElementsByTagName(\"img\"); " +
                        "var androidImgUrls = new Array();" +
                        "for(var i=0;i<androidObjs.length;i++) {" + "" +
                        "    androidImgUrls.push(androidObjs[i].src);" +
                        "}" + " " +
                        " for(var i=0;i<androidObjs.length;i++) {" + "" +
                        "    androidObjs[i].onclick=function() { " + "" +
                        "        window.android.webPhotoBrowserInsert(androidImgUrls.toString(), this.src);" +
                        "    }" + " " +
                        " }" +
                        "})()");
            }
        });
    }

    /**
     * 打开RN页面
     */
    @JavascriptInterface
    public void openRN(final String message, String js) {
        // The view receives the arguments in swapped order: callback name first, then the message.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            if (mView != null) {
                mView.openRN(js, message);
            }
        });
    }


    /**
     * 获取百度语音
     */
    @JavascriptInterface
    public void getBaiduSpeech(final String message, final String js) {
        if (mView != null) {
            mView.getBaiduSpeech(js);
        }
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord(final String message, final String js) {
        if (mView != null) {
            mView.startRecord(js);
        }
    }

    /**
     * 停止录音
     */
    @JavascriptInterface
    public void stopRecord(final String message, final String js) {
        if (mView != null) {
            mView.stopRecord(js);
        }
    }

    /**
     * 取消录音
     */
    @JavascriptInterface
    public void cancelRecord(final String message, final String js) {
        if (mView != null) {
            mView.cancelRecord(js);
        }
    }

    /**
     * 播放录音
     */
    @JavascriptInterface
    public void startPlayRecord(final String path, final String js) {
        if (mView != null) {
            // path is already a String, so toString() returns it unchanged and trim() removes
            // surrounding whitespace; a null path throws NullPointerException here.
            String realPath = path.toString().trim();
            mView.startPlayRecord(realPath, js);
        }
    }

    /**
     * 结束播放录音
     */
    @JavascriptInterface
    public void stopPlayRecord(final String message, final String js) {
        if (mView != null) {
            mView.stopPlayRecord(js);
        }
    }

    /**
     * 显示取消录音提示
     */
    @JavascriptInterface
    public void showCancelRecord(final String data, String js) {
        Logger.d("showCancelRecord===>" + data);
        try {
            // Boolean.parseBoolean never throws. Only "true" in any letter case gives true, while
            // "1", "yes", null or a JSON-quoted "\"true\"" all give false.
            boolean isShow = Boolean.parseBoolean(data);
            if (mView != null) {
                mView.showCancelRecord(isShow, js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 识别身份证
     */
    @JavascriptInterface
    public void ocrIdCard(final String data, final String js) {
        Logger.d("ocrIdCard=data==>" + data);
        if (mView != null) {
            mView.ocrIdCard(js);
        }
    }


    /**
     * 更改语音
     */
    @JavascriptInterface
    public void updataRecord(final String data, final String js) {
        Logger.d("updataRecord===>" + data);
        // The initial empty list is discarded; the view receives whatever JsonUtils.getListObject
        // returns for data.
        List<RecordRean> recordReans = new ArrayList<>();
        recordReans = JsonUtils.getListObject(data, RecordRean.class);
        if (mView != null) {
            mView.updataRecord(recordReans, js);
        }
    }

    /**
     * 拍照获取图片
     */
    @JavascriptInterface
    public void takeImgPhoto(final String data, final String js) {
        Logger.d("takeImgPhoto===>" + data);
        if (mView != null) {
            mView.takeImgPhoto(js);
        }
    }

    /**
     * js调用native   chooseImgPhoto  选择图片
     */
    @JavascriptInterface
    public void chooseImgPhoto(final String data, final String js) {
        Logger.d("chooseImgPhoto===>" + data);
        if (mView != null) {
            mView.chooseImgPhoto(js);
        }
    }

    /**
     * js微信分享
     */
    @JavascriptInterface
    public void openWechatTofriends(final String data, final String js) {
        Logger.d("JavascriptInterface openCreatSchedulePage===>" + data);
        // Gson parses data with no surrounding try, so malformed JSON throws out of this call
        // before the view is reached.
        WeChatFriendsBean weChatFriendsBean = CommUtil.getGson().fromJson(data, WeChatFriendsBean.class);
        if (mView != null) {
            mView.openWechatTofriends(js, weChatFriendsBean);
        }
    }

    /**
     * js微信分享   shareTextToWeChat 分享文本到微信
     */
    @JavascriptInterface
    public void shareTextToWeChat(final String message, final String js) {
        Logger.d("JavascriptInterface shareTextToWeChat===>" + message);
        if (mView != null) {
            // Same unquoting as shareTextToSms: double quotes are removed and literal backslash-n
            // pairs become line breaks before the text reaches the view.
            String realMsg = message.replace("\"", "");
            realMsg = realMsg.replace("\\n", "\n");
            mView.shareTextToWeChat(realMsg, js);
        }
    }

    /**
     * 退出app
     */
    @JavascriptInterface
    public void exitApp(final String data, final String js) {
        Logger.d("exitApp===>" + data);
        if (mView != null) {
            mView.exitApp(js);
        }
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void reLogin(final String data, final String js) {
        Logger.d("reLogin===>" + data);
        if (mView != null) {
            mView.reLogin(js);
        }
    }


    /**
     * 获取服务端BaseUrl
     */
    @JavascriptInterface
    public void getBaseUrl(String data, String js) {
        if (mView != null) {
            mView.getBaseUrl(js);
        }
    }

    /**
     * webPhotoBrowser 打开图片预览界面
     */
    @JavascriptInterface
    public void webPhotoBrowser(final String json, final String js) {
        Logger.d("webPhotoBrowser ===>" + json);
        // Posted to the main thread because showPicturesDialog builds and shows a dialog.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            showPicturesDialog(json);
        });
    }

    /**
     * 点击网页图片后打开图片预览界面
     */
    @JavascriptInterface
    public void webPhotoBrowserInsert(final String imgUrls, final String showUrl) {
        Logger.d("webPhotoBrowser imgUrls===>" + imgUrls + " showUrl===>" + showUrl);
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            // Splits the comma-joined list built by the openZoomPic script; a URL that itself
            // contains a comma becomes two entries.
            String[] hotelImgUrlArray = imgUrls.split(",");
            List<String> list = new ArrayList<>();
            //数组转List
            Collections.addAll(list, hotelImgUrlArray);
            // indexOf gives -1 when the clicked URL is missing and 0 when it is first, and both
            // cases open at position 0. For the list a,b,c and showUrl b, the index is 1 and the
            // dialog opens on b.
            int showIndex = list.indexOf(showUrl);
            if (showIndex > 0) {
                new ShowPicturesZoomDialog(mContext).showDialog(list, showIndex);
            } else {
                new ShowPicturesZoomDialog(mContext).showDialog(list, 0);
            }
        });
    }


    /**
     * 拍照或相册上传图片
     */
    @JavascriptInterface
    public void takePhotoOrAlbum(String flag, String js) {
        // A flag that is not a number, including null, makes Integer.parseInt throw
        // NumberFormatException and leaves flagInt at 0. "2" gives 2, while " 2" gives 0 because
        // parseInt does not trim.
        int flagInt = 0;
        try {
            flagInt = Integer.parseInt(flag);
        } catch (NumberFormatException e) {
            flagInt = 0;
            e.printStackTrace();
        }
        if (mView != null) {
            mView.takePhotoOrAlbum(flagInt, js);
        }
    }


    /**
     * 拍照或相册上传图片
     */
    @JavascriptInterface
    public void takePhotoOrAlbumNew(String data, String js) {
        Logger.d("takePhotoOrAlbumNew data===>" + data + " fnName===>" + js);
        TakePhotoOrAlbumBean params;
        try {
            // A parse exception falls back to a default bean. Gson returns null for a null or
            // empty data string without throwing, and that null is passed on to the view.
            params = CommUtil.getGson().fromJson(data, TakePhotoOrAlbumBean.class);
        } catch (Exception e) {
            params = new TakePhotoOrAlbumBean();
        }
        if (mView != null) {
            mView.takePhotoOrAlbumNew(params, js);
        }
    }


    /**
     * 拍照上传
     */
    @JavascriptInterface
    public void takeImgPhotoNew(String data, String js) {
        Logger.d("takeImgPhotoNew data===>" + data + " fnName===>" + js);
        TakePhotoOrAlbumBean params;
        try {
            // Same fallback rule as takePhotoOrAlbumNew: exceptions give a default bean, null or
            // empty data gives null.
            params = CommUtil.getGson().fromJson(data, TakePhotoOrAlbumBean.class);
        } catch (Exception e) {
            params = new TakePhotoOrAlbumBean();
        }
        if (mView != null) {
            mView.takeImgPhotoNew(params, js);
        }
    }


    /**
     * 扫码
     */
    @JavascriptInterface
    public void scanOffice(String tag, String js) {
        // tag and js are passed through untouched.
        if (mView != null) {
            mView.scanOffice(tag, js);
        }
    }


    /**
     * 扫码下载文档
     */
    @JavascriptInterface
    public void downloadOffice(String taskId, String js) {
        if (mView != null) {
            mView.downloadOffice(taskId, js);
        }
    }

    /**
     * 下载文件
     */
    @JavascriptInterface
    public void downloadFile(String data, String js) {
        // data is logged and handed on unparsed.
        Logger.d("downloadFile data===>" + data);
        if (mView != null) {
            mView.downloadFile(data, js);
        }
    }


    /**
     * 获取当前状态栏高度getStatusBarHeight
     */
    @JavascriptInterface
    public void getStatusBarHeight(String data, String js) {
        Logger.d("getStatusBarHeight data===>" + data);
        if (mView != null) {
            mView.getStatusBarHeight(data, js);
        }
    }


    /**
     * 设置状态栏 字体颜色
     *
     * @param data{"isBlack":true}
     */
    @JavascriptInterface
    public void setLightStatusBar(String data, String js) {
        Logger.d("setLightStatusBar data===>" + data);
        // Reads the public isBlack field of the parsed bean, matching the {"isBlack":true} shape
        // in the doc comment; parsing is not wrapped, so malformed JSON throws before the view is
        // called.
        StatusBarBean statusBarBean = CommUtil.getGson().fromJson(data, StatusBarBean.class);
        if (mView != null) {
            mView.setLightStatusBar(statusBarBean.isBlack, js);
        }
    }


    /**
     * 打开Office文件
     */
    @JavascriptInterface
    public void openOfficeFile(String data, String js) {
        if (mView != null) {
            mView.openOfficeFile(data, js);
        }
    }


    /**
     * 复制到粘贴板
     */
    @JavascriptInterface
    public void clipboard(String data, String js) {
        if (mView != null) {
            mView.clipboard(data, js);
        }
    }


    /**
     * 打开分享弹窗
     *
     * @param js   JS回调
     */
    @JavascriptInterface
    public void shareWebViewInfo(String data, String js) {
        Logger.d("shareWebViewInfo data===>" + data);
        ShareWebViewInfoBean shareWebViewInfoBean = new ShareWebViewInfoBean();
        // The empty bean only supplies its class to JsonUtils.getObject; the parsed result
        // replaces it and is forwarded with the callback name.
        shareWebViewInfoBean = JsonUtils.getObject(data, shareWebViewInfoBean.getClass());
        if (mView != null) {
            mView.shareWebViewInfo(shareWebViewInfoBean, js);
        }
    }


    /**
     * 调用拨号
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // press call and no call permission is needed.
        if (CommUtil.isEmpty(phoneNumber)) {
            return;
        }
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.toString().trim()));
        // There is no catch here, so a device without a dialer makes startActivity throw.
        mContext.startActivity(intent);
    }


    /**
     * 展示图片
     */
    private void showPicturesDialog(String json) {
        // Expects {"imgUrls":[...],"index":n}; with no imgUrls key, or an empty array, no dialog
        // is shown.
        JSONObject obj = JSON.parseObject(json);
        if (obj.containsKey("imgUrls")) {
            JSONArray imglist = obj.getJSONArray("imgUrls");
            int len = imglist.size();
            if (len <= 0) {
                return;
            }
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String url = imglist.getString(i);
                urls.add(url);
            }
            // index defaults to 0 when the key is absent.
            int showIndex = 0;
            if (obj.containsKey("index")) {
                showIndex = obj.getInteger("index");
            }
            // A negative index is raised to 0, so {"imgUrls":["a","b"],"index":-2} opens on a.
            showIndex = showIndex < 0 ? 0 : showIndex;
            new ShowPicturesZoomDialog(mContext).showDialog(urls, showIndex);
        }
    }

    /**
     * 发送报备详情短信
     */
    @JavascriptInterface
    public void sendMessageDetail(final String message, String js) {
        Logger.d("JavascriptInterface sendMessageDetail===>" + message);
        // Builds an SMS body of labelled lines, one per non-empty field in a fixed order, each
        // ending with a line break. With only customer name A and project P set, the body is the
        // customer-name line for A followed by the project line for P.
        WeChatFriendsBean weChatFriendsBean = CommUtil.getGson().fromJson(message, WeChatFriendsBean.class);
        String content = "";
        // If CommUtil.isNotEmpty rejects the bean, the body stays empty but the composer still
        // opens.
        if (CommUtil.isNotEmpty(weChatFriendsBean)) {
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerName())) {
                content = content + "客户姓名:" + weChatFriendsBean.getCustomerName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerMobile())) {
                content = content + "客户电话:" + weChatFriendsBean.getCustomerMobile() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectName())) {
                content = content + "报备项目:" + weChatFriendsBean.getProjectName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getFilingTimeStr())) {
                content = content + "报备时间:" + weChatFriendsBean.getFilingTimeStr() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointDate())) {
                content = content + "预计上门日期:" + weChatFriendsBean.getAppointDate() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPerson())) {
                content = content + "带看人姓名:" + weChatFriendsBean.getAppointPerson() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPhone())) {
                content = content + "带看人电话:" + weChatFriendsBean.getAppointPhone() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyName())) {
                content = content + "转介人姓名:" + weChatFriendsBean.getAgencyName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyMobile())) {
                content = content + "转介人电话:" + weChatFriendsBean.getAgencyMobile() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getStoreName())) {
                content = content + "经纪门店:" + weChatFriendsBean.getStoreName() + "\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getBdSpecialist())) {
                content = content + "拓展专员:" + weChatFriendsBean.getBdSpecialist() + "\n";
            }
        }
        // No recipient is set, so the user chooses whom to send the details to.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟双呼
     */
    @JavascriptInterface
    public void virtualDoubleCallPhone(final String json, String js) {
        Logger.d("virtualDoubleCallPhone==data==>" + json);
        // Parses the numbers on the main thread, then requests call and phone-state permissions;
        // all further work happens in agree.
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            VirtualPhoneBean virtualPhoneBean = JsonUtils.getObject(json, VirtualPhoneBean.class);
            XPermissionUtils.requestCallPhoneAndStatePermission(mContext, new PermissionCallback() {
                @Override
                public void agree() {
                    //获取系统拨号服务
                    TelecomManager systemService = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
                    // ACTION_CALL places the call directly, unlike the ACTION_DIAL used by
                    // callPhone, which is why permission is requested first.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Choosing a SIM uses TelecomManager's phone-account calls, available from API
                    // 23; older devices place the call without any number check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (systemService != null) {
                            List<PhoneAccountHandle> phoneAccountHandleList = systemService.getCallCapablePhoneAccounts();
                            if (phoneAccountHandleList != null) {
                                boolean isSuccess = false;
                                // Checks each call-capable account. A line number containing the
                                // bound user phone selects that SIM: the index i goes under the
                                // matching dualSimTypes key and the account handle goes under
                                // EXTRA_PHONE_ACCOUNT_HANDLE. A later match overwrites an earlier
                                // one.
                                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                                    String phoneNumber = systemService.getLine1Number(phoneAccountHandleList.get(i));
                                    //本机号码是否为绑定号码，是则用该卡拨打
                                    if (phoneNumber != null && phoneNumber.contains(virtualPhoneBean.getUserPhone())) {
                                        intent.putExtra(ContactModule.dualSimTypes[i], i);
                                        Log.e("手机号码==indexOf=》", "phoneAccountHandleList===>" + phoneNumber);
                                        intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(i));
                                        isSuccess = true;
                                    }
                                    // When the system cannot read a line number, the user is
                                    // warned but isSuccess is set, so the call still goes ahead
                                    // with no SIM forced.
                                    if (CommUtil.isEmpty(phoneNumber)) {
                                        Toast.makeText(mContext, "系统获取手机号码失败,请确认拨打号码是否为绑定号码!", Toast.LENGTH_LONG).show();
                                        isSuccess = true;
                                    }
                                }
                                // With no match and no unreadable number, the call is refused with
                                // a toast; if systemService or the account list is null, nothing
                                // happens at all.
                                if (isSuccess) {
                                    intent.setData(Uri.parse("tel:" + virtualPhoneBean.getVirtualPhone()));
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        intent.setData(Uri.parse("tel:" + virtualPhoneBean.getVirtualPhone()));
                        mContext.startActivity(intent);
                    }
                }

                // Refusal is ignored: no call is placed and the page gets no reply.
                @Override
                public void disagree() {
                }
            });
        });
    }

    /**
     * 校验本机号码是否为绑定号码，并把结果回调给H5
     */
    @JavascriptInterface
    public void launchWebCall(final String json, final String js) {
        Logger.d("virtualDoubleCallPhone==data==>" + json);
        RxMainThreadUtils.getDefault().toMainThread(s -> {
            // Runs the same line-number check as virtualDoubleCallPhone without placing a call,
            // then replies to js with the text true or false.
            VirtualPhoneBean virtualPhoneBean = JsonUtils.getObject(json, VirtualPhoneBean.class);
            Arguments.createMap();
            XPermissionUtils.requestCallPhonePermission(mContext, new PermissionCallback() {
                @Override
                public void agree() {
                    //获取系统拨号服务
                    TelecomManager systemService = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
                    boolean isSuccess = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (systemService != null) {
                            List<PhoneAccountHandle> phoneAccountHandleList = systemService.getCallCapablePhoneAccounts();
                            if (phoneAccountHandleList != null) {
                                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                                    String phoneNumber = systemService.getLine1Number(phoneAccountHandleList.get(i));
                                    //本机号码是否为绑定号码
                                    if (phoneNumber != null && phoneNumber.contains(virtualPhoneBean.getUserPhone())) {
                                        isSuccess = true;
                                    }
                                    // An unreadable line number counts as success, as it does in
                                    // virtualDoubleCallPhone.
                                    if (CommUtil.isEmpty(phoneNumber)) {
                                        Toast.makeText(mContext, "系统获取手机号码失败,请确认拨打号码是否为绑定号码!", Toast.LENGTH_LONG).show();
                                        isSuccess = true;
                                    }
                                }
                                if (!isSuccess) {
                                    Toast.makeText(mContext, "绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Replies even when systemService or the account list is null; isSuccess
                        // is then still false and the page receives false.
                        sendInfoToJs(js, "" + isSuccess);
                    } else {
                        // Below API 23 the check is skipped and the page always receives true.
                        isSuccess = true;
                        sendInfoToJs(js, "" + isSuccess);
                    }
                }

                // On refusal no reply is sent, so the page's callback is never invoked.
                @Override
                public void disagree() {
                }
            });
        });
    }

    /**
     * 获取字幕内容
     */
    @JavascriptInterface
    public void getSubtitle(final String json, final String js) {
        Logger.i("getSubtitle===>data=" + json + "---fnName=" + js);
        SubtitleBean subtitleBean = new SubtitleBean();
        subtitleBean = JsonUtils.getObject(json, subtitleBean.getClass());
        if (mView != null) {
            // Only the content field is forwarded; js is logged but not passed to the view.
            mView.getSubtitle(subtitleBean.getContent());
        }
    }

    /**
     * 分享小程序到微信
     */
    @JavascriptInterface
    public void shareWXMiniProgram(final String json, final String js) {
        Logger.i("shareWXMiniProgram===>data=" + json + "---fnName=" + js);
        WXMiniProgramBean programBean = new WXMiniProgramBean();
        programBean = JsonUtils.getObject(json, programBean.getClass());
        if (mView != null) {
            // The view gets the parsed bean with no callback name, so the page receives no reply
            // from this call.
            mView.shareWXMiniProgram(programBean);
        }
    }

    /**
     * 分享小程序
     */
    @JavascriptInterface
    public void shareMiniProgramToWW(final String json, final String js) {
        Logger.i("shareWXMiniProgram===>data=" + json + "---fnName=" + js);
        WXMiniProgramBean programBean = new WXMiniProgramBean();
        programBean = JsonUtils.getObject(json, programBean.getClass());
        if (mView != null) {
            mView.shareMiniProgramToWW(programBean);
        }
    }

    /**
     * 打开微信小程序页面
     */
    @JavascriptInterface
    public void openWXMiniProgram(final String json, final String js) {
        Logger.i("openWXMiniProgram===>data=" + json + "---fnName=" + js);
        WXMiniProgramBean programBean = new WXMiniProgramBean();
        programBean = JsonUtils.getObject(json, programBean.getClass());
        if (mView != null) {
            mView.openWXMiniProgram(programBean);
        }
    }

    /**
     * 获取本地缓存
     */
    @JavascriptInterface
    public void getLocalStorage(final String json, final String js) {
        Logger.i("getLocalStorage===>data=" + json + "---fnName=" + js);
        ValueBean valueBean = new ValueBean();
        valueBean = JsonUtils.getObject(json, valueBean.getClass());
        // If parsing yields null, no reply is sent and the callback is never called.
        if (valueBean != null) {
            // Looks up the stored object by key. Concatenating with an empty string turns a
            // missing value into the text null, which the page cannot tell apart from a stored
            // string null.
            Object data = PreferencesHelper.getInstance().getObject(valueBean.getKey());
            Logger.i("getLocalStorage===>value=" + data + "---fnName=" + js);
            sendInfoToJs(js, data + "");
        }
    }

    /**
     * 设置本地缓存
     */
    @JavascriptInterface
    public void putLocalStorage(final String json, final String js) {
        Logger.i("putLocalStorage===>data=" + json + "---fnName=" + js);
        ValueBean valueBean = new ValueBean();
        valueBean = JsonUtils.getObject(json, valueBean.getClass());
        if (valueBean != null) {
            // Stores the value under key without any callback, so the page cannot learn whether it
            // was saved.
            PreferencesHelper.getInstance().setObject(valueBean.getKey(), valueBean.getValue());
        }
    }

    /**
     * 打开PDF
     */
    @JavascriptInterface
    public void openPDF(final String json, final String js) {
        Logger.i("openPdf===>data=" + json + "---fnName=" + js);
        try {
            // Any failure (bad JSON, a null bean, a null url, or no app to view the URI) lands in
            // the catch and shows a toast instead of throwing.
            UploadFileParams uploadFileParams = CommUtil.getGson().fromJson(json, UploadFileParams.class);
            Uri uri = Uri.parse(uploadFileParams.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ToastUtil.showToast(mContext, "文件预览失败");
        }
    }

    /**
     * app公用分享
     */
    @JavascriptInterface
    public void showShareDialog(final String json, final String js) {
        Logger.i("showShareDialog===>data=" + json + "---fnName=" + js);
        // Parse errors are swallowed and leave infoBean null, and that null is passed to the view
        // as is.
        ShareWebViewInfoBean infoBean = null;
        try {
            infoBean = CommUtil.getGson().fromJson(json, ShareWebViewInfoBean.class);
        } catch (Exception ex) {
        }
        if (mView != null) {
            mView.showShareDialog(js, infoBean);
        }
    }

    /**
     * 打开报备客户页面
     */
    @JavascriptInterface
    public void openReportCustPage(final String json, final String js) {
        Logger.i("openReportCustPage===>data=" + json + "---fnName=" + js);
        // Same swallow-and-pass-null rule as showShareDialog, here with a ReportCustBean.
        ReportCustBean bean = null;
        try {
            bean = CommUtil.getGson().fromJson(json, ReportCustBean.class);
        } catch (Exception ex) {
        }
        if (mView != null) {
            mView.openReportCustPage(js, bean);
        }
    }

    /**
     * 打开已报备客户页面
     */
    @JavascriptInterface
    public void openReportedCustPage(final String json, final String js) {
        Logger.i("openReportedCustPage===>data=" + json + "---fnName=" + js);
        ReportCustBean bean = null;
        try {
            bean = CommUtil.getGson().fromJson(json, ReportCustBean.class);
        } catch (Exception ex) {
        }
        if (mView != null) {
            mView.openReportedCustPage(js, bean);
        }
    }

    /**
     * 下载图片
     */
    @JavascriptInterface
    public void downloadImage(final String json, final String js) {
        Logger.i("downloadImage===>data=" + json + "---fnName=" + js);
        // Same swallow-and-pass-null rule; the view receives the callback name first, then the
        // bean.
        DownloadImageBean bean = null;
        try {
            bean = CommUtil.getGson().fromJson(json, DownloadImageBean.class);
        } catch (Exception ex) {
        }
        if (mView != null) {
            mView.downloadImage(js, bean);
        }
    }

    /**
     * 设置状态栏颜色
     */
    @JavascriptInterface
    public void setStatusBarColor(String data, String js) {
        Logger.d("setLightStatusBar data===>" + data);
        // Passes the whole parsed bean, not just isBlack as setLightStatusBar does; parsing is not
        // wrapped, so malformed JSON throws here.
        StatusBarBean statusBarBean = CommUtil.getGson().fromJson(data, StatusBarBean.class);
        if (mView != null) {
            mView.setStatusBarColor(statusBarBean, js);
        }
    }

    /**
     * 通知原生刷新RN数据
     */
    @JavascriptInterface
    public void refreshRNData(final String json, final String js) {
        Logger.d("refreshRNData===>" + json);
        if (mView != null) {
            // Forwards the raw json string unparsed, with the callback name first.
            mView.refreshRNData(js, json);
        }
    }
}
