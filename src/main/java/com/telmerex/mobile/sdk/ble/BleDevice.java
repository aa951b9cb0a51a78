/*
 * Wraps a platform Bluetooth device together with a UUID derived from it. When the device's
 * address can be read, the UUID is name-based from the address bytes, so the same address gives
 * the same UUID each time. Otherwise, including when no device is given, a random UUID is used.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.Charset;
import java.util.UUID;

public final class BleDevice {

    private BluetoothDevice device = null;
    private UUID deviceUuid;

    static {
        HandlerHolder.getInstance();
    }

    public BleDevice() {
        this(null);
    }

    public BleDevice(BluetoothDevice device) {
        this.device = device;
        this.generateUuid();
    }

    private void generateUuid() {
        if (this.device != null) {
            try {
                this.deviceUuid = UUID.nameUUIDFromBytes(device.getAddress().getBytes(Charset.defaultCharset()));
            } catch (Exception ex) {
                this.deviceUuid = UUID.randomUUID();
            }
        } else {
            this.deviceUuid = UUID.randomUUID();
        }
    }

    public boolean hasDevice() {
        return this.device != null;
    }

    /**
     * After this, hasDevice is false and getUuid returns null. DeviceManager.clearDevice reads the
     * UUID before calling this.
     */
    public void clear() {
        this.device = null;
        this.deviceUuid = null;
    }

    public final BluetoothDevice getDevice() {
        return device;
    }

    public final UUID getUuid() {
        return deviceUuid;
    }

    @Override
    public String toString() {
        String result = "Bluetooth Device with UUID ";
        result += this.deviceUuid;

        return "" + result;
    }

}
