/*
 * Holds the share details an H5 page sends, read only through getters, so a deserializer fills the
 * fields directly. Primitive fields read as 0 or false when absent, so a missing shareTag looks
 * the same as false. miniParams is the one nested object.
 */
package com.rallevel.rn.weshop.web;

import com.rallevel.rn.weshop.bean.WXMiniProgramBean;

import java.io.Serializable;

/**
 * H5页面的分享信息，原样转给RN的分享弹窗(ShowShareDialogEvent)
 */
public class ShareWebViewInfoBean implements Serializable {

    /**
     * Must stay unchanged so serialized instances still read back.
     */
    private static final long serialVersionUID = 3683915101656102862L;
    /**
     * 分享类型
     */
    private int type;
    private String title;
    private String url;
    private String content;
    private String shareTitle;
    private String imageUrl;
    private String shareUrl;
    /**
     * 是否可分享
     */
    private boolean shareTag;
    private String cmsContentId;
    private String shareArticleId;
    private boolean showTitle;
    private String userName;
    private int localFlag;
    private String shopId;
    private boolean hasVideo;
    private String buildId;
    private boolean otherShopArticle;
    /**
     * 小程序参数，没有时为null
     */
    private WXMiniProgramBean miniParams;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isShareTag() {
        return shareTag;
    }

    public String getCmsContentId() {
        return cmsContentId;
    }

    public String getShareArticleId() {
        return shareArticleId;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getUserName() {
        return userName;
    }

    public int getLocalFlag() {
        return localFlag;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * The getter is isHasVideo because bean naming adds "is" to the boolean field hasVideo.
     */
    public boolean isHasVideo() {
        return hasVideo;
    }

    public String getBuildId() {
        return buildId;
    }

    /**
     * Named by the same rule as isHasVideo for the boolean otherShopArticle.
     */
    public boolean isOtherShopArticle() {
        return otherShopArticle;
    }

    public WXMiniProgramBean getMiniParams() {
        return miniParams;
    }

    /**
     * Prints only type, title, url, shareUrl and shareTag; content, miniParams and the other
     * fields are left out of logs.
     */
    @Override
    public String toString() {
        return "ShareWebViewInfoBean{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTag=" + shareTag +
                '}';
    }
}
