/*
 * Read-only parameters an H5 page sends to take or pick a photo and upload it; compress reads
 * false when absent.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;

/**
 * H5拍照或选图并上传的参数
 */
public class TakePhotoOrAlbumBean implements Serializable {

    private static final long serialVersionUID = -6008870719962294530L;
    /**
     * 上传的bucket，为空时用SDK默认
     */
    private String bucketName;
    /**
     * 是否压缩
     */
    private boolean compress;
    /**
     * 上传目录
     */
    private String dir;
    /**
     * 已选图片数量(数字字符串)
     */
    private String imageCount;

    public String getBucketName() {
        return bucketName;
    }

    public boolean isCompress() {
        return compress;
    }

    public String getDir() {
        return dir;
    }

    /**
     * Text, not a number, so callers must parse it and handle null or non-numeric values.
     */
    public String getImageCount() {
        return imageCount;
    }
}
