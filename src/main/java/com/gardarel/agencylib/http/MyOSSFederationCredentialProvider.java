package com.gardarel.agencylib.http;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * Gives the OSS SDK a federation token built from the four strings passed at construction.
 * getFederationToken builds a fresh OSSFederationToken from those same values on every call.
 * Nothing is refreshed here, so new credentials need a new provider.
 */
public class MyOSSFederationCredentialProvider extends OSSFederationCredentialProvider {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public MyOSSFederationCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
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
