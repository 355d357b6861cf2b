// Stand-in for the Douyin open SDK's DouYinOpenApi (sign-in service stand-in; the SDK is not
// served).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/**
 * The app's Douyin API.
 */
public interface DouYinOpenApi {

    /**
     * Reads a Douyin request or response from an intent and hands it to the handler; returns
     * whether the intent carried one.
     */
    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);
}
