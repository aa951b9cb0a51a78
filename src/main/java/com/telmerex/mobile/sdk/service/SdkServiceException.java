/*
 * Service-layer error that carries an SdkStatus and, when given, the underlying exception as
 * cause, as a RecoverableException.
 */
package com.telmerex.mobile.sdk.service;

import com.telmerex.mobile.sdk.model.RecoverableException;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class SdkServiceException extends RecoverableException {

    public SdkServiceException(SdkStatus error) {
        super(error);
    }

    public SdkServiceException(SdkStatus error, Throwable cause) {
        super(error, cause);
    }
}
