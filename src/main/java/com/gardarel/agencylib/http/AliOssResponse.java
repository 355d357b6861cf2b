package com.gardarel.agencylib.http;

import java.io.Serializable;

/**
 * Carries the same five string fields as AliOssBean, but has no constructor or setters, so its
 * values come only from deserialization. JsonCallback.convertSuccess builds it straight from the
 * body with Convert.fromJson, without the code check. No member uses the type parameter T.
 */
public class AliOssResponse<T> implements Serializable {
    private static final long serialVersionUID = -6618476194188481235L;
    private String StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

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

    @Override
    public String toString() {
        return "AliOssResponse{" +
                "StatusCode='" + StatusCode + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", Expiration='" + Expiration + '\'' +
                '}';
    }
}
