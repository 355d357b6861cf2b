// Stand-in for the Douyin open SDK's BaseResp (sign-in service stand-in; the SDK is not served): a
// response from the Douyin app (read from its intent by DouYinOpenApiFactory's API).
package com.bytedance.sdk.open.aweme.common.model;

/**
 * A response from Douyin: error code (0 success, -2 cancelled by the user), message and kind.
 */
public abstract class BaseResp {

    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
