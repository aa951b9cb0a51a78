// Stand-in for the lock vendor's SDK (ASSA ABLOY Seos access): ISO 7816 status words the code uses.
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x90, 0x00),
    BYTES_REMAINING(0x61, 0x00),
    FILE_NOT_FOUND(0x6A, 0x82),
    UNKNOWN(0x6F, 0x00);

    private final int sw1;
    private final int sw2;

    StatusWord(int sw1, int sw2) {
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    public byte[] toBytes() {
        return new byte[] {(byte) sw1, (byte) sw2};
    }

    public static StatusWord fromBytes(int sw1, int sw2) {
        for (StatusWord sw : values()) {
            if (sw.sw1 == sw1 && (sw.sw2 == sw2 || sw == BYTES_REMAINING)) {
                return sw;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return name() + "(" + String.format("%02X%02X", sw1, sw2) + ")";
    }
}
