package com.telmerex.mobile.sdk.crypto2;

import com.telmerex.mobile.sdk.database2.DatabaseBaseException;

/**
 * Exception thrown in case of crypto errors.
 */
public class CryptoException extends DatabaseBaseException {
    /**
     * Constructor wrapping the cause.
     */
    public CryptoException(Throwable throwable) {
        // Crypto failures are passed on as database exceptions, so callers catching
        // DatabaseBaseException catch them too.
        super(throwable);
    }
}
