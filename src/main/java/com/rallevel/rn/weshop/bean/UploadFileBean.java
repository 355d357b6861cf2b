/*
 * Plain mutable holder with one getter and one setter per field and no logic, so whoever fills it
 * decides which fields mean anything at a given stage: paths and folders before the upload, the
 * two sizes during it, and url, imgUrl or errorMsg after it. The sizes are longs that start at 0,
 * so a progress fraction currentSize / totalSize needs a guard for a totalSize of 0.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * A video upload and its state: where the file is, where it goes, the progress, and the result or
 * the error. The upload view's success, progress and failure events send it to JS.
 */
public class UploadFileBean implements Serializable {

    /**
     * Fixed serialization version: a serialized instance reads back across builds only while this
     * number and a compatible field set stay the same.
     */
    private static final long serialVersionUID = 3398766911623004318L;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 本地路径
     */
    private String path;
    /**
     * JS传入的原始uri
     */
    private String uri;
    /**
     * 文件上传的OSS目录
     */
    private String folderName;
    /**
     * 封面图上传的OSS目录
     */
    private String imgFolderName;
    /**
     * 已上传大小
     */
    private long currentSize;
    /**
     * 总大小
     */
    private long totalSize;
    /**
     * 上传后的文件地址
     */
    private String url;
    /**
     * 上传后的封面图地址
     */
    private String imgUrl;
    /**
     * 失败信息
     */
    private String errorMsg;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImgFolderName() {
        return imgFolderName;
    }

    public void setImgFolderName(String imgFolderName) {
        this.imgFolderName = imgFolderName;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /**
     * No checks here: nothing keeps currentSize between 0 and totalSize.
     */
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Setting an error does not clear url or imgUrl, and setting those does not clear errorMsg.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
