/*
 * X509TrustManager that first requires the chain to pass every default platform trust manager. It
 * then requires chain[0]'s subject DN to match one of two patterns. Finally, it checks the
 * validity of every certificate and requires the SHA-1 fingerprint of the last array element to
 * equal a fixed value. Any failing step throws; checkClientTrusted has an empty body, and
 * getAcceptedIssuers returns an empty array.
 */
package com.Ralmemex.hyt.tls;

import com.Ralmemex.hyt.utils.FormatUtils;

import app.logging.Logger2;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HyattTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);
            for (TrustManager trust : tmf.getTrustManagers()) {
                ((X509TrustManager) trust).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e.toString());
        }

        Logger2.log("[checkServerTrusted] chain 0 is " + chain[0].getSubjectX500Principal().getName());
        // An unanchored alternation searched with find(), so any alternative appearing anywhere in
        // the DN is enough; only the first alternative includes CN=.
        Pattern p = Pattern.compile("CN=www\\.hyatt\\.com"
                + "|www\\.hyattstg\\.com"
                + "|a248\\.e\\.akamai\\.net"
                + "|assets\\.hyattuat\\.com"
                + "|\\*\\.hyattuat\\.com"
                + "|.hyattstg\\.com"
                + "|.hyattint\\.com"
        );

        Matcher m = p.matcher(chain[0].getSubjectX500Principal().getName());

        boolean verify = m.find();
        if (!verify) {
            // Second chance with the broader pattern that CertificateChainTrustManager also uses;
            // the DN passes if either pattern matched.
            p = Pattern.compile("CN=.*hyatt\\.com|apigee\\.net|.*hyattstg\\.com");
            m = p.matcher(chain[0].getSubjectX500Principal().getName());
            verify = m.find();
        }

        if (!verify) {
            Logger2.log("[checkServerTrusted] Host name is " + chain[0].getSubjectX500Principal().getName());
            throw new CertificateException("check hostname error!");
        }


        // Every certificate's dates are checked, but only the last array element is hashed. verify
        // is overwritten with that comparison, so the outcome depends on the final certificate
        // alone. equalsIgnoreCase accepts either hex case from bytesToHex.
        for (int i = 0; i < chain.length; i++) {
            chain[i].checkValidity();
            if (i == chain.length - 1) {
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    md.update(chain[i].getEncoded());
                    verify = "4d34ea92764b3a3149119952f41930ca11348361".equalsIgnoreCase(FormatUtils.bytesToHex(md.digest()));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    throw new CertificateException(e);
                }
            }
        }

        if (!verify) {
            throw new CertificateException("check thumbprint error!");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
