package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * Bean for merging the old and new status content -SaasOrderStatusBean
 */
public class AllSaleCounts implements Serializable {

    public String orderStatus;
    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    public String statusCount;

}
