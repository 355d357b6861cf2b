/*
 * Read-only set of a project's cooperation terms: the rules text, the sale start and end dates,
 * and the protection and validity periods for filings and viewings. All seven values are strings
 * returned exactly as stored. Nothing here parses the dates or periods, and there are no setters.
 */
package com.gardarel.agency.bean.house;

public class HouseCooperationRulesBean {

    private String coRules;  //合作规则
    private String saleEffectDate;
    private String appointmentProtection;  // 看房保护
    private String filingProtection; // 报备保护
    private String filingValidity;   //报备有效期
    private String saleEndDate;
    private String appointmentEffectTime; //看房有效期

    public String getFilingValidity() {
        return filingValidity;
    }


    public String getFilingProtection() {
        return filingProtection;
    }


    public String getAppointmentEffectTime() {
        return appointmentEffectTime;
    }

    public String getAppointmentProtection() {
        return appointmentProtection;
    }

    public String getSaleEffectDate() {
        return saleEffectDate;
    }


    public String getSaleEndDate() {
        return saleEndDate;
    }

    public String getCoRules() {
        return coRules;
    }

    /**
     * Prints all seven fields, but in a different order from their declaration, starting with
     * filingValidity and ending with coRules.
     */
    @Override
    public String toString() {
        return "HouseCooperationRulesBean{" +
                "filingValidity='" + filingValidity + '\'' +
                ", filingProtection='" + filingProtection + '\'' +
                ", appointmentEffectTime='" + appointmentEffectTime + '\'' +
                ", appointmentProtection='" + appointmentProtection + '\'' +
                ", saleEffectDate='" + saleEffectDate + '\'' +
                ", saleEndDate='" + saleEndDate + '\'' +
                ", coRules='" + coRules + '\'' +
                '}';
    }
}
