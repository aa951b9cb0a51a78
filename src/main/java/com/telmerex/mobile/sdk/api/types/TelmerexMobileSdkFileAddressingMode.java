/*
 * Selects one of two addressing modes, LC_PROJECT_ID with code 0 or LC_MOBILE_APP_ID with code 1.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkFileAddressingMode {
    LC_PROJECT_ID(0),
    LC_MOBILE_APP_ID(1);

    private int mValue;

    private TelmerexMobileSdkFileAddressingMode(int value) {
        mValue = value;
    }
}
