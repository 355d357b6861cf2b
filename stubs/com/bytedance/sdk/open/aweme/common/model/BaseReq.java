// Stand-in for the Douyin open SDK's BaseReq (sign-in service stand-in; the SDK is not served): a
// request to the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

/**
 * A request to Douyin.
 */
public abstract class BaseReq {
}
