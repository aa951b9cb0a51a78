// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): how an opening was triggered; each has its bit in the advertisement flags.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningType {
    PROXIMITY(1),
    MOTION(2),
    SEAMLESS(4),
    APPLICATION_SPECIFIC(8);

    private final int bitMask;

    OpeningType(int bitMask) {
        this.bitMask = bitMask;
    }

    public int supportedBitMask() {
        return bitMask;
    }
}
