/*
 * Credential provider that gives the OSS SDK a federation token built from four strings fixed at
 * construction. getFederationToken builds a new token from the same values on every call, so the
 * credentials change only when a new provider is created, as each initOSS call does.
 */
package com.rallevel.rn.weshop.ali;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class CusOSSFederationCredentialProvider extends OSSFederationCredentialProvider {
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public CusOSSFederationCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        AccessKeyId = accessKeyId;
        AccessKeySecret = accessKeySecret;
        SecurityToken = securityToken;
        Expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration);
    }
}
