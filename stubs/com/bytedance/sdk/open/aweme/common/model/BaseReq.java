// Stand-in for the Douyin open SDK's BaseReq (sign-in service stand-in; the SDK is not served): a
// request to the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

/**
 * A request to Douyin; getType names its kind.
 */
public abstract class BaseReq {

    public abstract int getType();
}
