/*
 * Drives scanning and advertising for the manager, using a scan strategy chosen by platform level
 * at construction. startScanning starts a master-mode scan or slave-mode advertising. Scanner
 * callbacks are turned into manager states through forceState, with setErrorState as the fallback
 * when that fails. A scan result at or above the RSSI threshold stops the scan, moves the manager
 * to connecting, stores the device and connects it through the Gatt server. The mode and power
 * level are copies that the manager updates through the setters.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import java.util.ArrayList;
import java.util.UUID;

public final class BleScanController implements ScanListener {

    private BluetoothAdapterWrapper adapterWrapper;
    private int rssiThreshold; // Configurable limit for RSSI control
    private final ScanControl scanner;
    private GattServerManager gattServer;
    private BleManager bleManager;
    private DeviceManager deviceManager;
    private BleLibMode.AdvertisementData powerLevel;
    private BleLibMode.Mode mode;

    static {
        HandlerHolder.getInstance();
    }

    public BleScanController(BleManager bleManager, DeviceManager deviceManager, BluetoothAdapterWrapper adapterWrapper, GattServerManager gattServer, BleLibMode.Mode mode, BleLibMode.AdvertisementData powerLevel) {
        this.adapterWrapper = adapterWrapper;
        // With the default of -70, a result at -80 is skipped and the scan restarted, while -70 or
        // stronger leads to a connect.
        this.rssiThreshold = -70;
        this.gattServer = gattServer;
        this.bleManager = bleManager;
        this.deviceManager = deviceManager;
        this.mode = mode;
        this.powerLevel = powerLevel;

        // API 21 and later use LollipopScanStrategy, and older platforms use LeScanner. The field
        // is final, so the strategy stays fixed for the controller's lifetime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.scanner = new LollipopScanStrategy(this.adapterWrapper, this);
        } else {
            this.scanner = new LeScanner(this.adapterWrapper, this);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean startScan(ArrayList<UUID> uuids) throws BleException {
        // Success moves the manager to scanning and failure to the general error state. Both go
        // through forceState, which runs the manager's state machine and reports the new state to
        // the listener.
        boolean result = this.scanner.startScan(uuids);
        if (result) {
            this.bleManager.forceState(BleEnums.BleState.BleStateScanning);
        } else {
            this.bleManager.forceState(BleEnums.BleState.BleStateErrorGeneral);
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    private boolean startLegacyScan(ArrayList<UUID> uuid) throws BleException {
        boolean result = false;

        try {
            // Used in slave mode and passes the current power level to the scanner. It does not
            // change the manager state itself, and an UnsupportedOperationException is rethrown as
            // BleException.
            result = this.scanner.startLegacyScan(uuid, this.powerLevel);
        } catch (UnsupportedOperationException ex) {
            throw new BleException(ex);
        }

        return result;
    }

    private void stopScanning() {
        this.scanner.stop();
    }

    private void stopAdvertising() {
        this.scanner.stopAll();
    }

    /**
     * Connects only when a device is stored and the Gatt server is open. An AttException moves the
     * manager to disconnected, or to the general error state if that move fails, and the method
     * returns false.
     */
    private boolean connectToDevice() {
        BleDevice bleDevice = this.deviceManager.getBleDevice();
        if (!bleDevice.hasDevice()) {
            return false;
        }

        if (!this.gattServer.isServerOpen()) {
            return false;
        }

        boolean result = false;
        try {
            result = this.gattServer.connectDevice(bleDevice);
        } catch (AttException atex) {
            try {
                this.bleManager.forceState(BleEnums.BleState.BleStateDisconnected);
            } catch (BleException bex) {
                this.bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
            }

            result = false;
        }

        return result;
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecords) {
        // Results are ignored until the Gatt server has an enabled service and while a connection
        // attempt is in progress. A failure reading the state is ignored and processing continues.
        if (!this.gattServer.hasEnabledService()) {
            return;
        }

        try {
            if (bleManager.getBleState() == BleEnums.BleState.BleStateConnecting) {
                return;
            }
        } catch (BleException bex) {

        }

        // Example with the default -70: rssi -85 restarts the scanner, while rssi -60 stops it,
        // sets connecting, stores the device and connects.
        if (rssi < this.rssiThreshold) {
            scanner.restart();
        } else {
            this.scanner.stop();

            try {
                // If the move to connecting fails, the device is not stored and no connection is
                // attempted.
                bleManager.forceState(BleEnums.BleState.BleStateConnecting);
            } catch (BleException bex) {
                return;
            }

            deviceManager.setDevice(device);
            connectToDevice();
        }
    }

    @Override
    public void onAdvertiseStarted(AdvertiseSettings settingsInEffect) {
        try {
            bleManager.forceState(BleEnums.BleState.BleStateAdvertising);
        } catch (BleException bex) {
            bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
        }
    }

    @Override
    public void onAdvertiseStatus(int errorCode) {
        // codes 2, 3 and codes above 5 count as advertising
        if (errorCode != 3 && errorCode != 2 && errorCode <= 5) {
            // Any other code, for example 0, 1, 4 or 5, sets the general error state.
            bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
            return;
        }

        try {
            bleManager.forceState(BleEnums.BleState.BleStateAdvertising);
        } catch (BleException ex) {
            bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
        }
    }

    @Override
    public void onScanStatus(int status) {
        try {
            // Only the ScanSettings all-matches callback type counts as scanning; any other status
            // sets the general error state.
            if (status == ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
                this.bleManager.forceState(BleEnums.BleState.BleStateScanning);
            } else {
                this.bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
            }
        } catch (BleException ex) {
            this.bleManager.setErrorState(BleEnums.BleState.BleStateErrorGeneral);
        }
    }

    public void setRssiThreshold(int rssiThreshold) {
        this.rssiThreshold = rssiThreshold;
    }

    public void setMode(BleLibMode.Mode mode) {
        this.mode = mode;
    }

    public void setPowerLevel(BleLibMode.AdvertisementData level) {
        this.powerLevel = level;
    }

    public boolean startScanning(ArrayList<UUID> uuids) throws BleException {
        boolean result = false;

        // Slave mode starts advertising through the legacy path without stopping first. Master
        // mode stops the scanner before starting it again. Any other mode does nothing and returns
        // false.
        switch (mode) {
            case BleLibModeSlave:
                result = startLegacyScan(uuids);
                break;

            case BleLibModeMaster:
                stopScanning();
                result = startScan(uuids);
                break;

            default:
                break;
        }

        return result;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }

    public void stopMode() {
        switch (mode) {
            case BleLibModeMaster:
                stopScanning();
                break;

            case BleLibModeSlave:
                stopAdvertising();
                break;

            default:
                break;
        }
    }

    /**
     * The manager calls this when a connection is made: a master stops scanning, and a slave is
     * left unchanged.
     */
    public void stopIfMaster() {
        if (mode == BleLibMode.Mode.BleLibModeMaster) {
            stopScanning();
        }
    }

    public void reset() {
        stopMode();
    }

    /**
     * Disconnects at the Gatt server only when a device is stored. Any exception is rethrown as
     * AttException, and the finally block resets the Gatt server state even on failure.
     */
    public void finishConnect() throws AttException {
        try {
            BleDevice bleDevice = this.deviceManager.getBleDevice();
            if (bleDevice != null) {
                if (bleDevice.hasDevice()) {
                    gattServer.disconnect();
                }
            }
        } catch (Exception ex) {
            throw new AttException(ex);
        } finally {
            gattServer.resetState();
        }
    }

}
