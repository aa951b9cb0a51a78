/*
 * Wraps the platform's default X.509 trust manager and forwards each client and server certificate
 * check to it. The constructor looks up the platform manager once. If none can be found, every
 * check throws, so no certificate chain is accepted through this manager.
 */
package com.Ralmemex.hyt.tls;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for image downloads: images come from many hosts, so no pins apply; the platform's own
 * certificate check decides.
 */
public final class ImageLoaderTrustManager implements X509TrustManager {

    private final X509TrustManager platformTrustManager;

    public ImageLoaderTrustManager() {
        X509TrustManager found = null;
        try {
            // Initialising the factory with a null KeyStore loads the platform's default trusted
            // certificate authorities.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X.509 manager the factory returns is used, and the loop stops there.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            found = null;
        }
        platformTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without a platform manager, rejection is the only outcome, so no connection through this
        // manager succeeds.
        if (platformTrustManager == null) {
            throw new CertificateException("no platform trust manager");
        }
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platformTrustManager == null) {
            throw new CertificateException("no platform trust manager");
        }
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // With no platform manager, no issuers are offered, and an empty array is returned rather
        // than null.
        return platformTrustManager == null ? new X509Certificate[0] : platformTrustManager.getAcceptedIssuers();
    }
}
