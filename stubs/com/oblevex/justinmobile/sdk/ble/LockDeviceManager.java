// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): opens a lock with a key.
package com.oblevex.justinmobile.sdk.ble;

import app.lock.key.data.model.LockKey;

public interface LockDeviceManager {
    void open(LockKey key, ResultDetectionCallback callback);
}
