package com.gardarel.agency.bean;

/**
 * Home banner / activity ad of the old header carousels (AdCarouselView, HeaderBannerView).
 * typeName: "1" opens a project detail (projectId), "3"/"4" open the H5 page fromUrl.
 */
public class BannerBean {

    private String thumb;  // 图片地址
    private String typeName;  // 类型
    private String fromUrl;  // H5地址
    private String title;  // 标题
    private long projectId;  // 项目id

    public String getThumb() {
        return thumb;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
