/*
 * Result of an SDK call: a success flag, a top-level error and a reason holding the details.
 */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexMobileSdkStatus {
    boolean isSuccess();

    TelmerexMobileSdkError getError();

    TelmerexMobileSdkErrorReason getReason();
}
