/*
 * Holds one pushed message for display: its title and content, push date and status, read flag,
 * business type ids and names, and error fields. isFold and isTitleFold are view state with
 * setters. readFlag is the only other field with a setter, so it can change after the message is
 * loaded without building a new object.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private static final long serialVersionUID = 7859785076355795182L;
    /**
     * Both fold flags start true on construction, so a new message begins folded until setFold or
     * setTitleFold changes it.
     */
    private boolean isFold = true;
    private boolean isTitleFold = true;

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public boolean isTitleFold() {
        return isTitleFold;
    }

    public void setTitleFold(boolean titleFold) {
        isTitleFold = titleFold;
    }

    private String addOns;
    private String errCode;
    private String errMsg;
    private String msgContent;
    private String msgTitle;
    private String platform;
    private String pushBizMessageId;
    private String pushBizTypeCode;
    /**
     * pushDate is a long, while the other message fields here are strings.
     */
    private long pushDate;
    private String pushStatus;
    private String readFlag;
    private String userId;

    public String getAddOns() {
        return addOns;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPushBizMessageId() {
        return pushBizMessageId;
    }

    public String getPushBizTypeCode() {
        return pushBizTypeCode;
    }

    public long getPushDate() {
        return pushDate;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushBizTypeId() {
        return pushBizTypeId;
    }

    private String pushBizTypeId;

    public String getTypeName() {
        return typeName;
    }

    private String typeName;

}
