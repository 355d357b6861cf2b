/*
 * Bridges a web page's JavaScript calls into the app. Each @JavascriptInterface method captures
 * its arguments and subscribes to one shared Observable, which emits a single empty string on an
 * I/O thread and delivers it on the Android main thread. As a result, dialogs, activity starts and
 * listener callbacks run on the UI thread rather than on the WebView's bridge thread. The
 * commodity calls parse a JSON object and route by its type field to the share or detail screens.
 * The title and button-visibility calls forward to the listener, which setListener must provide
 * before those calls arrive; parse failures are printed and dropped.
 */
package com.gardarel.agency.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.songta.PopularizeInfoActivity;
import com.gardarel.agency.activity.songta.SharePosterActivity;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agencylib.log.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JsInterface {

    private Context context;
    private IListener listener;
    /**
     * Cold and reused: each subscribe reruns the emitter, so every call yields exactly one
     * callback, and the emitted value itself is ignored.
     */
    private rx.Observable observable;

    public JsInterface(Context context) {
        this.context=context;
        observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void webPhotoBrowser(final String imgUrls,final String showUrl){
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                String[] imgSrcs=imgUrls.split(",");
                List<String> urls=new ArrayList<>();
                Collections.addAll(urls,imgSrcs);
                int index=urls.indexOf(showUrl);
                if (index<0)
                    index=0;
                new ShowPicuturesZoomDialog(context).showDialog(urls,index);
            }
        });
    }

    @JavascriptInterface
    public void shareCommodity(final String params, final String fnName) {
        // Empty or null params return before any work is scheduled.
        if (TextUtils.isEmpty(params)) return;
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // Missing keys become empty strings, so a missing id with type 1 or 2 makes
                    // the number parse throw and the call is dropped in the catch below.
                    String id = jsonObject.has("id") ? jsonObject.getString("id") : "";
                    String type = jsonObject.has("type") ? jsonObject.getString("type") : "";
                    // 商品类型
                    // 公盘
                    if ("1".equals(type)) SharePosterActivity.toActivity(context, Long.parseLong(id), "1");
                    // 嵩塔
                    else if ("2".equals(type)) SharePosterActivity.toActivity(context, Long.parseLong(id), "2");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void showCommodity(final String params, String fnName) {
        if (TextUtils.isEmpty(params)) return;
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String id = jsonObject.has("id") ? jsonObject.getString("id") : "";
                    String type = jsonObject.has("type") ? jsonObject.getString("type") : "";
                    // 商品类型
                    // 公盘
                    if ("1".equals(type)) {
                        Intent intent = new Intent(context, RNHouseDetailActivity.class);
                        // Type 1 passes the id as a long, but type 2 parses it as an int, so an id
                        // such as 3000000000 throws there and is swallowed.
                        intent.putExtra("projectId", Long.parseLong(id));
                        context.startActivity(intent);
                    }
                    // 嵩塔
                    else if ("2".equals(type)) PopularizeInfoActivity.toActivity(context, Integer.parseInt(id));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final String fnName, final String params) {
        KLog.d("-------setTitle---------------params:" + params);
        if (TextUtils.isEmpty(params)) return;
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                listener.setTitle(params.replaceAll("\"", ""));
            }
        });
    }

    @JavascriptInterface
    public void setShareBtnHidden(final String fnName, final String params) {
        KLog.d("-------setShareBtnHidden---------------params:" + params);
        if (TextUtils.isEmpty(params)) return;
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // Only the exact quoted text "true" hides the button; a bare true or "TRUE" keeps
                // it visible.
                boolean isHidden = "\"true\"".equals(params);
                listener.shareHidden(isHidden);
            }
        });
    }

    @JavascriptInterface
    public void setCollectionBtnHidden(final String fnName, final String params) {
        KLog.d("-------setShareBtnHidden---------------params:" + params);
        if (TextUtils.isEmpty(params)) return;
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                boolean isHidden = "\"true\"".equals(params);
                listener.collectHidden(isHidden);
            }
        });
    }

    /**
     * The callbacks are invoked on the main thread because of observeOn.
     */
    public interface IListener {
        void setTitle(String title);

        void shareHidden(boolean hidden);

        void collectHidden(boolean hidden);
    }
}
