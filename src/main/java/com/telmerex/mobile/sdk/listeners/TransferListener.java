package com.telmerex.mobile.sdk.listeners;

import com.telmerex.mobile.sdk.model.SdkException;
import com.telmerex.mobile.sdk.model.SdkStatus;

/**
 * The TransferListener allows to listen to state changes of file transfers.
 */
public interface TransferListener {
    /**
     * Notifies the callback about a newly started transfer
     *
     * @param fileInfo the file information, this transfer relates to.
     */
    void onStarted(SdkStatus fileInfo);

    /**
     * Notifies the callback about the successful completion of a transfer
     *
     * @param fileInfo the file information, that was transfered.
     */
    void onCompleted(SdkStatus fileInfo);

    /**
     * Notifies the callback that a file transfer has been paused.
     *
     * @param fileInfo the file information, this transfer relates to.
     */
    void onPaused(SdkStatus fileInfo);

    /**
     * Notifies the callback that an error occured during the transfer
     *
     * @param fileInfo the file information,this transfer relates to.
     * @param error         the error message
     * @throws SdkException in case of errors
     */
    void onError(SdkStatus fileInfo, String error) throws SdkException;

    /**
     * Notifies the callback that a file transfer has been resumed after a previous pause.
     *
     * @param fileInfo the file information, this transfer relates to.
     */
    void onResumed(SdkStatus fileInfo);

    /**
     * Notifies the callback about the progress of a transfer
     *
     * @param fileInfo the file information,this transfer relates to.
     * @param progress      the progress as a string
     */
    void onProgress(SdkStatus fileInfo, String progress);
}
