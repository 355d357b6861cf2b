package com.gardarel.agencylib.http;

/**
 * Reads only the code and message of a reply, so the status can be checked before the full typed
 * body is decoded. toResponse copies both into a BaseResponse and leaves data null.
 */
public class DataBean {
    public String code;
    public String message;

    public BaseResponse toResponse() {
        BaseResponse response = new BaseResponse();
        response.code = code;
        response.message = message;
        return response;
    }
}
