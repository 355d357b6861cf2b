/*
 * Holds data for opening a native page at path. The two constructors fill different fields, so
 * either customerId or the cMobile and cName pair stays null.
 */
package com.rallevel.rn.weshop.event;

/**
 * 类描述 打开原生页面事件
 */

public class OpenNativePageEvent {
    public String path;
    public String customerId;
    public String cMobile;
    public String cName;

    public OpenNativePageEvent(String path , String customerId) {
        this.path = path;
        this.customerId = customerId;
    }

    public OpenNativePageEvent(String path,String cMobile,String cName){
        this.path = path;
        this.cMobile = cMobile;
        this.cName = cName;
    }
}
