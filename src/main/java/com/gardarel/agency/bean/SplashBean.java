/*
 * Holds one splash image: its name, remote url, an optional local file path, a link target and a
 * flag telling in-app content from an external url. It is Serializable with a fixed
 * serialVersionUID, so an instance can be written out and read back while the field layout stays
 * compatible.
 */
package com.gardarel.agency.bean;

import java.io.Serializable;

public class SplashBean implements Serializable {

    private static final long serialVersionUID = 3746992932042349778L;

    public String imgName;
    private String imgUrl;
    private int intranetFlag;//启动图片点击判断标识 1为app内部内容 0为外部url

    private String linkUrl;//启动图片跳转路径
    private String imgLocalFilePath;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIntranetFlag() {
        return intranetFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntranetFlag(int intranetFlag) {
        this.intranetFlag = intranetFlag;
    }

    public String getImgLocalFilePath() {
        return imgLocalFilePath;
    }

    public void setImgLocalFilePath(String imgLocalFilePath) {
        this.imgLocalFilePath = imgLocalFilePath;
    }
}
