/*
 * Checks server certificates as an X509TrustManager. The chain must first pass every default
 * platform trust manager; after that, the subject DN of chain[0] decides the rest. A DN accepted
 * by matchesUber passes with no further checks. A DN matching the second pattern passes only if
 * some certificate in the chain has a SHA-1 fingerprint in the pin set, and any other DN is
 * rejected. checkClientTrusted has an empty body, and getAcceptedIssuers returns an empty array.
 */
package com.Ralmemex.hyt.tls;

import com.Ralmemex.resources.ApiConstants;
import com.Ralmemex.hyt.utils.FormatUtils;

import app.logging.Logger2;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainTrustManager implements X509TrustManager {

    /**
     * The match is anchored at the start of the DN: it must begin with CN= followed by the literal
     * wildcard name in the pattern, then a comma or the end. A CN naming a single host under that
     * domain therefore does not match, because the asterisk is literal. A null argument makes
     * matcher throw; that exception is caught and reported as false.
     */
    private boolean matchesUber(String hostname) {

        try {
            Pattern p = Pattern.compile("^CN=\\*\\.uber\\.com(,|$)");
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
            // A null KeyStore initialises the factory with the platform's default CA store. Every
            // returned manager must accept the chain. Any exception, including a failed cast, is
            // rethrown as a CertificateException that carries only its toString text.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);
            TrustManager[] trustManager = tmf.getTrustManagers();
            for (TrustManager trust : trustManager) {
                ((X509TrustManager) trust).checkServerTrusted(chain,
                        authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e.toString());
        }

        String hostName = chain[0].getSubjectX500Principal().getName();
        Logger2.log("[checkServerTrusted] hostName = " + hostName);
        if (!matchesUber(hostName)) {
            // Compile regular expression for Hyatt.com domain
            Pattern p = Pattern.compile("CN=.*hyatt\\.com|apigee\\.net|.*hyattstg\\.com");

            // Check hostname
            Matcher m = p.matcher(hostName);
            // find() searches anywhere in the DN, and the alternation splits into three
            // independent patterns; only the first of them requires CN=.
            if (m.find()) {
                // Check server thumbprint
                Logger2.log("[checkServerTrusted] chain.length " + chain.length);
                // The set is rebuilt on each call from ApiConstants.pinnedHashes plus one fixed
                // entry, all lowercased so the lookup ignores hex case.
                Set<String> hashSet = new HashSet<>();
                for (int i = 0; i < ApiConstants.pinnedHashes.length; i++) {
                    hashSet.add(ApiConstants.pinnedHashes[i].toLowerCase());
                }
                hashSet.add("91c6d6ee3e8ac86384e548c299295c756c817b81".toLowerCase());

                // Walks from chain[0] upward and checks each certificate's validity before hashing
                // it, so an expired certificate throws even if a later one is pinned. The first
                // certificate whose DER encoding has a SHA-1 in the set returns success. If none
                // match, the loop ends in the thumbprint exception.
                for (int i = 0; i < chain.length; i++) {
                    // Verify server cert validity
                    chain[i].checkValidity();
                    // Verify server thumbprint against the pinned hashes
                    try {
                        MessageDigest md = MessageDigest.getInstance("SHA1");
                        md.update(chain[i].getEncoded());
                        String hexStr = FormatUtils.bytesToHex(md.digest());

                        Logger2.log("[checkServerTrusted] hexStr is  " + hexStr);
                        if (!hashSet.contains(hexStr.toLowerCase())) {
                            continue;
                        }
                        return;
                    } catch (NoSuchAlgorithmException e) {

                        e.printStackTrace();
                    }

                }

                throw new CertificateException("check thumbprint error!");
            } else {
                throw new CertificateException("check hostname error!");
            }
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
