/*
 * Runs the Android GATT server side: it opens and closes the server, keeps a registry of
 * BleService objects whose GATT services it adds and removes, and, as the server callback, answers
 * remote reads, writes and execute-writes for the one device held by DeviceManager. A service goes
 * from Added to Enabling when onServiceAdded arrives, then to Enabled in markServicesEnabled, or
 * to Enabled_BLE_not_ready when adapter or server is down, for enablePendingServices to retry. A
 * one-permit semaphore keeps adds and removes one at a time, and an add holds it until
 * onServiceAdded. Connection, added and removed events reach the listener from a private
 * HandlerThread.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GattServerManager extends BluetoothGattServerCallback {

    static {
        HandlerHolder.getInstance();
    }

    private BluetoothGattServer gattServer = null;
    private BluetoothManager bluetoothManager = null;
    private Context context = null;
    private BluetoothAdapterWrapper adapterMonitor;
    private DeviceManager connectionHolder;
    /**
     * Serializes open, close, enable, disable and unregister calls; wherever both locks are held,
     * serviceLock is taken before listLock.
     */
    private final Object serviceLock;
    /**
     * Guards walks over services; the synchronized list itself covers single add, remove and clear
     * calls.
     */
    private final Object listLock;
    private GattServerListener listener;
    private List<BleService> services;
    /**
     * Caches from the latest request so follow-up chunks for the same characteristic skip the
     * linear search; abortRequest, resetState and clearLastCharacteristics clear them.
     */
    private BleService lastService;
    private BleCharacteristic lastWriteCharacteristic;
    private BleCharacteristic lastReadCharacteristic;
    /**
     * Set by the first prepared write; cleared by onExecuteWrite, a later plain write,
     * abortRequest or resetState.
     */
    private boolean longWriteActive;
    private boolean preparedWrite;
    /**
     * Describe one chunked read: set on its first request, cleared after the last chunk, a refused
     * read or an abort.
     */
    private boolean readInProgress;
    private int readOffset;
    private boolean readAuthorized;
    /**
     * One permit: an add from addServiceToGatt holds it until onServiceAdded, a remove only for
     * its own call; acquireLock waits at most one second.
     */
    private Semaphore lockSemaphore;
    /**
     * Only slave mode changes how onConnectionStateChange treats events; master is the default.
     */
    private BleLibSettings.BleLibMode serverMode;
    private BleEnums.ConnectionState connectionState;
    private HandlerThread handlerThread;
    private Handler handler;

    public GattServerManager(Context context, BluetoothManager bluetoothManager, BluetoothAdapterWrapper adapterMonitor, DeviceManager connectionHolder, GattServerListener listener) {
        this.context = context;
        this.bluetoothManager = bluetoothManager;
        this.adapterMonitor = adapterMonitor;
        this.connectionHolder = connectionHolder;
        serviceLock = new Object();
        listLock = new Object();
        this.listener = listener;
        services = Collections.synchronizedList(new ArrayList<BleService>(50));
        lastService = null;
        lastReadCharacteristic = null;
        lastWriteCharacteristic = null;
        longWriteActive = false;
        preparedWrite = false;
        readInProgress = false;
        readOffset = 0;
        readAuthorized = false;
        lockSemaphore = new Semaphore(1);
        serverMode = BleLibSettings.BleLibMode.BleLibModeMaster;
        connectionState = BleEnums.ConnectionState.BleConnectionStateDisconnected;
        // Runnables posted to handler run in order on this thread, apart from the thread that
        // delivers the server callbacks.
        handlerThread = new HandlerThread("com.telmerex.mobile.sdk.plugin.telmerex_reader.ble.ble_lib");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Checks the cached lastService first, then searches the registry; returns null when no
     * registered service has the UUID, and leaves the state check to the caller.
     */
    private BleService resolveService(UUID serviceUuid) {
        if (lastService != null) {
            if (lastService.getUuid2().equals(serviceUuid))
                return lastService;
        }
        BleService service;
        synchronized (listLock) {
            for (BleService s : services) {
                if (s.getUuid2().equals(serviceUuid)) {
                    service = s;
                    return service;
                }
            }
        }
        return null;
    }

    private void acquireLock() throws AttException {
        try {
            // A timeout and an interrupt both surface as an AttException without an error code.
            if (!lockSemaphore.tryAcquire(1000, TimeUnit.MILLISECONDS))
                throw new AttException("Error while acquire the lock");
        } catch (InterruptedException e) {
            throw new AttException("Error while acquire the lock");
        }
    }

    private void releaseLock() throws AttException {
        try {
            lockSemaphore.release();
        } catch (Exception e) {
            throw new AttException("Error while release the lock");
        }
    }

    /**
     * The parameter shadows the lastService field; when the cache does not match,
     * findCharacteristic returns the first match or null.
     */
    private BleCharacteristic resolveWriteCharacteristic(BleService lastService, UUID charUuid) {
        // Letzte lastWriteCharacteristic verifizieren, ob diese zum Service gehört
        // oder suchen
        BleCharacteristic characteristic = null;
        if (lastWriteCharacteristic != null) {
            if (lastWriteCharacteristic.getUuid().equals(charUuid) && lastService.getCharacteristics().contains(lastWriteCharacteristic))
                characteristic = lastWriteCharacteristic;
            else
                characteristic = findCharacteristic(lastService, charUuid);
        } else
            characteristic = findCharacteristic(lastService, charUuid);
        return characteristic;
    }

    private void sendResponse(int requestId, int status, byte[] values) {
        // Always answers GATT_SUCCESS to the device held in connectionHolder; the second argument
        // fills the offset slot of BluetoothGattServer.sendResponse, so callers pass the request
        // offset there.
        gattServer.sendResponse(connectionHolder.getBleDevice().getDevice(), requestId, BluetoothGatt.GATT_SUCCESS, status, values);
    }

    private void abortRequest(int requestId, BluetoothDevice device, int errorCode) {
        // Clears all read and write transfer state so the next request starts fresh.
        lastWriteCharacteristic = null;
        lastReadCharacteristic = null;
        lastService = null;
        longWriteActive = false;
        preparedWrite = false;
        readInProgress = false;
        readAuthorized = false;
        readOffset = 0;
        byte[] values = new byte[0];
        // The ATT error code goes into the status slot, with offset 0 and an empty value.
        gattServer.sendResponse(device, requestId, errorCode, 0, values);
        try {
            // Blocks the calling callback thread for 100 ms between the error response and
            // cancelConnection, which then drops the link to the requester.
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            // NOP
        }
        gattServer.cancelConnection(device);
    }

    private BleCharacteristic resolveReadCharacteristic(BleService lastService, UUID charUuid) {
        // Letzte lastReadCharacteristic verifizieren, ob diese zum Service gehört
        // oder suchen
        BleCharacteristic characteristic = null;
        if (lastReadCharacteristic != null) {
            if (lastReadCharacteristic.getUuid().equals(charUuid) && lastService.getCharacteristics().contains(lastReadCharacteristic))
                characteristic = lastReadCharacteristic;
            else
                characteristic = findCharacteristic(lastService, charUuid);
        } else
            characteristic = findCharacteristic(lastService, charUuid);
        return characteristic;
    }

    /**
     * On success the permit taken here stays held: onServiceAdded releases it, so a second add
     * waits up to one second for that callback. On any failure the permit is returned and the
     * error wrapped, so getAttError on the thrown exception is null.
     */
    private boolean addServiceToGatt(BleService service) throws AttException {
        synchronized (serviceLock) {
            acquireLock();
            try {
                BluetoothGattService gattService = service.getGattService();
                if (gattService == null)
                    throw new AttException("Gatt service is null");
                boolean result = gattServer.addService(gattService);
                if (!result)
                    throw new AttException("Error while add Gatt Service");
                return result;
            } catch (Exception e) {
                releaseLock();
                throw new AttException(e);
            }
        }
    }

    /**
     * Linear search returning the first characteristic with the UUID, or null.
     */
    private BleCharacteristic findCharacteristic(BleService service, UUID charUuid) {
        BleCharacteristic characteristic = null;
        for (BleCharacteristic ch : service.getCharacteristics()) {
            if (ch.getUuid().equals(charUuid)) {
                characteristic = ch;
                break;
            }
        }
        return characteristic;
    }

    /**
     * Unlike an add, the permit is held only for this call and returned in finally.
     * onServiceRemoved is posted to the handler thread rather than run on the caller's thread.
     */
    private boolean removeServiceFromGatt(BleService service) throws AttException {
        synchronized (serviceLock) {
            try {
                acquireLock();
                boolean result = gattServer.removeService(service.getGattService());
                if (!result) {
                    throw new AttException("Error during Gatt Service removal");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onServiceRemoved(service);
                    }
                });
                return result;
            } catch (Exception e) {
                throw new AttException(e);
            } finally {
                releaseLock();
            }
        }
    }

    public boolean hasService(UUID serviceUuid) throws BleException {
        BleService service = null;
        synchronized (listLock) {
            service = findServiceByUuid(serviceUuid);
            if (service == null)
                return false;
            else
                return true;
        }
    }

    /**
     * Returns the first match or null; the list holds at most one service per UUID because
     * registerService rejects duplicates.
     */
    private BleService findServiceByUuid(UUID serviceUuid) {
        BleService service = null;
        synchronized (listLock) {
            for (BleService s : services) {
                if (s.getUuid2().equals(serviceUuid)) {
                    service = s;
                    break;
                }
            }
        }
        return service;
    }

    public boolean isAdapterOn() {
        return adapterMonitor.getAdapterState() == BleEnums.AdapterState.BleAdapterStateOn;
    }

    /**
     * Clears transfer state and marks the connection disconnected, then resets every
     * characteristic of every registered service; service states, the registry and the open server
     * stay as they are.
     */
    public void resetState() {
        lastService = null;
        lastReadCharacteristic = null;
        lastWriteCharacteristic = null;
        longWriteActive = false;
        preparedWrite = false;
        readInProgress = false;
        readOffset = 0;
        readAuthorized = false;
        connectionState = BleEnums.ConnectionState.BleConnectionStateDisconnected;
        List<BleCharacteristic> characteristics;
        synchronized (listLock) {
            for (BleService service : services) {
                characteristics = service.getCharacteristics();
                for (BleCharacteristic c : characteristics) {
                    c.reset();
                }
            }
        }
    }

    public void handleBleNotReady() throws BleException {
        try {
            acquireLock();
        } catch (AttException e) {
            releaseLock();
        }
        releaseLock();
        // Each Enabled service is removed from the GATT server and then marked
        // Enabled_BLE_not_ready, replacing the Disabled state that disableService sets, so
        // enablePendingServices adds it again once the adapter is on.
        synchronized (serviceLock) {
            synchronized (listLock) {
                for (BleService service : services) {
                    if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabled) {
                        disableService(service.getUuid2());
                        service.setServiceState(BleEnums.ServiceState.ServiceStateEnabled_BLE_not_ready);
                    }
                }
            }
        }
    }

    /**
     * Returns the live synchronized list, not a copy, so changes a caller makes alter the
     * registry.
     */
    public List<BleService> getServices() {
        synchronized (listLock) {
            return services;
        }
    }

    /**
     * Does nothing while the adapter is off. UUIDs are collected under listLock first and enabled
     * afterwards, so each enableService does its own lookup outside the walk.
     */
    public void enablePendingServices() throws BleException {
        synchronized (serviceLock) {
            if (isAdapterOn()) {
                ArrayList<UUID> pendingServices = new ArrayList<UUID>(10);
                synchronized (listLock) {
                    for (BleService service : services) {
                        if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabled_BLE_not_ready)
                            pendingServices.add(service.getUuid2());
                    }
                }
                for (UUID serviceUuid : pendingServices) {
                    enableService(serviceUuid);
                }
            }
        }
    }

    /**
     * Promotes each Enabling service, one whose add was confirmed by onServiceAdded, to Enabled;
     * the listener is called only after listLock is released.
     */
    public void markServicesEnabled() throws BleException {
        ArrayList<BleService> enabledServices = new ArrayList<BleService>(10);
        synchronized (listLock) {
            for (BleService service : services) {
                if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabling) {
                    service.setServiceState(BleEnums.ServiceState.ServiceStateEnabled);
                    enabledServices.add(service);
                }
            }
        }
        for (BleService service : enabledServices) {
            if (listener != null)
                listener.onServiceEnabled(service);
        }
    }

    /**
     * Enabled services are disabled first, while disableService can still look them up by UUID;
     * the list is emptied afterwards.
     */
    public void removeEnabledServices() throws BleException {
        // Needs an open server; only Enabled services are removed from GATT, while Added, Enabling
        // or pending ones are simply dropped from the list.
        if (gattServer == null)
            throw new AttException("No Valid GATT Server found");
        ArrayList<BleService> enabledServices = new ArrayList<BleService>(10);
        synchronized (listLock) {
            for (BleService service : services) {
                if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabled)
                    enabledServices.add(service);
            }
        }
        for (BleService service : enabledServices)
            disableService(service.getUuid2());
        synchronized (listLock) {
            services.clear();
        }
    }

    /**
     * The device is cleared only after cancelConnection returns; a failure is wrapped and leaves
     * the device in connectionHolder.
     */
    public void disconnect() throws AttException {
        BleDevice device = connectionHolder.getBleDevice();
        if (gattServer == null)
            throw new AttException("No Valid GATT Server found");
        if (device == null)
            throw new AttException("No Valid device found");
        if (!device.hasDevice())
            throw new AttException("No Valid device found");
        try {
            gattServer.cancelConnection(device.getDevice());
        } catch (Exception e) {
            throw new AttException(e);
        }
        connectionHolder.clearDevice();
    }

    public boolean isServerOpen() {
        return gattServer != null;
    }

    public void clearLastCharacteristics() {
        lastReadCharacteristic = null;
        lastWriteCharacteristic = null;
        lastService = null;
    }

    public UUID getDeviceUuid() {
        return connectionHolder.getLastUuid();
    }

    /**
     * connectionState is reset even when the server is already open, in which case nothing else
     * happens.
     */
    public void openServer() throws AttException {
        synchronized (serviceLock) {
            connectionState = BleEnums.ConnectionState.BleConnectionStateDisconnected;
            if (gattServer != null)
                return;
            int count = 0;
            // openGattServer is tried up to five times: count 1 and 2 run back to back, count 3
            // and 4 each add a 100 ms pause, and count 5 breaks out whether or not a server came
            // back.
            while (gattServer == null) {
                try {
                    gattServer = bluetoothManager.openGattServer(context, this);
                    count++;
                    if (count > 4)
                        break;
                    if (count > 2) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // NOP
                        }
                    }
                } catch (Exception e) {
                    throw new AttException(e);
                }
            }
            if (gattServer == null)
                throw new AttException("No Gatt Server found");
            // clearServices empties the newly opened server; service states in the registry are
            // not changed here.
            gattServer.clearServices();
        }
    }

    public void setServerMode(BleLibSettings.BleLibMode mode) {
        serverMode = mode;
    }

    /**
     * Only records the service as Added; nothing reaches the GATT server until enableService. A
     * UUID already registered is rejected.
     */
    public void registerService(BleService newService) throws AdvertiseException {
        synchronized (listLock) {
            boolean serviceExists = false;
            for (BleService s : services) {
                if (s.getUuid2().equals(newService.getUuid2())) {
                    serviceExists = true;
                    break;
                }
            }
            if (serviceExists) {
                throw new AdvertiseException("Service already found.");
            }
            newService.setServiceState(BleEnums.ServiceState.ServiceStateAdded);
            services.add(newService);
        }
    }

    public boolean connectDevice(BleDevice device) throws AttException {
        if (gattServer == null)
            throw new AttException("No Valid GATT Server found");
        if (device == null)
            throw new AttException("No Valid device found");
        if (!device.hasDevice())
            throw new AttException("No Valid device found");
        boolean result = false;
        try {
            // autoConnect is false, so this requests a direct connection; the device is stored
            // only when connect reports true.
            result = gattServer.connect(device.getDevice(), false);
        } catch (Exception e) {
            throw new AttException(e);
        }
        if (!result)
            throw new AttException("Error while connecting to device.");
        connectionHolder.setBleDevice(device);
        return result;
    }

    /**
     * Enabling, meaning an add still awaiting onServiceAdded, and any other unlisted state are
     * rejected; an Enabled service is accepted and added again.
     */
    public boolean enableService(UUID serviceUuid) throws AttException, ConnectionException, AdapterException {
        synchronized (serviceLock) {
            BleService service = findServiceByUuid(serviceUuid);
            if (service == null)
                throw new ConnectionException("Service " + serviceUuid + "not found");
            BleEnums.ServiceState serviceState = service.getServiceState();
            if ((serviceState != BleEnums.ServiceState.ServiceStateAdded)
                    && (serviceState != BleEnums.ServiceState.ServiceStateDisabled)
                    && (serviceState != BleEnums.ServiceState.ServiceStateEnabled)
                    && (serviceState != BleEnums.ServiceState.ServiceStateEnabled_BLE_not_ready)) {
                throw new AdapterException("Service in wrong state: " + serviceState);
            }
            // With the adapter off or no server, the service is parked as Enabled_BLE_not_ready
            // and false is returned; enablePendingServices retries it later.
            if (!isAdapterOn()) {
                service.setServiceState(BleEnums.ServiceState.ServiceStateEnabled_BLE_not_ready);
                return false;
            }
            if (!isServerOpen()) {
                service.setServiceState(BleEnums.ServiceState.ServiceStateEnabled_BLE_not_ready);
                return false;
            }
            // True only means the add was started; the state becomes Enabling in onServiceAdded.
            return addServiceToGatt(service);
        }
    }

    public boolean writeCharacteristic(UUID serviceUuid, UUID charUuid, byte[] values, int length) throws ConnectionException,
            AdapterException, CharacteristicNotFoundException {
        BleService service = findServiceByUuid(serviceUuid);
        if (service == null)
            throw new ConnectionException("Service not found");
        if (service.getServiceState() != BleEnums.ServiceState.ServiceStateEnabled)
            throw new AdapterException("Service in wrong state");
        BleCharacteristic ch = null;
        List<BleCharacteristic> chars = service.getCharacteristics();
        for (BleCharacteristic c : chars) {
            if (c.getUuid().equals(charUuid)) {
                ch = c;
                break;
            }
        }
        if (ch == null)
            throw new CharacteristicNotFoundException("Characteristic not found");
        // Arrays.copyOf pads with zeros when length exceeds values.length, so 3 bytes with length
        // 5 give 5 bytes ending in two zeros, and it throws on a negative length; only a service
        // in the Enabled state gets here.
        ch.setValue(Arrays.copyOf(values, length), 0);
        ch.commit();
        return true;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId,
            int offset, BluetoothGattCharacteristic characteristic) {
        // Requests that arrive while no device is held, or with no device, get no response at all.
        BleDevice bleDevice = connectionHolder.getBleDevice();
        if (bleDevice == null)
            return;
        if (device == null)
            return;
        BleService service = null;
        BleCharacteristic bleCharacteristic = null;
        try {
            // Only the held device may read; any other is answered with an error and its link
            // cancelled through abortRequest.
            if (!bleDevice.getDevice().equals(device))
                throw new AttException(BleEnums.AttErrorCode.AttErrorInsufficientResources);
            service = resolveService(characteristic.getService().getUuid());
            if (service == null)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            if (service.getServiceState() != BleEnums.ServiceState.ServiceStateEnabled)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            bleCharacteristic = resolveReadCharacteristic(service, characteristic.getUuid());
            if (bleCharacteristic == null)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            lastService = service;
            lastReadCharacteristic = bleCharacteristic;
            // An offset equal to the length passes; only an offset greater than the length fails.
            boolean offsetResult = isOffsetValid(offset, bleCharacteristic.getLength());
            if (!offsetResult) {
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidOffset);
            }
            // fullResponse is true while at least 22 bytes remain from offset. With length 50,
            // offsets 0 and 22 give true, while offset 44 gives 66 > 50, false, which ends the
            // read; with length 44, offset 22 gives 44 <= 44, true, and the read ends at offset
            // 44.
            boolean fullResponse = isLengthValid(offset, bleCharacteristic.getLength());
            // Authorization is asked once, on the first request of a sequence, and readOffset
            // keeps that first offset for the listener; later chunks reuse the decision.
            if (!readInProgress) {
                readInProgress = true;
                readOffset = offset;
                if (listener != null)
                    readAuthorized = listener.authorizeRead(service, bleCharacteristic, bleDevice.getUuid(), readOffset);
                else
                    readAuthorized = false;
            }
            if (!readAuthorized) {
                // A refused read gets a success response with no value rather than an ATT error,
                // and the sequence is reset.
                sendResponse(requestId, 0, null);
                readInProgress = false;
                readAuthorized = false;
                readOffset = 0;
            } else {
                sendResponse(requestId, offset, bleCharacteristic.getValue(offset));
                // Only the last chunk reports onCharacteristicRead and ends the sequence.
                if (!fullResponse) {
                    if (listener != null)
                        listener.onCharacteristicRead(service, bleCharacteristic, bleDevice.getUuid(), readOffset);
                    readInProgress = false;
                    readAuthorized = false;
                    readOffset = 0;
                }
            }
        } catch (AttException e) {
            // Every AttException thrown in this try is built with an error code, so getAttError is
            // not null here.
            abortRequest(requestId, device, e.getAttError().getCode());
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
            boolean preparedWrite, boolean responseNeeded, int offset, byte[] values) {
        if (device == null)
            return;
        // When no device is held, the writing peer is adopted as the held device.
        if (connectionHolder.getBleDevice() == null)
            connectionHolder.setDevice(device);
        BleDevice bleDevice = connectionHolder.getBleDevice();
        if (bleDevice == null)
            return;
        BleService service = null;
        BleCharacteristic bleCharacteristic = null;
        try {
            // Writes from any other device are refused with WriteNotPermitted and the link is
            // cancelled.
            if (!bleDevice.getDevice().equals(device))
                throw new AttException(BleEnums.AttErrorCode.AttErrorWriteNotPermitted);
            service = resolveService(characteristic.getService().getUuid());
            if (service == null)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            if (service.getServiceState() != BleEnums.ServiceState.ServiceStateEnabled)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            bleCharacteristic = resolveWriteCharacteristic(service, characteristic.getUuid());
            if (bleCharacteristic == null)
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            lastService = service;
            lastWriteCharacteristic = bleCharacteristic;
            // The parameter preparedWrite describes this request, while this.preparedWrite marks a
            // running long write; a plain write arriving mid long write ends it and resets the
            // characteristic, discarding the staged data.
            if (!preparedWrite && this.preparedWrite) {
                longWriteActive = false;
                this.preparedWrite = false;
                bleCharacteristic.reset();
            }
            // The first prepared write starts a long write; its data is staged and committed only
            // in onExecuteWrite.
            if (preparedWrite && !longWriteActive) {
                longWriteActive = true;
                this.preparedWrite = true;
            }
            // The end of the data must not pass getMaxLength: with a maximum of 20, offset 10 and
            // 12 bytes give 22, which is refused with InvalidHandle.
            if (values.length + offset <= bleCharacteristic.getMaxLength())
                bleCharacteristic.setValue(values, offset);
            else
                throw new AttException(BleEnums.AttErrorCode.AttErrorInvalidHandle);
            // The response echoes the offset and data and is sent whether or not responseNeeded is
            // set.
            sendResponse(requestId, offset, values);
            // Only plain writes outside a long write commit and notify the listener here.
            if (!preparedWrite && !this.preparedWrite) {
                bleCharacteristic.commit();
                if (listener != null)
                    listener.onCharacteristicWritten(service, bleCharacteristic, bleDevice.getUuid(), offset);
            }
        } catch (AttException e) {
            // The characteristic's staged data is aborted before the error response and
            // disconnect.
            if (bleCharacteristic != null)
                bleCharacteristic.abort();
            abortRequest(requestId, device, e.getAttError().getCode());
        }
    }

    @Override
    public void onConnectionStateChange(final BluetoothDevice device, final int status, final int newState) {
        // All handling runs on the handler thread in arrival order, and any exception is
        // swallowed.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // In slave mode a repeated CONNECTED is dropped, and a DISCONNECTED from the
                    // held device clears it, so the device check below lets the event through.
                    if (serverMode == BleLibSettings.BleLibMode.BleLibModeSlave) {
                        switch (newState) {
                            case BluetoothProfile.STATE_CONNECTED:
                                if (connectionState == BleEnums.ConnectionState.BleConnectionStateConnected)
                                    return;
                                break;
                            case BluetoothProfile.STATE_DISCONNECTED:
                                BleDevice dev = connectionHolder.getBleDevice();
                                if (dev != null) {
                                    if (device.equals(dev.getDevice()))
                                        connectionHolder.clearDevice();
                                }
                                break;
                        }
                    }
                    // Events from a device other than the held one are ignored; with no device
                    // held, any device's events count.
                    BleDevice bleDevice = connectionHolder.getBleDevice();
                    if ((bleDevice != null) && (bleDevice.hasDevice())) {
                        if (!bleDevice.getDevice().equals(device))
                            return;
                    }
                    // Non-success statuses are dropped without touching connectionState.
                    if (status != BluetoothGatt.GATT_SUCCESS)
                        return;

                    switch (newState) {
                        case BluetoothProfile.STATE_DISCONNECTED:
                            connectionState = BleEnums.ConnectionState.BleConnectionStateDisconnected;
                            break;
                        case BluetoothProfile.STATE_CONNECTED:
                            connectionState = BleEnums.ConnectionState.BleConnectionStateConnected;
                            break;
                        case BluetoothProfile.STATE_CONNECTING:
                        case BluetoothProfile.STATE_DISCONNECTING:
                            //NOP
                            break;
                    }
                    // The listener also hears CONNECTING and DISCONNECTING, with the state
                    // unchanged.
                    if (listener != null)
                        listener.onConnectionStateChanged(connectionState);
                } catch (Exception e) {
                    // NOP
                }
            }
        });
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device,
            int requestId, int offset, BluetoothGattDescriptor descriptor) {
    }


    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device,
            int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite,
            boolean responseNeeded, int offset, byte[] values) {
    }

    /**
     * Cancel discards any pending prepared value; cancel or an execute with no prepared write
     * pending clears the flags and answers with success. Otherwise the
     * pending characteristic is committed and reported with offset 0. The flags are always cleared
     * afterwards.
     */
    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        if (!execute) {
            if (preparedWrite && lastWriteCharacteristic != null)
                lastWriteCharacteristic.reset();
            preparedWrite = false;
            longWriteActive = false;
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
        } else {
            if (!preparedWrite) {
                preparedWrite = false;
                longWriteActive = false;
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
                return;
            }
            if (lastWriteCharacteristic == null) {
                preparedWrite = false;
                longWriteActive = false;
                return;
            }
            try {
                // The commit precedes the response; an exception from commit, response or
                // listener, such as one from a null held device, is swallowed and finally still
                // clears the flags.
                BleDevice bleDevice = connectionHolder.getBleDevice();
                lastWriteCharacteristic.commit();
                // sendResponse answers the held device rather than the device parameter.
                sendResponse(requestId, 0, null);
                if (listener != null)
                    listener.onCharacteristicWritten(lastService, lastWriteCharacteristic, bleDevice.getUuid(), 0);
            } catch (Exception e) {
                // NOP
            } finally {
                preparedWrite = false;
                longWriteActive = false;
            }
        }
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
    }

    @Override
    public void onServiceAdded(int status, final BluetoothGattService service) {
        // On the handler thread the permit taken by addServiceToGatt is returned first, then the
        // matching service becomes Enabling. If that service has left the registry, the lookup
        // yields null and the exception is swallowed with the permit already back.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    try {
                        releaseLock();
                    } catch (AttException e) {
                        // NOP
                    }
                    BleService bleService = null;
                    synchronized (listLock) {
                        bleService = findServiceByUuid(service.getUuid());
                        bleService.setServiceState(BleEnums.ServiceState.ServiceStateEnabling);
                    }
                    if (listener != null) {
                        listener.onServiceEnabling(bleService);
                    }
                } catch (Exception e) {
                    // NOP
                }
            }
        });
    }

    public void closeServer() {
        // Close errors are ignored and the reference is dropped anyway, so openServer will open a
        // new server; service states are not changed.
        synchronized (serviceLock) {
            if (gattServer == null)
                return;
            try {
                gattServer.close();
            } catch (Exception e) {
                // NOP
            }
            connectionState = BleEnums.ConnectionState.BleConnectionStateDisconnected;
            gattServer = null;
        }
    }

    /**
     * An unknown UUID gives false; otherwise the service is marked Disabled before the server
     * check, so with no server it stays Disabled and false is returned.
     */
    public boolean disableService(UUID serviceUuid) throws BleException {
        synchronized (serviceLock) {
            BleService service = findServiceByUuid(serviceUuid);
            if (service == null)
                return false;
            service.setServiceState(BleEnums.ServiceState.ServiceStateDisabled);
            if (!isServerOpen())
                return false;
            return removeServiceFromGatt(service);
        }
    }

    /**
     * Runs under serviceLock and listLock; an Enabled service is removed from the GATT server
     * before leaving the list.
     */
    public void unregisterService(UUID serviceUuid) throws BleException {
        synchronized (serviceLock) {
            synchronized (listLock) {
                BleService service = findServiceByUuid(serviceUuid);
                if (service == null)
                    throw new ConnectionException("Service not found");
                if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabled)
                    disableService(serviceUuid);
                // Services that are not Enabled, such as Added, Enabling or pending ones, are only
                // dropped from the list.
                services.remove(service);
            }
        }
    }

    public boolean hasEnabledService() {
        synchronized (listLock) {
            for (BleService service : services) {
                if (service.getServiceState() == BleEnums.ServiceState.ServiceStateEnabled)
                    return true;
            }
        }
        return false;
    }

    public void unregisterAllServices() {
        synchronized (serviceLock) {
            synchronized (listLock) {
                // UUIDs are copied first because unregisterService removes from services, which
                // would break an iteration over the list itself.
                ArrayList<UUID> serviceUuids = new ArrayList<UUID>(services.size());
                for (BleService service : services)
                    serviceUuids.add(service.getUuid2());
                // A failure for one service is ignored and the remaining services are still
                // unregistered.
                for (UUID uuid : serviceUuids) {
                    try {
                        unregisterService(uuid);
                    } catch (BleException e) {
                        // NOP
                    }
                }
            }
        }
    }

    private boolean isOffsetValid(int offset, int length) {
        return (offset <= length) ? (true) : (false);
    }

    private boolean isLengthValid(int offset, int length) {
        return (offset + 22 <= length) ? (true) : (false);
    }

}
