/*
 * Recommendation content. All of its data is inherited from ContentBean; it declares only a fixed
 * serialVersionUID.
 */
package com.gardarel.agency.bean.home;

import com.gardarel.agency.bean.operation.ContentBean;

import java.io.Serializable;

public class RecommendBean extends ContentBean implements Serializable {

    private static final long serialVersionUID = 9181197321009722250L;



}
