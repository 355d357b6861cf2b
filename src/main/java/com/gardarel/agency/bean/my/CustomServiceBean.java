/*
 * Serializable contact record with a person's name, an organization unit name and a mobile number,
 * read only through getters.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class CustomServiceBean implements Serializable {

    /**
     * Pinned version id; changing it breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = -1924450317972020450L;
    /**
     * truename : 销售
     * wuOuName : 客服二部
     * mobiletel
     */

    private String truename;
    private String wuOuName;
    private String mobiletel;

    public String getTruename() {
        return truename;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public String getWuOuName() {
        return wuOuName;
    }
}
