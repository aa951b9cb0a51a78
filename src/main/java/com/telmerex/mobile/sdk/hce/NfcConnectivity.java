package com.telmerex.mobile.sdk.hce;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.telmerex.mobile.sdk.common.AidTypes.AidMode;
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceExchange;
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class manages the HCE Lib lifecycle.<br>
 * <br>
 * After the start command the state machine starts to change the state.<br>
 * <br>
 * Changes of the NFC adapter state are detected by a broadcast receiver.<br>
 * AIDs of the registered services are routed to the HCE handler via CardEmulation.
 */
public final class NfcConnectivity implements HceEventListener {

    /**
     * Two-byte status word returned to the reader whenever a request cannot be served, that is,
     * when the service is unknown or not in the enabled state.
     */
    private static final byte[] errorResponse = {0x6F, 0x00};
    /**
     * Static, so the bind state and the service proxy are shared by every instance of this class
     * in the process, not held per instance.
     */
    private static boolean serviceBound = false;
    private static boolean debugEnabled = false;
    private static IHceService hceService;
    private Context context;
    private HceLibListener callback;
    private boolean hceSupported;
    private NfcAdapter nfcAdapter;
    private CardEmulation cardEmulation;
    private PackageManager packageManager;
    private HceTypes.HceState hceState;
    private HceTypes.NfcAdapterState adapterState;
    private UUID sessionId;
    private ComponentName hceHandlerComponent;
    private ComponentName hceExchangeComponent;
    private List<HceServiceEntry> services;
    private boolean hceConnected;
    private boolean nfcEnabled;
    private boolean stateChecked;
    private final Object lock;
    /**
     * Stable reference to this instance for the anonymous ServiceConnection, where a bare "this"
     * would mean the connection object.
     */
    private final NfcConnectivity self = this;
    private Intent serviceIntent;


