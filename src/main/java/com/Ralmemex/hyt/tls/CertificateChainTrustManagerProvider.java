/*
 * Dagger factory that hands out a new CertificateChainTrustManager on every get() or
 * createTrustManager() call. The factory itself is a single instance, created lazily in
 * SingletonHolder on the first getInstance() call.
 */
package com.Ralmemex.hyt.tls;

public final class CertificateChainTrustManagerProvider implements dagger.internal.Factory<CertificateChainTrustManager> {

    public static CertificateChainTrustManagerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static CertificateChainTrustManager createTrustManager() {
        return new CertificateChainTrustManager();
    }

    @Override
    public CertificateChainTrustManager get() {
        return createTrustManager();
    }

    private static final class SingletonHolder {
        private static final CertificateChainTrustManagerProvider INSTANCE = new CertificateChainTrustManagerProvider();
    }
}
