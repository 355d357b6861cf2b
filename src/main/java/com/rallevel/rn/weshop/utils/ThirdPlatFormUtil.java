/*
 * Sets up two authorisation SDKs: the Douyin open SDK from a client key, and the Kwai auth SDK
 * from the application object.
 */
package com.rallevel.rn.weshop.utils;

import android.app.Application;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.kwai.auth.KwaiAuthAPI;

/**
 * 第三方平台初始化(抖音、快手授权)
 */
public class ThirdPlatFormUtil {

    private ThirdPlatFormUtil() {
    }

    /**
     * 初始化抖音开放平台；DouYinOpenApiFactory.create/getConfig use this client key afterwards
     */
    public static void initTikTok(String clientKey) {
        DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));
    }

    /**
     * 初始化快手开放平台
     */
    public static void initKwai(Application application) {
        // Kwai initialisation takes the whole Application rather than an activity context.
        KwaiAuthAPI.init(application);
    }
}
