/*
 * Carries the filter criteria for a record query as strings: store, project, intent-level and
 * agent selections, a period, and a filing start and end time. It can be built empty and filled
 * through setters, or filled at once through the seven-argument constructor. toString renders
 * every field by name.
 */
package com.gardarel.agency.bean.my;

/**
 * AllRecordRequestDataBean
 */
public class AllRecordRequestDataBean {


    /**
     * Leaves every field null until its setter runs.
     */
    public AllRecordRequestDataBean() {
    }

    /**
     * Argument order must follow the parameter list exactly; all seven are strings, so swapping
     * two compiles without error and puts the values into the wrong fields.
     */
    public AllRecordRequestDataBean(String storeIdList, String projectIdList, String intentLevelList, String cocAgentIdList, String period, String filingStartTime, String filingEndTime) {
        this.storeIdList = storeIdList;
        this.projectIdList = projectIdList;
        this.intentLevelList = intentLevelList;
        this.cocAgentIdList = cocAgentIdList;
        this.period = period;
        this.filingStartTime = filingStartTime;
        this.filingEndTime = filingEndTime;
    }

    /**
     * The list-named fields are single strings, so any list of ids arrives already joined; this
     * class neither splits nor validates them.
     */
    private String storeIdList;
    private String projectIdList;
    private String intentLevelList;
    private String cocAgentIdList;
    /**
     * Nothing ties period to the start and end times; all three may be set together and pass
     * through unchanged.
     */
    private String period;
    private String filingStartTime;
    private String filingEndTime;

    public void setStoreIdList(String storeIdList) {
        this.storeIdList = storeIdList;
    }

    public void setProjectIdList(String projectIdList) {
        this.projectIdList = projectIdList;
    }

    public void setIntentLevelList(String intentLevelList) {
        this.intentLevelList = intentLevelList;
    }


    public void setCocAgentIdList(String cocAgentIdList) {
        this.cocAgentIdList = cocAgentIdList;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public void setFilingStartTime(String filingStartTime) {
        this.filingStartTime = filingStartTime;
    }

    public void setFilingEndTime(String filingEndTime) {
        this.filingEndTime = filingEndTime;
    }

    public String getStoreIdList() {
        return storeIdList;
    }

    public String getProjectIdList() {
        return projectIdList;
    }

    public String getIntentLevelList() {
        return intentLevelList;
    }

    public String getCocAgentIdList() {
        return cocAgentIdList;
    }

    public String getPeriod() {
        return period;
    }

    public String getFilingStartTime() {
        return filingStartTime;
    }

    public String getFilingEndTime() {
        return filingEndTime;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example period='null'.
        return "AllRecordRequestDataBean{" +
                "storeIdList='" + storeIdList + '\'' +
                ", projectIdList='" + projectIdList + '\'' +
                ", intentLevelList='" + intentLevelList + '\'' +
                ", cocAgentIdList='" + cocAgentIdList + '\'' +
                ", period='" + period + '\'' +
                ", filingStartTime='" + filingStartTime + '\'' +
                ", filingEndTime='" + filingEndTime + '\'' +
                '}';
    }
}
