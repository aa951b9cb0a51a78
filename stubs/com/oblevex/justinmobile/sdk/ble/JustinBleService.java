// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): the bound GATT service; the BLE radio is a plain stand-in: it keeps the connected address and the characteristics written or read, and has no lock services of its own.
package com.oblevex.justinmobile.sdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class JustinBleService extends Service {
    public class LocalBinder extends Binder {
        public JustinBleService getService() {
            return JustinBleService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<BluetoothGattService> services = new ArrayList<>();
    private String connectedAddress;
    private boolean initialized;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        initialized = true;
        return true;
    }

    public boolean connect(String address) {
        if (!initialized || address == null) {
            return false;
        }
        connectedAddress = address;
        return true;
    }

    public void disconnect() {
        connectedAddress = null;
    }

    public void close() {
        connectedAddress = null;
        services.clear();
    }

    public List<BluetoothGattService> getGattServices() {
        return connectedAddress == null ? null : services;
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return connectedAddress != null && characteristic != null;
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return connectedAddress != null && characteristic != null;
    }
}
