// Stand-in for the WeCom (WeWork) SDK's WWMediaImage (share service stand-in; the SDK is a
// download-only AAR): an image file to share.
package com.tencent.wework.api.model;

/**
 * An image shared from a local file.
 */
public class WWMediaImage extends WWBaseMessage {

    public String fileName;
    public String filePath;
}
