/*
 * Runs fingerprint authentication through the platform FingerprintManager and reports the outcome
 * to a FingerprintCallback as success, failure or error. startAuthentication checks for hardware
 * and enrolled fingerprints and generates an AES/CBC/PKCS7 key in the Android keystore that
 * requires user authentication. It then initializes an encrypting cipher with that key and passes
 * the cipher in as the CryptoObject. cancelAuthentication sets the cancelled flag before
 * cancelling, so the error and failure callbacks that follow the cancel are suppressed. Instances
 * come only from the nested factory, which holds the FingerprintManager.
 */
package com.Ralmemex.hyt.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    private final FingerprintCallback callback;
    private final FingerprintManager fingerprintManager;


    /**
     * Non-null only between a startAuthentication that reached authenticate and the next
     * cancelAuthentication.
     */
    private CancellationSignal cancellationSignal;
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Reset to false on every start, so cancelling one attempt does not silence the next.
     */
    private boolean cancelled;
    private KeyGenerator keyGenerator;

    public static class FingerprintAuthenticatorFactory {

        private final FingerprintManager fingerprintManager;

        public FingerprintAuthenticatorFactory(FingerprintManager fingerprintManager) {
            this.fingerprintManager = fingerprintManager;
        }

        /**
         * Each call builds a separate authenticator. If the manager is null,
         * isFingerprintAvailable returns false and startAuthentication does nothing.
         */
        public FingerprintAuthenticator create(FingerprintCallback callback) {
            return new FingerprintAuthenticator(fingerprintManager, callback);
        }

    }

    public interface FingerprintCallback {

        void onSuccess();

        void onFailure();

        void onError();

    }

    private FingerprintAuthenticator(
            FingerprintManager fingerprintManager, FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;

    }

    /**
     * Regenerates the key on every call, replacing any earlier key under the same alias, before
     * loading the keystore and fetching it. Any of the caught exceptions makes this return false.
     * Failures inside createKey are rethrown as RuntimeException and are not caught here.
     */
    private boolean initCipher() {
        try {
            // The KeyStore instance is created once and reused across attempts.
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            }

            createKey();

            keyStore.load(null);

            SecretKey key = (SecretKey) keyStore.getKey("hyatt_fingerprint_key", null);
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/"
                    + KeyProperties.BLOCK_MODE_CBC
                    + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Encrypt-mode init needs no IV from the caller. Because the key requires user
            // authentication, the cipher only becomes usable after a fingerprint succeeds.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (NoSuchPaddingException | KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }

    }

    public void createKey(){
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            //  Creating a key with specified parameters (name, purpose)
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("hyatt_fingerprint_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            keyGenerator.init(keySpec);
            keyGenerator.generateKey();
        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException exc) {
            // Checked key-generation failures become unchecked, so they propagate out of
            // startAuthentication.
            throw new RuntimeException(exc);
        }
    }



    /**
     * A SecurityException, raised for example when the fingerprint permission is missing, is
     * swallowed and reported as unavailable.
     */
    public boolean isFingerprintAvailable() {
        boolean result = false;
        try {
            result = fingerprintManager != null
                    && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        }
        catch(SecurityException se) {
        // without the permission fingerprint is treated as unavailable
        }
        return result;
    }

    /**
     * When fingerprint is unavailable or the cipher cannot be set up, this returns without calling
     * any callback, so the caller gets no result.
     */
    public void startAuthentication() throws SecurityException {
        if (!isFingerprintAvailable()) {
            return;
        }
        if (!initCipher()) {
            return;
        }
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Safe to call repeatedly: nulling the signal makes later calls no-ops until the next start.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Cancelling makes the system report an error, which this check hides from the callback.
        if (cancelled) {
            return;
        }
        if (callback != null) {
            callback.onError();
        }

    }

    /**
     * Help prompts, such as a partial or dirty read, are ignored and produce no callback.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationFailed() {
        if (cancelled) {
            return;
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Success is not gated by the cancelled flag, unlike failure and error.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
