// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): hands over the key once a lock is found.
package com.oblevex.justinmobile.sdk.ble;

import app.lock.key.data.model.LockKey;

public interface KeyProvider {
    LockKey getKey();
}
