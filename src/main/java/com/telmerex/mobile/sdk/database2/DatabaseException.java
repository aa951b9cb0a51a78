/*
 * Exception type for this database layer, built from a message, a cause, or both, and passed to
 * DatabaseBaseException unchanged.
 */
package com.telmerex.mobile.sdk.database2;

/**
 * Exception of the database layer
 */


public class DatabaseException extends DatabaseBaseException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public DatabaseException(Throwable throwable) {
        super(throwable);
    }
}
