/*
 * Gives the SDK one adapter interface that routes each call to the platform BluetoothAdapter or,
 * under emulation, to a BleEmulator. The choice is held in a static flag, so every wrapper uses
 * the same backend. Only the matching field is set: adapter stays null under emulation, and
 * emulatedAdapter stays null otherwise. The LE scanner and advertiser return null below API 21.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Build;

public final class BluetoothAdapterWrapper {

    /**
     * Evaluated once when the class is initialised, so later changes to Emulation.isEmulated are
     * not seen.
     */
    private static final boolean useEmulation = Emulation.isEmulated();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter adapter;
    private BleEmulator emulatedAdapter;

    public BluetoothAdapterWrapper(BluetoothManager bluetoothManager) {
        this.bluetoothManager = bluetoothManager;
        if (useEmulation) {
            this.emulatedAdapter = new BleEmulator();
        } else {
            this.adapter = this.bluetoothManager.getAdapter();
        }
    }

    public BluetoothLeScanner getLeScanner() {
        if (useEmulation) {
            return this.emulatedAdapter.getScanner();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        return this.adapter.getBluetoothLeScanner();
    }

    @SuppressWarnings("deprecation")
    public boolean startLeScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        if (useEmulation) {
            // The emulator is given no callback, so this returns false under emulation.
            return emulatedAdapter.startScan(null);
        }

        return adapter.startLeScan(callback);
    }

    public BluetoothLeAdvertiser getLeAdvertiser() {
        if (useEmulation) {
            return emulatedAdapter.getAdvertiser();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        return adapter.getBluetoothLeAdvertiser();
    }

    @SuppressWarnings("deprecation")
    public void stopLeScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        if (useEmulation) {
            emulatedAdapter.stopScan(null);
        } else {
            adapter.stopLeScan(callback);
        }
    }

    public boolean supportsMultipleAdvertisement() {
        if (useEmulation) {
            // Under emulation this is false, because the emulator's state is always off.
            return emulatedAdapter.isSupported();
        }

        // Multiple advertisement is not available below API 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        return adapter.isMultipleAdvertisementSupported();
    }

    public BleEnums.AdapterState getAdapterState() {
        // Maps the platform adapter state constants to the SDK enum, and any unlisted value
        // becomes unknown. Under emulation the result is always off, since the emulator's state
        // never changes.
        switch ((useEmulation) ? emulatedAdapter.getState() : adapter.getState()) {
            case BluetoothAdapter.STATE_ON:
                return BleEnums.AdapterState.BleAdapterStateOn;

            case BluetoothAdapter.STATE_TURNING_ON:
                return BleEnums.AdapterState.BleAdapterStateTurningOn;

            case BluetoothAdapter.STATE_TURNING_OFF:
                return BleEnums.AdapterState.BleAdapterStateTurningOff;

            case BluetoothAdapter.STATE_OFF:
                return BleEnums.AdapterState.BleAdapterStateOff;

            default:
                return BleEnums.AdapterState.BleAdapterStateUnknown;
        }
    }
}
