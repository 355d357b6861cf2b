/*
 * Serializable holder for an organization id and name plus a wuOu id and name, all set once by the
 * constructor and only read afterwards.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 关联机构信息
 */
public class OrganBean implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -3339736465093672650L;

    private long organizationId;
    private String organname;
    private long wuOuId;
    private String wuOuName;

    /**
     * Arguments are assigned by position; the two long ids have the same type, so swapping them
     * still compiles and silently mixes them up.
     */
    public OrganBean(long organization_id, String organname, long wuou_id, String wuou_name) {
        organizationId = organization_id;
        this.organname = organname;
        wuOuId = wuou_id;
        wuOuName = wuou_name;
    }

    public long getOrganization_id() {
        return organizationId;
    }

    public String getOrganname() {
        return organname;
    }

    public long getWuOuId() {
        return wuOuId;
    }

    public String getWuOuName() {
        return wuOuName;
    }

    @Override
    public String toString() {
        return "OrganBean{" +
                "organizationId=" + organizationId +
                ", organname='" + organname + '\'' +
                ", wuOuId=" + wuOuId +
                ", wuOuName='" + wuOuName + '\'' +
                '}';
    }
}
