/*
 * Defines the numeric error codes the SDK core reports and converts between each constant and its
 * integer. Codes are grouped by tens: 0–3 are general, 20s file, 30s registration, 40 the delivery
 * queue and 60 storage data. fromCode is the reverse of getCode.
 */
package com.telmerex.mobile.sdk.core;

// All internal errors that can occur
public enum ErrorCode {
    OK(0),
    GENERAL_ERROR(1), // General thrown internal exception
    WRONG_PARAMETER(2),
    NOT_STARTED(3),

    WRONG_FILE_STATE(20),
    FILE_NOT_FOUND(21),
    FILE_INVALID(22),
    FILE_CONVERSION_ERROR(23),

    SDK_NOT_REGISTERED(30),
    INTERFACE_NOT_REGISTERED(31),

    LC_MESSAGE_TO_BACKEND_QUEUE_FULL(40), // The delivery queue is full and can not receive another message.

    INVALID_STORAGE_DATA(60);

    /**
     * Integer sent or stored in place of the constant; each constant's value is unique.
     */
    private int code;
    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }

    /**
     * Looks up a constant by integer with an explicit switch. Any unlisted value falls back to
     * GENERAL_ERROR, so fromCode(5) returns GENERAL_ERROR and cannot be told apart from
     * fromCode(1).
     */
    public static ErrorCode fromCode(int code) {
        ErrorCode error;

        switch (code) {
            case 0: error = OK; break;
            case 1: error = GENERAL_ERROR; break;
            case 2: error = WRONG_PARAMETER; break;
            case 3: error = NOT_STARTED; break;

            case 20: error = WRONG_FILE_STATE; break;
            case 21: error = FILE_NOT_FOUND; break;
            case 22: error = FILE_INVALID; break;
            case 23: error = FILE_CONVERSION_ERROR; break;

            case 30: error = SDK_NOT_REGISTERED; break;
            case 31: error = INTERFACE_NOT_REGISTERED; break;

            case 40: error = LC_MESSAGE_TO_BACKEND_QUEUE_FULL; break;

            case 60: error = INVALID_STORAGE_DATA; break;

            default: error = GENERAL_ERROR;
        }

        return error;
    }
}
