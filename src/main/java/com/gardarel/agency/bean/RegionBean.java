package com.gardarel.agency.bean;

import java.io.Serializable;

/**
 * One district of a city (selectAreaByCityId / selectRegionLstByCountyId); also cached in SP
 * under "city_area".
 */
public class RegionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String addressId;  // 区域id
    private String addressName;  // 区域名称

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }
}
