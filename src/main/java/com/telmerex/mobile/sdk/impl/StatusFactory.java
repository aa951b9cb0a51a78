/*
 * Turns internal statuses and exceptions into API status objects. createStatus maps the internal
 * status code, together with the detail code, to a reason type and a public error code, and pairs
 * that reason with the error given by the caller, which is passed through unchanged.
 * createStatusFromThrowable first takes or builds an internal status from the throwable, then
 * hands it to createStatus.
 */
package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason.SdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason.Type;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.backend.BackendErrorCode;
import com.telmerex.mobile.sdk.plugin2.PluginErrorCode;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.model.InternalSdkStatus;
import com.telmerex.mobile.sdk.model.RecoverableException;
import com.telmerex.mobile.sdk.model.StatusDetail;

/**
 * Status factory creating TelmerexMobileSdkStatus objects from internal status
 * objects and from exceptions.
 */
public class StatusFactory {

    /**
     * Translate internal data structure into user data structure.
     *
     * @param error  Mapped error
     * @param status Internal representation of the status
     * @return User data structure of the status
     */
    public static TelmerexMobileSdkStatus createStatus(TelmerexMobileSdkError error,
                                                    InternalSdkStatus status) {
        SdkErrorReason statusReason;
        Type type = Type.SDK_ERROR;
        // These defaults (SDK error type, general error code) stand for any outer or inner case
        // that assigns nothing.
        int code = SdkError.GENERAL_ERROR.getCode();
        switch (status.getStatusCode()) {
            case OK:
                type = Type.OK;
                code = SdkError.OK.getCode();
                break;
            // Remote and HTTP errors keep the detail code as it is, so the reason code is a
            // backend or HTTP code; for these types SdkErrorReason.getSdkError returns
            // GENERAL_ERROR.
            case BACKEND_REMOTE_ERROR:
                type = Type.BACKEND_ERROR;
                code = status.getDetail().getCode();
                break;
            case BACKEND_HTTP_ERROR:
                type = Type.HTTP_ERROR;
                code = status.getDetail().getCode();
                break;
            case PLUGIN_ERROR:
                type = Type.SDK_ERROR;
                PluginErrorCode pluginCode = PluginErrorCode
                        .fromCode(status.getDetail().getCode());
                // Only three plugin codes get their own public code; LC_SERVICE0_QUEUE_FULL is
                // reported as PASSWORD_QUEUE_FULL, and every other plugin code becomes
                // GENERAL_ERROR.
                switch (pluginCode) {
                    case FILE_NOT_FOUND:
                        code = SdkError.FILE_NOT_FOUND.getCode();
                        break;
                    case LC_MESSAGE_QUEUE_FULL:
                        code = SdkError.LC_MESSAGE_QUEUE_FULL.getCode();
                        break;
                    case LC_SERVICE0_QUEUE_FULL:
                        code = SdkError.PASSWORD_QUEUE_FULL.getCode();
                        break;
                    default:
                        code = SdkError.GENERAL_ERROR.getCode();
                        break;
                }
                break;
            case BACKEND_ERROR:
                type = Type.SDK_ERROR;
                BackendErrorCode backendErrorCode = BackendErrorCode
                        .fromCode(status.getDetail().getCode());
                switch (backendErrorCode) {
                    // Network, SSL, pinning, timeout and invalid-response problems all collapse
                    // into the one BACKEND_COMMUNICATION_ERROR code.
                    case HTTP_NETWORK_PROBLEM:
                    case HTTP_SSL_PROBLEM:
                    case INVALID_RESPONSE:
                    case HTTP_TIMEOUT:
                    case HTTP_SSL_PINNING:
                        code = SdkError.BACKEND_COMMUNICATION_ERROR.getCode();
                        break;
                    case INVALID_BACKEND_PARAMETERS:
                        code = SdkError.BACKEND_CONFIGURATION_ERROR.getCode();
                        break;
                    case UNKNOWN_OPERATION:
                    case OK:
                    case GENERAL_ERROR:
                    default:
                        code = SdkError.GENERAL_ERROR.getCode();
                        break;

                }
                break;

            case CORE_ERROR:
                type = Type.SDK_ERROR;
                ErrorCode errorCode = ErrorCode
                        .fromCode(status.getDetail().getCode());
                switch (errorCode) {
                    case SDK_NOT_REGISTERED:
                        code = SdkError.SDK_NOT_REGISTERED.getCode();
                        break;
                    case INTERFACE_NOT_REGISTERED:
                        code = SdkError.INTERFACE_NOT_REGISTERED.getCode();
                        break;
                    case FILE_NOT_FOUND:
                        code = SdkError.FILE_NOT_FOUND.getCode();
                        break;
                    case WRONG_FILE_STATE:
                        code = SdkError.FILE_IN_WRONG_STATE.getCode();
                        break;
                    case WRONG_PARAMETER:
                        code = SdkError.WRONG_PARAMETER.getCode();
                        break;
                    case NOT_STARTED:
                        code = SdkError.NOT_STARTED.getCode();
                        break;
                    case OK:
                    case FILE_INVALID:
                    case FILE_CONVERSION_ERROR:
                    case INVALID_STORAGE_DATA:
                    case GENERAL_ERROR:
                        code = SdkError.GENERAL_ERROR.getCode();
                        break;
                    case LC_MESSAGE_TO_BACKEND_QUEUE_FULL:
                        code = SdkError.LC_MESSAGE_QUEUE_FOR_BACKEND_FULL
                                .getCode();
                        break;
                    // Core codes not listed break without assigning, so they keep the initial
                    // GENERAL_ERROR code.
                    default:
                        break;
                }
                break;

            default:
                type = Type.SDK_ERROR;
                code = SdkError.GENERAL_ERROR.getCode();
                break;
        }

        // The detail is read for every status, including OK, so any internal status passed in
        // needs a non-null detail.
        statusReason = new SdkErrorReason(type, code,
                status.getDetail().getDescription());

        return new SdkStatus(error, statusReason);
    }

    /**
     * Creates a status with an exception as error reason.
     *
     * @param error     Error code
     * @param exception Exception
     * @return SdkStatus object.
     */
    public static TelmerexMobileSdkStatus createStatusFromThrowable(
            TelmerexMobileSdkError error, Throwable exception) {

        InternalSdkStatus status;
        // A RecoverableException already carries its own internal status, which is reused as it
        // is.
        if (exception instanceof RecoverableException) {
            status = ((RecoverableException) exception).getSdkStatus();
        } else {
            String exceptionMessage;
            // A null or empty message is replaced by "GENERAL ERROR".
            if (exception.getMessage() != null
                    && exception.getMessage().length() > 0) {
                exceptionMessage = exception.getMessage();
            } else {
                exceptionMessage = "GENERAL ERROR";
            }

            // The GENERAL_ERROR status code has no case in createStatus, so it takes the default
            // branch: reason type SDK_ERROR with the GENERAL_ERROR code. Detail code 1 is never
            // read there, and the message becomes the reason's description.
            StatusDetail statusDetail = new StatusDetail(1, exceptionMessage);
            status = new InternalSdkStatus(InternalSdkStatus.StatusCode.GENERAL_ERROR,
                    statusDetail);
        }

        return createStatus(error, status);
    }

}
