/*
 * Carries one selected commission letter record: an amount, numeric and string identifiers, status
 * codes, remark text and dates kept as strings. The class has getters but no setters and no
 * constructor taking values, so its own methods never change a field from its default of 0, 0L or
 * null. toString lists every field for logging.
 */
package com.gardarel.agency.bean.settlement;

import java.io.Serializable;

/**
 * 获取经纪人已选中的佣金函
 */

public class SettlementDyBean implements Serializable {

    /**
     * Changing this value makes copies serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3602450907294094703L;

    private double applyDianyAmount;
    /**
     * This identifier is the only long, while the other IDs are Strings, so matching it against
     * them needs a conversion.
     */
    private long channelCommissionSettlementId;
    private String contractId;
    private String contractSubName;
    private String dyInfoCode;
    private String dyInfoId;
    /**
     * The status is a String, so checks against the listed codes must compare text such as "8"
     * rather than ints, and a null status matches none of them.
     */
    private String dyStatus;//8-拒绝，6-已提交
    private String feeApplyId;
    private String first;//佣金函备注
    private String legalEntityName;
    private String projectId;
    private String projectName;
    private String settlementChannel;
    private String settlementChannelId;
    private String settlementObject;
    /**
     * This is also text, so a caller tests for "0" or "1" with equals, not ==.
     */
    private String settlementObjectId;//0-公司，1-经纪人
    /**
     * Dates here are plain strings that this class never parses, so their format is whatever the
     * source supplied.
     */
    private String startApplyDate;
    private String checkDate;
    private String checkComment;//佣金函审核备注

    public double getApplyDianyAmount() {
        return applyDianyAmount;
    }

    public long getChannelCommissionSettlementId() {
        return channelCommissionSettlementId;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractSubName() {
        return contractSubName;
    }

    public String getDyInfoCode() {
        return dyInfoCode;
    }

    public String getDyInfoId() {
        return dyInfoId;
    }

    public String getDyStatus() {
        return dyStatus;
    }

    public String getFeeApplyId() {
        return feeApplyId;
    }

    public String getFirst() {
        return first;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSettlementChannel() {
        return settlementChannel;
    }

    public String getSettlementChannelId() {
        return settlementChannelId;
    }

    public String getSettlementObject() {
        return settlementObject;
    }

    public String getSettlementObjectId() {
        return settlementObjectId;
    }

    public String getStartApplyDate() {
        return startApplyDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getCheckComment() {
        return checkComment;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside quotes, which looks the same as a field
        // holding the literal text "null".
        return "SettlementDyBean{" +
                "applyDianyAmount=" + applyDianyAmount +
                ", channelCommissionSettlementId=" + channelCommissionSettlementId +
                ", contractId='" + contractId + '\'' +
                ", contractSubName='" + contractSubName + '\'' +
                ", dyInfoCode='" + dyInfoCode + '\'' +
                ", dyInfoId='" + dyInfoId + '\'' +
                ", dyStatus='" + dyStatus + '\'' +
                ", feeApplyId='" + feeApplyId + '\'' +
                ", first='" + first + '\'' +
                ", legalEntityName='" + legalEntityName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", settlementChannel='" + settlementChannel + '\'' +
                ", settlementChannelId='" + settlementChannelId + '\'' +
                ", settlementObject='" + settlementObject + '\'' +
                ", settlementObjectId='" + settlementObjectId + '\'' +
                ", startApplyDate='" + startApplyDate + '\'' +
                ", checkDate='" + checkDate + '\'' +
                ", checkComment='" + checkComment + '\'' +
                '}';
    }
}
