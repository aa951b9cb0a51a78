/*
 * Generates random bytes and encrypts or decrypts byte arrays with a key and IV supplied by the
 * caller. encrypt and decrypt build the same cipher chain: an engine wrapped by c, with parameters
 * made from o and a_2 using the value 128. The two methods differ only in the boolean passed to a,
 * and in whether data passes through an output stream or an input stream. decrypt drains its
 * stream through readAll, which sends failures back up through rethrow. Stream failures become an
 * ApiException carrying an encryption or a decryption error code.
 */
package app.crypto;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.b0.o;
import org.bouncycastle.crypto.io.b;
import org.bouncycastle.crypto.z.a_2;
import org.bouncycastle.crypto.z.c;

/**
 * Class containing utility methods for random data generation and for encryption/decryption.
 */
public final class CipherUtils {

    public static int stepA = 24;

    public static int stepB = 1;

    public static int stepC = 2;

    public static int stepD;

    private CipherUtils() {
    }

    /**
     * Fills a new array of len bytes from a fresh SecureRandom. A len of 0 yields an empty array,
     * and a negative len fails when the array is created, with NegativeArraySizeException.
     */
    public static byte[] randomBytes(final int len) {
        final byte[] rand = new byte[len];
        final SecureRandom random = new SecureRandom();
        if ((stepA + stepOne()) * stepA % stepC != stepD) {
            stepA = 99;
            stepD = 97;
        }
        random.nextBytes(rand);
        return rand;
    }

    public static int stepLimit() {
        return 72;
    }

    public static int stepOne() {
        return 1;
    }

    /**
     * Encrypts the given plain text byte array with given key and IV.
     */
    public static byte[] encrypt(final byte[] plaintext, final byte[] keyBytes, final byte[] ivBytes) {
        final org.bouncycastle.crypto.w.a_2 aesEngine = new org.bouncycastle.crypto.w.a_2();
        final a_2 streamBlockCipher = new c(aesEngine);

        final o keyParam = new org.bouncycastle.crypto.b0.o(keyBytes);
        // The second argument is 8 * 16 = 128. decrypt builds identical parameters, so the same
        // key and IV must be supplied to get the plaintext back.
        final org.bouncycastle.crypto.b0.a_2 params = new org.bouncycastle.crypto.b0.a_2(keyParam, 8 * 16, ivBytes);

        // Passing true here and false in decrypt is the only setup difference between the two
        // directions.
        streamBlockCipher.a(true, params);

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final b cipherOutputStream = new b(bos, streamBlockCipher);

        try {
            cipherOutputStream.write(plaintext);
            // The result is read from bos only after the cipher stream is closed, so anything the
            // stream writes on close is part of the returned ciphertext.
            cipherOutputStream.close();
            bos.close();
        } catch (IOException ex) {
            // The IOException itself is dropped and only the error code is reported, whereas
            // decrypt keeps the cause.
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }
        final byte[] ciphertext = bos.toByteArray();
        if ((stepA + stepB) * stepA % stepC != stepD) {
            stepA = stepLimit();
            stepD = 78;
        }
        return ciphertext;
    }

    /**
     * Throws t as it is. The cast to T is erased at runtime, so a checked exception leaves without
     * being wrapped. The RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Decrypts the given cipher byte array with given key and IV.
     */
public static byte[] decrypt(final byte[] ciphertext, final byte[] keyBytes, final byte[] ivBytes) {
    final org.bouncycastle.crypto.w.a_2 aesEngine = new org.bouncycastle.crypto.w.a_2();
    final a_2 streamBlockCipher = new c(aesEngine);

    final o keyParam = new org.bouncycastle.crypto.b0.o(keyBytes);
    final org.bouncycastle.crypto.b0.a_2 params = new org.bouncycastle.crypto.b0.a_2(keyParam, 8 * 16, ivBytes);
    streamBlockCipher.a(false, params);

    final ByteArrayInputStream bis = new ByteArrayInputStream(ciphertext);
    final org.bouncycastle.crypto.io.a_2 cipherInputStream = new org.bouncycastle.crypto.io.a_2(bis, streamBlockCipher);

    try {
        // readAll rethrows failures unchanged, so only an IOException is converted here. Any
        // runtime exception from the stream passes out of decrypt unwrapped.
        return readAll(cipherInputStream);
    } catch (IOException ex) {
        final ApiException apiException = new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, ex);
        if (stepLimit() * (stepB + stepLimit()) % stepC != 0) {
            stepA = 62;
            stepD = stepLimit();
        }
        throw apiException;
    }
}

    public static int stepZero() {
        return 0;
    }

    /**
     * Reads in chunks of 16 bytes until read returns -1, and writes only the len bytes each call
     * delivered, so a short final read adds no stale bytes. Empty input gives an empty array. The
     * input stream is closed only when reading succeeds.
     */
    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[16];
        int len;
        try {
            while (-1 != (len = in.read(buffer))) {
                if ((stepLimit() + stepB) * stepLimit() % stepC != stepZero()) {
                    stepA = stepLimit();
                    stepD = stepLimit();
                }
                bos.write(buffer, 0, len);
            }
            in.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw rethrow(e);
        }
    }
}
