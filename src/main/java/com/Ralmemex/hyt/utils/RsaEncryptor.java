/*
 * Encrypts a UTF-8 string with an RSA public key given as PEM or bare Base64 text, using OAEP
 * padding, and returns the raw ciphertext bytes. Empty key or data returns null, and each failure
 * in key parsing, cipher setup or encryption is caught, its message passed to a_2.b, and null
 * returned.
 */
package com.Ralmemex.hyt.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import m.a.a_2;

public class RsaEncryptor {

    public static byte[] encryptWithRsa(String publicKeyStr, String data) {
        if (TextUtils.isEmpty(publicKeyStr) || TextUtils.isEmpty(data))
            return null;

        try {
            // Stripping the PEM header and footer and all line breaks and spaces leaves only the
            // Base64 body of the key.
            publicKeyStr = publicKeyStr.replace("-----BEGIN PUBLIC KEY-----", "");
            publicKeyStr = publicKeyStr.replace("-----END PUBLIC KEY-----", "");
            publicKeyStr = publicKeyStr.replace("\n", "");
            publicKeyStr = publicKeyStr.replace("\r", "");
            publicKeyStr = publicKeyStr.replace(" ", "");
            a_2.a("[encrypt] Modified Public Key: " + publicKeyStr);
            byte[] publicKeyBytes = Base64.decode(publicKeyStr.getBytes("UTF-8"), Base64.NO_WRAP);
            a_2.a("[encrypt] public key bytes: total " + publicKeyBytes.length + java.util.Arrays.toString(publicKeyBytes));

            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure; other key
            // encodings fail here with InvalidKeySpecException.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            Key key = keyFac.generatePublic(keySpec);
            a_2.a("[encrypt] key format is: " + key.getFormat());
            a_2.a("[encrypt] key info is: " + key.toString());

            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // The OAEP digest is SHA-256 while MGF1 uses SHA-1 and the label is empty; the
            // decrypting side must use the same three parameters or decryption fails.
            cipher.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));

            a_2.a("[encrypt] provider info: " + cipher.getProvider().toString());

            byte[] ccBytes = data.getBytes("UTF-8");
            a_2.a("[encrypt] cc bytes: total " + ccBytes.length);
            // A single doFinal call means the data must fit one RSA block: for a 2048-bit key with
            // SHA-256 OAEP at most 256 - 2*32 - 2 = 190 bytes, so longer input cannot be encrypted
            // by this call.
            byte[] encrypted = cipher.doFinal(ccBytes);

            return encrypted;
        } catch (UnsupportedEncodingException e) {
            // should never happen ever
            a_2.b(e.getMessage());
        } catch (NoSuchPaddingException e) {
            a_2.b(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            a_2.b(e.getMessage());
        } catch (InvalidKeyException e) {
            a_2.b(e.getMessage());
        } catch (InvalidKeySpecException e) {
            a_2.b(e.getMessage());
        } catch (IllegalBlockSizeException e) {
            a_2.b(e.getMessage());
        } catch (BadPaddingException e) {
            a_2.b(e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            a_2.b(e.getMessage());
            e.printStackTrace();
        }

        // Reached only after one of the caught exceptions, so callers see the same null as for
        // empty input.
        return null;
    }
}
