/*
 * Defines four output power levels, HIGH through ULTRALOW, each with a code from 0 to 3.
 */
package com.telmerex.mobile.sdk.api.types;

public enum BleOutputPower {
    HIGH(0),
    MEDIUM(1),
    LOW(2),
    ULTRALOW(3);

    private int mValue;

    private BleOutputPower(int value) {
        mValue = value;
    }
}
