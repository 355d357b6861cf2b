/*
 * Carries one url with a getter and no setter, so the field is filled only when the JSON is parsed
 * into it.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 预览文件的参数，由H5以JSON传入
 */
public class UploadFileParams implements Serializable {

    private static final long serialVersionUID = 8139516650430962277L;
    /**
     * 文件地址
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
