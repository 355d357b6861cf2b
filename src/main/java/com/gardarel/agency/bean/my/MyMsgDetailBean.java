package com.gardarel.agency.bean.my;

/**
 * A system message read in full (readMessage).
 */
public class MyMsgDetailBean {

    private String title;  // 标题
    private String content;  // 内容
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
