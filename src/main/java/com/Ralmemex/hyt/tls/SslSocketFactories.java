package com.Ralmemex.hyt.tls;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import app.logging.Logger2;

/**
 * Builds TLS socket factories that trust only the given trust managers.
 */
public final class SslSocketFactories {

    private SslSocketFactories() {
    }

    /** Null when no TLS context could be made. */
    public static SSLSocketFactory createSocketFactory(TrustManager[] trustManagers) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Logger2.error(e, "[createSocketFactory] unable to build the TLS context");
            return null;
        }
    }
}
