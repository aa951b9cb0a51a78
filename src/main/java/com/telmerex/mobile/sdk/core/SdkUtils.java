/*
 * Static helpers shared across the SDK core: building SdkStatus errors from an ErrorCode, message
 * and optional cause, plus Base64, hex, SHA-256, X.509 and big-endian integer conversions. Base64
 * failures are raised as EncodingException carrying a GENERAL_ERROR status. The create* methods
 * all funnel into createError, and ipToBase64 and parseCertificate build on the Base64 helpers.
 */
package com.telmerex.mobile.sdk.core;

import android.util.Base64;

import com.telmerex.mobile.sdk.model.RecoverableException;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.model.StatusDetail;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SdkUtils {

    /**
     * A RecoverableException cause supplies its own status, ignoring statusCode, code and message.
     * Any other cause appends its message to the text, e.g. "read" plus cause "timeout" gives
     * "read timeout". With no cause, the message is used as is.
     */
    public static SdkStatus createError(SdkStatus.StatusCode statusCode, int code, String message, Throwable exception) {
        SdkStatus error;
        if (exception != null) {
            if (exception instanceof RecoverableException) {
                RecoverableException recoverableException = (RecoverableException) exception;
                error = recoverableException.getStatus();
            } else {
                String detail = message + " " + exception.getMessage();
                StatusDetail errorDetail = new StatusDetail(code, detail);
                error = new SdkStatus(statusCode, errorDetail);
            }
        } else {
            StatusDetail errorDetail = new StatusDetail(code, message);
            error = new SdkStatus(statusCode, errorDetail);
        }
        return error;
    }

    public static SdkStatus createCoreError(ErrorCode errorCode) {
        // Core error with an empty message and no cause.
        return SdkUtils.createError(SdkStatus.StatusCode.CORE_ERROR, errorCode.getCode(), "", null);
    }

    public static SdkStatus createErrorWithMessage(ErrorCode code, String message) {
        return createErrorWithCause(code, message, null);
    }

    public static SdkStatus createErrorWithCause(ErrorCode code, String message, Throwable exception) {
        return SdkUtils.createError(SdkStatus.StatusCode.CORE_ERROR, code.getCode(), message, exception);
    }

    /**
     * Packs a dotted address into four bytes, then Base64. "10.0.1" gives bytes 10,0,1,0 because
     * missing parts become 0; parts beyond the fourth are ignored. Each part is masked, so "256"
     * stores 0.
     */
    public static String ipToBase64(String ipAddress) throws EncodingException {
        try {
            byte[] buffer = new byte[4];
            String[] splitted = ipAddress.split("\\.");
            for (int i = 0; i < 4; i++) {
                if (i < splitted.length) {
                    int val = Integer.parseInt(splitted[i]);
                    buffer[i] = (byte)(val & 0xFF);
                } else {
                    buffer[i] = 0;
                }
            }
            return SdkUtils.base64Encode(buffer);
        } catch (Exception e) {
            SdkStatus error = createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error while encode to base64", e);
            throw new EncodingException(error, e);
        }
    }

    //
    // Byte conversion
    //
    public static String toHexString(byte[] bytes) {
        // Null yields an empty string instead of an exception.
        if (bytes == null) return "";

        StringBuilder result = new StringBuilder();
        for (byte b: bytes) {
            // Two uppercase digits per byte, so {0x0A, 0xFF} becomes "0AFF".
            result.append(String.format("%02X", b));
        }
        return result.toString();
    }

    public static void buildMessage(String caption, String... messages) {
        StringBuilder text = new StringBuilder();
        if (caption != null) {
            text.append(caption);
            text.append(":");
        }

        for (String message: messages) {
            text.append(message);
        }

        String output = text.toString();
    }

    /**
     * Big-endian: the last byte gets the lowest 8 bits, so 0x0102 becomes seven leading zeros…
     * then 1, 2 at indices 6 and 7.
     */
    public static byte[] longToBytes(long x) {
        byte[] ret = new byte[8];
        for (int i = 7; i >= 0; i--) {
            ret[i] = (byte) (x & 0xFF);
            x >>= 8;
        }
        return ret;
    }

    public static byte[] stringToUtf8Bytes(String string) {
        try {
            return string.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
        }

        // Reached only if UTF-8 is unsupported; the platform default charset is used.
        return string.getBytes(Charset.defaultCharset());
    }

    // Returns the input unchanged if SHA-256 is not available
    public static byte[] sha256(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            return digest.digest();
        }
        catch (NoSuchAlgorithmException nsae) {
        }

        return bytes;
    }

    public static String base64Encode(byte[] bytes) throws EncodingException {
        try {
            // NO_WRAP keeps the output on one line with no newline characters.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        catch(Exception e) {
            StatusDetail detail = new StatusDetail(1,"Error while encode base64.");
            SdkStatus error = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR, detail);
            throw new EncodingException(error);
        }
    }

    /**
     * Returns null when decoding or parsing fails.
     */
    public static Certificate parseCertificate(String certString) {
        // Decode the Base64 certificate; an invalid encoding yields empty input
        byte[] certBytes;

        try {
            certBytes = base64Decode(certString);
        } catch (EncodingException e) {
            // Empty input makes generateCertificate throw, so cert stays null.
            certBytes = new byte[0];
        }

        ByteArrayInputStream certStream = new ByteArrayInputStream(certBytes);

        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");

            cert = (X509Certificate) cf.generateCertificate(certStream);
        } catch (Exception ex) {
        }

        return cert;
    }

    /**
     * Reads the first four bytes big-endian, e.g. {1,2,3,4} gives 0x01020304; masking with 0xff
     * stops sign extension of negative bytes. Fewer than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] address) {
        return (address[3] & 0xff) | ((address[2] & 0xff) << 8) |
                ((address[1] & 0xff) << 16) | ((address[0] & 0xff) << 24);
    }

    /**
     * Inverse of bytesToInt: highest byte first.
     */
    public static byte[] intToBytes(int i) {
        return new byte[]{
                (byte)(i >> 24 & 0xFF),
                (byte)(i >> 16 & 0xFF),
                (byte)(i >> 8 & 0xFF),
                (byte)(i & 0xFF)};
    }

    public static byte[] base64Decode(String stringDataBinary) throws EncodingException {
        try {
            return Base64.decode(stringDataBinary, Base64.NO_WRAP);
        }
        catch(Exception e) {
            StatusDetail detail = new StatusDetail(1,"Error while decode base64.");
            SdkStatus error = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR, detail);
            throw new EncodingException(error);
        }
    }

    /**
     * Inverse of longToBytes, folding the first eight bytes highest-first; a shorter array throws
     * ArrayIndexOutOfBoundsException and extra bytes are ignored.
     */
    public static long bytesToLong(byte[] bytes) {
        long result = 0;
        for (int i = 0; i < 8; i++)
            result = (result << 8) | (bytes[i] & 0xFF);
        return result;
    }

}
