// Stand-in for the Kwai open SDK's InternalResponse (sign-in service stand-in; the SDK is not
// served): a successful authorization's code. The stand-in never produces one.
package com.kwai.auth.common;

/**
 * An authorization response: the authorization code and an error message.
 */
public class InternalResponse {

    private final String code;
    private final String errorMsg;

    public InternalResponse(String code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
