package com.telmerex.mobile.sdk.listeners;

import com.telmerex.mobile.sdk.model.SdkStatus;

/**
 * Allows to listen to successful and failed open events of files.
 */
public interface FileOpenListener {

	/**
	 * The callback method to listen to a successful open event of a file.
	 *
	 * @param fileInfo information about the file that has been successfully opened.
	 */
	void onFileOpened(SdkStatus fileInfo);

	/**
	 * The callback method for a failed open of a file
	 *
	 * @param fileInfo information about the file that could not be opened.
	 */
	void onFileOpenFailed(SdkStatus fileInfo);
}
