package com.gardarel.agencylib.http;

/**
 * Posted on RxBusUtils by JsonCallback when a request fails for a reason other than a business
 * error. error holds the request, response and exception text for the feedback report.
 */
public class ErrorEvent {

    private String error;

    public ErrorEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
