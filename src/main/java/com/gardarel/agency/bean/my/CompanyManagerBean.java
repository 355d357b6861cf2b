package com.gardarel.agency.bean.my;

/**
 * The public fields take the response directly. A missing data reads as 0.
 */
public class CompanyManagerBean {

    /**
     * message : 获取成功
     * data : 1
     * code : 0
     */

    public String message;
    public int data;
    public String code;
}
