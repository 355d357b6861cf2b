/*
 * Read-only view of one house list: its title, brief, cover image and projects, each exposed
 * through a getter only.
 */
package com.gardarel.agency.bean.house;

import java.util.List;

/**
 * A house list (楼单) with its projects (selectProjectListFromBookMark).
 */
public class CollectFormDetailBean {

    private String bookMarkTitle;  // 书签标题
    private String bookMarkBrief;  // 书签简介
    private String coverImgUrl;  // 封面图片地址
    /**
     * There is no initializer, so this is null until assigned; check it before iterating.
     */
    private List<CollectHouseBean> projectList;  // 包含的项目

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public String getBookMarkBrief() {
        return bookMarkBrief;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public List<CollectHouseBean> getProjectList() {
        return projectList;
    }
}
