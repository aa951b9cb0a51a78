/*
 * Exposes a BleManager through an API that names each service by a 32-bit uid and an id mode
 * instead of a UUID. Each public service call turns (uid, idMode) into a UUID through
 * buildServiceUuid and passes it to the manager. BleEventListener events go the other way: the uid
 * comes from the top 32 bits of the service UUID and the id mode from bits 4 to 7, and both go to
 * the registered BleLibListener. init must run first, because it creates the manager and sets the
 * ready flag that gates every service operation. Manager state events are turned into LibState
 * notifications, and stateEnabled stops repeated enabled or disabled reports.
 */
package com.telmerex.mobile.sdk.ble;

import android.content.Context;
import android.os.Build;

import com.telmerex.mobile.sdk.lib.BleLibListener;
import com.telmerex.mobile.sdk.lib.LibTypes;

import java.util.ArrayList;
import java.util.UUID;

public final class BleLibrary implements BleEventListener {
    static {
        // Runs once, when the class is first loaded, before any instance exists.
        DeviceIdentifier.initialize();
    }

    private static final LibTypes.LibSource LIB_SOURCE = LibTypes.LibSource.LibSourceBle;

    private final Context context;
    /**
     * Starts as master and changes only in onModeChanged. It selects the prefix of the third UUID
     * group, so a service's UUID depends on the mode current when it is built.
     */
    private BleLibTypes.BleLibMode mode;
    private BleManager bleServer;
    private final UUID readWriteServiceUuid;
    private final UUID readOnlyServiceUuid;
    private boolean ready = false;

    /**
     * The mode passed to init. onModeChanged acts only when the manager reports this exact mode.
     */
    private BleLibTypes.BleLibMode masterModeRequest;

    private String serviceSuffix = "0001";
    private String masterPrefix = "11";
    private String slavePrefix = "10";
    private String idModeProjectSuffix = "00";
    private String idModeMobileAppSuffix = "10";

    private UUID projectIdUuid;
    private UUID mobileAppIdUuid;

    /**
     * Overwritten by every buildServiceUuid call, so this initial value is never part of a built
     * UUID.
     */
    private String uuidTail = slavePrefix + idModeProjectSuffix;
    private String uuidGroup = "8000";
    private String uuidBase = "E83935499F35";

    /**
     * Tracks the last enabled/disabled state sent to the listener, so each transition is reported
     * once.
     */
    private boolean stateEnabled = false;
    private BleLibListener callback = null;


    public BleLibrary(final Context context) {
        this.context = context;
        mode = BleLibTypes.BleLibMode.BleLibModeMaster;
        readWriteServiceUuid = UUID.fromString("6B489E0E-97DE-4D4D-9C06-2505E7BC66BF");
        readOnlyServiceUuid = UUID.fromString("B0F8EDAA-60EB-4EE8-A543-E235A0B6CC52");
    }

    private long high32Bits(UUID uuid) {
        // The unsigned shift keeps the result in 0 to 2^32-1 with no sign extension. This reverses
        // the uid prefix that buildServiceUuid puts in the first UUID group.
        return (uuid.getMostSignificantBits() >>> 32);
    }

    private void notifyLibState(LibTypes.LibState state) {
        try {
            if (callback != null) {
                callback.onLibStateChanged(LIB_SOURCE, state);
            }
        }
        catch (Exception ignore) {
            // catch all user callback exceptions here to avoid lib crashes
        }
    }

    private LibTypes.AidMode getIdMode(UUID uuid) {
        // Bits 4 to 7 of the most significant half are the second-last hex digit of the third UUID
        // group. For a tail of "1110" (master, mobile app) that digit is 1, giving
        // MobileAppIdMode. For "1100" it is 0, giving ProjectIdMode.
        if (((int) (uuid.getMostSignificantBits() >> 4) & 0x0000000F) == 0x01) {
            return LibTypes.AidMode.MobileAppIdMode;
        }

        return LibTypes.AidMode.ProjectIdMode;
    }

    private UUID buildServiceUuid(final long uid, final LibTypes.AidMode idMode) throws BleLibException {
        try {
            // The uid text becomes the first UUID group. The later UUID.fromString call rejects a
            // malformed string, and the catch below rewraps that failure.
            String prefix = Emulation.toHexString(Emulation.toBytes(uid));

            // Example: master mode with ProjectIdMode gives a tail of "11" + "00" = "1100", so the
            // UUID is "<prefix>-0001-1100-8000-E83935499F35".
            if (mode == BleLibTypes.BleLibMode.BleLibModeMaster) {
                uuidTail = masterPrefix;
            } else if (mode == BleLibTypes.BleLibMode.BleLibModeSlave) {
                uuidTail = slavePrefix;
            } else {
                throw new BleLibException("Wrong Mode");
            }

            switch (idMode) {
                case MobileAppIdMode:
                    uuidTail += idModeMobileAppSuffix;
                    break;
                case ProjectIdMode:
                    uuidTail += idModeProjectSuffix;
                    break;
                default:
                    throw new BleLibException("Wrong Mode");
            }

            return UUID.fromString(prefix + "-" + this.serviceSuffix + "-" + uuidTail + "-" + uuidGroup + "-" + uuidBase);

        } catch (Exception e) {
            // Every failure, including the "Wrong Mode" exceptions thrown above, reaches the
            // caller here as a BleLibException wrapping the original.
            throw new BleLibException(e);
        }
    }

