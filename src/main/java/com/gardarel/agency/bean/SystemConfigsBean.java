package com.gardarel.agency.bean;

/**
 * One app config value (e.g. ERPYZG_H5_URL) of the map cached in SP under "query_app_configs"; the weshop library
 * reads the same map as its own type.
 */
public class SystemConfigsBean extends com.rallevel.rn.weshop.base.SystemConfigsBean {

    private static final long serialVersionUID = 1L;
}
