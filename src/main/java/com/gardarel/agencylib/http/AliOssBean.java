/*
 * Serializable holder for a set of temporary storage credentials: a status code, an access key id
 * and secret, a security token and an expiration. All five are strings, set once in the
 * constructor and readable only through getters.
 */
package com.gardarel.agencylib.http;

import java.io.Serializable;

public class AliOssBean implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 2737310158554176131L;

    private String StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;


    public AliOssBean(String statusCode, String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        StatusCode = statusCode;
        AccessKeyId = accessKeyId;
        AccessKeySecret = accessKeySecret;
        SecurityToken = securityToken;
        Expiration = expiration;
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

    /**
     * Prints every field by its capitalised name, with each value wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "AliOssBean{" +
                "StatusCode='" + StatusCode + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", Expiration='" + Expiration + '\'' +
                '}';
    }
}
