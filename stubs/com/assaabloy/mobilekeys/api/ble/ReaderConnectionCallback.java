// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): delivers reader connection events to a registered listener on the main thread.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;
import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReaderConnectionCallback {
    private static final Set<ReaderConnectionCallback> registered = new CopyOnWriteArraySet<>();

    private final Handler handler;
    private final Context application;
    private volatile ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
        this.handler = new Handler(context.getMainLooper());
        this.application = context.getApplicationContext();
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        this.listener = listener;
        // Receivers of an application that is gone (the process ended) hear nothing more.
        for (ReaderConnectionCallback callback : registered) {
            if (callback.application != application) registered.remove(callback);
        }
        registered.add(this);
    }

    public void unregisterReceiver() {
        registered.remove(this);
        this.listener = null;
    }

    public static void dispatchOpened(final Reader reader, final OpeningType openingType) {
        for (final ReaderConnectionCallback callback : registered) {
            callback.handler.post(new Runnable() {
                @Override
                public void run() {
                    ReaderConnectionListener l = callback.listener;
                    if (l != null) l.onReaderConnectionOpened(reader, openingType);
                }
            });
        }
    }

    public static void dispatchClosed(final Reader reader, final OpeningResult result) {
        for (final ReaderConnectionCallback callback : registered) {
            callback.handler.post(new Runnable() {
                @Override
                public void run() {
                    ReaderConnectionListener l = callback.listener;
                    if (l != null) l.onReaderConnectionClosed(reader, result);
                }
            });
        }
    }
}
