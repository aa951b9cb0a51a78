package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;

/**
 * This class represents a status made of an error and an error reason.
 *
 *
 */
public final class SdkStatus implements TelmerexMobileSdkStatus {

    private TelmerexMobileSdkError error;
    private TelmerexMobileSdkErrorReason reason;

    /**
     * Plain constructor setting the error and reason code.
     *
     * @param error  The error
     * @param reason The error reason
     */
    public SdkStatus(TelmerexMobileSdkError error,
                     TelmerexMobileSdkErrorReason reason) {
        this.error = error;
        this.reason = reason;
    }

    /**
     * Get error code.
     *
     * @return the Error object
     */
    @Override
    public TelmerexMobileSdkError getError() {
        return error;
    }

    /**
     * Get error reason.
     *
     * @return The reason object
     */
    @Override
    public TelmerexMobileSdkErrorReason getReason() {
        return reason;
    }

    /**
     * Check if error code equals TelmerexMobileSdkError.OK
     *
     * @return true, iff Error is of type TelmerexMobileSdkError.OK
     */
    @Override
    public boolean isOk() {
        // OK status depends only on the error; the reason is ignored here.
        return error == TelmerexMobileSdkError.OK;
    }

    /**
     * Get readable string of status.
     */
    @Override
    public String toString() {
        // The reason is appended through its own toString.
        return "TELMEREX Mobile SDK status, status: " + error + " " + reason;

    }
}
