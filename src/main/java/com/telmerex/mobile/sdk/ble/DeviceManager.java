/*
 * Holds the device currently used for a connection and remembers the UUID of the last cleared
 * device. Setting a device forgets that UUID. Clearing copies the UUID first, because
 * BleDevice.clear nulls it.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class DeviceManager {

    private BleDevice device;
    private UUID lastUuid;

    static {
        HandlerHolder.getInstance();
    }

    public BleDevice getBleDevice() {
        if (device == null) {
            return null;
        }

        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = new BleDevice(device);
        this.lastUuid = null;
    }

    public void setBleDevice(BleDevice device) {
        this.device = device;
        this.lastUuid = null;
    }

    /**
     * Does nothing when no device is stored, so the last UUID is kept.
     */
    public void clearDevice() {
        if (this.device != null) {
            this.lastUuid = device.getUuid();
            device.clear();
            device = null;
        }
    }

    public UUID getLastUuid() {
        return lastUuid;
    }

}
