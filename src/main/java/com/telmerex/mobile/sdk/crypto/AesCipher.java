/*
 * Wraps a javax.crypto AES cipher in CBC mode with PKCS5 padding. Callers must call init to create
 * the cipher and setKeyAndIv before encrypting or decrypting. Each operation re-initializes the
 * same Cipher with the stored key and IV, so one instance can switch freely between directions.
 * Underlying failures are reported as a CipherException with a GENERAL_ERROR status.
 */
package com.telmerex.mobile.sdk.crypto;

import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.model.SdkStatus;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCipher implements AES encrypt / decrypt algorithm
 */
public class AesCipher {

    private Cipher cipher;
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private byte[] iv;
    private byte[] key;

    /**
     * Generate a random array of specified length
     * @param len - number of bytes in array
     * @return random array
     */
    public static byte[] randomBytes(int len) {
        // SecureRandom supplies cryptographically strong bytes; a length of zero returns an empty
        // array.
        SecureRandom random = new SecureRandom();
        byte[] rnd = new byte[len];
        random.nextBytes(rnd);
        return rnd;
    }

    public void init() throws CipherException {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new CipherException(error);
        }
    }

    public void setKeyAndIv(byte[] iv, byte[] key) {
        // Both arrays are cloned, so later changes by the caller cannot alter the key or IV in
        // use. Key length (16, 24 or 32 bytes) and the 16-byte IV are only checked when the cipher
        // is initialized.
        this.iv = iv.clone();
        this.key = key.clone();
        this.keySpec = new SecretKeySpec(this.key, "AES");
        this.ivSpec = new IvParameterSpec(this.iv);
    }

    public byte[] decrypt(byte[] data) throws CipherException {
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
            // Decryption fails if the input is not a whole number of 16-byte blocks or the padding
            // is wrong.
            return this.cipher.doFinal(data);
        } catch (Exception e) {
            SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new CipherException(error);
        }
    }

    public byte[] encrypt(byte[] data) throws CipherException {
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of input give 32 bytes of
            // output and 16 bytes also give 32.
            return this.cipher.doFinal(data);
        } catch (Exception e) {
            SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new CipherException(error);
        }
    }
}
