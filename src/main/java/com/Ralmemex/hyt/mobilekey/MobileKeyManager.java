package com.Ralmemex.hyt.mobilekey;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.hyt.mobilekey.Assaabloy.AssaMobileKey;
import com.Ralmemex.hyt.mobilekey.Kaba.KabaMobileKey;
import com.Ralmemex.hyt.mobilekey.Salto.SaltoKeyManager;
import com.Ralmemex.resources.HyattBaseApplication;
import com.lanrivo.v4.models.stay.StayViewInfo;
import com.lanrivo.v4.network.addons.MobileKeyApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import roomkeys.RoomAssignment;

/**
 * The app's mobile keys: keeps the key table in step with the member's stays, asks each lock
 * vendor's provider for the keys that are missing, tells the stays which keys are on the phone,
 * and passes the lock's answer on to the registered listeners.
 */
public class MobileKeyManager {

    // The server's names of the lock vendors, also the keys of the providers.
    public static final String ASSA_VENDOR = "ASSA_ABLOY";
    public static final String VENDOR_ASSA = ASSA_VENDOR;
    public static final String ASSA_ABLOY_KEY = ASSA_VENDOR;
    public static final String LOCK_VENDOR_ASSA_ABLOY = ASSA_VENDOR;
    public static final String ASSA_LOCK_MANUFACTURER = ASSA_VENDOR;
    public static final String KABA_VENDOR = "KABA";
    public static final String KABA_KEY = KABA_VENDOR;
    public static final String LOCK_VENDOR_KABA = KABA_VENDOR;
    public static final String KABA_LOCK_MANUFACTURER = KABA_VENDOR;
    public static final String MIWA_KEY = "MIWA";
    public static final String LOCK_VENDOR_MIWA = MIWA_KEY;
    public static final String SALTO_VENDOR = "SALTO";
    public static final String SALTO_KEY = SALTO_VENDOR;
    public static final String LOCK_VENDOR_SALTO = SALTO_VENDOR;
    public static final String SALTO_LOCK_MANUFACTURER = SALTO_VENDOR;

    // The provider polled for ASSA ABLOY keys and the one polled for Kaba and Miwa keys.
    public static final String KEY_PRIMARY = ASSA_VENDOR;
    public static final String KEY_PROVIDER_ONE = KEY_PRIMARY;
    public static final String KEY_SECONDARY = KABA_VENDOR;
    public static final String KEY_PROVIDER_TWO = KEY_SECONDARY;

    /** Starts the vendors' SDKs. */
    public static final String DEFAULT_TASK = "default";
    /** Sends the usage records stored on the device. */
    public static final String DEVICE_TASK = "device";

    /** How long a requested key may take to arrive when the hotel sets no time. */
    public static final int DEFAULT_KEY_TIMEOUT_SECONDS = 300;

    // Key status of a stay: key not asked for yet, asked for, on the phone, used.
    private static final int KEY_STATUS_NONE = 1;
    private static final int KEY_STATUS_REQUESTED = 2;
    private static final int KEY_STATUS_READY = 3;
    private static final int KEY_STATUS_USED = 5;

    // The status codes the Salto lock controller reports.
    private static final int SALTO_STATUS_UNLOCKED = 4;

    public interface MobileKeyListener {
        void onKeyStatusChanged(boolean keyArrived);

        void onOpeningResult(boolean opened, Object reason);
    }

    /**
     * Tells the screens showing stays that keys arrived on the phone (only then, as the Salto key
     * service does: the screens reload the stays on it and ask for the missing keys again).
     */
    public static final MobileKeyListener mobileKeyListener = new MobileKeyListener() {
        @Override
        public void onKeyStatusChanged(boolean keyArrived) {
            if (keyArrived) {
                LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext())
                        .sendBroadcast(new Intent("mobilekey_downloaded"));
            }
        }

