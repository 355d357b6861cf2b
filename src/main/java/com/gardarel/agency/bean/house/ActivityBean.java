package com.gardarel.agency.bean.house;

/**
 * One themed activity of the home activity strip (HeaderActivityView). typeName "2" opens the
 * activity's project list (infoId), "3"/"4" the H5 page fromUrl.
 */
public class ActivityBean {

    private String infoId;  // 活动id
    private String title;  // 标题
    private String thumb;  // 图片
    private String typeName;  // 类型
    private String fromUrl;  // H5地址

    public String getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getFromUrl() {
        return fromUrl;
    }
}
