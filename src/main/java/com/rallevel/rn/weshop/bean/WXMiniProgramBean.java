/*
 * Read-only holder with getters only and no constructor or setters, so every field comes from
 * parsing the H5 page's JSON; a field absent from it stays null, or 0 for miniProgramType. The
 * mini program fields and the WeCom fields (agentId, corpId, schema, secret) sit side by side, and
 * the caller decides which group matters.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * A WeChat mini program to open or share (also to WeCom), as the H5 page sends it.
 */
public class WXMiniProgramBean implements Serializable {

    private static final long serialVersionUID = -7757064562883389011L;
    /**
     * 小程序页面路径
     */
    private String path;
    /**
     * 小程序原始id
     */
    private String userName;
    /**
     * 0正式版 1开发版 2体验版
     */
    private int miniProgramType;
    private String title;
    private String description;
    /**
     * 低版本微信打开的网页地址
     */
    private String url;
    /**
     * 封面图
     */
    private String imageUrl;
    /**
     * 企业微信参数
     */
    private String agentId;
    private String corpId;
    private String schema;
    private String secret;

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the raw int as sent; nothing here limits it to 0, 1 or 2.
     */
    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public String getSecret() {
        return secret;
    }
}
