/*
 * Holds one feedback record: its submitter and contact, description, status, question type,
 * handling result and timestamps, plus two picture lists. BackPicBean describes pictures attached
 * to the submission and HandlePicBean those attached to the handling. Both nested classes carry
 * the same attachment fields, and BackPicBean adds creator and update metadata. None of the
 * classes has setters, so fields keep their defaults unless filled at field level, for example by
 * deserialization.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;
import java.util.List;

public class FeedbackRecordBean implements Serializable {
    /**
     * Pinned serialization version; changing it breaks reading instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = -9207731318682537210L;
    private String contact;
    private String createdBy;
    private String description;
    private String feedbackId;
    /**
     * Submission pictures; getFeedbackPicList returns this field as is, so callers must expect
     * null.
     */
    private List<BackPicBean> feedbackPicList;
    private String feedbackStatus;
    /**
     * Kept as a long, while BackPicBean stores lastUpdateDate as a string, so the two cannot be
     * compared directly.
     */
    private long lastUpdateDate;
    private String lastUpdatedBy;
    private String questionType;
    private String siteId;
    private String userId;
    private String voidFlag;
    private String handleResult;
    /**
     * Handling pictures; the getter returns the field unchanged, so it may be null.
     */
    private List<HandlePicBean> handlePicList;
    /**
     * Both times default to 0 when never set, which looks the same as a real zero.
     */
    private long submitTime;
    private long handleTime;

    public String getHandleResult() {
        return handleResult;
    }

    public String getContact() {
        return contact;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDescription() {
        return description;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    /**
     * Returns the stored list itself, not a copy; changes to it change this record.
     */
    public List<BackPicBean> getFeedbackPicList() {
        return feedbackPicList;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoidFlag() {
        return voidFlag;
    }

    public List<HandlePicBean> getHandlePicList() {
        return handlePicList;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getHandleTime() {
        return handleTime;
    }

    /**
     * Picture attached to the submission; besides attUrl and aliAttUrl it carries creator and
     * last-update fields that HandlePicBean does not have.
     */
    public static class BackPicBean implements Serializable {
        /**
         * Each nested class has its own serialVersionUID because Java serialization versions every
         * class separately.
         */
        private static final long serialVersionUID = 1806997082434326091L;
        private String aliAttUrl;
        private String attExtension;
        private String attId;
        private String attName;
        private String attType;
        private String attUrl;
        private String createdBy;
        /**
         * A string here, unlike the long lastUpdateDate of the outer record.
         */
        private String lastUpdateDate;
        private String lastUpdatedBy;
        private String objId;
        private String voidFlag;

        public String getAliAttUrl() {
            return aliAttUrl;
        }

        public String getAttExtension() {
            return attExtension;
        }

        public String getAttId() {
            return attId;
        }

        public String getAttName() {
            return attName;
        }

        public String getAttType() {
            return attType;
        }

        public String getAttUrl() {
            return attUrl;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public String getLastUpdatedBy() {
            return lastUpdatedBy;
        }

        public String getObjId() {
            return objId;
        }

        public String getVoidFlag() {
            return voidFlag;
        }
    }
    /**
     * Picture attached to the handling result, with the same attachment fields as BackPicBean but
     * no creator or update metadata. The two types are distinct, so one cannot be passed where the
     * other is expected.
     */
    public static class HandlePicBean implements Serializable {
        private static final long serialVersionUID = -3640460575155291738L;
        /**
         *
         "attId": "6",
         "objId": "5",
         "attUrl": "attach/84/011ed284df2f44ab3ca634ec20343d97.png",
         "attName": "logo3.png",
         "attType": "1",
         "attExtension": "png",
         "aliAttUrl": "http://files.example/img/attach/84/011ed284df2f44ab3ca634ec20343d97.png",
         "voidFlag": "1"
         */
        private String aliAttUrl;
        private String attExtension;
        private String attId;
        private String attName;
        private String attType;
        private String attUrl;
        private String objId;
        private String voidFlag;
        public String getAliAttUrl() {
            return aliAttUrl;
        }

        public String getAttExtension() {
            return attExtension;
        }

        public String getAttId() {
            return attId;
        }

        public String getAttName() {
            return attName;
        }

        public String getAttType() {
            return attType;
        }

        public String getAttUrl() {
            return attUrl;
        }

        public String getObjId() {
            return objId;
        }

        public String getVoidFlag() {
            return voidFlag;
        }
    }
}
