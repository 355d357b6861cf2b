// Stand-in for the Douyin open SDK's AuthImpl (sign-in service stand-in; the SDK is not served):
// native authorization needs the Douyin app, which is never installed here, so it is refused.
package com.bytedance.sdk.open.aweme.authorize;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/**
 * Authorization through the Douyin app.
 */
public class AuthImpl {

    private final String clientKey;

    public AuthImpl(String clientKey) {
        this.clientKey = clientKey;
    }

    /**
     * Would open Douyin's authorization screen. Returns false, as the SDK does when the Douyin
     * app is not installed; no response is delivered.
     */
    public boolean authorizeNative(Activity activity, Authorization.Request request, String remotePackageName,
                                   String remoteRequestEntry, String localEntry, String sdkName, String sdkVersion) {
        return false;
    }
}
