/*
 * Forwards error-handler registration and removal from the FileOpenListener interface straight to
 * the SdkCore passed in, with no checks or translation of its own.
 */
package com.telmerex.mobile.sdk.adapter;

import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.listeners.FileOpenListener;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class ReaderEventAdapter implements FileOpenListener {

    private SdkCore core;

    public ReaderEventAdapter(SdkCore core) {
        this.core = core;
    }

    @Override
    public void addErrorHandler(SdkStatus error) {
        core.addErrorHandler(error);
    }

    @Override
    public void removeErrorHandler(SdkStatus error) {
        core.removeErrorHandler(error);
    }
}
