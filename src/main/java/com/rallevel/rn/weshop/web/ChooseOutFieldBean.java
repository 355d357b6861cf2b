/*
 * Holds the id and name of a chosen outside project; with no setters, its fields are filled only
 * by a tool writing fields directly.
 */
package com.rallevel.rn.weshop.web;

import java.io.Serializable;

/**
 * 选择的院外项目
 */
public class ChooseOutFieldBean implements Serializable {

    /**
     * Must stay unchanged so serialized instances still read back.
     */
    private static final long serialVersionUID = -4946391622390513840L;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 项目名称
     */
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
