// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): result callback that is also told when the lock is detected.
package com.oblevex.justinmobile.sdk.ble;

public interface ResultDetectionCallback extends ResultCallback {
    void onLockDetected();
}
