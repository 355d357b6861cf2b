/*
 * Carries one banner record: its sort position, image placement, name, suffix, url and remark, a
 * link target, release status and time, a content id and a flag choosing an in-app or external
 * destination. Every field is private with a plain getter and setter that store and return the
 * value unchanged. toString prints the first nine fields in declaration order for logging.
 */
package com.gardarel.agency.bean;

public class NewBannerBean {
    private int sortNum;
    private String imgPostion;
    private String linkUrl;
    private String imgName;
    private String imgSuffix;
    private String imgUrl;
    private String imgRemark;
    private long releaseStatus;
    /**
     * Stored as a raw long; the class does no unit conversion, so callers decide how to read it as
     * a time.
     */
    private long releaseTime;
    private int contentId;
    private int intranetFlag;//首页新内容点击判断标识 1为app内部内容 0为外部url

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getImgPostion() {
        return imgPostion;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgSuffix() {
        return imgSuffix;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgRemark() {
        return imgRemark;
    }

    public long getReleaseStatus() {
        return releaseStatus;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setImgPostion(String imgPostion) {
        this.imgPostion = imgPostion;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgSuffix(String imgSuffix) {
        this.imgSuffix = imgSuffix;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgRemark(String imgRemark) {
        this.imgRemark = imgRemark;
    }

    public void setReleaseStatus(long releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getIntranetFlag() {
        return intranetFlag;
    }

    public void setIntranetFlag(int intranetFlag) {
        this.intranetFlag = intranetFlag;
    }

    /**
     * The text leaves out contentId and intranetFlag, so two banners differing only in those print
     * the same; for example a banner with only sortNum 3 set prints NewBannerBean{sortNum=3,
     * imgPostion='null', ...} because null Strings are concatenated as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "NewBannerBean{" +
                "sortNum=" + sortNum +
                ", imgPostion='" + imgPostion + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", imgName='" + imgName + '\'' +
                ", imgSuffix='" + imgSuffix + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgRemark='" + imgRemark + '\'' +
                ", releaseStatus=" + releaseStatus +
                ", releaseTime=" + releaseTime +
                '}';
    }
}
