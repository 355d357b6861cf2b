package com.gardarel.agency.bean.my;

/**
 * "About us" info (selectAboutUs): service hotline, description and the company site.
 */
public class AboutInfoBean {

    private String hotLine;  // 客服热线
    private String describe;  // 简介
    private String url;  // 官网地址

    public String getHotLine() {
        return hotLine;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }
}
