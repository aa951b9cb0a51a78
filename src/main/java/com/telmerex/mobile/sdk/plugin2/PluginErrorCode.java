/*
 * Error codes a plugin reports; fromCode turns an integer back into a constant.
 */
package com.telmerex.mobile.sdk.plugin2;

public enum PluginErrorCode {
    OK(0),
    GENERAL_ERROR(1),
    ACTIVATE_INTERFACE_ERROR(10),
    DEACTIVATE_INTERFACE_ERROR(11),
    FILE_NOT_FOUND(30),
    LC_MESSAGE_QUEUE_FULL(40),
    LC_SERVICE0_QUEUE_FULL(50);

    private int code;

    PluginErrorCode(int errorCode) {
        this.code = errorCode;
    }

    /**
     * Scans every constant and keeps the one whose code matches. Codes are unique, so at most one
     * matches. An unknown value such as 20 leaves the GENERAL_ERROR default in place.
     */
    public static PluginErrorCode fromCode(int errorCode) {
        PluginErrorCode error = GENERAL_ERROR;
        for (int i = 0; i < values().length; i++) {
            if (errorCode == values()[i].getCode()) {
                error = values()[i];
            }
        }

        return error;
    }

    public int getCode() {
        return code;
    }
}
