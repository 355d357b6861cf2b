package com.gardarel.agency.bean.operation;

/**
 * "More" row of the combined search list: type 0 more houses, otherwise more articles.
 */
public class SearchInfoMoreBean {

    private int type;  // 0 更多盘源 1 更多文章

    public SearchInfoMoreBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
