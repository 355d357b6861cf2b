package com.gardarel.agency.bean;

/**
 * Newest app version (selectNewestAppVersion). An empty versionNum means no newer version.
 */
public class VersionBean {

    private String versionNum;  // 版本号
    private String updateUrl;  // 下载地址
    private String description;  // 更新说明
    private boolean forecdUpdate;  // 是否强制更新

    public String getVersionNum() {
        return versionNum;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForecdUpdate() {
        return forecdUpdate;
    }
}
