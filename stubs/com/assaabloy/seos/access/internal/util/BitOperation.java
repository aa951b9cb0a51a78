// Stand-in for the lock vendor's SDK (ASSA ABLOY Seos access): bit tests.
package com.assaabloy.seos.access.internal.util;

public final class BitOperation {
    private BitOperation() {
    }

    public static boolean isBitSet(byte value, int bit) {
        return ((value >> bit) & 1) != 0;
    }

    public static boolean isBitSet(int value, int bit) {
        return ((value >> bit) & 1) != 0;
    }
}
