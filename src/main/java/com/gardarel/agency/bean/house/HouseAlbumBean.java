package com.gardarel.agency.bean.house;

import java.io.Serializable;

/**
 * One picture of a project album (selectThumbVoList); attType is the album group (效果图, 实景图...).
 * Passed between screens in Serializable lists.
 */
public class HouseAlbumBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attThumbPath;  // 图片地址
    private String attType;  // 图片类型

    public String getAttThumbPath() {
        return attThumbPath;
    }

    public String getAttType() {
        return attType;
    }
}
