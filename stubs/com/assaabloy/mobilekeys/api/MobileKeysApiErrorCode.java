// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): error codes the code compares.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    ENDPOINT_NOT_SETUP,
    SERVER_UNREACHABLE,
    DEVICE_NOT_ELIGIBLE,
    INTERNAL_ERROR
}
