// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): number to byte conversions (big endian).
package com.assaabloy.mobilekeys.common.tools;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] shortToByteArray(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }
}
