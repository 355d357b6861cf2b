/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * 打开报备、认筹、变更佣金页面时H5传入的参数
 */
public class ReportCustomerBean implements Serializable {

    private static final long serialVersionUID = -5167307318094826937L;
}
