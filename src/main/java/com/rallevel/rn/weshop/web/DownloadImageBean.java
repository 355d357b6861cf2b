/*
 * Carries the picture URLs and text an H5 page passes when saving images; its private fields have
 * no setters, so only field-writing tools fill them.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;
import java.util.List;

/**
 * H5点击保存图片时传入的图片地址和文案
 */
public class DownloadImageBean implements Serializable {

    private static final long serialVersionUID = 5573011785315916414L;
    /**
     * 图片地址
     */
    private List<String> pictureUrlList;
    /**
     * 文案
     */
    private String content;

    /**
     * Returns the stored list itself, so changes by a caller change the bean.
     */
    public List<String> getPictureUrlList() {
        return pictureUrlList;
    }

    public String getContent() {
        return content;
    }
}
