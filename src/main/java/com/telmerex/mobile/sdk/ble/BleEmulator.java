/*
 * Stands in for the Bluetooth adapter when BluetoothAdapterWrapper runs under emulation. Its state
 * starts as off and no method here changes it. As a result, isSupported is false and getAdvertiser
 * and getScanner return null, while the scan calls only check that a callback was passed.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;

import java.util.UUID;

public final class BleEmulator {

    private boolean leEnabled = false;
    private int emulatedState = BluetoothAdapter.STATE_OFF;

    static {
        HandlerHolder.getInstance();
    }

    /**
     * Package-private, so only classes in this package create it. LE support is flagged as enabled
     * but is reported only while the state is on.
     */
    BleEmulator() {
        this.emulatedState = BluetoothAdapter.STATE_OFF;
        this.leEnabled = true;
    }

    public BluetoothLeAdvertiser getAdvertiser() {
        if (getState() != BluetoothAdapter.STATE_ON) {
            return null;
        }

        if (!isSupported()) {
            return null;
        }

        return null;
    }

    @Deprecated
    public boolean startScan(BleEmulator.ScanCallback2 callback2) {
        return this.startScanWithFilter(null, callback2);

    }

    public BluetoothLeScanner getScanner() {
        if (getState() != BluetoothAdapter.STATE_ON) {
            return null;
        }

        return null;
    }

    public int getState() {
        return this.emulatedState;
    }

    public boolean isSupported() {
        if (getState() != BluetoothAdapter.STATE_ON) {
            return false;
        }

        return this.leEnabled;
    }

    @Deprecated
    public boolean startScanWithFilter(UUID[] data, BleEmulator.ScanCallback2 callback2) {
        // Reports success only when a callback is given, and the UUID filter is ignored.
        // BluetoothAdapterWrapper passes null, so its emulated start returns false.
        return (callback2 != null);
    }

    @Deprecated
    public void stopScan(BleEmulator.ScanCallback2 object) {

    }

    public interface ScanCallback2 {

    }

}
