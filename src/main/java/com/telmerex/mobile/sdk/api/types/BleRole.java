/*
 * Defines the two roles, central and peripheral, with numeric codes 0 and 1.
 */
package com.telmerex.mobile.sdk.api.types;

public enum BleRole {
    BLE_ROLE_CENTRAL(0),
    BLE_ROLE_PERIPHERAL(1);

    private int mValue;

    private BleRole(int value) {
        mValue = value;
    }
}
