// Stand-in for ShareSDK's QQ platform (share service stand-in; ShareSDK is not served): shares to
// QQ friends answer that the QQ client is not installed.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * QQ friends.
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotInstalled() {
        return new QQClientNotExistException();
    }
}
