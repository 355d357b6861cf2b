/*
 * Holds the result of a share-repository lookup: a customer's name and mobile, a paging flag, a
 * total record count and a list of field settings, each an inner ShareFieldConfig with code,
 * description, edit and share flags, status and timestamps. Accessors store and return values
 * unchanged; needPage and saasAble are boxed Booleans, so they can be null, and unboxing a null
 * into a boolean throws NullPointerException.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * Bean for getting resources from share repository
 */
public class CustomerShareBean implements Serializable {

    /**
     * No serialVersionUID is declared here or in ShareFieldConfig, so the JVM derives each from
     * the class shape and adding or removing fields changes it.
     */
    private String cMobile;
    private String cName;
    private List<ShareFieldConfig> shareFieldConfigList;
    private Boolean needPage;
    /**
     * Stored independently of shareFieldConfigList; nothing here ties it to that list's size.
     */
    private int totalRecord;

    public String getCMobile() {
        return cMobile;
    }

    public void setCMobile(String cMobile) {
        this.cMobile = cMobile;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public Boolean getNeedPage() {
        return needPage;
    }

    public void setNeedPage(Boolean needPage) {
        this.needPage = needPage;
    }

    public List<ShareFieldConfig> getShareFieldConfigList() {
        return shareFieldConfigList;
    }

    public void setShareFieldConfigList(List<ShareFieldConfig> shareFieldConfigList) {
        this.shareFieldConfigList = shareFieldConfigList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing CustomerShareBean,
     * is created as outer.new ShareFieldConfig(), and Java serialization writes that enclosing
     * object along with it.
     */
    public class ShareFieldConfig implements Serializable {

        private long creationDate;
        private String fieldCode;
        private String fieldDesc;
        private int isAllowEdit;
        private int isShare;
        private long lastUpdateDate;
        private Boolean saasAble;
        private int status;

        public long getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(long creationDate) {
            this.creationDate = creationDate;
        }

        public String getFieldCode() {
            return fieldCode;
        }

        public void setFieldCode(String fieldCode) {
            this.fieldCode = fieldCode;
        }

        public String getFieldDesc() {
            return fieldDesc;
        }

        public void setFieldDesc(String fieldDesc) {
            this.fieldDesc = fieldDesc;
        }

        public int getIsAllowEdit() {
            return isAllowEdit;
        }

        public void setIsAllowEdit(int isAllowEdit) {
            this.isAllowEdit = isAllowEdit;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public Boolean getSaasAble() {
            return saasAble;
        }

        public void setSaasAble(Boolean saasAble) {
            this.saasAble = saasAble;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
