// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): callback of one BLE opening: lock found, failure, result.
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import g.j.a.a.b.b;

public interface c {
    /** A lock was found in range. */
    void a();

    /** The opening failed. */
    void b(JustinException e);

    /** The lock answered with this result. */
    void c(b result);
}
