// Stand-in for ShareSDK's QZone platform (share service stand-in; ShareSDK is not served): shares to
// QQ Zone answer that the QQ client is not installed.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQClientNotExistException;

/**
 * QQ Zone.
 */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotInstalled() {
        return new QQClientNotExistException();
    }
}
