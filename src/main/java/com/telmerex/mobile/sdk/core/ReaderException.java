/*
 * Reader failure that carries an SdkStatus through BaseException plus a free-text detail,
 * optionally wrapping the causing Throwable.
 */
package com.telmerex.mobile.sdk.core;

import com.telmerex.mobile.sdk.model.SdkStatus;

public class ReaderException extends BaseException {

    /**
     * Package-visible text kept beside the status.
     */
    String detail;

    public ReaderException(SdkStatus error, String detail) {
        super(error);
        this.detail = detail;
    }

    @Override
    public SdkStatus getError() {
        return super.getError();
    }

    public ReaderException(SdkStatus error, String detail, Throwable innerException) {
        super(error, innerException);
        this.detail = detail;
    }
}
