// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): how near a reader must be.
package com.assaabloy.mobilekeys.api.ble;

public enum RssiSensitivity {
    NORMAL,
    HIGH
}
