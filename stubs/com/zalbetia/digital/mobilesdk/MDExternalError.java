// Stand-in for the Zalbetia Digital feedback SDK's MDExternalError (com.zalbetia.digital.mobilesdk): why a
// call failed.
package com.zalbetia.digital.mobilesdk;

public class MDExternalError {

    private final String message;

    public MDExternalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
