package com.Ralmemex.hyt.mobilekey;

import android.app.Activity;

import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.DetailedDidNotUnlockReason;
import com.lanrivo.v4.models.stay.StayViewInfo;
import com.lanrivo.v4.network.addons.MobileKeyApi;

import java.util.Date;
import java.util.List;

/**
 * One lock vendor's keys on the phone: registering the phone with the vendor, asking the server
 * for keys, knowing which keys arrived, and scanning for the vendor's locks. MobileKeyManager
 * holds one provider per vendor; providers report back through the notify methods.
 */
public abstract class MobileKeyProvider {

    private MobileKeyLogger logger;

    public MobileKeyLogger getLogger() {
        return logger;
    }

    public void setLogger(MobileKeyLogger logger) {
        this.logger = logger;
    }

    public abstract void initialize();

    public abstract void bindActivity(Activity activity);

    public abstract boolean isEndpointSetupComplete();

    public abstract boolean isKeyExist(KeyRequestInfo info, StayViewInfo stayInfo);

    /** True when the phone's registration had to be reset, so no key is asked for this time. */
    public abstract boolean isNeedResetEndpoint(MobileKeyApi mobileKeysRetrofitService);

    public abstract void registerEndpoint(List<KeyRequestTask> pendingKeys, MobileKeyApi mobileKeysRetrofitService);

    public abstract void createKeys(List<KeyRequestTask> pendingKeys);

    public abstract void updateKeyInfo(String spirit, String room, String reservationId);

    public abstract void startScanning(String spirit, String room, String reservationId);

    public abstract void stopScanning(String spirit, String room);

    public abstract void resetEndpoint(String endpointId, MobileKeyApi mobileKeysRetrofitService);

    public abstract void updateMobileKey();

    public abstract Date getKeyEndDate(String uuid);

    /** Asks the vendor for key changes; a provider that polls on a timer overrides this. */
    public void startPolling() {
        updateMobileKey();
    }

    /** The key of a reservation is on the phone: the key table marks it downloaded. */
    protected void saveKeyInfo(String vendor, String reservationId, String spiritCode, String label,
                               String beginTime, String endTime, String keyData) {
        MobileKeyDatabase.getInstance().markKeyDownloaded(reservationId);
    }

    protected void notifyKeyStatusChanged(boolean keyArrived) {
        MobileKeyManager.getInstance().onKeyStatusChanged(keyArrived);
    }

    /** Status 0: the door opened; any other status: it did not, for the reason given if known. */
    protected void notifyOpeningResult(int status, DetailedDidNotUnlockReason reason) {
        MobileKeyManager.getInstance().onOpeningResult(status == 0, reason);
    }
}
