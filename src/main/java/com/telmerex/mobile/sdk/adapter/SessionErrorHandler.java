/*
 * Reacts to session state changes by optionally reporting the error to SdkCore, then either
 * resetting the core or removing the matching warning handler.
 */
package com.telmerex.mobile.sdk.adapter;

import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.files.FileException;
import com.telmerex.mobile.sdk.listeners.StateListener;
import com.telmerex.mobile.sdk.model.SdkStatus;

/**
 * SessionErrorHandler is an adapter that forwards reset and failure
 * events to the core, optionally notifying the error first
 */
public class SessionErrorHandler implements StateListener {

    private SdkCore core;

    public SessionErrorHandler(SdkCore core) {
        this.core = core;
    }

    @Override
    public void onReset(SdkStatus error, boolean notify) {
        if (notify) {
            try {
                // A ReaderException from notifying is swallowed so that the reset below still
                // runs.
                this.core.notifyError(error);
            } catch (ReaderException ignored) {} // NOP
        }
        this.core.reset();
    }

    @Override
    public void onFailure(SdkStatus error, boolean notify) {
        // A non-null storage exception from the core takes precedence: its status replaces the
        // incoming error for both the notification and the handler removal.
        FileException fe = this.core.getStorage();
        if (fe != null) {
            error = fe.getError();
        }

        if (notify) {
            try {
                this.core.notifyError(error);
            } catch (ReaderException ignored) {} // NOP
        }
        this.core.removeWarningHandler(error);
    }
}
