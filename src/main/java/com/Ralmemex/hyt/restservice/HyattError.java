package com.Ralmemex.hyt.restservice;

import java.io.Serializable;

/**
 * An error the server reported (its standard error body) or one the app made for a failed call:
 * the HTTP status, the server's code and texts, and the request/response log line.
 */
public class HyattError implements Serializable {
    public String title;
    public String message;
    public String errorCode;
    public String errorMessage;
    public String additionalInformation;
    public boolean showContactUs;
    public int statusCode;
    public String urlAndResponse;
    public String rawResponse;
    // What a booking failure may add: a second message, the button's text and whether it resubmits.
    public String detailMessage;
    public String buttonText;
    public boolean canSubmit;

    /** What a refusal adds under its message: the server's additional information. */
    public String getDetails() {
        return additionalInformation;
    }
}
