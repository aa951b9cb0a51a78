/*
 * Dagger factory returning a new HyattTrustManager from each get() or createTrustManager() call,
 * with one factory instance created lazily through SingletonHolder.
 */
package com.Ralmemex.hyt.tls;

public final class HyattTrustManagerProvider implements dagger.internal.Factory<HyattTrustManager> {

    public static HyattTrustManagerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static HyattTrustManager createTrustManager() {
        return new HyattTrustManager();
    }

    @Override
    public HyattTrustManager get() {
        return createTrustManager();
    }

    private static final class SingletonHolder {
        private static final HyattTrustManagerProvider INSTANCE = new HyattTrustManagerProvider();
    }
}
