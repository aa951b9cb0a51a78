// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): the BLE lock opener; the lock and radio are a plain stand-in: a lock in range takes any key it is handed and reports unlocked, an empty key fails with 402. Callbacks arrive on the main thread.
package com.oblevex.justinmobile.sdk.ble;

import android.content.Context;
import android.os.Handler;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import g.j.a.a.b.a_2;
import g.j.a.a.b.b;

public class g_2 implements h_2 {
    private final Handler handler;

    public g_2(Context context) throws JustinException {
        if (context == null) {
            throw new JustinException(400);
        }
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public void a(final a_2 credential, final c callback) throws JustinException {
        if (callback == null) {
            throw new JustinException(400);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a();
                if (credential == null || !credential.isValid()) {
                    callback.b(new JustinException(402));
                } else {
                    callback.c(new b(b.UNLOCKED));
                }
            }
        });
    }
}
