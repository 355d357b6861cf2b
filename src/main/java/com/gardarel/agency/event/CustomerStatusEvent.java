/*
 * Wraps one public int type; the three STATUS_ constants give its known values, though the
 * constructor accepts any int.
 */
package com.gardarel.agency.event;

/**
 * 客户状态改变通知
 */
public class CustomerStatusEvent {

    /**
     * 待跟进中操作关注变化状态编辑跟进记录
     */
    public static final int STATUS_EDIT = 0;
    /**
     * 待跟进中操作关注变化状态改接待
     */
    public static final int STATUS_ACTION = 1;

    /**
     * 报备客户结果为无效的 通知待跟进刷新数据
     */
    public static final int STATUS_REPORT_CUSTOMER = 2;


    public int type;

    public CustomerStatusEvent(int type) {
        this.type = type;
    }
}
