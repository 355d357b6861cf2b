/*
 * Public-field holder of one attachment: its id, owning filing id, url and remark.
 */
package com.gardarel.agency.bean.customer;

import java.io.Serializable;

public class AppointDatumBean implements Serializable {

    public long attachmentId;
    public long filingId;
    public String attachmentUrl;
    public String remark;

}
