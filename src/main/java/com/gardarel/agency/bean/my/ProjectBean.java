/*
 * Serializable project choice with a read-only id and name plus a selected flag that setSelected
 * changes.
 */
package com.gardarel.agency.bean.my;

import java.io.Serializable;

public class ProjectBean implements Serializable {

    /**
     * A boxed Long, so projectId may be null, and unboxing it into a long then throws a
     * NullPointerException.
     */
    private Long projectId;
    private String projectName;

    /**
     * The only mutable field; it starts as false.
     */
    private boolean selected;

    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "ProjectBean{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", selected=" + selected +
                '}';
    }
}
