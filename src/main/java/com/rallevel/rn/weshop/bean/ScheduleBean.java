/*
 * Has no fields; an instance carries nothing but its type.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 打开新建日程页面时H5传入的参数
 */
public class ScheduleBean implements Serializable {

    private static final long serialVersionUID = 1840325528617530457L;
}
