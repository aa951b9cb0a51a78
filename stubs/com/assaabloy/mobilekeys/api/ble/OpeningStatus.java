// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): outcome of an opening.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS,
    REJECTED,
    READER_ANTI_PASSBACK,
    TIMED_OUT,
    READER_FAILURE
}
