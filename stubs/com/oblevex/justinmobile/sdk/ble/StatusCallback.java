// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): delivers the status code of a lock opening.
package com.oblevex.justinmobile.sdk.ble;

public interface StatusCallback extends OpeningCallback {
    void onStatus(int status);
}
