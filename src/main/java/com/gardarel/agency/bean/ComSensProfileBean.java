package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * @描述： 神策公共字段
 */
public class ComSensProfileBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable after fields change.
     */
    private static final long serialVersionUID = 4287670913345723751L;

    private String platform_name = "集客";// app平台来源名称 android ios H5
    private String app_name = "集客APP"; // app平台来源 IOS 集客APP
}
