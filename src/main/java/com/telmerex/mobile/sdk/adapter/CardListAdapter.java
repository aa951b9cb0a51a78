/*
 * Exposes the core's file listing and config updates through the FileListLoader interface. Each
 * call is delegated to the SdkCore given at construction, and any ReaderException is rewrapped as
 * an SdkException carrying the same status.
 */
package com.telmerex.mobile.sdk.adapter;

import com.telmerex.mobile.sdk.api.ConfigUpdate;
import com.telmerex.mobile.sdk.api.FileEntry;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.model.SdkException;
import com.telmerex.mobile.sdk.sync.FileListLoader;

import java.util.List;

public class CardListAdapter implements FileListLoader {

    private SdkCore core;

    public CardListAdapter(SdkCore core) {
        this.core = core;
    }

    @Override
    public List<FileEntry> listFiles() throws SdkException {
        try {
            return core.getFileEntries();
        } catch (ReaderException e) {
            // The reader's own status is reused so callers see the original error code, and the
            // ReaderException is kept as the cause.
            throw new SdkException(e.getError(), e);
        }
    }

    @Override
    public void updateConfig(ConfigUpdate configUpdate) throws SdkException {
        try {
            core.updateConfig(configUpdate);
        } catch (ReaderException e) {
            throw new SdkException(e.getError(), e);
        }
    }
}
