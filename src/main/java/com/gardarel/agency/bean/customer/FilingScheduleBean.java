/*
 * One step in a filing's schedule, with its text fields, a log time string, a sub-module and an
 * item id.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

public class FilingScheduleBean implements Serializable {

    public String segment1;
    public String description;
    public String logTime;
    public String cSubModule;
    public long itemId;

}
