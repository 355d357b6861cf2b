/*
 * Models a share record as a read-only tree. One ShareLogBean holds the sharing user id, building
 * id and last share time, and a list of ViewUserBean viewers each holds its own list of
 * ViewLogBean visits. Every class exposes only getters over private fields, so instances can be
 * filled only by reflection or deserialization. Each of the four classes declares its own
 * serialVersionUID.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;
import java.util.List;

/*分享记录Bean*/
public class ShareRecordBean implements Serializable {
    private static final long serialVersionUID = 6532020945555071702L;

    private ShareLogBean shareLog;
    private List<ViewUserBean> viewUserList;

    public ShareLogBean getShareLog() {
        return shareLog;
    }

    /**
     * Returns the field reference itself, so a caller that modifies the list changes this record;
     * it is null unless something has assigned it.
     */
    public List<ViewUserBean> getViewUserList() {
        return viewUserList;
    }

    public static class ShareLogBean implements Serializable {

        private static final long serialVersionUID = 7241879607007251233L;

        private String buildId;
        private long lastShareTime;
        private String shareLogId;
        private String userId;

        public String getBuildId() {
            return buildId;
        }

        public long getLastShareTime() {
            return lastShareTime;
        }

        public String getShareLogId() {
            return shareLogId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class ViewUserBean implements Serializable {

        private static final long serialVersionUID = 250489266782823360L;

        private List<ViewLogBean> viewLogList;
        private String viewUserIcon;
        private String viewUserId;
        private String viewUserNickname;
        private String viewUserType;
        /**
         * visitCount is stored separately from viewLogList, so nothing guarantees it equals the
         * list's size; a viewer with visitCount 3 may carry any number of log entries.
         */
        private int visitCount;

        public List<ViewLogBean> getViewLogList() {
            return viewLogList;
        }

        public String getViewUserIcon() {
            return viewUserIcon;
        }

        public String getViewUserId() {
            return viewUserId;
        }

        public String getViewUserNickname() {
            return viewUserNickname;
        }

        public String getViewUserType() {
            return viewUserType;
        }

        public int getVisitCount() {
            return visitCount;
        }
    }

    public static class ViewLogBean implements Serializable {

        private static final long serialVersionUID = 2878423943818883671L;

        private long creationDate;
        private String shareViewLogId;
        /**
         * viewResidenceTime is an int with no unit fixed in this class.
         */
        private int viewResidenceTime;

        public String getShareViewLogId() {
            return shareViewLogId;
        }

        public int getViewResidenceTime() {
            return viewResidenceTime;
        }

        public long getCreationDate() {
            return creationDate;
        }
    }
}
