/*
 * Wraps ATT-level failures as a BleException; only the AttErrorCode constructor stores a code, so
 * getAttError returns null for the message and cause constructors.
 */
package com.telmerex.mobile.sdk.ble;

public class AttException extends BleException {

    private BleEnums.AttErrorCode attError;

    public AttException(String string) {
        super(string);
    }

    public BleEnums.AttErrorCode getAttError() {
        return attError;
    }

    public AttException(BleEnums.AttErrorCode attError) {
        super("ATT Error:" + attError.toString());
        this.attError = attError;
    }

    public AttException(Throwable e) {
        super(e);
    }

}
