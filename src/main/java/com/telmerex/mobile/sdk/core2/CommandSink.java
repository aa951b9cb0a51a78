/*
 * Accepts commands, each tagged with the PluginInterfaceSource that issued it: file add and
 * remove, activation and deactivation, LC messages, passwords, raw backend data, RF interface
 * activation, plugin status events and message forwarding. Of these, only sendPassword returns a
 * value, a boolean, and all the others return void.
 */
package com.telmerex.mobile.sdk.core2;

import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.plugin2.InterfaceEvent;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;

import java.util.UUID;

public interface CommandSink {
    void addFile(long in, AccessContext src, PluginInterfaceSource uhuh);

    void removeFile(long in, AccessContext src, PluginInterfaceSource uhuh);

    /**
     * activateFile and deactivateFile share one signature: two FileId values, a temporary flag,
     * the source, a UUID, and a blob id with an offset.
     */
    void activateFile(FileId in, FileId del, boolean temp, PluginInterfaceSource uhuh, UUID ch, long blobId, long offset);

    void deactivateFile(FileId in, FileId del, boolean temp, PluginInterfaceSource uhuh, UUID ch, long blobId, long offset);

    /**
     * The message-sending methods also take a UUID, as sendPassword does with its callbackId.
     */
    void sendLcMessage(byte[] in, ApiEncryptionMode src, PluginInterfaceSource uhuh, UUID ch);

    boolean sendPassword(byte[] password, PluginInterfaceSource source, FileId fileId, UUID callbackId);

    void sendToBackend(byte[] in, PluginInterfaceSource src, UUID ch);

    /**
     * The RF interface is picked by a long id with an access context, plus an int mode whose
     * values are not constrained here.
     */
    void activateRfInterface(long in, AccessContext ac, int mode, PluginInterfaceSource src);

    void onPluginStatus(PluginInterfaceSource src, InterfaceEvent src2);

    void forwardLcMessage(ApiEncryptionMode src, PluginInterfaceSource pluginInterfaceSource, UUID ch);
}
