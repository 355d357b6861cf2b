// Stand-in for the Douyin open SDK's DouYinOpenConfig (sign-in service stand-in; the SDK is not
// served): the app's client key.
package com.bytedance.sdk.open.douyin;

/**
 * Configuration given to DouYinOpenApiFactory.init.
 */
public class DouYinOpenConfig {

    public String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
