// Stand-in for the WeCom (WeWork) SDK's WWMediaMiniProgram (share service stand-in; the SDK is a
// download-only AAR): a WeChat mini program to share.
package com.tencent.wework.api.model;

/**
 * A mini program card: the program's user name, path and type, with title, description, fallback
 * web page and cover image.
 */
public class WWMediaMiniProgram extends WWBaseMessage {

    public String schema;
    public String username;
    public String title;
    public String description;
    public String path;
    public String webpageUrl;
    public int miniProgramType;
    public byte[] hdImageData;
}
