package com.gardarel.agencylib.http;

/**
 * Posted on RxBusUtils when the session is lost (HTTP 401/403 or code 0004). The subscriber clears
 * the stored login and opens the login page with message.
 */
public class ReloginEvent {

    private String message;

    public ReloginEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
