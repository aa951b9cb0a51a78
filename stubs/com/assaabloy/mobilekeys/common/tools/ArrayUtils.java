// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): array helpers.
package com.assaabloy.mobilekeys.common.tools;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] copy(byte[] source) {
        return source == null ? null : source.clone();
    }
}