    /**
     * Initialize member variables, contexts and usually calls. The checks for internal states will be done in this
     * constructor, like state of Nfc, HCE support.
     *
     * @param context  Context parent context which contains standard information of the app environment and is mandatory.
     * @param callback callback object which contains all listener methods of the HCE lib
     * @throws HceException indicates that an exception has occurred during HCE process
     */
    public NfcConnectivity(Context context, HceLibListener callback) throws HceException {

        if (debugEnabled) log("Create NfcConnectivity");

        if (null == context) {
            throw new HceException("Context not valid");
        }
        if (null == callback) {
            throw new HceException("Callback Object is not valid");
        }

        this.context = context;
        this.callback = callback;

        try {
            this.packageManager = context.getPackageManager();
            nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);

            if (null == nfcAdapter) {
                throw new HceException("No NFC support found");
            }

            cardEmulation = CardEmulation.getInstance(nfcAdapter);

            if (null == cardEmulation) {
                throw new HceException("No Card emulation support found");
            }

            hceHandlerComponent = new ComponentName(this.context, NfcHceHandler.class);
            hceExchangeComponent = new ComponentName(this.context, NfcHceExchange.class);
        } catch (Exception e) {
            throw new HceException(e);
        }
        // The receiver is registered before the HCE support check and before the services list and
        // the lock are assigned, so a broadcast that arrives during construction sees those fields
        // still unset.
        this.context.registerReceiver(adapterStateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));

        hceState = HceTypes.HceState.HceStateInit;
        // HCE support is decided once here and cached. Later manifest or feature changes are not
        // picked up by this instance.
        hceSupported = checkHceSupport();

        services = Collections.synchronizedList(new ArrayList<HceServiceEntry>());

        nfcEnabled = false;
        stateChecked = false;

        // Every access to the services list goes through this monitor. It is reentrant, so methods
        // holding it can call findService, which locks it again.
        lock = new Object();

    }

    /**
     * Adds the service's AID to the handler's AID list in CATEGORY_OTHER. registerAidsForService
     * replaces the whole list for the category, so the current list is read first and
     * re-registered with the new AID appended. An AID that is already present is not added twice.
     * Returns false if the AID cannot be encoded.
     */
    private boolean registerAidRouting(HceServiceEntry currentService) {
        List<String> aids;
        aids = cardEmulation.getAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER);
        if (null == aids) {
            aids = new ArrayList<>();
        }
        String aidString;
        try {
            aidString = currentService.getAid();

        } catch (AidEncodingException e) {
            return false;
        }
        if (!aids.contains(aidString)) {
            aids.add(aidString);
        }
        return cardEmulation.registerAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER, aids);
    }

    /**
     * Reverse of registerAidRouting. The AID is removed from the current list and the rest is
     * re-registered. When the list becomes empty, the category registration is removed entirely
     * instead of registering an empty list.
     */
    private boolean unregisterAidRouting(HceServiceEntry currentService) {
        List<String> aids;
        aids = cardEmulation.getAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER);
        if (null == aids) {
            aids = new ArrayList<>();
        }
        String aidString;
        try {
            aidString = currentService.getAid();

        } catch (AidEncodingException e) {
            return false;
        }
        if (aids.contains(aidString)) {
            aids.remove(aidString);
        }
        if (debugEnabled) log("disable AID on NFC");
        boolean stateRegistration;

        if (aids.isEmpty()) {
            stateRegistration = cardEmulation.removeAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER);
        } else {
            stateRegistration = cardEmulation.registerAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER, aids);

        }
        if (!stateRegistration) {
            if (debugEnabled) log("error during disable AID on NFC");
        }
        return stateRegistration;
    }

    private synchronized void setConnected(boolean connectedState) {
        hceConnected = connectedState;
    }

    /**
     * This receiver check state changes of NFC on the smartphone and runs onNfcInterfaceChanged() on changes.
     */
    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            int extraAdapterState;
            boolean updated = false;

            if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {

                extraAdapterState = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);

                switch (extraAdapterState) {

                    case NfcAdapter.STATE_OFF:
                        adapterState = HceTypes.NfcAdapterState.NfcAdapterStateOff;
                        updated = true;
                        break;

                    case NfcAdapter.STATE_ON:
                        adapterState = HceTypes.NfcAdapterState.NfcAdapterStateOn;
                        updated = true;
                        break;
                    default:
                }

                if (updated) {
                    NfcConnectivity.this.onNfcInterfaceChanged();
                }
            }
        }
    };

    /**
     * Matches on id and mode together, so the same id may exist once per mode. Returns null if
     * nothing matches.
     */
    private HceServiceEntry findService(long id, AidMode mode) {

        if (debugEnabled) log("get Service");
        synchronized (lock) {
            if (debugEnabled) log("get Service with lock");
            for (HceServiceEntry service : services) {
                if (service.getId() == id && service.getMode() == mode) {
                    return service;
                }
            }
            if (debugEnabled) log("service no found with lock");
            return null;
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {

            if (debugEnabled) log("on Service Connected");

            hceService = IHceService.HceServiceStub.asInterface(iBinder);
            serviceBound = true;

            try {
                hceService.registerCallback(self);
            } catch (RemoteException e) {
                if (debugEnabled) log("Remote Exception");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            if (debugEnabled) log("on Service Disconnected");
            // After a disconnect, sendResponse skips sending because serviceBound is false.
            hceService = null;
            serviceBound = false;
        }
    };

    /**
     * Unbind service and unregister belong broadcast receiver.
     */
    private void unbindAndUnregister() {
        if (null != context) {

            if (null != serviceConnection) {
                try {
                    context.unbindService(serviceConnection);
                } catch (Exception e) {
                    if (debugEnabled) log("Error while unbind service :" + e);
                }
            }
            if (null != adapterStateReceiver) {
                try {
                    context.unregisterReceiver(adapterStateReceiver);
                } catch (Exception e) {
                    if (debugEnabled) log("Error while unregister receiver :" + e);
                }
            }
        }
    }


    /**
     * Checks the HCE support of the smartphone.
     * Following checks are done:
     * <ul>
     * <li>is the test mode active (then HCE counts as supported)
     * <li>is NFC adapter supported
     * <li>does the package manager support HCE?
     * <li>is in the android manifest file the required HCE configuration and components available?
     * </ul>
     *
     * @return boolean return status of HCE support
     */
    private boolean checkHceSupport() {

        try {
            // In test mode, support is reported without checking the adapter, the system feature
            // or the manifest.
            if (HceLog.isTestMode()) return true;

            if (null == nfcAdapter) {
                return false;
            }
            // HCE support using package manager
            boolean stateHceSupportViaPackageManager = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);

            if (debugEnabled) log("HCE Support: Package Manager reports " + stateHceSupportViaPackageManager);

            if (!stateHceSupportViaPackageManager) {
                return false;
            }
            // HCE support via check config
            boolean stateHceSupportViaCheckConfig = checkHceConfiguration();
            if (debugEnabled) log("HCE Support: Check config reports " + stateHceSupportViaCheckConfig);
            if (!stateHceSupportViaCheckConfig) {
                return false;
            }

            if (debugEnabled) log("HCE Support: HCE supported ");
            return true;
        } catch (Exception e) {
            if (debugEnabled) log(e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * <ul>
     * <li>Checks the HceHandler component on the NFC bind permission, the HCE meta data and the apduservice xml resource
     * <li>Checks the existence of the HceExchange component
     * <li>Check registration abilities of HCE handler on CardEmulation</li>
     * </ul>
     *
     * @return boolean supported state of configuration check
     */
    private boolean checkHceConfiguration() {

        if (null == packageManager) {
            return false;
        }

        try {
            ServiceInfo hceHandlerInfo = packageManager.getServiceInfo(hceHandlerComponent, PackageManager.GET_META_DATA);
            Bundle metaData = hceHandlerInfo.metaData;

            boolean validXmlMetaData = false;
            if (hceHandlerInfo.permission != null && hceHandlerInfo.permission.equals(android.Manifest.permission.BIND_NFC_SERVICE)) {

                // If the handler has no meta-data at all, metaData is null here. The resulting
                // exception is caught by checkHceSupport, which then reports no support.
                for (String key : metaData.keySet()) {

                    if (key.equals(HostApduService.SERVICE_META_DATA)) {

                        int res_id = context.getResources().getIdentifier("apduservice", "xml", context.getPackageName());

                        if (res_id != 0) {
                            validXmlMetaData = true;
                        }
                    }
                }
            }

            // Return value unused. The call only serves to throw NameNotFoundException when the
            // exchange service is not declared.
            packageManager.getServiceInfo(hceExchangeComponent, 0);

            // Check if all required data are given
            if (!validXmlMetaData) {
                return false;
            }

        } catch (PackageManager.NameNotFoundException nnfe) {
            return false;
        }

        // Check if the service can be registered on CardEmulation instance
        List<String> aids = cardEmulation.getAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER);

        if (null == aids) {
            aids = new ArrayList<>();
        }
        HceServiceEntry entry = new HceServiceEntry(0L, AidMode.ProjectIdMode);

        String tmpAid = null;
        try {
            tmpAid = entry.getAid();

        } catch (AidLookupException e) {
            if (debugEnabled) log(e.getLocalizedMessage());
        }

        // If AID lookup failed, tmpAid is still null and null is what gets added to the list.
        aids.add(tmpAid);

        boolean stateRegistered = cardEmulation.registerAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER, aids);

        if (stateRegistered) {
            aids.remove(tmpAid);

            if (aids.size() == 0) {
                cardEmulation.removeAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER);
            } else {
                cardEmulation.registerAidsForService(hceHandlerComponent, CardEmulation.CATEGORY_OTHER, aids);
            }
        } else {
            return false;
        }

        return true;

    }


    /**
     * Resets adapterState to OFF before querying, so a missing adapter or a disabled adapter both
     * leave it OFF. The result is also the new value for nfcEnabled.
     */
    private synchronized boolean refreshNfcAdapterState() {

        adapterState = HceTypes.NfcAdapterState.NfcAdapterStateOff;
        if (null == nfcAdapter) {
            if (debugEnabled) log("No NFC Adapter found");
            return false;
        }

        boolean nfcEnabled = nfcAdapter.isEnabled();

        if (nfcEnabled) {
            adapterState = HceTypes.NfcAdapterState.NfcAdapterStateOn;
        }

        return nfcEnabled;
    }


    /**
     * Called from start(). Setting stateChecked lets updateHceState leave HceStateInit.
     */
    private synchronized void recheckStates() {

        // Check NFC States and if the smartphone supports HCE
        nfcEnabled = refreshNfcAdapterState();
        stateChecked = true;

        if (debugEnabled) log("checkNfcAdapterState/recheckStatesAndServices");
        updateHceState();
    }

    /**
     * This is the state machine of the SDK library for HCE.
     */
    private synchronized void updateHceState() {

        switch (hceState) {
            case HceStateInit:
                if (stateChecked) {
                    // check if HCE is supported
                    if (!hceSupported) {
                        hceState = HceTypes.HceState.HceStateErrorNotSupported;
                        if (null != callback) {
                            callback.onStateChanged(HceTypes.HceState.HceStateErrorNotSupported);
                        }
                    } else {
                        if (!nfcEnabled) {
                            // With NFC off, Init is kept and stateChecked is cleared, so Init is
                            // left again only after onNfcInterfaceChanged or recheckStates reports
                            // NFC as enabled.
                            stateChecked = false;
                            hceState = HceTypes.HceState.HceStateInit;
                            if (null != callback) {
                                callback.onAdapterStateChanged(adapterState);
                            }
                        } else {
                            hceState = HceTypes.HceState.HceStateInitDone;
                            if (null != callback) {
                                callback.onStateChanged(HceTypes.HceState.HceStateInitDone);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        if (debugEnabled)
            log("recheckStatesAndServices: state: " + hceState);

        switch (hceState) {
            case HceStateInitDone:
                if (debugEnabled) {
                    log("------------------------");
                    log("HCE Lib Init");
                    log(" -> HCE HW enabled:" + nfcEnabled);
                    log(" -> HCE supported:" + hceSupported);
                    log(" -> HCE connected:" + hceConnected);
                    log("------------------------");
                }

                // check if HCE is supported
                if (!hceSupported) {
                    hceState = HceTypes.HceState.HceStateErrorNotSupported;
                    if (null != callback) {
                        callback.onStateChanged(HceTypes.HceState.HceStateErrorNotSupported);
                    }
                } else {
                    if (!nfcEnabled) {
                        stateChecked = false;
                        hceState = HceTypes.HceState.HceStateInit;
                        if (null != callback) {
                            callback.onAdapterStateChanged(adapterState);
                        }
                    } else {
                        // Order matters. First services that were waiting for NFC are routed, then
                        // services whose enabling was deferred, and last the deferred disables are
                        // applied. Each helper can itself switch hceState to Active and fire
                        // onStateChanged.
                        enableHceNotReadyServices();
                        enablePendingServices();
                        disablePendingServices();

                        // check if one service is Active (if there is active service)
                        if (hasActiveServices()) {
                            // The helpers above may already have set Active and notified, so the
                            // check avoids reporting Active twice.
                            if (hceState != HceTypes.HceState.HceStateActive) {
                                hceState = HceTypes.HceState.HceStateActive;
                                if (null != callback) {
                                    callback.onStateChanged(HceTypes.HceState.HceStateActive);
                                }
                            }
                        }
                    }
                }

                break;
            case HceStateIdle:

                // in idle state we have to check the pending services, which are in pending state
                if (nfcEnabled) {

                    enableHceNotReadyServices();
                    enablePendingServices();
                    disablePendingServices();

                    if (hasActiveServices()) {
                        hceState = HceTypes.HceState.HceStateActive;
                        if (null != callback) {
                            callback.onStateChanged(HceTypes.HceState.HceStateActive);
                        }
                    }
                }
                break;

            case HceStateNotActive:

                // check if we become in idle state (only if NFC is not in error state)
                hceState = HceTypes.HceState.HceStateIdle;

                // NotActive never stays. It becomes Idle, or Init if NFC is off.
                if (!isNfcEnabled()) {
                    hceState = HceTypes.HceState.HceStateInit;
                }
                break;

            case HceStateActive:
                // check if we become connected
                if (hceConnected) {
                    // Connected is entered from Active only. If every service is gone in the same
                    // call, the checks below move on to NotActive.
                    hceState = HceTypes.HceState.HceStateConnected;

                    if (null != callback) {
                        callback.onStateChanged(HceTypes.HceState.HceStateConnected);
                    }
                }
                // also check if we become not active
                if (!hasActiveServices()) {
                    hceState = HceTypes.HceState.HceStateNotActive;
                    if (null != callback) {
                        callback.onStateChanged(HceTypes.HceState.HceStateNotActive);
                    }
                }

                break;

            case HceStateConnected:
                if (debugEnabled)
                    log("in state connected, connected:" + hceConnected);

                if (!hceConnected) {
                    // Disconnected is reported once and then left at once for Active. Operations
                    // that were deferred while the reader was connected are carried out now, as
                    // long as NFC is on.
                    hceState = HceTypes.HceState.HceStateDisconnected;
                    if (null != callback) {
                        if (debugEnabled)
                            log("in state connected, but no longer connected");

                        callback.onStateChanged(HceTypes.HceState.HceStateDisconnected);
                    }
                    // after the disconnect we are back in active state
                    hceState = HceTypes.HceState.HceStateActive;
                    // Check if HCE-Service with old activated state, which now are disabled need to deactivated.
                    if (nfcEnabled) {
                        if (debugEnabled)
                            log("checkForPendingHceNotReadyEnabledServices");
                        enableHceNotReadyServices();

                        if (debugEnabled)
                            log("checkForPendingEnabledServices");
                        enablePendingServices();

                        if (debugEnabled)
                            log("checkForPendingDisabledServices");
                        disablePendingServices();
                    }
                }
                if (debugEnabled)
                    log("in state connected, has active services:" + hasActiveServices());

                if (!hasActiveServices()) {
                    hceState = HceTypes.HceState.HceStateNotActive;
                    if (null != callback) {
                        callback.onStateChanged(HceTypes.HceState.HceStateNotActive);
                    }
                }

                if (debugEnabled)
                    log("in state connected, done");
                break;
            case HceStateDisconnected:

                // Disconnected is reported again, then resolved to Active, or to Idle if no
                // service is active.
                hceState = HceTypes.HceState.HceStateDisconnected;
                if (null != callback) {
                    callback.onStateChanged(HceTypes.HceState.HceStateDisconnected);
                }
                // if no longer active, idle state
                hceState = HceTypes.HceState.HceStateActive;
                if (!hasActiveServices()) {
                    hceState = HceTypes.HceState.HceStateIdle;
                    if (null != callback) {
                        callback.onStateChanged(HceTypes.HceState.HceStateIdle);
                    }
                }

                break;

            default:
                break;
        }

        // no more active means idle or error
        if (hceState == HceTypes.HceState.HceStateNotActive) {
            hceState = HceTypes.HceState.HceStateIdle;
            if (!isNfcEnabled()) {
                hceState = HceTypes.HceState.HceStateInit;
            }
        }

        if (debugEnabled)
            log("end of function");
    }

    /**
     * ******************************************************************************************** <br>
     * <b>OS behaviour:</b><br>
     * If the NFC adapter state changes, the broadcast receiver catches the change.<br>
     * The HCE Lib do the following steps:<br>
     * <ul>
     * <li>Check Nfc adapter state
     * <li>notify HCE lib listener
     * </ul>
     */
    private synchronized void onNfcInterfaceChanged() {
        if (debugEnabled) log("Interface change detected..");

        // check Nfc-Adapter
        nfcEnabled = refreshNfcAdapterState();

        if (!nfcEnabled) {
            markServicesHceNotReady();
        } else {
            stateChecked = true;
        }

        if (null != adapterState) {
            switch (adapterState) {
                case NfcAdapterStateOff:
                    setConnected(false);
                    break;
                case NfcAdapterStateOn:
                    setConnected(false);
                    break;
                default:
                    break;
            }
        }

        // The state machine runs before the listener hears about the adapter, so the listener sees
        // the adapter change after any state change it caused.
        updateHceState();

        if (null != callback) {
            callback.onAdapterStateChanged(adapterState);
        }
    }

    private synchronized boolean isConnected() {
        return hceConnected;
    }

    private synchronized boolean isNfcEnabled() {
        return nfcEnabled;
    }

    /**
     * Synchronized on this instance and on lock. Callers that hold lock and then enter a
     * synchronized method take the two monitors in the opposite order.
     */
    private synchronized boolean hasActiveServices() {

        synchronized (lock) {
            // check if we become active or not anymore active
            for (HceServiceEntry service : services) {
                if (service.isActive()) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Enable service from state HceNotReady -> Enabled
     */
    private void enableHceNotReadyServices() {

        AidMode mode = AidMode.MobileAppIdMode;
        long id = 0;
        boolean status = false;

        synchronized (lock) {
            for (int i = 0, n = services.size(); i < n; i++) {

                status = false;
                for (HceServiceEntry service : services) {

                    if (service.isPendingHceNotReady()) {
                        id = service.getId();
                        mode = service.getMode();
                        status = true;
                    }
                }

                if (status) {
                    // get service and enable routing
                    HceServiceEntry currentService = findService(id, mode);

                    if (null != currentService) {
                        // now enable the service
                        status = registerAidRouting(currentService);

                        if (status) {
                            // if we have enabled service, we are now active!
                            if (hceState != HceTypes.HceState.HceStateActive) {
                                hceState = HceTypes.HceState.HceStateActive;

                                if (null != callback) {
                                    callback.onStateChanged(HceTypes.HceState.HceStateActive);
                                }
                            }

                            // The state is set to enabled only after routing succeeded, so a
                            // failed registration keeps the service waiting for another attempt.
                            currentService.setState(ServiceState.ServiceStateEnabled);

                            if (null != callback) {
                                callback.onAidEnabled(id, mode);
                            }
                        }
                    }
                } else {
                    // no more pending, return
                    return;
                }
            }
        }
    }

    /**
     * Same scan-and-route scheme as enableHceNotReadyServices, but without the early return. All n
     * passes always run, and extra passes find nothing to do.
     */
    private void enablePendingServices() {
        AidMode mode = AidMode.MobileAppIdMode;
        long id = 0;
        boolean status = false;

        synchronized (lock) {
            for (int i = 0, n = services.size(); i < n; i++) {

                status = false;
                for (HceServiceEntry service : services) {
                    if (service.isPendingEnable()) {
                        id = service.getId();
                        mode = service.getMode();
                        status = true;
                    }
                }

                if (status) {
                    // get service and enable routing
                    HceServiceEntry currentService = findService(id, mode);

                    if (null != currentService) {
                        // now enable the service
                        status = registerAidRouting(currentService);

                        if (status) {
                            // if we have enabled service, we are now active!
                            if (hceState != HceTypes.HceState.HceStateActive) {
                                hceState = HceTypes.HceState.HceStateActive;

                                if (null != callback) {
                                    callback.onStateChanged(HceTypes.HceState.HceStateActive);
                                }
                            }

                            currentService.setState(ServiceState.ServiceStateEnabled);

                            if (null != callback) {
                                callback.onAidEnabled(id, mode);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same scheme for deferred disables. The AID is unrouted and the service is marked disabled
     * only when unregistering succeeded, otherwise it stays pending for the next state update.
     */
    private void disablePendingServices() {
        AidMode mode = AidMode.MobileAppIdMode;
        long id = 0;
        boolean status = false;

        synchronized (lock) {
            for (int i = 0, n = services.size(); i < n; i++) {

                status = false;
                synchronized (lock) {
                    for (HceServiceEntry service : services) {

                        if (service.isPendingDisable()) {
                            id = service.getId();
                            mode = service.getMode();
                            status = true;
                        }
                    }
                }
                if (status) {
                    // get service and disable
                    HceServiceEntry currentService = findService(id, mode);
                    if (null != currentService) {
                        // now disable the service
                        status = unregisterAidRouting(currentService);
                        if (status) {
                            currentService.setState(ServiceState.ServiceStateDisabled);
                        }
                    }

                }
            }
        }
    }

    /**
     * Set active services to state HceNotReady while NFC is not enabled
     */
    private void markServicesHceNotReady() {
        AidMode mode = AidMode.MobileAppIdMode;
        long id = 0;
        boolean status = false;


        synchronized (lock) {
            for (int i = 0, n = services.size(); i < n; i++) {

                status = false;
                for (HceServiceEntry service : services) {

                    if (service.isActive()) {
                        id = service.getId();
                        mode = service.getMode();
                        status = true;
                    }
                }
                if (status) {
                    HceServiceEntry hceServiceEntry = findService(id, mode);
                    if (null != hceServiceEntry) {
                        hceServiceEntry.setState(ServiceState.ServiceStateEnabled_HCE_not_ready);

                        if (null != callback) {
                            callback.onAidPending(id, mode);
                        }

                    }
                }
            }
        }
    }

    /**
     * Remove all services.<br>
     * Errors while removing a single service are ignored.
     *
     * @param isRemoveMode silent flag, which is passed to removeAid() for each service
     */
    public void removeAllAids(boolean isRemoveMode) {
        synchronized (lock) {
            if (debugEnabled)
                log("Remove all AIDs -> silent:" + isRemoveMode);

            if (null == cardEmulation) {
                return;
            }

            if (null == hceHandlerComponent) {
                return;
            }

            // The entries are copied first because removeAid removes entries from
            // services, which cannot be done while iterating over that same list.
            List<HceServiceEntry> connectedServices = new ArrayList<HceServiceEntry>(services);

            for (HceServiceEntry service : connectedServices) {
                try {
                    // Services in a busy state are skipped by removeAid and remain in the list.
                    removeAid(service.getId(), service.getMode(), isRemoveMode);
                } catch (HceException e) {
                }
            }
        }
    }

    /**
     * Check existence of service in states services.
     *
     * @param id   identifier of service (AID) for find process
     * @param mode AidMode of the service
     * @return boolean state of findService call
     */
    public boolean hasService(long id, AidMode mode) {
        synchronized (lock) {
            HceServiceEntry service = findService(id, mode);

            if (null == service) {
                return false;
            }
            return true;
        }
    }


    private void logError(Throwable t) {
        HceLog.error("NfcConnectivity", t);
    }

    /**
     * Disable service and update HCE state.
     *
     * @param id       identifier of service (AID) for disabling process
     * @param mode     AidMode, which depends on usage of AID<br>
     *                 <table summary="" border="1">    <tr><th colspan=2>Mode</th></tr><tr><th>Mode</th><th>Description</th></tr>
     *                 <tr><th>MobileAppIdMode</th><td>AID (and service)  belongs to usage as standalone native Android App</td></tr>
     *                 <tr><th>ProjectIdMode</th><td>AID (and service)  belongs to usage as project inside of a Android App</td></tr>
     *                 </table>
     * @param isSilent not evaluated by this method
     * @return boolean state of disable process
     * @throws HceException indicates that an exception has occurred during HCE process
     */
    public boolean disableAid(long id, AidMode mode, boolean isSilent) throws HceException {

        boolean status;
        boolean connected = isConnected();
        synchronized (lock) {
            boolean pendingService = false;

            if (debugEnabled) log("disable AID called");

            HceServiceEntry currentService = findService(id, mode);

            if (null == currentService) {
                throw new HceException("Service not found");
            }

            if (debugEnabled) log("disable AID called after get service");

            status = false;
            // check if a state change of the service is still pending
            if (currentService.isPendingDisable() || currentService.isPendingEnable() || currentService.isPendingHceNotReady()) {
                pendingService = true;
            }

            // check if connected to a reader
            if (!connected) {
                status = unregisterAidRouting(currentService);

                if (status) {
                    currentService.setState(ServiceState.ServiceStateDisabled);
                } else {
                    // Throws while still holding the lock, and updateHceState is not run.
                    throw new HceException("Unable to disable service with identifier " + currentService.getId() + " and mode " + currentService.getMode());
                }
            } else {
                // currently connected, so the disabling is postponed
                currentService.setState(ServiceState.ServiceStateDisabled_HCE_busy);
            }
            if (debugEnabled)
                log("disable AID called with status " + status + " pending service: " + pendingService);

            // in case of pending state => no callback
            if (!pendingService) {

                if (null != callback) {
                    callback.onAidPending(currentService.getId(), currentService.getMode());
                }
            }
        }

        // Called outside the lock block, but updateHceState still calls helpers that take the
        // lock.
        updateHceState();

        if (debugEnabled)
            log("return disable AID called with status " + status);


        return status;
    }

    /**
     * Add service information to internal states, where not already available. This call set also the serice in
     * the variable states to ServiceStateAdded to ensure the correct behavior in the updateHceState() method.
     *
     * @param id   identifier of service (AID) for adding process
     * @param mode AidMode, which depends on usage of AID<br>
     *                 <table summary="" border="1">    <tr><th colspan=2>Mode</th></tr><tr><th>Mode</th><th>Description</th></tr>
     *                 <tr><th>MobileAppIdMode</th><td>AID (and service)  belongs to usage as standalone native Android App</td></tr>
     *                 <tr><th>ProjectIdMode</th><td>AID (and service)  belongs to usage as project inside of a Android App</td></tr>
     *                 </table>
     * @throws HceException indicates that an exception has occurred during HCE process
     */
    public void addAid(long id, AidMode mode) throws HceException {
        synchronized (lock) {
            if (debugEnabled) log("add AID ");

            // look if we already have this service
            HceServiceEntry currentService = findService(id, mode);

            // Adding an existing id and mode pair does not create a duplicate. It only resets that
            // service's state to added and reports onAidAdded again.
            if (null != currentService) {
                currentService.setState(ServiceState.ServiceStateAdded);
            } else {
                currentService = new HceServiceEntry(id, mode);
                currentService.setState(ServiceState.ServiceStateAdded);

                services.add(currentService);
            }

            if (null != callback) {
                callback.onAidAdded(currentService.getId(), currentService.getMode());
            }
        }
    }

    /**
     * Called in order to remove the specific service<br>
     * This method can be called, even when the service is not active...
     *
     * @param id       identifier of service (AID) for removing process
     * @param mode     AidMode, which depends on usage of AID<br>
     *                 <table summary="" border="1">    <tr><th colspan=2>Mode</th></tr><tr><th>Mode</th><th>Description</th></tr>
     *                 <tr><th>MobileAppIdMode</th><td>AID (and service)  belongs to usage as standalone native Android App</td></tr>
     *                 <tr><th>ProjectIdMode</th><td>AID (and service)  belongs to usage as project inside of a Android App</td></tr>
     *                 </table>
     * @param isSilent <ul><li>FALSE : update HCE and notify application via callback
     *                 <li>TRUE : don't update the HCE stat and don't notify the application</ul>
     * @throws HceException indicates that an exception has occurred during HCE process
     */
    public void removeAid(long id, AidMode mode, boolean isSilent) throws HceException {
        synchronized (lock) {

            if (debugEnabled)
                log("Remove AID, silent:" + isSilent);

            HceServiceEntry currentService = findService(id, mode);

            if (null == currentService) {
                throw new HceException("Service not found");
            }
            // check if we are in busy state
            if (currentService.isBusy()) {
                if (debugEnabled) log("service is in busy state..");
                return;
            }

            // if the service is active enabled, we need to disable
            if (currentService.isActive()) {
                // A connected reader makes disableAid defer the change. In silent mode the state
                // is then forced to disabled anyway before the entry is dropped.
                disableAid(currentService.getId(), currentService.getMode(), isSilent);
                if (ServiceState.ServiceStateDisabled_HCE_busy == currentService.getState()) {
                    unregisterAidRouting(currentService);
                }
                if (isSilent) {
                    currentService.setState(ServiceState.ServiceStateDisabled);
                } else {
                    updateHceState();
                }
            }

            // now in the disable state, we remove the service
            services.remove(currentService);

            if (!isSilent) {
                if (null != callback) {
                    callback.onAidRemoved(currentService.getId(), currentService.getMode());
                }
            }

        }
    }

    /**
     * Return if HCE is supported on this node/device.
     *
     * @return boolean supported flag
     */
    public synchronized boolean isHceSupported() {
        return hceSupported;
    }


    /**
     * Enable service and update the HCE state.<br>
     * <br>
     * This method can be called even when the service is not enabled...<br>
     *
     * @param id   identifier of service (AID) for enabling process
     * @param mode AidMode, which depends on usage of AID<br>
     *                 <table summary="" border="1">    <tr><th colspan=2>Mode</th></tr><tr><th>Mode</th><th>Description</th></tr>
     *                 <tr><th>MobileAppIdMode</th><td>AID (and service)  belongs to usage as standalone native Android App</td></tr>
     *                 <tr><th>ProjectIdMode</th><td>AID (and service)  belongs to usage as project inside of a Android App</td></tr>
     *                 </table>
     * @throws HceException indicates that an exception has occurred during HCE process
     * @return boolean return status of enable process
     */
    public boolean enableAid(long id, AidMode mode) throws HceException {
        boolean status;
        boolean connected = isConnected();
        boolean nfcReady = isNfcEnabled() && isHceSupported();
        synchronized (lock) {

            if (debugEnabled) log("enable AID called");

            HceServiceEntry currentService = findService(id, mode);

            if (null == currentService) {
                throw new HceException("Service not found");
            }

            status = false;
            // check if connected to a reader
            if (!connected) {

                // if NFC is existing and supported, the got to enabled. Or else Not ready
                if (!nfcReady) {
                    currentService.setState(ServiceState.ServiceStateEnabled_HCE_not_ready);
                } else {

                    // currently we are not connected, so add service to the AID namespace for CardEmulation instance
                    status = registerAidRouting(currentService);

                    if (status) {
                        currentService.setState(ServiceState.ServiceStateEnabled);
                    } else {
                        throw new HceException("Unable to enable service with identifier " + currentService.getId() + " and mode " + currentService.getMode());
                    }
                }
            } else {
                // currently connected, so we change to pending but actually not active
                currentService.setState(ServiceState.ServiceStateEnabled_HCE_busy);
            }

            if (status) {
                if (null != callback) {
                    callback.onAidEnabled(currentService.getId(), currentService.getMode());
                }

            }
        }

        // check if we need to change HCE state
        updateHceState();

        return status;
    }


    /**<br>
     * Start and bind the NfcHceExchange service and check the NFC adapter state<br>
     */
    public void start() {

        serviceIntent = new Intent(context, NfcHceExchange.class);
        // Started and also bound, so the exchange service keeps running independently of this
        // binding. BIND_AUTO_CREATE creates it if needed.
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Runs right after the bind is requested, so the initial state is worked out before
        // onServiceConnected has delivered the proxy.
        recheckStates();
    }

    /**<br>
     * Stop the HCE Library by unbinding the service, stop the background handling and making sure that all<br>
     * services are disabled in the operating systems nfc stack<br>
     */
    @Override
    public void stop() throws RemoteException {


        // Removal is silent, so no onAidRemoved callbacks and no state updates are sent while
        // stopping.
        removeAllAids(true);
        unbindAndUnregister();

    }

    @Override
    public IBinder asBinder() {
        // This listener is passed across the service interface as a plain object and offers no
        // binder of its own.
        return null;
    }

    /**
     * Transfers received data from the NfcHceExchange service to the listener of the HCE Lib.<br>
     * Requests for unknown or not enabled services are answered with an error response.<br>
     *
     * @param id      HCE service identifier (AID) for data exchange process
     * @param sid     HCE service identification as 0x01 (MobileAppIdMode), any other value means ProjectIdMode
     * @param session HCE session identification
     * @param data    data for exchanging between reader and handler
     * @throws RemoteException indicates that an exception has occurred during remote connection
     */
    @Override
    public void onDataReceived(long id, byte sid, String session, byte[] data) throws RemoteException{

        if (debugEnabled)
            log("--> Data in HCE Lib received:\n" + HceLog.toHex(data));

        // sid 0x01 means MobileAppIdMode. Every other value is treated as ProjectIdMode.
        AidMode mode = AidMode.ProjectIdMode;
        if (sid == 0x01) {
            mode = AidMode.MobileAppIdMode;
        }

        synchronized (lock) {
            HceServiceEntry currentService = findService(id, mode);

            if (null == currentService) {
                if (debugEnabled)
                    log("Service not found");
                sendResponse(id, mode, errorResponse);
                return;
            }

            // Only fully enabled services get data. Busy, pending and not-ready services get the
            // error status word.
            if (ServiceState.ServiceStateEnabled != currentService.getState()) {

                if (debugEnabled)
                    log("Service has wrong state -> State:" + currentService.getState());
                sendResponse(id, mode, errorResponse);
                return;
            }
        }

        // session must be a UUID string. Anything else makes UUID.fromString throw
        // IllegalArgumentException before the listener is called. sessionId is shared and is
        // reused by later sendResponse calls.
        sessionId = UUID.fromString(session);

        if (null != callback) {
            // onRequest comes before onSessionStarted, and both fire for every received request.
            callback.onRequest(id, mode, data, sessionId);
            callback.onSessionStarted(id, mode, sessionId);
        }
    }


    /**
     * Called when the connection to a reader is established; updates the HCE state.<br>
     *
     * @param id   HCE service identifier (AID) for notify process
     * @param sid  HCE service identification for notify process
     * @param data data for notifying between reader and handler
     * @throws RemoteException indicates that an exception has occurred during remote connection
     */
    @Override
    public void onConnectedToReader(long id, byte sid, byte[] data) throws RemoteException{

        if (debugEnabled)
            log("--> Connected to reader");

        // Once connected, enableAid and disableAid only set busy states until onDisconnected.
        setConnected(true);

        updateHceState();
    }

    /**
     * Send data to the HCE service and notify the listener.<br>
     *
     * @param id   HCE service identifier (AID) for sending process
     * @param mode AidMode, which depends on usage of AID<br>
     *                 <table summary="" border="1">    <tr><th colspan=2>Mode</th></tr><tr><th>Mode</th><th>Description</th></tr>
     *                 <tr><th>MobileAppIdMode</th><td>AID (and service)  belongs to usage as standalone native Android App</td></tr>
     *                 <tr><th>ProjectIdMode</th><td>AID (and service)  belongs to usage as project inside of a Android App</td></tr>
     *                 </table>
     * @param data data for sending between reader and handler
     */
    public void sendResponse(long id, AidMode mode, byte[] data) {
        // handle the response with the correct service and callback...

        try {
            // When the service is not bound, the data is dropped and only logged. A
            // RemoteException is logged only with debug enabled.
            if (serviceBound) {
                hceService.sendData(data);
            } else {
                if (debugEnabled) log("Service not found...");
            }
        } catch (RemoteException e) {
            if(debugEnabled){
                logError(e);
            }
        }

        // The listener is notified with the latest sessionId even if sending failed or was
        // skipped.
        if (null != callback) {
            callback.onResponse(id, mode, data, sessionId);
        }
    }


    /**
     * Called when the connection to the reader is lost; updates the HCE state.<br>
     *
     * @param reason reason for disconnected notification
     * @throws RemoteException indicates that an exception has occurred during remote connection
     */
    @Override
    public void onDisconnected(int reason) throws RemoteException {

        // The reason code is not evaluated. Every disconnect is handled the same way.
        setConnected(false);

        updateHceState();
    }
    private void log(String message) {
        HceLog.info("NfcConnectivity", message);
    }

}
