// Stand-in for the Douyin open SDK's Authorization (sign-in service stand-in; the SDK is not
// served): the authorization request and response (response type 2).
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Douyin authorization messages.
 */
public class Authorization {

    /** Asks the user to authorize the given scopes. */
    public static class Request extends BaseReq {

        public String scope;
        public String state;
        /** Full class name of the activity that receives the response. */
        public String callerLocalEntry;
    }

    /** The outcome; authCode is set when the user agreed. */
    public static class Response extends BaseResp {

        public String authCode;

        @Override
        public int getType() {
            return 2;
        }
    }
}
