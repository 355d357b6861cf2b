package com.gardarel.agency.bean.customer;

/**
 * One progress log entry of a filing (selectFilingLogs).
 */
public class CusReportProgressBean {

    private String cSubModule;  // 进度节点
    private String description;  // 描述
    private String logTime;  // 时间

    public String getcSubModule() {
        return cSubModule;
    }

    public String getDescription() {
        return description;
    }

    public String getLogTime() {
        return logTime;
    }
}
