/*
 * Plain data holder for one activity entry: the content it points to (id, title, type and cover
 * icon) plus enroll and release times. Its getters and setters only read and write fields, with no
 * checks or conversions.
 */
package com.gardarel.agency.activity.my;

public class MyActivityBean {

    /**
     * Both time fields are raw longs; this class applies no unit or formatting.
     */
    private long enrollTime;
    private String coverIcon;
    private String contentTitle;
    private int contentId;
    private String contentType;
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
