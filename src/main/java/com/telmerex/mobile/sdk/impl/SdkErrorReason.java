package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason;

/**
 * Error reason.
 */
public class SdkErrorReason implements TelmerexMobileSdkErrorReason {
    private Type type;
    private int code;
    private String description;

    /**
     * Constructor.
     *
     * @param type        Error type
     * @param code        Error code
     * @param description Error description
     */
    public SdkErrorReason(Type type, int code, String description) {
        this.type = type;
        this.code = code;

        this.description = description;
    }

    /**
     * Get error of type SdkError. If error type is not of type, it will return
     * SdkError.GENERAL_ERROR
     *
     * @return SdkError
     */
    @Override
    public SdkError getSdkError() {
        // The code is read as an SdkError code only when the type is SDK_ERROR; backend and HTTP
        // codes come from other code spaces.
        if (type == Type.SDK_ERROR) {
            return SdkError.fromCode(code);
        }
        return SdkError.GENERAL_ERROR;
    }

    /**
     * Get error code.
     *
     * @return The code
     */
    @Override
    public int getCode() {
        return code;
    }

    /**
     * Get error type.
     *
     * @return The type
     */
    @Override
    public Type getType() {
        return type;
    }

    /**
     * Get string representation of error.
     */
    @Override
    public String toString() {
        String shownDescription = description;
        // A null description is shown as "None", so toString never prints "null" for it.
        if (shownDescription == null) {
            shownDescription = "None";
        }
        String shownErrorCode;
        // SDK errors are shown by name, while other types show the raw number because it belongs
        // to a foreign code space.
        if (type == Type.SDK_ERROR) {
            shownErrorCode = getSdkError().toString();
        } else {
            shownErrorCode = Integer.toString(code);
        }
        return "Type: " + type + " Error: " + shownErrorCode + " Description: "
                + shownDescription;
    }
}
