/*
 * Mutable record of an activity the user enrolled in: content id, type, title, cover icon, and the
 * enroll and release times. Each field has a getter and a setter.
 */
package com.gardarel.agency.bean.my;

public class MyActivityBean {
    /**
     * An int, so ids above 2147483647 do not fit, while the other records shown here use long ids.
     */
    private int contentId;
    private String contentType;
    /**
     * Both times are plain longs with no unit fixed in this class; they default to 0 when never
     * set.
     */
    private long enrollTime;
    private String contentTitle;
    private String coverIcon;
    private long releaseTime;


    public int getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public long getEnrollTime() {
        return enrollTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setEnrollTime(long enrollTime) {
        this.enrollTime = enrollTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }
}
