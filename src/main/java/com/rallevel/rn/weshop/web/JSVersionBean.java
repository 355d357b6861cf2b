/*
 * Carries the app version code and name sent to H5; with only setters, its values are read by
 * serializing the fields.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;

/**
 * 发给H5的app版本信息
 */
public class JSVersionBean implements Serializable {

    private static final long serialVersionUID = -8519386917009117318L;
    /**
     * 版本号
     */
    private String versionCode;
    /**
     * 版本名称
     */
    private String versionName;

    /**
     * The version code is kept as a string, not a number.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
