// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): status callback that is also told when the lock is found.
package com.oblevex.justinmobile.sdk.ble;

public interface StatusDetectionCallback extends StatusCallback {
    void onLockFound();
}
