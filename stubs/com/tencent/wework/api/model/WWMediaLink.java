// Stand-in for the WeCom (WeWork) SDK's WWMediaLink (share service stand-in; the SDK is a
// download-only AAR): a web link to share.
package com.tencent.wework.api.model;

/**
 * A web page link with title, description and thumbnail.
 */
public class WWMediaLink extends WWBaseMessage {

    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
