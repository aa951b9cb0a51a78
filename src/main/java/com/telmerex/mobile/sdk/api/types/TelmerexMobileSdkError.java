/*
 * Lists the top-level failure kinds an SDK status can report, each with a fixed integer code.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkError {
    OK(0),
    GENERAL_ERROR(1),
    REGISTRATION_FAILED(10),
    UNREGISTER_FAILED(11),
    REQUEST_ADD_FILE_FAILED(31),
    REQUEST_REMOVE_FILE_FAILED(32),
    SYNCHRONIZE_FAILED(33),
    ACTIVATE_FILE_FAILED(34),
    DEACTIVATE_FILE_FAILED(35),
    ACTIVATE_RF_INTERFACE_FAILED(50),
    DEACTIVATE_RF_INTERFACE_FAILED(51),
    LC_MESSAGE_SEND_FAILED(70),
    PASSWORD_SEND_FAILED(71),
    LC_MESSAGE_TO_BACKEND_FAILED(72);

    /**
     * The codes come in related ranges: OK and GENERAL_ERROR at 0 and 1, registration at 10 and
     * 11, file requests at 31 to 35, RF interfaces at 50 and 51, and messaging at 70 to 72.
     */
    private int mValue;

    private TelmerexMobileSdkError(int value) {
        mValue = value;
    }
}
