// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): opens a lock over BLE with a key.
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import g.j.a.a.b.a_2;

public interface h_2 {
    void a(a_2 credential, c callback) throws JustinException;
}
