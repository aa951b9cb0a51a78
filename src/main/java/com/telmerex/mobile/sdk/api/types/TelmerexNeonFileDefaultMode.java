/*
 * Two default modes, MOBILE_APP_DEFAULT with code 0 and LC_PROJECT_DEFAULT with code 1. The
 * constructor parameter is named state but holds this code.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileDefaultMode {
    MOBILE_APP_DEFAULT(0),
    LC_PROJECT_DEFAULT(1);

    private int mValue;

    private TelmerexNeonFileDefaultMode(int state) {
        mValue = state;
    }
}
