/*
 * Serializable ad record holding a name, display weight, ad space id, a nested attr holder,
 * category and an enable flag. The class-level Lombok @Getter generates getters for every field.
 * Setters are hand-written for six fields and generated for jumpCategory and imgLocalFilePath;
 * advertisingId has none.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述： 广告数据结构
 */
@Getter
public class AdBean implements Serializable {

    private String adName;
    private int adWeight;// 图片展示时长
    private String adspaceId;
    private attr attrMap;
    private String category;
    private int isEnabled;// 是否启用 0:不启用 1:启用 2定时启用
    @Setter
    private String jumpCategory; // 如果是安卓使用则手动添加此字段 其他广告位使用无效
    /**
     * advertisingId is read-only here, because no setter is declared or generated for it.
     */
    @Getter
    private String advertisingId;
    @Setter
    @Getter
    private String imgLocalFilePath;

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }


    public void setAdspaceId(String adspaceId) {
        this.adspaceId = adspaceId;
    }


    public void setAttrMap(attr attrMap) {
        this.attrMap = attrMap;
    }


    public void setCategory(String category) {
        this.category = category;
    }


    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * toString prints every field, and attrMap is rendered through attr's own toString.
     */
    @Override
    public String toString() {
        return "AdBean{adName='" + adName + "', adWeight=" + adWeight + ", adspaceId='" + adspaceId
                + "', attrMap=" + attrMap + ", category='" + category + "', isEnabled=" + isEnabled
                + ", jumpCategory='" + jumpCategory + "', advertisingId='" + advertisingId
                + "', imgLocalFilePath='" + imgLocalFilePath + "'}";
    }

    /**
     * Nested holder for an ad's image and script attributes, used under its lowercase name as
     * written. It must be Serializable because AdBean's serialization includes it. attr_image_url
     * has a hand-written getter and the other three fields get Lombok getters; no setters are
     * declared.
     */
    public static class attr implements Serializable{

        private String attr_image_url;
        @Getter
        private String attr_image_link;
        @Getter
        private String attr_image_turn;
        @Getter
        private String attr_script_text;

        public String getAttr_image_url() {
            return attr_image_url;
        }

        @Override
        public String toString() {
            return "attr{attr_image_url='" + attr_image_url + "', attr_image_link='" + attr_image_link
                    + "', attr_image_turn='" + attr_image_turn + "', attr_script_text='" + attr_script_text + "'}";
        }
    }
}
