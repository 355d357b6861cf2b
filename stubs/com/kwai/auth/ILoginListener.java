// Stand-in for the Kwai open SDK's ILoginListener (sign-in service stand-in; the SDK is not
// served): the outcome of an authorization request.
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

/**
 * Receives the outcome of KwaiAuthAPI.sendRequest.
 */
public interface ILoginListener {

    void onSuccess(InternalResponse response);

    void onFailed(String state, int errCode, String errMsg);

    void onCancel();
}
