package com.gardarel.agency.bean.my;

/**
 * One push/system message of the message lists. module/moduleId name the record it is about
 * ("settle" settlement, "filing" filing). messageStatus 0 is unread; fold is the row's folded state.
 */
public class MyMsgBean {

    private long id;  // 消息id
    private String title;  // 标题
    private String content;  // 内容
    private long creationDate;  // 时间
    private int messageStatus;  // 0 未读 1 已读
    private String module;  // 业务模块
    private long moduleId;  // 业务id
    private boolean fold = true;  // 是否折叠 (a row starts folded to one line)

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public String getModule() {
        return module;
    }

    public long getModuleId() {
        return moduleId;
    }

    public boolean isFold() {
        return fold;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
