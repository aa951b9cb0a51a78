package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.telmerex.mobile.sdk.ble.BleEnums.AdapterState.*;
import static com.telmerex.mobile.sdk.ble.BleEnums.BleState.*;

/**
 * This class provides the management of the  Bluetooth adapter and basic
 * Bluetooth operations.
 * <p/>
 * This class basically provides the functions to start and monitor the
 * Bluetooth scanning, advertising and Gatt procedure.
 */
final class BleManager implements GattServerListener {

    /**
     * Runs on every adapter broadcast; the state machine is only run when the mapped adapter state
     * differs from the last one seen, so repeated broadcasts of the same state do nothing.
     */
    private BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (updateAdapterState()) {
                    try {
                        // A failure here is swallowed because a broadcast receiver has no caller
                        // to report to; bleState keeps whatever updateAdapterState set.
                        runStateMachine();
                    } catch (BleException ex) {
                    }
                }

            }
        }
    };
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapterWrapper adapterWrapper;
    private BleLibMode.AdvertisementData powerLevel;
    private BleEnums.AdapterState adapterState;
    private BleLibMode.Mode currentMode;
    private BleLibMode.Mode requestedMode;
    private GattServerManager gattServer;
    private ArrayList<UUID> scanUuids;
    private DeviceManager deviceManager;
    private BleScanController advertiseController;
    private BleEnums.BleState bleState;
    private boolean hasLeFeature;
    private BleEventListener callback;

    static {
        HandlerHolder.getInstance();
    }

    /**
     * This is the constructor of the class and it needs the context of the
     * application who wants to use the Bluetooth capabilities.
     *
     * @param context The current context of the application.
     * @param callback The event callback.
     * @throws BleException Is thrown if the object could not be created or if
     *                      a parameter or state is not correct.
     */
    public BleManager(Context context, BleEventListener callback) throws BleException {
        // get the context and setup basic information
        this.context = context;
        if (this.context == null) {
            throw new BleException("Context not valid");
        }

        // create the base objects
        this.scanUuids = new ArrayList<>(1);

        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (this.bluetoothManager == null) {
            throw new BleException("No Bluetooth Support found");
        }

        this.adapterWrapper = new BluetoothAdapterWrapper(bluetoothManager);
        if (this.adapterWrapper == null) {
            throw new BleException("No Bluetooth Support found");
        }

        this.deviceManager = new DeviceManager();
        if (this.deviceManager == null) {
            throw new BleException("Could not create device manager");
        }

        this.gattServer = new GattServerManager(this.context, this.bluetoothManager, this.adapterWrapper, this.deviceManager, this);
        if (this.gattServer == null) {
            throw new BleException("No Gatt Server found");
        }

        // The receiver is registered before the callback check, so a null callback throws after
        // registration and the receiver stays registered; close() is the only place that
        // unregisters it.
        this.context.registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        this.callback = callback;
        if (this.callback == null) {
            throw new BleException("Callback Object is not valid");
        }

        this.currentMode = BleLibMode.Mode.BleLibModeMaster;
        this.powerLevel = BleLibMode.AdvertisementData.BleLibPowerLevelHigh;
        // The machine starts waiting for the radio and the adapter state as unknown, so the first
        // real adapter state always counts as a change in updateAdapterState.
        this.bleState = BleStateWaitForRadio;
        this.adapterState = BleAdapterStateUnknown;

        PackageManager packageManager = this.context.getPackageManager();
        this.hasLeFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        // create the scan controller
        this.advertiseController = new BleScanController(this, deviceManager, adapterWrapper, gattServer, currentMode, powerLevel);
    }

    /**
     * Moves the state machine to the disabled state once the Gatt server
     * has no enabled service any more.
     */
    private void handleAdapterDisabled() throws BleException {
        // Only disables once the last enabled service is gone; while any service remains enabled
        // the current state is kept.
        if (!gattServer.hasEnabledService()) {
            bleState = BleStateDisabled;
            runStateMachine();
        }
    }

    private void restartScan() throws BleException {
        // Marks services enabled before the check so a service that just finished enabling counts
        // towards starting the scan.
        gattServer.markServicesEnabled();

        // services are enabled, scanning or advertising can start
        if (gattServer.hasEnabledService()) {
            advertiseController.startScanning(scanUuids);
        }

    }

    /**
     * Maps the adapter state to bleState and returns true only when the adapter state changed,
     * which tells the caller to run the state machine.
     */
    private boolean updateAdapterState() {
        BleEnums.AdapterState currentState = this.adapterWrapper.getAdapterState();
        if (currentState == adapterState) {
            return false;
        }

        adapterState = currentState;

        // see if the device supports LE
        if (!isLeSupported()) {
            // Missing LE support overrides every adapter state, including on.
            bleState = BleStateErrorNotSupported;
            return true;
        }

        switch (currentState) {
            case BleAdapterStateOn:
                // A requested mode is applied only while the adapter is on and the mode is
                // supported; otherwise it stays pending until the next adapter change.
                if ((requestedMode != null) && (currentMode != requestedMode) &&
                        isModeSupported(requestedMode)) {
                    currentMode = requestedMode;

                    advertiseController.setMode(currentMode);
                    gattServer.setServerMode(currentMode);

                    if (callback != null) {
                        callback.onModeChanged(currentMode);
                    }
                }

                bleState = BleStateBleAdapterReady;
                break;

            case BleAdapterStateOff:
                // Reaching off without passing through turning off means the radio was switched
                // off abruptly, which needs the forced cleanup path.
                if (bleState != BleStateTurningOff) {
                    bleState = BleStateTurningOffForced;
                } else if (bleState == BleStateTurningOffForced) {
                    return true;
                } else {
                    bleState = BleStateErrorNotActivated;
                }

                break;

            case BleAdapterStateTurningOff:
                bleState = BleStateTurningOff;
                break;

            case BleAdapterStateTurningOn:
                bleState = BleStateWaitForRadio;
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Performs the action for the current state, then publishes the resulting state to the
     * callback, then may start scanning from idle. Every failure is rethrown as BleException.
     */
    private void runStateMachine() throws BleException {
        BleEnums.BleState nextState = BleStateUnknown;

        try {
            switch (bleState) {
                case BleStateBleAdapterReady:
                    // radio is ready, let's boot
                    gattServer.openServer();
                    // Booting takes two runs: ready opens the server and moves to init done, and
                    // the next run moves init done to idle.
                    nextState = BleStateInitDone;
                    break;

                case BleStateInitDone:
                    nextState = BleStateIdle;
                    break;

                case BleStateDisabled:
                    advertiseController.stopMode();
                    break;

                case BleStateReset:
                    try {
                        gattServer.removeEnabledServices();
                        advertiseController.reset();

                        advertiseController.finishConnect();

                        // close the Gatt server
                        gattServer.closeServer();
                    } catch (AttException ex) {

                    } finally {
                        // The finally block closes the server even when the reset steps fail, so
                        // the server may be closed twice on success.
                        gattServer.closeServer();
                    }

                    // we are ready to reboot
                    nextState = BleStateWaitForRadio;

                    break;

                case BleStateTurningOff:
                    gattServer.handleBleNotReady();

                    advertiseController.reset();
                    advertiseController.finishConnect();

                    // close the gatt server
                    gattServer.closeServer();

                    break;

                case BleStateTurningOffForced:
                    try {
                        // adapter was switched off without passing the turning off state
                        gattServer.handleBleNotReady();
                        advertiseController.reset();
                    } catch (AttException ex) {

                    } finally {
                        gattServer.closeServer();
                    }

                    // Assigned directly, so unlike nextState it is reported in the same run and no
                    // cleanup repeats.
                    bleState = BleStateErrorNotActivated;

                    break;

                case BleStateDisconnected:
                    break;

                case BleStateConnected:
                    advertiseController.stopIfMaster();
                    // Stops only a master scan on connect; an advertising slave keeps advertising.
                    gattServer.clearLastCharacteristics();
                    break;

                default:
                    break;
            }

            if (nextState != BleStateUnknown) {
                bleState = nextState;
            }

            if (callback != null) {
                callback.onStateChanged(bleState);
            }

            // final reset required for disconnect
            if (bleState == BleStateDisconnected) {
                bleState = BleStateIdle;
            }

            // Scanning restarts only from idle and only while at least one service is enabled.
            if ((bleState == BleStateIdle) && isGattServerReady()) {
                // start scanning or advertising
                advertiseController.startScanning(this.scanUuids);
            }
        } catch (AttException atex) {
            throw new BleException(atex);
        } catch (ConnectionException cex) {
            throw new BleException(cex);
        } catch (AdapterException aex) {
            throw new BleException(aex);
        } catch (Exception ex) {
            throw new BleException(ex);
        }
    }

    /**
     * Requires the adapter on and LE support for every mode; slave additionally needs API 21 and
     * multiple advertisement support.
     */
    private boolean isModeSupported(BleLibMode.Mode mode) {
        if (!isAdapterOn()) {
            return false;
        }

        if (!isLeSupported()) {
            return false;
        }

        switch (mode) {
            case BleLibModeMaster:
                return true;

            case BleLibModeSlave:
                // legacy Bluetooth, no support for slave
                if (Build.VERSION.SDK_INT < 21) {
                    return false;
                }

                // device does not support multiple advertisements
                if (!adapterWrapper.supportsMultipleAdvertisement()) {
                    return false;
                }

                return true;

            default:
                return false;
        }
    }

    public void connectDevice(UUID uuid) throws BleException {
        gattServer.unregisterService(uuid);
    }

    /**
     * Returns the current RSSI threshold for this instance.
     *
     * @return The current RSSI as signed integer value.
     */
    public int getRssiThreshold() {
        return advertiseController.getRssiThreshold();
    }

    public void resetGattServer() {
        gattServer.unregisterAllServices();
    }

    public List<BleService> getServices() {
        return gattServer.getServices();
    }

    /**
     * Enables the pending services of the Gatt server.
     */
    public void startGattServer() throws BleException {
        gattServer.enablePendingServices();
    }

    /**
     * Returns the device UUID of the Gatt server.
     *
     * @return The UUID of the Bluetooth interface.
     */
    public UUID getServerUuid() {
        return gattServer.getDeviceUuid();
    }

    /**
     * Returns the current state of the Bluetooth module.
     *
     * @return The current Bluetooth state.
     */
    protected BleEnums.BleState getBleState() throws BleException {
        return bleState;
    }

    /**
     * Forwards a read value to the event callback.
     *
     * @param property     The service of the value.
     * @param serviceUuid  The characteristic of the value.
     * @param type         The UUID passed by the Gatt server.
     * @param value        The value passed by the Gatt server.
     */
    @Override
    public void onCharacteristicWritten(BleService property, BleCharacteristic serviceUuid, UUID type, int value) {
        if (callback != null) {
            callback.onValueRead(property, serviceUuid, type, value);
        }
    }

    /**
     * Forwards a written value to the event callback.
     *
     * @param property     The service of the value.
     * @param serviceUuid  The characteristic of the value.
     * @param uuidType     The UUID passed by the Gatt server.
     * @param value        The value passed by the Gatt server.
     */
    @Override
    public void onCharacteristicRead(BleService property, BleCharacteristic serviceUuid, UUID uuidType, int value) {
        if (callback != null) {
            callback.onValueWritten(property, serviceUuid, uuidType, value);
        }
    }

    /**
     * Asks the event callback whether a write request is accepted.
     *
     * @param property       The service of the request.
     * @param serviceUuid    The characteristic of the request.
     * @param uuidType       The UUID passed by the Gatt server.
     * @param characteristic The value passed by the Gatt server.
     * @return The answer of the callback, false if there is no callback.
     */
    @Override
    public boolean authorizeRead(BleService property, BleCharacteristic serviceUuid, UUID uuidType, int characteristic) {
        if (callback != null) {
            return callback.onWriteRequest(property, serviceUuid, uuidType, characteristic);
        }

        return false;
    }

    /**
     * Marks the services of the Gatt server as enabled and starts scanning
     * or advertising again if any service is enabled.
     *
     * @param service The current service
     */
    @Override
    public void onServiceEnabling(BleService service) {
        try {
            restartScan();
        } catch (BleException bex) {
            setErrorState(BleStateErrorGeneral);
        }
    }

    /**
     * This is the callback to signal that a service has been enabled.
     *
     * @param property the service
     */
    @Override
    public void onServiceEnabled(BleService property) {
        if (callback != null) {
            callback.onServiceAdded(property);
        }
    }

    /**
     * Function called by the GATT subsystem that a connection state changed
     *
     * @param state The new connection state
     */
    @Override
    public void onConnectionStateChanged(BleEnums.ConnectionState state) {
        switch (state) {
            case BleConnectionStateConnected:
                bleState = BleStateConnected;
                break;

            case BleConnectionStateDisconnected:
                bleState = BleStateDisconnected;
                break;

            default:
                break;
        }

        // run the state machine
        try {
            runStateMachine();
        } catch (BleException bex) {
            setErrorState(BleStateErrorGeneral);
        }
    }

    /**
     * This is the callback to signal that a service has been removed.
     *
     * @param property the service
     */
    @Override
    public void onServiceRemoved(BleService property) {
        if (callback != null) {
            callback.onServiceRemoved(property);
        }

        // if the BLE stack is reset, don't run the state machine and let it
        // boot up again
        if (bleState == BleStateReset) {
            return;
        }

        try {
            handleAdapterDisabled();
        } catch (BleException bex) {
            setErrorState(BleStateErrorGeneral);
        }
    }

    /**
     * Resets the Bluetooth low energy module and unregisters the adapter
     * state receiver.
     *
     * @throws BleException Is thrown if the module could not be reset.
     */
    public void close() throws BleException {
        // Reset is run before unregistering, so an adapter broadcast can still arrive during the
        // reset; if the reset throws, the receiver stays registered.
        bleState = BleStateReset;
        runStateMachine();

        context.unregisterReceiver(adapterStateReceiver);
    }

    /**
     * Sets the current RSSI threshold for this instance.
     *
     * @param rssiThreshold The new RSSI as signed integer value.
     */
    public void setRssiThreshold(int rssiThreshold) {
        advertiseController.setRssiThreshold(rssiThreshold);
    }

    /**
     * Sets the state of the state machine and runs it.
     *
     * @param forcedState The new state of the state machine.
     * @throws BleException Is thrown if the state machine fails.
     */
    protected void forceState(BleEnums.BleState forcedState) throws BleException {
        bleState = forcedState;
        runStateMachine();
    }

    /**
     * Requests a new Bluetooth mode. The mode is applied when the adapter
     * is on and supports the mode; then {@code onModeChanged} is invoked.
     *
     * @param newMode The new mode of the Bluetooth layer.
     * @throws BleException Is thrown if the state machine fails.
     */
    public void setMode(BleLibMode.Mode newMode) throws BleException {
        requestedMode = newMode;

        if (updateAdapterState()) {
            runStateMachine();
        } else if ((requestedMode != null) && (currentMode != requestedMode) &&
                isModeSupported(requestedMode)) {
            currentMode = requestedMode;

            advertiseController.setMode(currentMode);
            gattServer.setServerMode(currentMode);

            if (callback != null) {
                callback.onModeChanged(currentMode);
            }
        }
    }

    /**
     * Sets the power level.
     *
     * @param powerLevel The requested power level.
     */
    public void setPowerLevel(BleLibMode.AdvertisementData powerLevel) {
        advertiseController.setPowerLevel(powerLevel);
    }

    /**
     * Sets a Bluetooth Service UUID for scanning for a device.
     *
     * @param uuid The single service UUID that can be advertised/scanned from a master or slave.
     * @throws BleException Is thrown if the uuid is null.
     */
    public void setScanUuid(UUID uuid) throws BleException {
        if (uuid == null) {
            throw new BleException("Scanning or Adv data must not be null");
        }

        this.scanUuids.clear();
        this.scanUuids.add(uuid);
    }

    /**
     * Creates a service with the given characteristics and registers it
     * at the Gatt server.
     *
     * @param uuidServ           The UUID of the BLE service.
     * @param characteristics    The characteristics of the service.
     * @param serviceDescription Passed on to the service.
     * @throws AdvertiseException is thrown if the service could not be registered.
     * @throws ServiceException is thrown if the service could not be generated.
     */
    public void addService(UUID uuidServ, ArrayList<BleCharacteristic> characteristics, UUID serviceDescription) throws AdvertiseException, ServiceException {
        // validation occurs inside this call, no  need to double check here
        BleService service = new BleService(uuidServ, characteristics, serviceDescription);
        gattServer.registerService(service);
    }

    /**
     * Passes a value for a characteristic to the Gatt server.
     *
     * @param serviceUuid         The UUID of the service.
     * @param characteristicsUuid The UUID of the characteristic.
     * @param advertisement       The value to write.
     * @param rssi                The number passed on to the Gatt server.
     * @return The result of the Gatt server.
     * @throws BleException is thrown if the value could not be written
     */
    public boolean processAdvertisement(UUID serviceUuid,
                                        UUID characteristicsUuid,
                                        byte[] advertisement,
                                        int rssi) throws BleException {

        return gattServer.writeCharacteristic(serviceUuid, characteristicsUuid, advertisement, rssi);
    }

    /**
     * Sets and runs a state without throwing; used from callbacks where a BleException cannot be
     * passed on. A failure while running the machine is dropped.
     */
    protected void setErrorState(BleEnums.BleState forcedState) {
        bleState = forcedState;

        try {
            runStateMachine();
        } catch (BleException bex) {
        }
    }

    public boolean isLeSupported() {
        // check if the emulation is in place...
        if (Emulation.isEmulated()) {
            return true;
        }

        return hasLeFeature;
    }

    public boolean isConnected(UUID uuid) throws BleException {
        return gattServer.hasService(uuid);
    }

    /**
     * Returns if the Bluetooth adapter is turned on.
     *
     * @return If true the adapter is turned on
     */
    public boolean isAdapterOn() {
        return adapterWrapper.getAdapterState() == BleAdapterStateOn;
    }

    /**
     * Enables the service with the given UUID at the Gatt server.
     *
     * @param uuid the UUID of the service to enable
     * @return the result of the Gatt server
     * @throws BleException is thrown if the service could not be enabled
     */
    public boolean hasService(UUID uuid) throws BleException {
        return gattServer.enableService(uuid);
    }

    /**
     * Determines if the gatt server has any enabled services
     *
     * @return true if there are enabled services, false, if not
     */
    public boolean isGattServerReady() {
        return gattServer.hasEnabledService();
    }

    /**
     * Disables the service with the given UUID at the Gatt server.
     *
     * @param uuid the UUID of the service
     * @return the result of the Gatt server
     */
    public boolean isBonded(UUID uuid) throws BleException {
        return gattServer.disableService(uuid);
    }

    /**
     * Returns the current mode of the SDK
     *
     * @return the current mode of BLE processing
     */
    public BleLibMode.Mode getMode() {
        return currentMode;
    }

}
