/*
 * Implements TransferListener by forwarding every error, warning and logging callback to the
 * SdkCore given at construction. Only logErrorMessage converts a failure: its ReaderException is
 * rethrown as an SdkException with the same status and the original as cause, while the other
 * calls pass straight through.
 */
package com.telmerex.mobile.sdk.adapter;

import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.listeners.TransferListener;
import com.telmerex.mobile.sdk.model.SdkException;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class SeEventAdapter implements TransferListener {

    private SdkCore core;

    public SeEventAdapter(SdkCore core) {
        this.core = core;
    }

    @Override
    public void setLastError(SdkStatus error) {
        core.setLastError(error);
    }

    @Override
    public void notifyWarning(SdkStatus error) {
        core.notifyWarning(error);
    }

    @Override
    public void addWarningHandler(SdkStatus statusCode) {
        core.addWarningHandler(statusCode);
    }

    @Override
    public void logErrorMessage(SdkStatus error, String operationId) throws SdkException {
        try {
            core.logErrorMessage(error, operationId);
        } catch (ReaderException e) {
            throw new SdkException(e.getError(), e);
        }
    }

    @Override
    public void logError(SdkStatus error) {
        core.logError(error);
    }

    @Override
    public void logWarning(SdkStatus statusCode, String comment) {
        core.logWarning(statusCode, comment);
    }
}
