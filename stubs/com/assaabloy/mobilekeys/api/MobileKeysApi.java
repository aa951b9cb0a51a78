// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): entry point holding the endpoint and the reader connection controller.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class MobileKeysApi {
    private static MobileKeysApi instance;

    private LocalMobileKeys mobileKeys;
    private ReaderConnectionController readerConnectionController;
    private ApiConfiguration apiConfiguration;
    // The endpoint lives in the installed app's own storage: another application starts without it.
    private Context application;

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    public synchronized void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        this.apiConfiguration = apiConfiguration;
        // The endpoint is held only in memory, and a fresh LocalMobileKeys starts empty whenever
        // the application context changes, whereas the SDK keeps the endpoint in the app's storage
        // across launches.
        if (mobileKeys == null || application != context.getApplicationContext()) {
            mobileKeys = new LocalMobileKeys();
            application = context.getApplicationContext();
        }
        readerConnectionController = new ReaderConnectionController(context, scanConfiguration, mobileKeys);
    }

    public synchronized boolean isInitialized() {
        return mobileKeys != null;
    }

    public synchronized MobileKeys getMobileKeys() {
        if (mobileKeys == null) {
            throw new IllegalStateException("MobileKeysApi is not initialized");
        }
        return mobileKeys;
    }

    public synchronized ReaderConnectionController getReaderConnectionController() {
        if (readerConnectionController == null) {
            throw new IllegalStateException("MobileKeysApi is not initialized");
        }
        return readerConnectionController;
    }

    public synchronized ApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }
}
