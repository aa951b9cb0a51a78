/*
 * Declares the operations a backend client offers: reading a property, setting configuration,
 * connecting and disconnecting, requesting that files be added, removed or activated,
 * synchronizing, sending messages, and listing and inspecting files. Every method may throw
 * BackendException. File requests identify the file by a long id together with an AccessContext
 * and the PluginInterfaceSource that asked. Listing and file info work with FileId values instead.
 */
package com.telmerex.mobile.sdk.core2;

import com.telmerex.mobile.sdk.exception.BackendException;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.plugin2.SessionState2;

import java.util.ArrayList;
import java.util.Map;

public interface BackendClient
{
   String readProperty(String key) throws BackendException;

   void setConfig(Map<String, String> config) throws BackendException;

   void connect() throws BackendException;

   void disconnect() throws BackendException;

   /**
    * Returns a boolean. Removal and activation below use the same id, access context and source
    * parameters.
    */
   boolean requestAddFile(long id, AccessContext accessContext, PluginInterfaceSource source) throws BackendException;

   boolean requestRemoveFile(long id, AccessContext accessContext, PluginInterfaceSource source) throws BackendException;

   void synchronize() throws BackendException;

   boolean activateFile(long id, AccessContext accessContext, PluginInterfaceSource source) throws BackendException;

   boolean isInterfaceActive(PluginInterfaceSource source) throws BackendException;

   /**
    * The payload goes out as raw bytes, with an ApiEncryptionMode and the source interface given
    * alongside.
    */
   void sendMessage(byte[] message, ApiEncryptionMode encryptionMode, PluginInterfaceSource source) throws BackendException;

   ArrayList<FileId> listFiles() throws BackendException;

   /**
    * Returns the file's flags wrapped in a SessionState2. updateFile below sets readOnly, locked
    * and encrypted but takes no temporary flag.
    */
   SessionState2 getFileInfo(FileId fileID) throws BackendException;

   void updateFile(FileId fileId, boolean readOnly, boolean locked, boolean encrypted) throws BackendException;
}
