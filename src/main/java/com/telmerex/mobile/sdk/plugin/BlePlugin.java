/*
 * Backend client that runs the plugin on a card file system, a session manager and a
 * BleHceTransport channel. connect builds these parts in a fixed order, registers each stored file
 * as a session and wires the channel to its listeners. The other methods then forward to the
 * InterfaceController created there, or for readProperty to the RequestHandler. Most forwarding
 * methods turn a ControllerException into a BackendException that keeps its code and description,
 * and any other failure into one with PluginErrorCode.GENERAL_ERROR. connect must run first,
 * because every collaborator field stays null until it does.
 */
package com.telmerex.mobile.sdk.plugin;

import android.content.Context;

import com.telmerex.mobile.sdk.core2.BackendClient;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.errors.BackendException;
import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.plugin2.PluginErrorCode;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.plugin2.SessionState2;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.CardException;
import com.telmerex.mobile.sdk.api.ControllerException;
import com.telmerex.mobile.sdk.api.InterfaceController;
import com.telmerex.mobile.sdk.api.RequestHandler;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.BleHceTransport;
import com.telmerex.mobile.sdk.transport.CommandDispatcher;
import com.telmerex.mobile.sdk.transport.TransportFacade;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class BlePlugin implements BackendClient {

    /**
     * The context is handed to the database and the channel in connect, and the listener is handed
     * to the dispatcher and the synchronizer.
     */
    private Context context;
    private CommandSink listener;

    /**
     * All of these are built in connect. A wrapped method called before connect hits a null field
     * and reports it as a GENERAL_ERROR BackendException.
     */
    private CardFileSystem database;
    private TransportFacade dispatcher;
    private SessionManager fileStore;
    private BleHceTransport channel;
    private CommandDispatcher synchronizer;
    private InterfaceController fileOperations;
    private RequestHandler commandHandler;

    /**
     * Only stores the context and listener; nothing is opened or created until connect.
     */
    public BlePlugin(Context context, CommandSink listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Needs an opened database and an initialized fileStore, which connect sets up just before
     * calling this. A CardException here aborts connect.
     */
    private void restoreFiles() throws CardException {
        // register every stored file with the session manager
        ArrayList<FileId> files = this.database.getFiles();
        // Each stored FileId becomes a session with all three flags false, and an empty list
        // registers nothing.
        for (FileId fileName : files) {
            this.fileStore.addSession(fileName, false, false, false);
        }
    }

    @Override
    public void connect() throws BackendException {
        try {
            // Created first, because restoreFiles, the synchronizer, the channel listeners, the
            // controller and the request handler all share this one instance.
            this.fileStore = new SessionManager();
            this.fileStore.initialize();
            
            // Opened before restoreFiles reads from it and before the synchronizer, controller and
            // request handler receive it.
            this.database = new CardFileSystem(context);
            this.database.open();
            
            this.channel = new BleHceTransport(context);
            
            // Sessions for stored files are in place before the dispatcher and synchronizer exist
            // and before the channel gets its listeners.
            this.restoreFiles();
            
            this.dispatcher = new TransportFacade(this.listener, this.channel);
            
            this.synchronizer = new CommandDispatcher(this.channel, this.database, this.listener, this.fileStore);
            this.synchronizer.reset();

            // The channel was built without listeners, so it receives them only here, once the
            // dispatcher, synchronizer and fileStore all exist.
            this.channel.setListeners(this.dispatcher, this.synchronizer, this.fileStore);
            
            // Built last, sharing the same database and session manager that the channel's
            // listeners use.
            this.fileOperations = new InterfaceController(this.database, this.dispatcher, this.fileStore);
            this.commandHandler = new RequestHandler(this.database, this.fileStore);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public void disconnect() throws BackendException {
        // There is no try block here, so nothing thrown is turned into a BackendException.
        this.channel.start();
    }

    @Override
    public ArrayList<FileId> listFiles() throws BackendException {
        try {
            return this.fileOperations.listFiles();
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public boolean isInterfaceActive(PluginInterfaceSource interfaceSource) throws BackendException {
        // Not wrapped, so a failure here escapes as thrown rather than as a BackendException.
        return this.fileOperations.isInterfaceSupported(interfaceSource);
    }

    @Override
    public void sendMessage(byte[] message, ApiEncryptionMode mode, PluginInterfaceSource interfaceSource)
            throws BackendException {
        try {
            this.fileOperations.sendRfMessage(message, mode, interfaceSource);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public boolean activateInterface(long projectId, AccessContext context,
            PluginInterfaceSource interfaceSource) throws BackendException {
        try {
            return this.fileOperations.deactivateInterface(projectId, context, interfaceSource);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public void updateFile(FileId file, boolean isReadOnly, boolean isLocked,
            boolean isEncrypted) throws BackendException {
        try {
            this.fileOperations.configureFile(file, isReadOnly, isLocked, isEncrypted);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public boolean requestAddFile(long projectId, AccessContext context,
            PluginInterfaceSource interfaceSource) throws BackendException {
        try {
            return this.fileOperations.activateInterface(projectId, context, interfaceSource);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public void synchronize() throws BackendException {
        try {
            this.fileOperations.reset();
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public boolean requestRemoveFile(long projectId, AccessContext context,
            PluginInterfaceSource interfaceSource) throws BackendException {
        try {
            return this.fileOperations.checkInterfaceStatus(projectId, context, interfaceSource);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public SessionState2 getFileInfo(FileId filename) throws BackendException {
        try {
            return this.fileOperations.readFile(filename);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }
    
    @Override
    public void setConfig(Map<String, String> config) throws BackendException {
        try {
            this.fileOperations.applyConfiguration(config);
        } catch(ControllerException ex) {
            throw new BackendException(ByteUtil.createStatus(ex.getErrorCode(), ex.getErrorDescription()), ex);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }

    @Override
    public String readProperty(String propertyName) throws BackendException {
        try {
            // The propertyName text is parsed as a JSON request, the RequestHandler dispatches it,
            // and the reply is serialized back into a string.
            JSONObject request = ByteUtil.parseJson(propertyName);
            JSONObject response = this.commandHandler.dispatch(request);
            return ByteUtil.toJsonString(response);
        } catch (Exception e) {
            throw new BackendException(ByteUtil.createErrorStatus(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage(), e));
        }
    }
}
