/*
 * Error type for AesCipher failures, carrying the SdkStatus built by the caller; getError returns
 * that stored status.
 */
package com.telmerex.mobile.sdk.crypto;

import com.telmerex.mobile.sdk.core.BaseException;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class CipherException extends BaseException {

    public CipherException(SdkStatus error) {
        super(error);
    }

    @Override
    public SdkStatus getError() {
        return super.getError();
    }
}
