/*
 * Turns the integer format code read from a reader result into a known format.
 */
package com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper;

public enum ReaderResultDataFormat {
    Standard(0x01),
    Unknown(-1); // Unknown format

    private final int value;

    private ReaderResultDataFormat(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first match, so any code without
     * one, such as 0x02, gives Unknown and the result is never null.
     */
    public static ReaderResultDataFormat fromInt(int value) {
        ReaderResultDataFormat result = ReaderResultDataFormat.Unknown;
        for (ReaderResultDataFormat format : ReaderResultDataFormat.values()) {
            if (format.value == value) {
                result = format;
                break;
            }
        }
        return result;
    }

}
