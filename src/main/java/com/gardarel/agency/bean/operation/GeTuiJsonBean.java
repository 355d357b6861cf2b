/*
 * Holds one parsed push payload: message and group ids, a business type code, id and item name, an
 * open type, a url, title and content, and module fields. All fields are read-only, and toString
 * prints every field in declaration order.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;

public class GeTuiJsonBean implements Serializable {

    /**
     * Kept fixed so serialized payloads stay readable after fields change.
     */
    private static final long serialVersionUID = 7721583052945186014L;

    private long msgId;
    private long groupMsgId;
    private String bizTypeCode;
    private String bizId;
    private String bizItemName;
    /**
     * Starts at -1 on construction, while every other numeric field starts at 0, so a value never
     * assigned stays distinct from an explicit 0.
     */
    private int openType = -1;
    private String url;
    private String title;
    private String content;
    private String id;
    private String type;
    private String module;
    /**
     * moduleId is numeric, whereas id and bizId are strings, so comparing them needs a conversion.
     */
    private long moduleId;
    private int xgType;

    public long getMsgId() {
        return msgId;
    }

    public long getGroupMsgId() {
        return groupMsgId;
    }

    public String getBizTypeCode() {
        return bizTypeCode;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizItemName() {
        return bizItemName;
    }

    public int getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getModule() {
        return module;
    }

    public int getXgType() {
        return xgType;
    }

    public long getModuleId() {
        return moduleId;
    }

    @Override
    public String toString() {
        return "GeTuiJsonBean{" +
                "msgId=" + msgId +
                ", groupMsgId=" + groupMsgId +
                ", bizTypeCode='" + bizTypeCode + '\'' +
                ", bizId='" + bizId + '\'' +
                ", bizItemName='" + bizItemName + '\'' +
                ", openType=" + openType +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", moduleId=" + moduleId +
                ", xgType=" + xgType +
                '}';
    }

}