        @Override
        public void onOpeningResult(boolean opened, Object reason) {
        }
    };

    private static MobileKeyManager instance;

    private final Map<String, MobileKeyProvider> providers = new LinkedHashMap<>();
    private final List<MobileKeyListener> listeners = new CopyOnWriteArrayList<>();
    // The vendors whose last registration the server refused.
    private final Set<String> refusedVendors = ConcurrentHashMap.newKeySet();
    private String task;
    private StayViewInfo scanningStay;

    private MobileKeyManager() {
        providers.put(ASSA_VENDOR, AssaMobileKey.getInstance());
        providers.put(KABA_VENDOR, KabaMobileKey.getInstance());
        // Miwa keys are asked for and kept like Kaba keys.
        providers.put(MIWA_KEY, KabaMobileKey.getInstance());
        providers.put(SALTO_VENDOR, SaltoKeyManager.getSharedInstance());
    }

    public static synchronized MobileKeyManager getInstance() {
        if (instance == null) {
            instance = new MobileKeyManager();
        }
        return instance;
    }

    public MobileKeyProvider getProvider(String vendor) {
        return vendor == null ? null : providers.get(vendor.toUpperCase(Locale.ROOT));
    }

    public MobileKeyManager withTask(String task) {
        this.task = task;
        return this;
    }

    public void execute() {
        if (DEFAULT_TASK.equals(task)) {
            for (MobileKeyProvider provider : new LinkedHashSet<>(providers.values())) {
                provider.initialize();
            }
        } else if (DEVICE_TASK.equals(task)) {
            MobileKeyLogger.Companion.flush();
        }
        task = null;
    }

    /** A listener hears of key and door events; an activity is handed to the providers. */
    public MobileKeyManager register(Object client) {
        if (client instanceof MobileKeyListener && !listeners.contains(client)) {
            listeners.add((MobileKeyListener) client);
        }
        if (client instanceof Activity) {
            for (MobileKeyProvider provider : providers.values()) {
                provider.bindActivity((Activity) client);
            }
        }
        return this;
    }

    public void unregister(MobileKeyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts the checked-in stays that have a lock vendor and a room into the key table and asks
     * each vendor's provider for the keys still missing.
     */
    public void refreshKeys(List<StayViewInfo> stays, MobileKeyApi mobileKeysRetrofitService) {
        List<KeyRequestInfo> infos = new ArrayList<>();
        for (StayViewInfo stay : stays) {
            if (!hasKey(stay)) {
                continue;
            }
            KeyRequestInfo info = new KeyRequestInfo();
            info.reservationId = stay.getReservationInfo().getReservationNameId();
            info.spiritCode = stay.getPropertyContactInfo();
            info.room = stay.getRoomNumber();
            info.vendor = stay.getLockVendorName();
            infos.add(info);
        }
        // The key table needs at least one stay to sync against.
        if (infos.isEmpty()) {
            return;
        }
        MobileKeyDatabase.getInstance().syncMobileKeyWorkList(infos);
        requestNewKeys(mobileKeysRetrofitService);
    }

    /** Asks each vendor's provider for the keys the key table still lacks. */
    public void requestNewKeys(MobileKeyApi mobileKeysRetrofitService) {
        Map<String, List<KeyRequestTask>> tasksByVendor = new LinkedHashMap<>();
        for (KeyRequestTask task : MobileKeyDatabase.getInstance().getNewKeyRequestTasks()) {
            List<KeyRequestTask> tasks = tasksByVendor.get(task.vendor);
            if (tasks == null) {
                tasks = new ArrayList<>();
                tasksByVendor.put(task.vendor, tasks);
            }
            tasks.add(task);
        }
        for (Map.Entry<String, List<KeyRequestTask>> entry : tasksByVendor.entrySet()) {
            MobileKeyProvider provider = getProvider(entry.getKey());
            if (provider == null || provider.isNeedResetEndpoint(mobileKeysRetrofitService)) {
                continue;
            }
            // A provider not registered with its vendor yet registers and keeps the tasks for
            // later; a registered one asks the server for the keys.
            provider.registerEndpoint(entry.getValue(), mobileKeysRetrofitService);
            provider.createKeys(entry.getValue());
        }
    }

    /** Sets each stay's key status from the key table and the keys its vendor holds. */
    public void updateStays(List<StayViewInfo> stays) {
        MobileKeyDatabase database = MobileKeyDatabase.getInstance();
        for (StayViewInfo stay : stays) {
            if (!hasKey(stay)) {
                continue;
            }
            KeyRequestInfo info = database.getKeyRequestInfo(stay.getReservationInfo().getReservationNameId());
            MobileKeyProvider provider = getProvider(stay.getLockVendorName());
            if (provider != null && !TextUtils.isEmpty(info.uuid) && provider.isKeyExist(info, stay)) {
                if (info.isUsed) {
                    stay.markKeyUsed();
                }
                stay.setKeyStatus(info.isUsed ? KEY_STATUS_USED : KEY_STATUS_READY);
            } else if (!TextUtils.isEmpty(info.createTimestamp) && !"0".equals(info.createTimestamp)) {
                stay.setMobilekeyCreateTimestamp(Long.parseLong(info.createTimestamp));
                stay.setKeyStatus(KEY_STATUS_REQUESTED);
            } else {
                stay.setKeyStatus(KEY_STATUS_NONE);
            }
        }
    }

    private static boolean hasKey(StayViewInfo stay) {
        return stay.hasMobileKeyVendor() && stay.isCheckedInStatus() && !TextUtils.isEmpty(stay.getRoomNumber());
    }

    public void pollKeys(boolean primary, boolean secondary) {
        if (primary) {
            getProvider(KEY_PRIMARY).startPolling();
        }
        if (secondary) {
            getProvider(KEY_SECONDARY).startPolling();
        }
    }

    /** Scans for the locks of the stay's vendor with the stay's key. */
    public void startScanning(StayViewInfo stay) {
        MobileKeyProvider provider = getProvider(stay.getLockVendorName());
        if (provider == null) {
            return;
        }
        scanningStay = stay;
        String spirit = stay.getPropertyContactInfo();
        String reservationId = stay.getReservationInfo().getReservationNameId();
        provider.updateKeyInfo(spirit, stay.getRoomNumber(), reservationId);
        provider.startScanning(spirit, stay.getRoomNumber(), reservationId);
    }

    public void pauseScanning() {
        StayViewInfo stay = scanningStay;
        if (stay == null) {
            return;
        }
        scanningStay = null;
        MobileKeyProvider provider = getProvider(stay.getLockVendorName());
        if (provider != null) {
            provider.stopScanning(stay.getPropertyContactInfo(), stay.getRoomNumber());
        }
    }

    public KeyRequestInfo getKeyRequestInfo(String reservationId) {
        return MobileKeyDatabase.getInstance().getKeyRequestInfo(reservationId);
    }

    /** The server issued a key for these rooms of the hotel. */
    public void saveMobileKey(String spiritCode, String uuid, List<CreateKeyResponse.ReservationRoom> rooms, String vendor) {
        List<RoomAssignment> assignments = new ArrayList<>();
        if (rooms != null) {
            for (CreateKeyResponse.ReservationRoom room : rooms) {
                RoomAssignment assignment = new RoomAssignment();
                assignment.reservationId = room.reservation;
                assignment.room = room.roomNumber;
                assignments.add(assignment);
            }
        }
        MobileKeyDatabase.getInstance().updateUUID(spiritCode, uuid, assignments, vendor);
    }

    public void setRegisterError(String vendor, String errorCode) {
        if (!TextUtils.isEmpty(errorCode)) {
            MobileKeyLogger.logMessage(vendor, "Registration error " + errorCode);
            refusedVendors.add(vendor);
        } else {
            refusedVendors.remove(vendor);
        }
    }

    /** A provider reports its refused registration as a change too: no key arrives while one stands. */
    public void onKeyStatusChanged(boolean keyArrived) {
        for (MobileKeyListener listener : listeners) {
            listener.onKeyStatusChanged(keyArrived && refusedVendors.isEmpty());
        }
    }

    /** The lock's answer to the key of the stay being scanned; an opened door marks the key used. */
    public void onOpeningResult(boolean opened, Object reason) {
        StayViewInfo stay = scanningStay;
        if (opened && stay != null) {
            MobileKeyDatabase.getInstance().markKeyUsed(stay.getReservationInfo().getReservationNameId());
        }
        for (MobileKeyListener listener : listeners) {
            listener.onOpeningResult(opened, reason);
        }
    }

    /** The Salto lock controller's status: unlocked, or not with the lock's code. */
    public void updateKeyStatus(int status, Object code) {
        onOpeningResult(status == SALTO_STATUS_UNLOCKED, code);
    }

    /** Forgets every key: stops scanning and empties the key table. */
    public void clearAll() {
        pauseScanning();
        MobileKeyDatabase database = MobileKeyDatabase.getInstance();
        // Keys kept in the session cache are found through the table, so they go first.
        database.deleteKeysByVendor();
        database.clearKeyStatus();
    }
}
