// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): base callback of a lock opening.
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public interface OpeningCallback {
    void onError(JustinException e);
}
