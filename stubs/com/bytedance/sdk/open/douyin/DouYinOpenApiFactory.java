// Stand-in for the Douyin open SDK's DouYinOpenApiFactory (sign-in service stand-in; the SDK is not
// served): keeps the configuration. The API it creates reads the Douyin app's answer to an
// authorization from the intent that app starts the callerLocalEntry with; the stand-in's own
// extras: "douyin.resp.type" (int, 2 = authorization), "douyin.resp.errorCode" (int, 0 agreed,
// -2 cancelled), "douyin.resp.errorMsg", "douyin.resp.authCode". Any other intent carries no
// Douyin data.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Creates the Douyin API from the configuration given to init.
 */
public class DouYinOpenApiFactory {

    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    /** Keeps the configuration; returns false for a missing config or client key. */
    public static boolean init(DouYinOpenConfig openConfig) {
        if (openConfig == null || openConfig.clientKey == null || openConfig.clientKey.isEmpty()) {
            return false;
        }
        config = openConfig;
        return true;
    }

    /** The configuration given to init, or null before init. */
    public static DouYinOpenConfig getConfig() {
        return config;
    }

    /**
     * An API for the activity. An intent with the Douyin app's authorization answer goes to onResp
     * (result true); any other is reported as carrying no Douyin data (onErrorIntent, result false).
     */
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
                if (intent != null && intent.getIntExtra("douyin.resp.type", 0) == 2) {
                    Authorization.Response response = new Authorization.Response();
                    response.errorCode = intent.getIntExtra("douyin.resp.errorCode", 0);
                    response.errorMsg = intent.getStringExtra("douyin.resp.errorMsg");
                    response.authCode = intent.getStringExtra("douyin.resp.authCode");
                    if (eventHandler != null) {
                        eventHandler.onResp(response);
                    }
                    return true;
                }
                if (eventHandler != null) {
                    eventHandler.onErrorIntent(intent);
                }
                return false;
            }
        };
    }
}
