package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

/**
 * A key and its value for the H5 page's native storage (getLocalStorage / putLocalStorage).
 */
public class ValueBean implements Serializable {

    private static final long serialVersionUID = -1215963339546281785L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
