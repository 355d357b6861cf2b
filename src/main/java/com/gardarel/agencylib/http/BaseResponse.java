package com.gardarel.agencylib.http;

import java.io.Serializable;

/**
 * Generic reply envelope: the payload sits in data, next to the code and message that JsonCallback
 * checks.
 */
public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = -8792527631913866118L;
    public T data;
    public String code;
    public String message;
}
