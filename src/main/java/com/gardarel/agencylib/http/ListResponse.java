package com.gardarel.agencylib.http;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for paged lists: data holds one page of rows and the total, next to code and message.
 */
public class ListResponse<T> implements Serializable {
    private static final long serialVersionUID = -3557322440491072522L;
    public DataList<T> data;
    public String code;
    public String message;

    public static class DataList<T> {
        public List<T> rows;
        public int total;
    }

}
