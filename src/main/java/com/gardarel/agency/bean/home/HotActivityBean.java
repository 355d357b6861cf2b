/*
 * Hot activity content. It has no members of its own beyond a fixed serialVersionUID; all its data
 * comes from ContentBean.
 */
package com.gardarel.agency.bean.home;

import com.gardarel.agency.bean.operation.ContentBean;

import java.io.Serializable;

public class HotActivityBean extends ContentBean implements Serializable {

    private static final long serialVersionUID = 9181197321009722250L;



}
