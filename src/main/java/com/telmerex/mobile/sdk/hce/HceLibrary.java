/*
 * Bridges an NFC host card emulation service (NfcConnectivity) to a BleLibListener by forwarding
 * every transaction, data and AID event with the source tagged as LibSourceHce. It also translates
 * HCE state changes into LibState values. initialize() must run first: until it creates the
 * service, the add, enable, disable and remove methods return false and transmitData does nothing.
 * Enable and disable are paired with asynchronous confirmations through a one-permit semaphore.
 * The permit is taken in enableService/disableService and given back on the private handler thread
 * once onAidEnabled/onAidDisabled arrives, or at once if the request fails. In stubbed mode most
 * operations skip the service and report success.
 */
package com.telmerex.mobile.sdk.hce;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.telmerex.mobile.sdk.core.BleLibListener;
import com.telmerex.mobile.sdk.core.types.AidMode;
import com.telmerex.mobile.sdk.core.types.LibSource;
import com.telmerex.mobile.sdk.core.types.LibState;
import com.telmerex.mobile.sdk.hce.HceTypes.HceState;
import com.telmerex.mobile.sdk.hce.HceTypes.NfcAdapterState;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class HceLibrary implements HceLibListener {
    private static final LibSource librarySource = LibSource.LibSourceHce;
    /**
     * Read once when the class loads; when true, the public operations return success without ever
     * touching the NFC service.
     */
    private static final boolean stubbed = HceLog.isHceStubbed();
    private static boolean logEnabled;
    private Context context;
    private NfcConnectivity hceService;
    private boolean initialized = false;
    /**
     * Stays null until the HCE state reaches InitDone or the adapter reports Off, so the first Off
     * report always counts as a change.
     */
    private HceTypes.NfcAdapterState adapterState;
    private HceTypes.HceState hceState;
    private HandlerThread handlerThread;
    /**
     * Runs the AID confirmation callbacks on the private thread started in the constructor, so
     * listener calls and the permit release happen off the caller's thread.
     */
    private Handler handler;
    /**
     * One permit, so only one enable or disable request can wait for its confirmation at a time.
     */
    private Semaphore lock;
    private BleLibListener callback;

    public HceLibrary(Context context) {
        if (logEnabled) {
            log("INIT HCE Lib");
        }
        this.context = context;
        initialized = false;
        lock = new Semaphore(1);
        handlerThread = new HandlerThread("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        if (logEnabled) {
            log("HCE Lib THREAD ID: " + handlerThread.getThreadId());
        }
    }

    private void dispatchState(LibState libState) {
        if (callback != null) {
            callback.onLibStateChanged(librarySource, libState);
        }
    }

    private void log(String message) {
        HceLog.log("HceLib", message);
    }

    // released in onAidEnabled/onAidDisabled once the service has confirmed the change
    private void acquireLock() throws AidLookupException {
        boolean lock = false;
        try {
            lock = this.lock.tryAcquire(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            if (logEnabled) {
                log("Error while acquire the lock");
            }
            throw new AidLookupException("Error while acquire the lock");
        }
        if (!lock) {
            if (logEnabled) {
                log("Error while acquire the lock");
            }
            throw new AidLookupException("Error while acquire the lock");
        }
    }

    private void releaseLock() {
        lock.release();
    }

    @Override
    public void onAidTransaction(final long serviceId, final AidMode aid, final UUID requestId) {
        if (callback != null) {
            callback.onAidTransaction(LibSource.LibSourceHce, serviceId, aid, requestId);
        }
    }

    @Override
    public void onDataReceived(final long serviceId, final AidMode aid, final byte[] data, final UUID requestId) {
        if (callback != null) {
            callback.onDataReceived(LibSource.LibSourceHce, serviceId, aid, data, requestId);
        }
    }

    @Override
    public void onDataSent(final long serviceId, final AidMode aid, final byte[] response, final UUID requestId) {
        if (callback != null) {
            callback.onDataSent(LibSource.LibSourceHce, serviceId, aid, response, requestId);
        }
    }

    @Override
    public void onAidDisabled(final long a, final AidMode b) {
        if (logEnabled) {
            log("Callback: nfcConnectivityDidDisableAid");
        }
        // Notifying the listener and releasing the permit in one posted task keeps them in that
        // order, so the next enable/disable cannot start before the listener hears of this one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAidDisabled(librarySource, a, b);
                }
                releaseLock();
            }
        });
    }

    @Override
    public void onAidRemoved(final long serviceId, final AidMode aid) {
        if (logEnabled) {
            log("Callback: nfcConnectivityDidRemoveAid");
        }
    }

    @Override
    public void onHceStateChanged(HceState hceState) {
        this.hceState = hceState;
        if (logEnabled) {
            log("New HCE state: " + this.hceState.toString());
        }
        // States without their own case, for example HceStateInit and HceStateIdle, fall to the
        // default and are reported as LibStateErrorGeneral.
        switch (hceState) {
            case HceStateUnknown:
                dispatchState(LibState.LibStateUnknown);
                break;
            case HceStateInitDone:
                // Recording the adapter as on lets a later Off report pass the duplicate check in
                // onAdapterStateChanged.
                adapterState = HceTypes.NfcAdapterState.NfcAdapterStateOn;
                dispatchState(LibState.LibStateInitDone);
                break;
            case HceStateNotActive:
                dispatchState(LibState.LibStateDisabled);
                break;
            case HceStateActive:
                dispatchState(LibState.LibStateEnabled);
                break;
            case HceStateConnected:
                dispatchState(LibState.LibStateConnected);
                break;
            case HceStateDisconnected:
                dispatchState(LibState.LibStateDisconnected);
                break;
            case HceStateErrorNotSupported:
                dispatchState(LibState.LibStateErrorNotSupported);
                break;
            case HceStateErrorGeneral:
                dispatchState(LibState.LibStateErrorGeneral);
                break;
            default:
                dispatchState(LibState.LibStateErrorGeneral);
                break;
        }
    }

    @Override
    public void onAdapterStateChanged(NfcAdapterState nfcAdapterState) {
        if (logEnabled) {
            log("New HCE adapter state: " + nfcAdapterState.toString());
        }
        // Repeated reports are dropped. Only a change to Off is stored and dispatched; an On
        // report is logged but neither stored nor forwarded.
        if (nfcAdapterState == this.adapterState) {
            return;
        }
        switch (nfcAdapterState) {
            case NfcAdapterStateOff:
                adapterState = NfcAdapterState.NfcAdapterStateOff;
                dispatchState(LibState.LibStateErrorNotActivated);
                break;
        }
    }

    @Override
    public void onAidAdded(long serviceId, AidMode aid) {
        if (logEnabled) {
            log("Callback: nfcConnectivityDidAddAid");
        }
    }

    @Override
    public void onAidEnabled(final long a, final AidMode b) {
        if (logEnabled) {
            log("Callback: nfcConnectivityDidEnableAid");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAidEnabled(librarySource, a, b);
                }
                releaseLock();
            }
        });
    }

    /**
     * With no stub and SDK 21 or later, creates the service and starts it. Below SDK 21,
     * initialized stays false and no service exists. A stubbed library is marked initialized and
     * reports LibStateErrorNotActivated but never creates a service.
     */
    synchronized public void initialize() throws AidLookupException {
        if (stubbed) {
            // stub all HCE operations and return just "success" from now on
            initialized = true;
            dispatchState(LibState.LibStateErrorNotActivated);

        } else {
            if (Build.VERSION.SDK_INT < 21) {
                // no HCE for SDK < 21
                initialized = false;
            } else {
                try {
                    hceService = new NfcConnectivity(context, this);
                    initialized = true;
                } catch (HceException ex) {
                    throw new AidLookupException(ex);
                }
            }
        }

        this.hceState = HceState.HceStateUnknown;

        if (hceService != null && initialized) {
            hceService.start();
        }
    }

    /**
     * The response is silently dropped when stubbed or before initialize has created the service.
     */
    synchronized public void transmitData(long lc, AidMode ab, byte[] data) {
        if (stubbed) {
            return;
        }
        if (hceService == null) {
            return;
        }
        hceService.sendResponse(lc, ab, data);
    }

    synchronized public boolean addService(long serviceId, AidMode aid) throws AidLookupException {
        if (logEnabled) {
            log("Add Service " + serviceId);
        }
        if (stubbed) {
            return true;
        }

        if (hceService == null) {
            return false;
        }

        try {
            hceService.addAid(serviceId, aid);
        } catch (HceException ex) {
            throw new AidLookupException("Error during enable HCE service", ex);
        }
        return true;
    }

    /**
     * A null listener is rejected with false and the previously set listener is kept.
     */
    synchronized public boolean setCallback(BleLibListener callback) {
        if (callback == null) {
            return false;
        }
        this.callback = callback;
        return true;
    }

    synchronized public void stopHce() {
        if (hceService != null) {
            hceService.removeAllAids(false);
        }
    }

    /**
     * On success the permit stays held until onAidEnabled releases it. When enableAid returns
     * false or throws, no confirmation will come, so the permit is released here before the
     * exception is raised. A second call made within the confirmation window blocks, while still
     * holding this object's monitor, for up to 1000 ms and then throws.
     */
    public synchronized boolean enableService(long serviceId, AidMode aid) throws AidLookupException {
        if (logEnabled) {
            log("Enable Service " + serviceId);
        }
        if (stubbed) {
            // stub all HCE operations and return just "success" from now on
            return true;
        }
        if (hceService == null) {
            return false;
        }
        if (!hceService.isHceSupported()) {
            return false;
        }
        try {
            acquireLock();
            boolean ret = hceService.enableAid(serviceId, aid);
            if (!ret) {
                releaseLock();
                throw new AidLookupException("Error during enable HCE service");
            }
            return true;
        } catch (HceException ex) {
            releaseLock();
            throw new AidLookupException("Error during enable HCE service", ex);
        }
    }

    synchronized public boolean isReady() {
        if (stubbed) {
            // stub all HCE operations and return just "success" from now on
            return true;
        }
        if (hceService == null) {
            return false;
        }
        return hceService.isHceSupported();
    }

    /**
     * Mirrors enableService, but a false result from disableAid is returned rather than thrown,
     * with the permit released first.
     */
    public synchronized boolean disableService(final long serviceId, final AidMode aid) throws AidLookupException {
        if (logEnabled) {
            // Logs the service id as the hex form of its bytes rather than as a decimal number.
            log("Disable Service " + HceLog.toHexString(HceLog.toBytes(serviceId)));
        }
        if (stubbed) {
            // stub all HCE operations and return just "success" from now on
            return true;
        }
        if (hceService == null) {
            return false;
        }

        try {
            acquireLock();
            boolean ret = hceService.disableAid(serviceId, aid, false);
            if (!ret) {
                releaseLock();
            }
            return ret;
        } catch (HceException e) {
            releaseLock();
            throw new AidLookupException("Error during disable HCE service", e);
        }
    }

    /**
     * Unlike enable and disable, removal takes no permit and waits for no confirmation.
     */
    synchronized public boolean removeService(long serviceId, AidMode aid) throws AidLookupException {
        if (logEnabled) {
            log("Remove Service " + serviceId);
        }
        if (stubbed) {
            // stub all HCE operations and return just "success" from now on
            return true;
        }

        if (hceService == null) {
            return false;
        }

        try {
            hceService.removeAid(serviceId, aid, false);
        } catch (HceException ex) {
            throw new AidLookupException("Error during enable HCE service", ex);
        }
        return true;
    }

    synchronized public boolean isServiceEnabled(long serviceId, AidMode aid) {
        // In stubbed mode initialized is true but no service exists, so this returns false even
        // though enableService reported success.
        if (!initialized) {
            return false;
        }
        if (hceService == null) {
            return false;
        }
        return hceService.hasService(serviceId, aid);
    }

}
