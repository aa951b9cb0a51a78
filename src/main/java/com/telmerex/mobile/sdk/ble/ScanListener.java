/*
 * Receives scan and advertising events. BleScanController implements it and hands itself to its
 * scanner strategy.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseSettings;

public interface ScanListener {

    void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] serviceData);

    void onAdvertiseStatus(int errorCode);

    void onAdvertiseStarted(AdvertiseSettings settingsInEffect);

    void onScanStatus(int error);

}
