// Stand-in for the Douyin open SDK's IApiEventHandler (sign-in service stand-in; the SDK is not
// served).
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Receives what DouYinOpenApi.handleIntent finds in an intent.
 */
public interface IApiEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    /** The intent carries no Douyin request or response. */
    void onErrorIntent(Intent intent);
}
