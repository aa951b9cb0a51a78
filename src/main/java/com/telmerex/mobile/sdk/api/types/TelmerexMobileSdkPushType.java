/*
 * Push channel types: GCM carries code 1 and FCM code 2, and no constant uses 0.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkPushType {
    GCM(1),
    FCM(2);

    private int mValue;

    private TelmerexMobileSdkPushType(int value) {
        mValue = value;
    }
}
