// Stand-in for ShareSDK's QQClientNotExistException (share service stand-in; ShareSDK is not
// served): reported when the QQ app is not installed.
package cn.sharesdk.tencent.qq;

/**
 * The QQ client is not installed.
 */
public class QQClientNotExistException extends Throwable {

    public QQClientNotExistException() {
        super("QQClientNotExistException");
    }
}
