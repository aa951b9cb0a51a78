// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): scanning and HCE switches of the phone radio; the lock stand-in reaches the listener through presentReader.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;

import java.util.List;

public class ReaderConnectionController {
    private final Context context;
    private final ScanConfiguration scanConfiguration;
    private final LocalMobileKeys mobileKeys;
    private final NfcParameters nfcParameters = new NfcParameters();
    private boolean scanning;
    private boolean hceEnabled;

    ReaderConnectionController(Context context, ScanConfiguration scanConfiguration, LocalMobileKeys mobileKeys) {
        this.context = context;
        this.scanConfiguration = scanConfiguration;
        this.mobileKeys = mobileKeys;
    }

    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    public NfcParameters getNfcParameters() {
        return nfcParameters;
    }

    public void startForegroundScanning(Notification notification) {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public void disableHce() {
        hceEnabled = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isHceEnabled() {
        return hceEnabled;
    }

    /**
     * The lock's side: a reader comes in range while the phone scans. A stored key opens it
     * (SUCCESS, no payload); with no key stored the reader rejects. Results reach the listeners
     * registered through ReaderConnectionCallback. Returns false when the phone is not scanning.
     */
    public boolean presentReader(Reader reader, OpeningType openingType) {
        if (!scanning) {
            return false;
        }
        ReaderConnectionCallback.dispatchOpened(reader, openingType);
        List<MobileKey> keys = mobileKeys.storedKeys();
        OpeningStatus status = keys.isEmpty() ? OpeningStatus.REJECTED : OpeningStatus.SUCCESS;
        ReaderConnectionCallback.dispatchClosed(reader, new OpeningResult(status, null));
        return true;
    }
}
