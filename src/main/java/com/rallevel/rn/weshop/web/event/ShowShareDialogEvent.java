/*
 * Serializes a ShareWebViewInfoBean into a map and delivers it to the onShowShareDialog handler of
 * the view with the given tag. Each bean getter becomes one key, and ints and booleans keep their
 * types. The optional values from getMiniParams are nested under a miniParams map.
 */
package com.rallevel.rn.weshop.web.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.rallevel.rn.weshop.web.ShareWebViewInfoBean;

public class ShowShareDialogEvent extends Event<ShowShareDialogEvent> {

    public static final String EVENT_NAME = "onShowShareDialog";
    private ShareWebViewInfoBean shareWebViewInfoBean;

    public ShowShareDialogEvent(int viewTag, ShareWebViewInfoBean shareWebViewInfoBean) {
        super(viewTag);
        this.shareWebViewInfoBean = shareWebViewInfoBean;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        // Every getter is called on the bean without a null check, so the bean passed to the
        // constructor must not be null; strings are put as returned.
        WritableMap event = Arguments.createMap();
        event.putInt("type", shareWebViewInfoBean.getType());
        event.putString("title", shareWebViewInfoBean.getTitle());
        event.putString("url", shareWebViewInfoBean.getUrl());
        event.putString("content", shareWebViewInfoBean.getContent());
        event.putString("shareTitle", shareWebViewInfoBean.getShareTitle());
        event.putString("imageUrl", shareWebViewInfoBean.getImageUrl());
        event.putString("shareUrl", shareWebViewInfoBean.getShareUrl());
        event.putBoolean("shareTag", shareWebViewInfoBean.isShareTag());
        event.putString("cmsContentId", shareWebViewInfoBean.getCmsContentId());
        event.putString("shareArticleId", shareWebViewInfoBean.getShareArticleId());
        event.putBoolean("showTitle", shareWebViewInfoBean.isShowTitle());
        event.putString("userName", shareWebViewInfoBean.getUserName());
        event.putInt("localFlag", shareWebViewInfoBean.getLocalFlag());
        event.putString("shopId", shareWebViewInfoBean.getShopId());
        event.putBoolean("hasVideo", shareWebViewInfoBean.isHasVideo());
        event.putString("buildId", shareWebViewInfoBean.getBuildId());
        event.putBoolean("otherShopArticle", shareWebViewInfoBean.isOtherShopArticle());
        // The miniParams key is present only when the bean holds a non-null value, so JavaScript
        // has to treat it as optional.
        if (shareWebViewInfoBean.getMiniParams() != null) {
            WritableMap miniMap = Arguments.createMap();
            miniMap.putString("path", shareWebViewInfoBean.getMiniParams().getPath());
            miniMap.putString("title", shareWebViewInfoBean.getMiniParams().getTitle());
            miniMap.putString("description", shareWebViewInfoBean.getMiniParams().getDescription());
            miniMap.putString("imageUrl", shareWebViewInfoBean.getMiniParams().getImageUrl());
            miniMap.putString("userName", shareWebViewInfoBean.getMiniParams().getUserName());
            miniMap.putString("url", shareWebViewInfoBean.getMiniParams().getUrl());
            event.putMap("miniParams", miniMap);
        }
        return event;
    }
}
