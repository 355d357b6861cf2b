// Stand-in for ShareSDK's WechatFavorite platform (share service stand-in; ShareSDK is not served): shares to
// WeChat favourites answer that the WeChat client is not installed.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * WeChat favourites.
 */
public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotInstalled() {
        return new WechatClientNotExistException();
    }
}
