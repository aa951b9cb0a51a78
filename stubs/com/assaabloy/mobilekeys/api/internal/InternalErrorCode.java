// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): internal failure codes.
package com.assaabloy.mobilekeys.api.internal;

public enum InternalErrorCode {
    DATA_STORAGE_ENCRYPTION_FAILED,
    DATA_STORAGE_DECRYPTION_FAILED,
    ENDPOINT_ERROR,
    API_SESSION_CLOSED
}
