// Stand-in for the Kwai open SDK's KwaiAuthRequest (sign-in service stand-in; the SDK is not
// served): an authorization request. Login type 1 uses a Kwai app, 2 the H5 page.
package com.kwai.auth.login.kwailogin;

/**
 * An authorization request, made with the Builder.
 */
public class KwaiAuthRequest {

    private final String state;
    private final String authMode;
    private final int loginType;
    private final String[] platformArray;

    private KwaiAuthRequest(Builder builder) {
        state = builder.state;
        authMode = builder.authMode;
        loginType = builder.loginType;
        platformArray = builder.platformArray;
    }

    public String getState() {
        return state;
    }

    public int getLoginType() {
        return loginType;
    }

    public static class Builder {

        private String state;
        private String authMode;
        private int loginType;
        private String[] platformArray;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            this.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
