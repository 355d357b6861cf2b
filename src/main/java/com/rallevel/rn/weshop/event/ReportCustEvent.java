/*
 * Holds a projectId plus either a collideCustMode or a projectName. Whichever one the chosen
 * constructor omits keeps its default, 0 or null.
 */
package com.rallevel.rn.weshop.event;

public class ReportCustEvent {
    public long projectId ;
    public int collideCustMode;
    public String projectName;

    public ReportCustEvent(long projectId, int collideCustMode) {
        this.projectId = projectId;
        this.collideCustMode = collideCustMode;
    }
    public ReportCustEvent(long projectId, String projectName) {
        this.projectId = projectId;
        this.projectName = projectName;
    }
}
