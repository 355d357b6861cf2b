/*
 * Holds the project an H5 page passes when opening customer reporting; read only, so the fields
 * are filled directly.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;

/**
 * H5打开报备客户/新增报备时传入的项目
 */
public class ReportCustBean implements Serializable {

    private static final long serialVersionUID = -1302885262924066364L;
    /**
     * 项目id
     */
    private long projectId;
    /**
     * 撞客模式
     */
    private int collideCustMode;
    /**
     * 项目名称
     */
    private String projectName;

    public long getProjectId() {
        return projectId;
    }

    public int getCollideCustMode() {
        return collideCustMode;
    }

    public String getProjectName() {
        return projectName;
    }
}