    // BleEventListener implementation
    @Override
    public void onValueRead(BleService service, BleCharacteristic characteristic, UUID clientUuid, int status) {
        if (callback != null) {
            // The uid and id mode are recovered from the service UUID, so the listener sees the
            // same pair that was passed to addService.
            callback.onDataRead(LIB_SOURCE, high32Bits(service.getUuid()), getIdMode(service.getUuid()), characteristic.getValue(), clientUuid);
        }
    }

    @Override
    public void onValueWritten(BleService service, BleCharacteristic characteristic, UUID clientUuid, int status) {
        if (callback != null) {
            callback.onDataWritten(LIB_SOURCE, high32Bits(service.getUuid()), getIdMode(service.getUuid()), characteristic.getValue(), clientUuid);
        }
    }

    @Override
    public boolean onWriteRequest(BleService service, BleCharacteristic characteristic, UUID clientUuid, int status) {
        if (callback != null) {
            // With no listener registered, the request is answered with false.
            return callback.onWriteRequested(LIB_SOURCE, high32Bits(service.getUuid()), getIdMode(service.getUuid()), clientUuid);
        }

        return false;
    }

    @Override
    public void onServiceAdded(BleService service) {
        if (callback != null) {
            callback.onServiceAdded(LIB_SOURCE, high32Bits(service.getUuid()), getIdMode(service.getUuid()));
        }
    }

    @Override
    public void onServiceRemoved(BleService service) {
        if (callback != null) {
            callback.onServiceRemoved(LIB_SOURCE, high32Bits(service.getUuid()), getIdMode(service.getUuid()));
        }
    }

    @Override
    public void onModeChanged(BleLibTypes.BleLibMode mode) {
        // Mode reports other than the one requested in init are ignored.
        if (mode != masterModeRequest) {
            return;
        }

        // Must be set before the buildServiceUuid calls below, because they read this.mode to
        // choose the master or slave prefix.
        this.mode = mode;

        try {
            // The base scan UUIDs use uid 0 and are rebuilt so they carry the new mode's prefix.
            projectIdUuid = buildServiceUuid(0, LibTypes.AidMode.ProjectIdMode);
            mobileAppIdUuid = buildServiceUuid(0, LibTypes.AidMode.MobileAppIdMode);

            bleServer.setScanUuid(projectIdUuid);

            for (BleService bleService : bleServer.getServices()) {
                long uid = high32Bits(bleService.getUuid());
                LibTypes.AidMode idmode = getIdMode(bleService.getUuid());

                if (bleService.getState() == BleEnums.ServiceState.ServiceStateEnabled) {
                    bleServer.isBonded(bleService.getUuid());
                }

                // Renames the service to the new mode's UUID while keeping the uid and id mode
                // that were decoded from its old UUID.
                bleService.setUuid(buildServiceUuid(uid, idmode));

                switch (idmode) {
                    case MobileAppIdMode:
                        bleService.setScanUuid(mobileAppIdUuid);
                        break;
                    case ProjectIdMode:
                    default:
                        bleService.setScanUuid(projectIdUuid);
                        break;
                }
            }
        } catch (BleLibException | BleException e) {
            // A failure stops the loop, so services after the failing one keep their old-mode
            // UUIDs.
            notifyLibState(LibTypes.LibState.LibStateErrorGeneral);
        }
    }

