package com.gardarel.agency.bean.operation;

/**
 * Section title row of the combined search list ("盘源", "文章").
 */
public class SearchInfoTipBean {

    private String content;  // 标题

    public SearchInfoTipBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
