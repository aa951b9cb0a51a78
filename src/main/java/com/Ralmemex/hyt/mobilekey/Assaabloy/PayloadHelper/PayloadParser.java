package com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper;

public class PayloadParser {

    /**
     * Reads the two bytes at position 9 of the reader result as a did-not-unlock reason.
     */
    public static DetailedDidNotUnlockReason parseDidNotUnlockReason(final byte[] payload) {
        DetailedDidNotUnlockReason result = DetailedDidNotUnlockReason.NotApplicable;
        String data = extractHexField(payload, 9, 2);

        if (data.length() > 0) {
            result = DetailedDidNotUnlockReason.fromInt(Integer.parseInt(data, 16));
        }
        return result;
    }

    /**
     * Reads the two bytes at position 9 of the reader result as an unlock reason.
     */
    public static DetailedUnlockReason parseUnlockReason(final byte[] payload) {
        DetailedUnlockReason result = DetailedUnlockReason.NotApplicable;
        String data = extractHexField(payload, 9, 2);

        if (data.length() > 0) {
            result = DetailedUnlockReason.fromInt(Integer.parseInt(data, 16));
        }
        return result;
    }

    /**
     * A null payload throws here rather than returning false.
     */
    public static Boolean hasData(final byte[] payload) {
        return (payload.length > 0);
    }

    /**
     * True when byte 1 of a Standard-format payload reads above zero.
     */
    public static Boolean hasPositiveFlag(final byte[] payload) {
        if (hasData(payload) == false) return false;

        // Returns an empty string for non-Standard or short payloads, which gives false below.
        String data = extractHexField(payload, 1, 1);
        // The hex text is parsed in base 16, so a byte such as 0x0a gives "0a" and reads as 10.
        if (data.length() > 0 && Integer.parseInt(data, 16) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Two lowercase hex characters per byte; masking with 0xff keeps negative bytes from printing
     * as ffffff.., so {0x01, 0xfe} becomes "01fe".
     */
    private static String toHexString(final byte[] payload) {
        String hex = "";
        for (int i = 0; i < payload.length; i++) {
            hex += String.format("%02x", payload[i] & 0xff);
        }
        return hex;
    }

    /**
     * @param start  start byte
     * @param length number of bytes (not characters of a hex string)
     * @return the hex encoded string
     */
    private static String extractHexField(final byte[] payload, final int start, final int length) {
        String data = toHexString(payload);
        // For start 9 and length 2 this gives characters 18 to 22 of the hex string.
        final int substart = start * 2; // each byte in payload maps to two chars in our hex string
        final int subend = substart + (length * 2);

        String prefix = "";
        ReaderResultDataFormat format = ReaderResultDataFormat.Unknown;

        // A payload too short for the requested field yields an empty string, which the callers
        // turn into NotApplicable.
        if (data.length() < subend) return prefix;

        /* check if the format corresponds to the reader_result_data_format_standard dataformat */
        prefix = data.substring(0, 2);
        // The first byte is read as hex text, so "01" maps to Standard and "0a" to Unknown.
        format = (prefix.length() > 0) ? ReaderResultDataFormat.fromInt(Integer.parseInt(prefix, 16)) : ReaderResultDataFormat.Unknown;
        // Only the Standard format is sliced; every other format returns an empty field.
        if (format == ReaderResultDataFormat.Standard) {
            data = data.substring(substart, subend);
        } else {
            data = "";
        }

        return data;
    }
}
