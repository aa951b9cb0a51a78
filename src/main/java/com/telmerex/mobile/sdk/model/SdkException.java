/*
 * Exception that carries an SdkStatus, with or without a causing Throwable, both passed straight
 * to RecoverableException.
 */
package com.telmerex.mobile.sdk.model;

public final class SdkException extends RecoverableException{
	public SdkException(SdkStatus sdkStatus) {
        super(sdkStatus);
    }
    public SdkException(SdkStatus sdkStatus, Throwable e) {
        super(sdkStatus, e);
    }
}
