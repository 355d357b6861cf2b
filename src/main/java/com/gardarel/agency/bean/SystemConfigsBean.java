package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * One app config value (e.g. ERPYZG_H5_URL) of the map cached in SP under "query_app_configs".
 */
public class SystemConfigsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;  // 配置值

    public String getValue() {
        return value;
    }
}
