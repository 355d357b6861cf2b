/*
 * Base content record extended by ArticleBean and ArticleCollectionBean.DetailBean. It holds
 * titles, links, sharing and video flags, a release time and a comma-joined image list.
 */
package com.gardarel.agency.bean.operation;

import android.text.TextUtils;

import java.io.Serializable;

public class ContentBean implements Serializable {

    private static final long serialVersionUID = -8518055209689073653L;

    private String aliBgImg;
    private boolean allowShare;
    private String applyLink;
    private int clickRate;
    private String contentId;
    private boolean hasVideo;
    private String imageUrls;
    private String link;
    private String origin;
    private long releaseDate;
    private String shortTitle;
    private String title;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public int getClickRate() {
        return clickRate;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getOrigin() {
        return origin;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public boolean isVideo() {
        return hasVideo;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public String getApplyLink() {
        return applyLink;
    }

    /**
     * Splits imageUrls on commas, so "a.jpg,b.jpg" gives two entries. Null or empty input gives a
     * one-element array holding an empty string. String.split drops trailing empty pieces, so
     * "a.jpg," gives one entry.
     */
    public String[] getImageArray() {
        if (!TextUtils.isEmpty(imageUrls)) {
            return imageUrls.split(",");
        }
        return new String[]{""};
    }

    public String getLink() {
        return link;
    }

    public String getAliBgImg() {
        return aliBgImg;
    }
}
