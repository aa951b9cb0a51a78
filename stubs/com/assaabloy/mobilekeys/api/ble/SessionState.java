// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): stages of a BLE session with a reader.
package com.assaabloy.mobilekeys.api.ble;

public enum SessionState {
    REQUESTING_MTU_UPDATE,
    REQUEST_CONNECTION_PRIORITY
}
