/*
 * Exception type that carries an SdkStatus describing a failed database operation, returned
 * unchanged by getError.
 */
package com.telmerex.mobile.sdk.database;

import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.core.BaseException;

public class DatabaseException extends BaseException {

    public DatabaseException(SdkStatus error) {
        super(error);
    }

    @Override
    public SdkStatus getError() {
        return super.getError();
    }
}
