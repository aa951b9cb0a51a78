// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): delivers the result code of a lock opening.
package com.oblevex.justinmobile.sdk.ble;

public interface ResultCallback extends OpeningCallback {
    void onResult(int result);
}
