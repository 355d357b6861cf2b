/*
 * Adds nothing to ContentBean except a fixed serialVersionUID, so it carries only the inherited
 * content data.
 */
package com.gardarel.agency.bean.home;

import com.gardarel.agency.bean.operation.ContentBean;

import java.io.Serializable;

/**
 * 商圈关注任务
 */

public class BusinessFocusBean extends ContentBean implements Serializable {

    private static final long serialVersionUID = 3883463870443743842L;
}
