// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): opening triggers and lock service codes for scanning.
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanConfiguration {
    private final OpeningTrigger[] openingTriggers;
    private int[] lockServiceCodes;
    private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;
    private ScanMode scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;
    private BluetoothMode bluetoothMode = BluetoothMode.CENTRAL;

    private ScanConfiguration(Builder builder) {
        this.openingTriggers = builder.openingTriggers;
        this.lockServiceCodes = builder.lockServiceCodes;
    }

    public OpeningTrigger[] getOpeningTriggers() { return openingTriggers; }

    public RssiSensitivity getRssiSensitivity() { return rssiSensitivity; }

    public void setRssiSensitivity(RssiSensitivity rssiSensitivity) { this.rssiSensitivity = rssiSensitivity; }

    public ScanMode getScanMode() { return scanMode; }

    public void setScanMode(ScanMode scanMode) { this.scanMode = scanMode; }

    public void setLockServiceCodes(int... codes) { this.lockServiceCodes = codes.clone(); }

    public int[] getLockServiceCodes() { return lockServiceCodes.clone(); }

    public BluetoothMode bluetoothMode() { return bluetoothMode; }

    /** One service/characteristic UUID pair per lock service code. */
    public Map<Integer, UuidPair> lockServiceCodeUuids() {
        Map<Integer, UuidPair> map = new LinkedHashMap<>();
        for (int code : lockServiceCodes) {
            map.put(code, UuidPair.forServiceCode(code));
        }
        return map;
    }

    public static class Builder {
        private final OpeningTrigger[] openingTriggers;
        private final int[] lockServiceCodes;

        public Builder(OpeningTrigger[] openingTriggers, Integer... lockServiceCodes) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCodes = new int[lockServiceCodes.length];
            for (int i = 0; i < lockServiceCodes.length; i++) {
                this.lockServiceCodes[i] = lockServiceCodes[i];
            }
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
