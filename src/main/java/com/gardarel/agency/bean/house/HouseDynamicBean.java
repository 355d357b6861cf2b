package com.gardarel.agency.bean.house;

/**
 * One project news item (selectProjectDynamicDetail); startDate is in milliseconds.
 */
public class HouseDynamicBean {

    private String newsTitle;  // 标题
    private String newsContent;  // 内容 (html)
    private String projectName;  // 项目名称
    private long startDate;  // 发布时间

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getStartDate() {
        return startDate;
    }
}
