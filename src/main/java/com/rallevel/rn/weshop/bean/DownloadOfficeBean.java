package com.rallevel.rn.weshop.bean;

import com.rallevel.rn.weshop.files.FileUtils;

import java.io.Serializable;

/**
 * An office file the H5 page lists or downloads. It is parsed from the page's JSON and sent back
 * with path and hadDownload filled in once the file is on the device.
 */
public class DownloadOfficeBean implements Serializable {

    private static final long serialVersionUID = -2739196516178934207L;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 文件名称
     */
    private String name;
    /**
     * 本地路径
     */
    private String path;
    /**
     * 是否已下载
     */
    private boolean hadDownload;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHadDownload(boolean hadDownload) {
        this.hadDownload = hadDownload;
    }

    /**
     * The name the file is stored under in the office directory: the last segment of the url, the
     * same name downloadOffice saves it as.
     */
    public String scanName() {
        return FileUtils.getFileName(url);
    }
}