    @Override
    public void onStateChanged(BleEnums.BleState state) {
        switch (state) {
        case BleStateAdvertising:
        case BleStateScanning:
            // Advertising and scanning both count as enabled. The flag keeps the listener from
            // hearing LibStateEnabled again while the state only switches between them.
            if (!stateEnabled) {
                notifyLibState(LibTypes.LibState.LibStateEnabled);
                stateEnabled = true;
            }

            break;
        case BleStateWaitForRadio:
            if (stateEnabled) {
                notifyLibState(LibTypes.LibState.LibStateDisabled);
                stateEnabled = false;
            }

            break;
        case BleStateInitDone:
            // The GATT server is started only after the manager reports that initialisation is
            // complete.
            notifyLibState(LibTypes.LibState.LibStateInitDone);

            try {
                bleServer.startGattServer();
            } catch (BleException e) {
                notifyLibState(LibTypes.LibState.LibStateErrorGeneral);
            }

            break;
        case BleStateErrorGattServerNotFound:
        case BleStateErrorGeneral:
            notifyLibState(LibTypes.LibState.LibStateErrorGeneral);
            break;
        case BleStateErrorNotActivated:
            notifyLibState(LibTypes.LibState.LibStateErrorNotActivated);
            break;
        case BleStateErrorNotSupported:
            notifyLibState(LibTypes.LibState.LibStateErrorNotSupported);
            break;
        case BleStateReset:
        case BleStateBleAdapterReady:
        case BleStateIdle:
        case BleStateConnecting:
        case BleStateConnected:
        case BleStateDisconnecting:
            // ignore those events
            break;
        case BleStateDisabled:
            if (stateEnabled) {
                notifyLibState(LibTypes.LibState.LibStateDisabled);
                stateEnabled = false;
            }

            break;
        case BleStateDisconnected:
            if (callback != null) {
                // Reports the manager's server UUID, not a service's uid.
                callback.onDisconnected(LIB_SOURCE, bleServer.getServerUuid());
            }

            break;
        default:
            // Any state not listed above is reported as a general error.
            notifyLibState(LibTypes.LibState.LibStateErrorGeneral);
            break;
        }
    }

    public void release() throws BleLibException {
        try {
            bleServer.close();
            // Clearing the reference makes isActive, getMode, getRssi, setRssi, setOperation and
            // shutdown fall back to their no-manager behaviour. A second release fails inside the
            // try and is rethrown as BleLibException.
            bleServer = null;
        }
        catch (Exception e) {
            throw new BleLibException("Error during Ble Lib release", e);
        }
    }

    public void setRssi(int rssi) throws BleLibException {
        // Accepts the signed byte range -128 to 127. Without a manager, the value is still checked
        // but then dropped.
        if (rssi > 127 || rssi < -128) {
            throw new BleLibException("RSSI value out of range");
        }

        if (bleServer != null) {
            bleServer.setRssiThreshold(rssi);
        }
    }

