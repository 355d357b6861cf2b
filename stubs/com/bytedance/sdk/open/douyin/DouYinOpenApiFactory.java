// Stand-in for the Douyin open SDK's DouYinOpenApiFactory (sign-in service stand-in; the SDK is not
// served): keeps the configuration; the API it creates finds no Douyin data in any intent, since
// no Douyin app can send one here.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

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
     * An API for the activity. Any intent handed to it is reported as carrying no Douyin data
     * (onErrorIntent, result false).
     */
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
                if (eventHandler != null) {
                    eventHandler.onErrorIntent(intent);
                }
                return false;
            }
        };
    }
}
