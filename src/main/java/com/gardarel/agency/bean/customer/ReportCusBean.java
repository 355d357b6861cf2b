package com.gardarel.agency.bean.customer;

import java.io.Serializable;

/**
 * Answer of a successful filing (insertFiling). The screens only need to know that one came back;
 * no field of it is read.
 */
public class ReportCusBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
