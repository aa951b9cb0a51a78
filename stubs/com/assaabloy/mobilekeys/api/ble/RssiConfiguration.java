// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): RSSI values and flags read from a reader advertisement.
package com.assaabloy.mobilekeys.api.ble;

public class RssiConfiguration {
    private final int rssiValues;
    private final int labelFlags;
    private final int compactFlags;
    private final int extendedFlags;

    public RssiConfiguration(int rssiValues, int labelFlags, int compactFlags, int extendedFlags) {
        this.rssiValues = rssiValues;
        this.labelFlags = labelFlags;
        this.compactFlags = compactFlags;
        this.extendedFlags = extendedFlags;
    }

    public int getRssiValues() { return rssiValues; }

    public int getLabelFlags() { return labelFlags; }

    public int getCompactFlags() { return compactFlags; }

    public int getExtendedFlags() { return extendedFlags; }
}
