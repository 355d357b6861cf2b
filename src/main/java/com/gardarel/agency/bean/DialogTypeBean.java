package com.gardarel.agency.bean;

/**
 * One action row of EditCollectDialog: type picks the row icon, title is the text.
 */
public class DialogTypeBean {

    private int type;  // 图标: 1 删除 2 分享 3 添加 4 创建 5 列表
    private String title;  // 文字

    public DialogTypeBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
