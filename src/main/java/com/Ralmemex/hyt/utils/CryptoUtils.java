/*
 * Each instance reads and writes one named SharedPreferences file. Every value is stored as Base64
 * of a random 12-byte IV followed by the AES-GCM ciphertext and tag, and is decrypted on read with
 * the instance's key. Decrypted values go into a process-wide cache keyed by file name and then by
 * entry key. Reads consult that cache first and Editor.commit updates it, so a value is decrypted
 * at most once until clearCache or a clearing commit. The static encrypt and decrypt use the
 * install key, which installKey creates, stores and then keeps for the rest of the process.
 */
package com.Ralmemex.hyt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.Ralmemex.resources.HyattBaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences whose values are kept encrypted (AES-GCM) in a SharedPreferences file, and the same
 * cipher for single strings. The key is made once per install and kept in a preferences file of
 * its own, unless a password is given, whose SHA-256 digest is then the key. Values read are
 * kept in memory until clearCache.
 */
public class CryptoUtils {

    private static final String KEY_FILE = "crypto_utils_key";
    private static final String KEY_NAME = "aes_key";
    /**
     * 12 bytes is the usual GCM nonce length. A fresh random IV for each value means that two
     * equal texts encrypt to different strings.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * Kept once loaded, so the key file is read only on the first call in a process.
     */
    private static SecretKey installKey;
    /**
     * Null results are cached too, so a missing or undecryptable entry is not decrypted again
     * until a commit or clearCache.
     */
    private static final Map<String, Map<String, String>> cache = new HashMap<>();

    private final SharedPreferences prefs;
    private final String name;
    private final SecretKey key;

    public CryptoUtils(Context context, String password, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.name = name;
        // A file can be read only with the key that wrote it. With another key, every read
        // decrypts to null and the getter returns its default.
        this.key = password == null || password.isEmpty() ? installKey(context) : passwordKey(password);
    }

    public String getString(String key, String defValue) {
        String value = read(key);
        return value == null ? defValue : value;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // text reads as false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public boolean contains(String key) {
        // Checks the raw file, so this is true even for an entry whose value cannot be decrypted.
        return prefs.contains(key);
    }

    public Editor edit() {
        return new Editor();
    }

    private String read(String key) {
        synchronized (cache) {
            Map<String, String> values = cache.get(name);
            if (values != null && values.containsKey(key)) {
                return values.get(key);
            }
        }
        // The lock is not held while decrypting. Two threads missing the same entry may both
        // decrypt it, and they store the same value.
        String value = decrypt(prefs.getString(key, null), this.key);
        synchronized (cache) {
            Map<String, String> values = cache.get(name);
            if (values == null) {
                values = new HashMap<>();
                cache.put(name, values);
            }
            values.put(key, value);
        }
        return value;
    }

    /** Forgets every value read, so the next reads come from the files again. */
    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public static String encrypt(String plainText) {
        return encrypt(plainText, installKey(HyattBaseApplication.getAppContext()));
    }

    /** Null for a null input or a text this install did not encrypt. */
    public static String decrypt(String encryptedText) {
        return decrypt(encryptedText, installKey(HyattBaseApplication.getAppContext()));
    }

    private static String encrypt(String plainText, SecretKey key) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext with its 16-byte tag appended. For
            // example, a 5-byte text gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decrypt(String encryptedText, SecretKey key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
            // Input no longer than the IV holds no ciphertext. A wrong key, altered bytes or bad
            // Base64 fail further on and also give null.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized SecretKey installKey(Context context) {
        if (installKey == null) {
            SharedPreferences keyPrefs = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
            String stored = keyPrefs.getString(KEY_NAME, null);
            if (stored == null) {
                try {
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(256);
                    stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // commit() writes the new key synchronously, before any value is encrypted with
                // it. Later runs read the same key, and if this file is lost, every stored value
                // becomes unreadable.
                keyPrefs.edit().putString(KEY_NAME, stored).commit();
            }
            installKey = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        return installKey;
    }

    private static SecretKey passwordKey(String password) {
        try {
            // The 32-byte digest makes an AES-256 key, and the same password always yields the
            // same key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Collects changes to one file; commit writes them encrypted. */
    public class Editor {
        /**
         * Holds plain values by entry key. A later put for the same key replaces the earlier one,
         * and null marks a removal.
         */
        private final Map<String, String> changes = new HashMap<>();
        private boolean cleared;

        public Editor putString(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            changes.put(key, String.valueOf(value));
            return this;
        }

        public Editor clear() {
            cleared = true;
            return this;
        }

        public Editor remove(String key) {
            changes.put(key, null);
            return this;
        }

        public boolean commit() {
            SharedPreferences.Editor editor = prefs.edit();
            // SharedPreferences applies a clear before the puts of the same commit, whatever the
            // call order, so values put in this editor survive its clear.
            if (cleared) {
                editor.clear();
            }
            for (Map.Entry<String, String> change : changes.entrySet()) {
                if (change.getValue() == null) {
                    editor.remove(change.getKey());
                } else {
                    editor.putString(change.getKey(), encrypt(change.getValue(), key));
                }
            }
            synchronized (cache) {
                if (cleared) {
                    // A clearing commit drops this file's cache entry, so the lookup below finds
                    // nothing and the new values are decrypted again on their next read.
                    cache.remove(name);
                }
                Map<String, String> values = cache.get(name);
                if (values != null) {
                    // Changes are merged only into an existing cache entry. Removals store null,
                    // which read then reports as missing.
                    values.putAll(changes);
                }
            }
            return editor.commit();
        }
    }
}
