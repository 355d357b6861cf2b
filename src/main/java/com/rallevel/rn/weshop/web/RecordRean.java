/*
 * Describes one file to upload, with its name, its OSS folder and a cover image address. Each
 * field has a plain getter and setter, with no checks on the values.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;

/**
 * 上传的文件(录音、视频等)
 * <p>
 * Before an upload fileUrl holds the local path; the uploader replaces it with the uploaded url.
 */
public class RecordRean implements Serializable {

    /**
     * Must stay unchanged so serialized instances still read back.
     */
    private static final long serialVersionUID = 7219936364658207531L;
    /**
     * 文件地址(本地路径或上传后的url)
     */
    private String fileUrl;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 上传的OSS目录
     */
    private String folderName;
    /**
     * 封面图地址
     */
    private String imageUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The uploader calls this after an upload, so the same field holds a local path before and a
     * url after.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order; null fields print as null inside the quotes.
        return "RecordRean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", folderName='" + folderName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
