package com.gardarel.agency.bean.my;

/**
 * A notice read in full (selectInformationById).
 */
public class NoticeDetailBean {

    private String title;  // 标题
    private String content;  // 内容 (html)
    private long creationDate;  // 时间

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreationDate() {
        return creationDate;
    }
}
