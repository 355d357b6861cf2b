/*
 * Summarizes one message type: its id, code, name, description and status, with unread and total
 * counts and a first message with its time. Unlike most beans here, several fields have setters.
 * The counts, first message, its date, drawableId and localType can therefore be updated after the
 * object is built.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;

public class MessageListBean implements Serializable {

    private static final long serialVersionUID = 2931336293652843211L;

    private String pushBizTypeId;
    private String typeCode;
    private String typeDesc;
    private String typeName;
    private String typeStatus;
    private int unreadMessageCount;
    /**
     * An int set only through setDrawableId; it stays 0 until then.
     */
    private int drawableId;
    private int totalPushCount;

    private String firstMsg;

    /**
     * Paired with firstMsg, but the two have separate setters, so callers must update both to keep
     * them matching.
     */
    private long fistMsgDate;

    public String getPushBizTypeId() {
        return pushBizTypeId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getTotalPushCount() {
        return totalPushCount;
    }

    public String getFirstMsg() {
        return firstMsg;
    }

    public long getFistMsgDate() {
        return fistMsgDate;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    private String localType;

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getLocalType() {
        return localType;
    }

    public void setFirstMsg(String firstMsg) {
        this.firstMsg = firstMsg;
    }

    public void setFistMsgDate(long fistMsgDate) {
        this.fistMsgDate = fistMsgDate;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setTotalPushCount(int totalPushCount) {
        this.totalPushCount = totalPushCount;
    }
}
