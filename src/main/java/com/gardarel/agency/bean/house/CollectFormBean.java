/*
 * Mutable summary of one collection bookmark: its id, title, brief, cover image, creator, share
 * link and the number of projects it contains. Each field has a plain getter and setter, and no
 * values are derived from one another.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID. Java therefore computes one from the class
 * shape, so adding or removing members changes it and makes earlier serialized forms fail to
 * deserialize.
 */
public class CollectFormBean implements Serializable {
    private String bookMarkBrief;//书签简介
    private long bookMarkId ;    //书签ID
    private String bookMarkTitle;//书签标题
    private long createdBy    ; //创建人
    private String coverImgUrl;//封面图片地址
    /**
     * Stored exactly as given; nothing here checks it against an actual list of projects.
     */
    private int projectCount;//内含项目数量
    private String jkBookMarkShareUrl;//书签分享地址

    public String getJkBookMarkShareUrl() {
        return jkBookMarkShareUrl;
    }

    public void setJkBookMarkShareUrl(String jkBookMarkShareUrl) {
        this.jkBookMarkShareUrl = jkBookMarkShareUrl;
    }

    public String getBookMarkBrief() {
        return bookMarkBrief;
    }

    public void setBookMarkBrief(String bookMarkBrief) {
        this.bookMarkBrief = bookMarkBrief;
    }

    public long getBookMarkId() {
        return bookMarkId;
    }

    public void setBookMarkId(long bookMarkId) {
        this.bookMarkId = bookMarkId;
    }

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }
}
