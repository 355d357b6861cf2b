/*
 * Carries the parameters for one web page: the URL to load, the navigation title, the share text,
 * image, URL, title and article id, a content id, a shareable flag, and three task-center fields.
 * Values are set only through the four constructors and read through getters, since the class has
 * no setters. Fields a constructor does not take keep their defaults: null for strings and false
 * for loadSharetag. RNWebView reads getLoadurl when loading and isLoadSharetag when sharing, and
 * it logs toString.
 */
package com.rallevel.rn.weshop.web;

public class WebParamsBean {

    private String loadurl;// 加载地址
    private String loadTitle;//导航栏显示标题
    private String loadContent;//分享显示内容
    private String loadImagurl;//分享、显示地址
    private String shareUrl;//分享地址
    private String shareTitle;//分享标题显示内容
    private String shareArticleId;//分享文章id
    private String cmsContentId;//咨询id
    /**
     * False unless a constructor that takes it sets it to true; RNWebView.sharePress shows a
     * not-shareable toast when it is false.
     */
    private boolean loadSharetag;//分享标志true 可分享
    //任务中心参数
    private String agentId;
    private String corpId;
    private String schema;

    /**
     * Takes the URL only; every other string stays null and the page counts as not shareable.
     */
    public WebParamsBean(String loadurl){
        this.loadurl = loadurl;
    }

    /**
     * The only constructor that sets agentId, corpId and schema.
     */
    public WebParamsBean(String loadurl, String loadTitle, String loadContent, String loadImagurl, String shareUrl,
                         String shareTitle, String shareArticleId, String cmsContentId, boolean loadSharetag,
                         String agentId, String corpId, String schema) {
        this.loadurl = loadurl;
        this.loadTitle = loadTitle;
        this.loadContent = loadContent;
        this.loadImagurl = loadImagurl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareArticleId = shareArticleId;
        this.cmsContentId = cmsContentId;
        this.loadSharetag = loadSharetag;
        this.agentId = agentId;
        this.corpId = corpId;
        this.schema = schema;
    }

    /**
     * Same as the full form without the task-center fields, which stay null.
     */
    public WebParamsBean(String loadurl, String loadTitle, String loadContent, String loadImagurl, String shareUrl,
                         String shareTitle, String shareArticleId, String cmsContentId, boolean loadSharetag) {
        this.loadurl = loadurl;
        this.loadTitle = loadTitle;
        this.loadContent = loadContent;
        this.loadImagurl = loadImagurl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareArticleId = shareArticleId;
        this.cmsContentId = cmsContentId;
        this.loadSharetag = loadSharetag;
    }

    /**
     * Takes no share flag, so loadSharetag stays false even when share fields are given.
     */
    public WebParamsBean(String loadurl, String loadTitle, String loadContent, String loadImagurl, String shareUrl,
                         String shareTitle, String shareArticleId, String cmsContentId) {
        this.loadurl = loadurl;
        this.loadTitle = loadTitle;
        this.loadContent = loadContent;
        this.loadImagurl = loadImagurl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareArticleId = shareArticleId;
        this.cmsContentId = cmsContentId;
    }

    public String getLoadurl() {
        return loadurl;
    }

    public String getLoadTitle() {
        return loadTitle;
    }

    public String getLoadImagurl() {
        return loadImagurl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareArticleId() {
        return shareArticleId;
    }

    public String getCmsContentId() {
        return cmsContentId;
    }

    public boolean isLoadSharetag() {
        return loadSharetag;
    }

    public String getLoadContent() {
        return loadContent;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Lists every field, printing null ones as 'null'; RNWebView.load logs it, so the URL and
     * share data appear in the debug log.
     */
    @Override
    public String toString() {
        return "WebParamsBean{" +
                "loadurl='" + loadurl + '\'' +
                ", loadTitle='" + loadTitle + '\'' +
                ", loadContent='" + loadContent + '\'' +
                ", loadImagurl='" + loadImagurl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareArticleId='" + shareArticleId + '\'' +
                ", cmsContentId='" + cmsContentId + '\'' +
                ", loadSharetag=" + loadSharetag +
                ", agentId='" + agentId + '\'' +
                ", corpId='" + corpId + '\'' +
                ", schema='" + schema + '\'' +
                '}';
    }
}
