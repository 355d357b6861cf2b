package com.rallevel.rn.weshop.base;

import java.io.Serializable;

/**
 * One entry of the app's system configuration map (for example ALI_BUCKET_NAME or ALI_OSS_URL),
 * keyed by its config code in the map that holds it.
 */
public class SystemConfigsBean implements Serializable {

    private static final long serialVersionUID = 2301581377934826451L;

    /**
     * 配置值
     */
    private String value;

    public String getValue() {
        return value;
    }
}
