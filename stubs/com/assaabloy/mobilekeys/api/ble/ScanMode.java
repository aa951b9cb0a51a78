// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): BLE scan trade-off.
package com.assaabloy.mobilekeys.api.ble;

public enum ScanMode {
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER_CONSUMPTION
}
