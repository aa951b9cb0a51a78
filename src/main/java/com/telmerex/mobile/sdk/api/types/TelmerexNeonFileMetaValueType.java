/*
 * Tags how a metadata value is held: unknown (0), string (1), long (2) or base64 (3). Unlike most
 * enums here, the code field is final.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileMetaValueType {
    unknownValue(0),
    stringValue(1),
    longValue(2),
    base64Value(3);

    private final int mValue;

    private TelmerexNeonFileMetaValueType(int value) {
        mValue = value;
    }
}