    public void init(BleLibTypes.BleLibMode mode) throws BleLibException {
        masterModeRequest = mode;

        BleEnums.BleState state = BleEnums.BleState.BleStateUnknown;

        // Below API 18, ready stays false and no manager is created, so every service operation
        // returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ready = false;
        } else {
            boolean retry = true;

            // The loop body runs once, because both branches clear retry.
            while (retry) {
                try {
                    // Built with the current mode, which is master until onModeChanged applies the
                    // requested mode.
                    projectIdUuid = buildServiceUuid(0, LibTypes.AidMode.ProjectIdMode);
                    mobileAppIdUuid = buildServiceUuid(0, LibTypes.AidMode.MobileAppIdMode);

                    bleServer = new BleManager(context, this);
                    bleServer.setScanUuid(projectIdUuid);
                    bleServer.setMode(masterModeRequest);

                    ready = true;
                    retry = false;
                } catch (BleException e) {
                    ready = false;
                    retry = false;
                }
            }
        }
    }

    public synchronized boolean addService(long uid, LibTypes.AidMode idMode) throws BleLibException {
        try {
            // Built before the ready check, so a bad id mode throws even when the library is not
            // ready.
            UUID serviceUuid = buildServiceUuid(uid, idMode);
            if (ready) {
                // The write-only characteristic uses readWriteServiceUuid and the read-only one
                // uses readOnlyServiceUuid. Each is tied to this service's UUID.
                BleCharacteristic bleCharacteristic1 = new BleCharacteristic(250, readWriteServiceUuid, serviceUuid, BleEnums.BleAccess.BleAccessWriteOnly);
                BleCharacteristic bleCharacteristic2 = new BleCharacteristic(250, readOnlyServiceUuid, serviceUuid, BleEnums.BleAccess.BleAccessReadOnly);

                ArrayList<BleCharacteristic> bleCharacteristics = new ArrayList<>(2);
                bleCharacteristics.add(bleCharacteristic1);
                bleCharacteristics.add(bleCharacteristic2);

                // A service is grouped under the scan UUID of its id mode, the same choice
                // onModeChanged makes when it renames services.
                switch(idMode) {
                    case MobileAppIdMode:
                        bleServer.addService(serviceUuid, bleCharacteristics, mobileAppIdUuid);
                        break;
                    case ProjectIdMode:
                    default:
                        bleServer.addService(serviceUuid, bleCharacteristics, projectIdUuid);
                        break;
                }
            }
        }
        catch (AdvertiseException e) {
            // The manager's advertise failure is reported to callers as the busy case.
            throw new BleLibraryBusyException("Service already exists", e);
        }
        catch (BleException e) {
            throw new BleLibException("Failed to add service", e);
        }
        catch (ServiceException e) {
            throw new BleLibException("Failed to add service", e);
        }

        // False means the library was not ready and nothing was added.
        return ready;
    }

    public boolean setData(final long uid, final LibTypes.AidMode idMode, final byte[] data, int dataLen) throws BleLibException {
        UUID serviceUuid = buildServiceUuid(uid, idMode);

        try {
            if (ready) {
                // The data goes to the service's read-only characteristic. The manager's result is
                // returned as is.
                return bleServer.processAdvertisement(serviceUuid, readOnlyServiceUuid, data, dataLen);
            }
        }
        catch (Exception e) {
            throw new BleLibException("Failed to set Data", e);
        }

        return false;
    }

    public boolean setOperation(BleLibTypes.AdvertisementData mode) {
        boolean success = false;

        // Returns false when there is no manager or setPowerLevel throws.
        if (bleServer != null) {
            try {
                bleServer.setPowerLevel(mode);
                success = true;
            } catch (Exception e) {
                // no need to handle if the power mode switch fails
            }
        }

        return success;
    }

    public boolean setCallback(BleLibListener listener){
        boolean res = false;

        // A null listener is rejected and any earlier listener stays registered.
        if(listener != null) {
            this.callback = listener;
            res = true;
        }

        return res;
    }

    public boolean isActive(){
        boolean result = false;

        if (bleServer == null) {
            return false;
        }

        // Active requires a manager, LE support and a successful init.
        if (bleServer.isLeSupported()) {
            result = ready;
        }

        return result;
    }

    public synchronized boolean removeService(final long uid, final LibTypes.AidMode idMode) throws BleLibException {
        try {
            if (ready) {
                UUID serviceUuid = buildServiceUuid(uid, idMode);
                // Passes the built service UUID to connectDevice. Each manager exception type is
                // mapped to its own library exception.
                bleServer.connectDevice(serviceUuid);
            }
        } catch (ConnectionException e) {
            throw new BleLibraryConnectionException("Service not found", e);
        } catch (AdapterException e) {
            throw new BleLibraryTimeoutException("Service has wrong state", e);
        } catch (BleException e) {
           throw new BleLibException("Error", e);
        }

        // Returns false only when the library is not ready, in which case nothing was called.
        return ready;
    }

    public BleLibTypes.BleLibMode getMode(){
        // Reports slave when there is no manager, even though the field mode starts as master.
        return bleServer == null ? BleLibTypes.BleLibMode.BleLibModeSlave : bleServer.getMode();
    }

    public synchronized boolean isServiceBusy(final long uid, final LibTypes.AidMode idMode) throws BleLibException {
        boolean result = false;
        UUID serviceUuid = buildServiceUuid(uid, idMode);

        try {
            if (ready) {
                // Returns false when not ready. Otherwise returns the manager's connection state
                // for this service UUID.
                result = bleServer.isConnected(serviceUuid);
            }
        }
        catch (ConnectionException e) {
            throw new BleLibraryConnectionException("Service not found", e);
        }
        catch (AdapterException e) {
            throw new BleLibraryTimeoutException("Service has wrong state", e);
        }
        catch (BleException e) {
            throw new BleLibException("Error", e);
        }

        return result;
    }

    public int getRssi() {
        // Returns -70 when there is no manager.
        return bleServer == null ? -70 : bleServer.getRssiThreshold();
    }

    public synchronized boolean hasService(final long uid, final LibTypes.AidMode idMode) throws BleLibException {
        boolean result = false;

        try {
            if (ready) {
                UUID serviceUuid = buildServiceUuid(uid, idMode);
                // Asks the manager whether this service UUID is bonded. Returns false when not
                // ready.
                result = bleServer.isBonded(serviceUuid);
            }
        } catch (ConnectionException e) {
            throw new BleLibraryConnectionException("Service not found", e);
        }
        catch (AdapterException e) {
            throw new BleLibraryTimeoutException("Service has wrong state", e);
        }
        catch (BleException e) {
            throw new BleLibException("Error", e);
        }

        return result;
    }

    public synchronized boolean isServiceRunning(final long uid, final LibTypes.AidMode idMode) throws BleLibException {
        UUID serviceUuid = buildServiceUuid(uid, idMode);
        boolean result = false;

        try {
            if (ready) {
                // Returns false when not ready. Otherwise returns the manager's answer for this
                // service UUID.
                result = bleServer.isServiceRunning(serviceUuid);
            }
        } catch (BleException e) {
            throw new BleLibException("Error", e);
        }

        return result;
    }

    public synchronized void shutdown() {
        if (bleServer != null) {
            // Unlike release, this keeps the manager reference, so other calls still reach it
            // afterwards.
            bleServer.resetGattServer();
        }
    }
}
