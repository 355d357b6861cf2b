/*
 * Carries an event code, REFRESH_COLLECT_DATA or CHANGE_COLLECTED, and optionally a project id
 * with its isCollectProject flag.
 */
package com.gardarel.agency.event;

/**
 * 收藏状态改变通知
 */
public class CollectEvent {
    public static final int REFRESH_COLLECT_DATA = 0;
    public static final int CHANGE_COLLECTED = 1;

    private int event;

    private long projectId;
    private int isCollectProject;

    public CollectEvent(int event, long projectId, int isCollectProject) {
        this.event = event;
        this.projectId = projectId;
        this.isCollectProject = isCollectProject;
    }

    /**
     * Event-only form; projectId and isCollectProject stay 0.
     */
    public CollectEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * Takes an int, which is widened into the long projectId field.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getIsCollectProject() {
        return isCollectProject;
    }

    public void setIsCollectProject(int isCollectProject) {
        this.isCollectProject = isCollectProject;
    }
}
