/*
 * X509TrustManager that requires the chain to pass every default platform trust manager, then adds
 * a pin check for one host only. When chain[0]'s subject DN matches the host from SonifiConfig,
 * that certificate must be within its validity dates and its SHA-1 fingerprint must be in
 * SonifiConfig's fingerprint set. Chains with any other subject are accepted after the default
 * checks.
 */
package com.Ralmemex.hyt.tls;

import com.Ralmemex.hyt.sonifi.SonifiConfig;
import com.Ralmemex.hyt.utils.FormatUtils;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SonifiTrustManager implements X509TrustManager {

    private boolean matchesSonifi(String hostname) {
        try {
            // The pattern is CN=, then a backslash, then the configured host. The host's first
            // character is therefore escaped, and the rest is read as regex syntax. find() allows
            // the match anywhere in the DN, and a NullPointerException thrown inside the try
            // yields false.
            Pattern p = Pattern.compile("CN=\\" + SonifiConfig.getInstance().getHostUrl());
            Matcher m = p.matcher(hostname);
            return m.find();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws java.security.cert.CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {

        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);
            TrustManager[] trustManager = tmf.getTrustManagers();
            for (TrustManager trust : trustManager) {
                ((X509TrustManager) trust).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e.toString());
        }
        String hostName = chain[0].getSubjectX500Principal().getName();
        if (!matchesSonifi(hostName)) {
            return;
        }
        int len = chain.length;
        chain[0].checkValidity();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(chain[0].getEncoded());

            // The computed hex is lowercased, but the set lookup is exact, so the entries from
            // getCertFingerprints must be lowercase to match.
            Set<String> sonifiCertHashes = SonifiConfig.getInstance().getCertFingerprints();
            String hexString = FormatUtils.bytesToHex(md.digest());
            md.update(chain[0].getEncoded());
            if (!sonifiCertHashes.contains(hexString.toLowerCase())) {
                throw new CertificateException("check sonifi thumbprint error!");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
