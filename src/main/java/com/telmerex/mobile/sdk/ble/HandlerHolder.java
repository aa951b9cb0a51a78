/*
 * Creates one shared instance on first request under a lock. Its constructor builds an
 * android.os.Handler, which needs a Looper on the calling thread.
 */
package com.telmerex.mobile.sdk.ble;

import android.os.Handler;

public final class HandlerHolder {

    private static HandlerHolder instance;

    protected HandlerHolder() {
        Handler handler = new Handler();
    }

    public static synchronized HandlerHolder getInstance() {
        if (instance == null) {
            instance = new HandlerHolder();
        }

        return instance;
    }

}
