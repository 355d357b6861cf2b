/*
 * Serializable carrier for temporary storage credentials and the storage location they apply to;
 * the uploaders read it when they build their client. The key id, secret, token and expiration
 * have getters only, so they get their values through deserialization or reflection. Region, URL
 * and bucket also have setters.
 */
package com.rallevel.rn.weshop.ali;

import java.io.Serializable;

public class AliOssResponse implements Serializable {
    /**
     * A fixed version id keeps objects serialized by one build readable by another, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6618476194188481235L;
    private String StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;
    /**
     * These three start as empty strings, so their getters return "" instead of null unless null
     * is stored later.
     */
    private String OssRegion = "";
    private String OssUrl = "";
    private String BucketName = "";

    public String getOssRegion() {
        return OssRegion;
    }

    public void setOssRegion(String ossRegion) {
        OssRegion = ossRegion;
    }

    public String getOssUrl() {
        return OssUrl;
    }

    public void setOssUrl(String ossUrl) {
        OssUrl = ossUrl;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String bucketName) {
        BucketName = bucketName;
    }

    @Override
    public String toString() {
        return "AliOssResponse{" +
                "StatusCode='" + StatusCode + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", OssRegion='" + OssRegion + '\'' +
                ", OssUrl='" + OssUrl + '\'' +
                ", BucketName='" + BucketName + '\'' +
                '}';
    }
}
