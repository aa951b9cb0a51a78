/*
 * Contract for a source that lists file entries and applies configuration updates; both calls may
 * throw SdkException.
 */
package com.telmerex.mobile.sdk.sync;

import com.telmerex.mobile.sdk.backend.ConfigUpdate;
import com.telmerex.mobile.sdk.backend.FileEntry;
import com.telmerex.mobile.sdk.model.SdkException;

import java.util.List;

public interface FileListLoader {
	List<FileEntry> listFiles() throws SdkException;

	void applyConfigUpdate(ConfigUpdate update) throws SdkException;
}
