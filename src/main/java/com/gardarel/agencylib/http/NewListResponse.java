package com.gardarel.agencylib.http;

import java.io.Serializable;
import java.util.List;

/**
 * Flat list envelope with total, code and rows at the top level; unlike ListResponse, it has no
 * message field.
 */
public class NewListResponse<T> implements Serializable {

    private static final long serialVersionUID = 3252803961248092651L;

    public int total;
    public String code;
    public List<T> rows;
}
