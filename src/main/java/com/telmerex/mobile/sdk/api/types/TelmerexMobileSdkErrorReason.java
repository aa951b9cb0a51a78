/*
 * Explains why an SDK call failed. A reason gives its category through Type, an SdkError constant
 * for detail, and a raw integer code. SdkError.fromValue turns a received integer into a constant,
 * and getValue gives the integer back. The two round-trip for every listed code.
 */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexMobileSdkErrorReason {

    enum Type {
        OK(0),
        SDK_ERROR(1),
        HTTP_ERROR(2),
        BACKEND_ERROR(3);

        private int mValue;

        private Type(int value) {
            mValue = value;
        }
    }

    /**
     * The codes are sparse (0, 1, 2, 5, 10, 11, 20, ...), so an enum's ordinal position would not
     * match them. The conversion therefore uses an explicit switch on the number.
     */
    enum SdkError {
        OK(0),
        GENERAL_ERROR(1),
        WRONG_PARAMETER(2),
        NOT_STARTED(5),
        FILE_NOT_FOUND(10),
        FILE_IN_WRONG_STATE(11),
        INTERFACE_NOT_REGISTERED(20),
        BACKEND_CONFIGURATION_ERROR(30),
        BACKEND_COMMUNICATION_ERROR(31),
        SDK_NOT_REGISTERED(40),
        LC_MESSAGE_QUEUE_FULL(50),
        LC_MESSAGE_QUEUE_FOR_BACKEND_FULL(51),
        PASSWORD_QUEUE_FULL(60);

        private int mValue;

        private SdkError(int value) {
            mValue = value;
        }

        /**
         * Maps an integer back to its constant. Any code not listed, such as 3 or 99, matches no
         * case and yields GENERAL_ERROR, so the result is never null.
         */
        public static SdkError fromValue(int errorCode) {
            // Fallback for codes the switch does not list. Case 1 assigns the same constant
            // explicitly.
            SdkError error = GENERAL_ERROR;
            switch (errorCode) {
                case 0:
                    error = OK;
                    break;
                case 1:
                    error = GENERAL_ERROR;
                    break;

                case 2:
                    error = WRONG_PARAMETER;
                    break;

                case 5:
                    error = NOT_STARTED;
                    break;

                case 10:
                    error = FILE_NOT_FOUND;
                    break;

                case 11:
                    error = FILE_IN_WRONG_STATE;
                    break;

                case 20:
                    error = INTERFACE_NOT_REGISTERED;
                    break;

                case 30:
                    error = BACKEND_CONFIGURATION_ERROR;
                    break;

                case 31:
                    error = BACKEND_COMMUNICATION_ERROR;
                    break;

                case 40:
                    error = SDK_NOT_REGISTERED;
                    break;

                case 50:
                    error = LC_MESSAGE_QUEUE_FULL;
                    break;

                case 51:
                    error = LC_MESSAGE_QUEUE_FOR_BACKEND_FULL;
                    break;

                case 60:
                    error = PASSWORD_QUEUE_FULL;
                    break;
            }

            return error;
        }

        /**
         * Inverse of fromValue. For example, FILE_IN_WRONG_STATE gives 11, and fromValue(11)
         * returns FILE_IN_WRONG_STATE again.
         */
        public int getValue() {
            return mValue;
        }
    }

    /**
     * getType gives the category of the reason, while getSdkError and getCode give the detail.
     */
    Type getType();

    SdkError getSdkError();

    int getCode();
}
