/*
 * Dagger factory returning a new SonifiTrustManager from each get() or createTrustManager() call,
 * with one factory instance created lazily through SingletonHolder.
 */
package com.Ralmemex.hyt.tls;

public final class SonifiTrustManagerProvider implements dagger.internal.Factory<SonifiTrustManager> {

    public static SonifiTrustManagerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SonifiTrustManager createTrustManager() {
        return new SonifiTrustManager();
    }

    @Override
    public SonifiTrustManager get() {
        return createTrustManager();
    }

    private static final class SingletonHolder {
        private static final SonifiTrustManagerProvider INSTANCE = new SonifiTrustManagerProvider();
    }
}
