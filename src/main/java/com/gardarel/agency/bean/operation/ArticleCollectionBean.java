/*
 * Describes one collected item: collection id, status and type, the collected content id, audit
 * fields, a void flag and an embedded DetailBean with the content and its pictures. The fields
 * that arrive with the record are read-only. isDelete is the only field with a setter, so it holds
 * state that changes after the object exists. ImageBean rows hang off DetailBean, and DetailBean
 * inherits all of ContentBean's getters.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;
import java.util.List;

public class ArticleCollectionBean implements Serializable {

    /**
     * Kept fixed so serialized instances still load after fields change; changing the value makes
     * older data unreadable.
     */
    private static final long serialVersionUID = 5097919542223716633L;

    private String collectionId;
    private String collectionStatus;
    private String collectionType;
    private String contentId;
    private String createdBy;
    private DetailBean detailDTO;
    /**
     * The update time is held as a number here, while lastUpdateDateStr keeps a separate text
     * form, and nothing in this class keeps the two in step.
     */
    private long lastUpdateDate;
    private String lastUpdateDateStr;
    private String lastUpdatedBy;
    private String userId;
    private String voidFlag;

    public String getCollectionId() {
        return collectionId;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public DetailBean getDetailDTO() {
        return detailDTO;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdateDateStr() {
        return lastUpdateDateStr;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoidFlag() {
        return voidFlag;
    }

    /**
     * Defaults to false and changes only through setDelete.
     */
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public static class DetailBean extends ContentBean implements Serializable {

        private static final long serialVersionUID = 4482207580114198218L;

        private List<ImageBean> contentPicList;

        public List<ImageBean> getContentPicList() {
            return contentPicList;
        }
        /**
         * A boolean getter named with a get prefix rather than is; it returns titleImgType
         * unchanged.
         */
        public boolean getTitleImgType(){ return titleImgType;}

        private boolean titleImgType;
    }

    public static class ImageBean implements Serializable {

        private static final long serialVersionUID = -664238205236828476L;

        private String aliPicURL;
        private String contentId;
        private String imgUrl;
        private String pictureId;
        private String pictureType;
        private String priority;

        public String getAliPicURL() {
            return aliPicURL;
        }

        public String getContentId() {
            return contentId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPictureId() {
            return pictureId;
        }

        public String getPictureType() {
            return pictureType;
        }

        public String getPriority() {
            return priority;
        }
    }
}
