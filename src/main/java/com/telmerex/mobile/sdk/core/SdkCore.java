/*
 * Implements the SDK service by coordinating a plugin bridge, a storage manager, a file manager, a
 * technology manager, an event dispatcher, a device-info buffer, an LC message queue and a backend
 * service. start() builds the dispatcher, managers, buffers and backend, initialize(Context) keeps
 * the context, and the first successful addRecord creates the plugin and storage, configures the
 * plugin, restores any stored registration and starts the plugin. Registration runs through
 * initSession, registrationStarted and finishRegistration, and the pending fields carry its state
 * between those calls. Most plugin and backend callbacks are forwarded to the dispatcher, and
 * collaborator exceptions are rethrown as ReaderException with the collaborator's status. Sync and
 * send state sits in plain boolean fields; only addRecord, isReady and initialize are
 * synchronized, and a one-permit semaphore is exposed through acquireLock and releaseLock.
 */
package com.telmerex.mobile.sdk.core;

import android.content.Context;

import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.common.ActivationState;
import com.telmerex.mobile.sdk.common.DataFormat;
import com.telmerex.mobile.sdk.common.DefaultMode;
import com.telmerex.mobile.sdk.common.DeviceInfo;
import com.telmerex.mobile.sdk.common.IdMode;
import com.telmerex.mobile.sdk.common.TransportType;
import com.telmerex.mobile.sdk.plugin2.PluginErrorCode;
import com.telmerex.mobile.sdk.events.EventDispatcher;
import com.telmerex.mobile.sdk.files.FileException;
import com.telmerex.mobile.sdk.files.FileManager;
import com.telmerex.mobile.sdk.lcmessages.LcMessageQueue;
import com.telmerex.mobile.sdk.lcmessages.LcMessageQueueException;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.FileIdException;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.parameter.PluginParameter;
import com.telmerex.mobile.sdk.plugin.PluginBridge;
import com.telmerex.mobile.sdk.plugin.PluginException;
import com.telmerex.mobile.sdk.pluginimpl.PluginBridgeImpl;
import com.telmerex.mobile.sdk.protocol.ConnectionType;
import com.telmerex.mobile.sdk.protocol.FileDefinitionId;
import com.telmerex.mobile.sdk.protocol.FileName;
import com.telmerex.mobile.sdk.protocol.FileState;
import com.telmerex.mobile.sdk.protocol.LcMessage;
import com.telmerex.mobile.sdk.protocol.MessageDestination;
import com.telmerex.mobile.sdk.protocol.MessageSource;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.protocol.SubFile;
import com.telmerex.mobile.sdk.queue.BufferException;
import com.telmerex.mobile.sdk.queue.RecordBuffer;
import com.telmerex.mobile.sdk.remote.ConfigUpdate;
import com.telmerex.mobile.sdk.remote.ConfirmationMethod;
import com.telmerex.mobile.sdk.remote.FileEntry;
import com.telmerex.mobile.sdk.service.BackendService;
import com.telmerex.mobile.sdk.service.SdkServiceException;
import com.telmerex.mobile.sdk.service.impl.SdkServiceImpl;
import com.telmerex.mobile.sdk.pinning.StorageException;
import com.telmerex.mobile.sdk.pinning.StorageManager;
import com.telmerex.mobile.sdk.technology.TechnologyException;
import com.telmerex.mobile.sdk.technology.TechnologyManager;

import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Provides the core functionality for the SdkService interface. Implement the
 * functionality to drive the SDK.
 *
 * @see SdkService
 */
public class SdkCore implements SdkService
{
    // Used to access behavior of the backend connection service wrapper
    private BackendService backend;

    // Used to access the plugin wrapper object
    private PluginBridge plugin = null;

    // Used to access the managed neon files
    private FileManager fileManager;

    // Used to buffer the device infos
    private RecordBuffer deviceInfoStore;

    // Used to access storage of the SDK configuration
    private StorageManager storage = null;

    // Used to notify the registered listeners
    private EventDispatcher eventDispatcher;

    // Used to handle interactions and updates of the RF interfaces
    private TechnologyManager interfaceManager;

    // Used to store LC messages coming from the plugin
    private LcMessageQueue lcMessageQueue;

    // Stored between start of registration and the completion of the process
    private String pendingToken = "";
    /**
     * Interfaces passed to initSession. finishRegistration hands them to completeRegistration to
     * be stored, and sets the field back to null once that succeeds.
     */
    private RfInterfaces requestedInterfaces = null;
    /**
     * Registration id passed to initSession. finishRegistration passes it to completeRegistration
     * in the push-token position, so it ends up stored as the push token.
     */
    private String pendingRegistrationId = null;
    /**
     * Push parameters passed to initSession. On a successful finishRegistration they are written
     * to storage through storePushParams.
     */
    private PushProvider pendingParams = null;

    // Guards against starting the backend synchronization twice
    private boolean backendStarted = false;
    /**
     * Set by resume when the last file check failed, and passed to
     * backend.setNotificationsEnabled. removeWarningHandler clears it, and if the reported status
     * is an error while it is set, fileCheckFailed is raised again so the next resume asks for a
     * sync once more.
     */
    private boolean syncPending = false;

    // Status of current SDK registration state
    private boolean deviceInfoSending = false;
    /**
     * True between registrationStarted and either setLastError or a successful finishRegistration.
     * setServerUrl forwards its path to the backend only while this is true.
     */
    private boolean registrationPending = false;
    /**
     * Raised by checkFileMetaData when the plugin reports a file id the file manager cannot find,
     * or by removeWarningHandler after a failed sync. resume consumes it and turns it into a sync
     * request.
     */
    private boolean fileCheckFailed = false;

    // Certificate pinning flag passed to the backend
    private boolean pinningEnabled = true;

    // Last error of a file update, handed out once
    private FileException lastFileException = null;

    // Android context passed to plugin and storage
    private Context context = null;

    /**
     * In-memory copy of the user data kept in storage's status text. getPlatformName returns it,
     * and sendData puts it into each queued LC message. cleanUp clears it, and so does
     * initializeStoredState when no registration is stored.
     */
    private String storedData = "";
    /**
     * Mobile app id held in storage's last-update slot. selectFile uses it to add interface ids
     * and sendData puts it into LC messages. storeMobileAppId changes it only while the SDK is not
     * registered.
     */
    private long mobileAppId = 0;
    /**
     * Id given to the most recent successful addRecord. initSession sends it to the backend, and
     * finishRegistration stores it as the registered mobile app id.
     */
    private long mobileAppIdPending = 0;

    /**
     * registered mirrors the stored active flag and is what isConnected reports. initialized turns
     * true only when addRecord finishes without an exception, and it gates the one-time plugin and
     * storage setup.
     */
    private boolean registered, initialized;
    /**
     * Single-permit semaphore shared by acquireLock and releaseLock. It is separate from the
     * synchronized methods, so holding it does not block them.
     */
    private Semaphore operationLock;

    /**
     * Create a new instance.
     */
    public SdkCore()
    {
        // Every collaborator is still null at this point. start() must run before any method that
        // uses the dispatcher, managers or backend, and addRecord must run before anything that
        // touches the plugin or storage.
        this.backendStarted = false;
        this.deviceInfoSending = false;
        this.registrationPending = false;
        this.registered = false;
        this.fileCheckFailed = false;
        this.initialized = false;
        this.operationLock = new Semaphore(1);
    }


    //
    // Other functions
    //

    /**
     * Initialize from stored SDK data
     *
     * @throws ReaderException on storage, file or plugin errors
     */
    private void initializeStoredState() throws ReaderException
    {
        // In-memory state is restored only when storage reports an active registration. Files are
        // loaded before checkFileMetaData and checkFiles because both look files up in the file
        // manager. The plugin gets the stored device id before those checks run.
        if(this.hasStoredRegistration())
        {
            // The flag is set before anything is loaded. Because of this, storeMobileAppId ignores
            // any id passed to it from now on.
            this.registered = true;

            // load data
            this.storedData = this.getStoredData();

            // load mobile app Id
            this.loadStoredMobileAppId();

            // load files
            this.loadStoredFileData();

            // set message counter
            try
            {
                // The queue's message counter is restored from storage. A queue failure is
                // rethrown with the queue's own status.
                this.lcMessageQueue.restoreCounter();
            }
            catch (LcMessageQueueException e)
            {
                throw new ReaderException(e.getError(), "Error while setting lc Message counter");
            }

            // set device id
            this.configureDeviceId();

            // check meta data
            this.checkFileMetaData();

            // check files
            this.checkFiles();
        }
        else
        {
            // With no stored registration, the flag and the in-memory user data are reset so
            // isConnected and getPlatformName reflect an unregistered SDK.
            this.registered = false;
            this.storedData = "";
        }
    }

    /**
     * Gets the pinned certificates depending on the backend URL.
     *
     * @return Pinned certificates, empty if none could be loaded
     */
    private Certificate[] buildCertificates()
    {
        // The host of the backend URL is matched case-insensitively against a fixed pattern. The
        // pattern allows any number of leading labels, then one of three fixed hostnames, then a
        // fixed domain under one of two suffixes, then an optional trailing dot. A match selects
        // the primary certificate set from storage; anything else, including the same domain under
        // another suffix, selects the secondary set.
        boolean app_id_telmerex = false;
        Certificate[] key = {};

        try
        {
            // A malformed or missing URL is caught by the empty catch below. The match flag then
            // stays false, so the secondary certificates are used.
            URL url = new URL(this.backend.getUrl());
            String host = url.getHost();

            app_id_telmerex = Pattern.matches("(?i)^(.+?\\.)*(api|developer|www)\\.legicconnect\\.(com|cn)\\.?$", host);
        }
        catch (Exception e)
        {
        }

        try
        {
            // If storage fails, the empty array from above is returned, and setPinning receives
            // zero certificates.
            key = app_id_telmerex ? this.storage.getPrimaryCertificates() : this.storage.getSecondaryCertificates();
        }
        catch (StorageException _e)
        {
        }

        return key;
    }

    /**
     * Initializes the SDK from the stored registration.
     *
     * @param ifs Interface states for registration
     * @throws ReaderException on storage, file or plugin errors
     */
    private void completeInitialization(RfInterfaces ifs) throws ReaderException
    {
        // Runs at startup when storage already holds a registration. It writes the stored
        // interfaces back, reloads the stored state, and resends the buffered device infos.
        // Because the registration is active, configureDeviceId runs both inside
        // initializeStoredState and again here.
        this.storeRegisteredInterfaces(ifs);
        this.initializeStoredState();
        this.configureDeviceId();
        // getDeviceInfos builds a record from the buffer. setFileInfo buffers it and sends it,
        // unless another send is still waiting for its answer.
        this.setFileInfo(this.getDeviceInfos());
    }

    /**
     * Stores the registration data and sends the device infos to the backend.
     *
     * @param mobileAppId the mobile app id
     * @param userData the stored data
     * @param pushToken the push token
     * @param pushParams the push parameters
     * @param registrationData the registration data
     * @param interfaces the registered interfaces
     * @throws ReaderException on storage, file or plugin errors
     */
    private void completeRegistration(long mobileAppId, String userData, String pushToken, PushProvider pushParams,
                                      String registrationData, RfInterfaces interfaces
    ) throws ReaderException
    {
        // cleanUp runs first: it clears files, plugin and storage and sets registered to false.
        // That is what lets storeMobileAppId below actually write the id, since it writes only
        // while isConnected is false.
        this.cleanUp();
        this.initDeviceInfo();
        this.storeMobileAppId(mobileAppId);
        this.storeUserData(userData);
        this.setPushToken(pushToken);
        this.storePushParams(pushParams);
        this.storeRegistrationData(registrationData);
        this.storeRegisteredInterfaces(interfaces);
        // The active flag must be stored before initializeStoredState, because that method
        // restores only when hasStoredRegistration reports true.
        this.setStoredRegistered(true);
        this.initializeStoredState();
        this.configureDeviceId();

        // A new DeviceInfo carrying only the interfaces the plugin supports is buffered and sent
        // to the backend.
        final DeviceInfo i = new DeviceInfo();
        i.setInterfaces(this.getSettings());

        this.setFileInfo(i);
    }

    //
    // Interface implementation
    //

    @Override
    public synchronized void addRecord(long mobileAppId, String url, String token, String appId) throws ReaderException
    {
        // On the first call, the plugin is created and initialized before updateSupport, because
        // getSettings queries the plugin. Storage is opened before configurePlugin and
        // initializeStoredState, which both read from it, and the plugin is started last.
        // configureBackend runs on every call, so a later call can change URL, token and app id,
        // and rebuilds the pinned certificates.
        try
        {
            // initialize plugin
            if(this.initialized == false)
            {
                // The context comes from initialize(Context). If that was never called, the plugin
                // and storage receive null.
                this.plugin = new PluginBridgeImpl(context);

                // attach handler
                this.plugin.attach(SdkCore.this);

                // initialize plugin
                this.plugin.init();

                // update technology manager
                this.interfaceManager.updateSupport(this.getSettings());

                // initialize storage manager
                this.storage = new StorageManager(this.context, this);

                // open databases
                this.storage.openDatabases();

                // configure plugin
                this.configurePlugin();

                // set stored data to file manager
                this.initializeStoredState();

                // start plugin
                this.plugin.start();
            }

            // set backend parameters
            this.configureBackend(url, token, appId);

            // restore registration state
            if (this.initialized == false)
            {
                // When storage reports ready, the id is synced and a stored registration is
                // restored. Otherwise the id is stored and, if the SDK is already registered, the
                // device infos are sent. storeMobileAppId writes nothing while registered.
                if(this.storage.isReady())
                {
                    // perform mobile app id check
                    this.storage.performSync(mobileAppId);

                    // perform registered state
                    if (this.hasStoredRegistration())
                    {
                        // The interfaces registered before are kept.
                        this.completeInitialization(this.storage.getStateFlags());
                    }
                }
                else
                {
                    // store mobile app id
                    this.storeMobileAppId(mobileAppId);

                    // check registration state
                    if(this.isConnected())
                    {
                        // sendDeviceInfo sends only when the merged device record is complete.
                        this.sendDeviceInfo();
                    }
                }
            }

            // set synced
            this.mobileAppIdPending = mobileAppId;

            // set init finished
            this.initialized = true;
        }
        catch (PluginException | StorageException e)
        {
            // initialized stays false after a failure. The next call therefore repeats the
            // one-time setup and creates a new plugin bridge and storage manager.
            throw new ReaderException(e.getError(), "Error while initialize the SDK", e);
        }
    }

    @Override
    public void acquireLock() throws ReaderException
    {
        try
        {
            // Waits up to 5000 ms for the single permit. The ReaderException thrown on timeout is
            // itself caught by the catch below. Callers therefore see a GENERAL_ERROR status whose
            // cause is that first exception, and an interruption ends the same way.
            if(operationLock.tryAcquire(5000L, TimeUnit.MILLISECONDS) != true)
            {
                final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Error");
                throw new ReaderException(error, "Error while acquire lock for plugin operation ");
            }
        }
        catch (Exception e)
        {
            final SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new ReaderException(error, "Error while acquire lock for plugin operation ", e);
        }
    }

    @Override
    public void releaseLock()
    {
        // Call this only after a successful acquireLock. Semaphore does not track which thread
        // holds the permit, so an extra release lets two holders in at once.
        this.operationLock.release();
    }

    @Override
    public NeonFileDescriptor findTransponderByFileId(FileId fileId) throws ReaderException
    {
        try
        {
            return this.fileManager.findByFileRef(fileId);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error getting file with filename " + fileId, e);
        }
    }

    @Override
    public void selectFile(TransportType transportType) throws ReaderException
    {
        try
        {
            RfInterfaces interfaces = null;

            try
            {
                // get last registered interfaces
                interfaces = this.storage.getStateFlags();

            }
            catch (StorageException ex)
            {
                // If the stored interface flags cannot be read, both flags are treated as false.
                // BLE and HCE then both fail below with INTERFACE_NOT_REGISTERED.
                interfaces = new RfInterfaces(false, false);
            }

            // Only BLE and HCE are accepted, and each only if its stored flag is set. Any other
            // transport type fails with WRONG_PARAMETER.
            switch (transportType)
            {
                case BLE:
                    // exit if the interface is not registered
                    if (interfaces.getBleEnabled() == false)
                    {
                        final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.INTERFACE_NOT_REGISTERED,
                                "interface not registered");
                        throw new ReaderException(error, "interface not registered");
                    }

                    break;

                case HCE:

                    // exit if the interface is not registered
                    if (interfaces.getHceEnabled() == false)
                    {
                        final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.INTERFACE_NOT_REGISTERED,
                                "interface not registered");
                        throw new ReaderException(error, "interface not registered");
                    }

                    break;

                default:

                    final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "unknown interface");
                    throw new ReaderException(error, "unknown interface not registered");
            }

            // remove id if already present
            if (this.interfaceManager.hasId(this.mobileAppId, IdMode.MobileAppIdMode, transportType))
            {
                // Removing an existing entry first means addId below always starts from a state
                // without this id for this transport.
                this.interfaceManager.removeId(this.mobileAppId, IdMode.MobileAppIdMode, transportType);
            }

            // add id
            this.interfaceManager.addId(this.mobileAppId, IdMode.MobileAppIdMode, transportType);
        }
        catch (TechnologyException e)
        {
            // Errors from the interface manager are rethrown with the manager's own status.
            throw new ReaderException(e.getError(), "Error while activating the interface", e);
        }
    }

    @Override
    public void updateFileState(ConfigUpdate configUpdate) throws ReaderException
    {
        try
        {
            // If the update fails, the exception is kept for getLastFileException, which returns
            // it once and then clears it. A newer failure replaces an older one that has not been
            // fetched yet.
            this.fileManager.addOrUpdateFile(configUpdate);
        }
        catch (FileException e)
        {
            // keep error for later retrieval
            this.lastFileException = e;

            throw new ReaderException(e.getError(), "Error while handling file update from server");
        }
    }

    public void setStoredRegistered(boolean registered) throws ReaderException
    {
        // Storage is written first. The in-memory flag changes only if that write succeeds.
        try
        {
            // store information
            this.storage.setActive(registered);

            // set state
            this.registered = registered;
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while setting stored data", e);
        }
    }

    @Override
    public JSONArray fetchPendingLcMessages() throws ReaderException
    {
        try
        {
            // Reads from the in-memory queue. loadPendingLcMessages below reads the same kind of
            // data directly from storage.
            return this.lcMessageQueue.fetchPending();
        }
        catch (LcMessageQueueException e)
        {
            throw new ReaderException(e.getError(), "Error while fetch pending Lc Messages");
        }
    }

    @Override
    public JSONArray loadPendingLcMessages() throws ReaderException
    {
        try
        {
            return this.storage.loadPendingLcMessages();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while fetch pending LC Message");
        }
    }

    public void setPushToken(String token) throws ReaderException
    {
        try
        {
            // update push token
            this.storage.setPushToken(token);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while setting push token", e);
        }
    }

    @Override
    public void notifyError(SdkStatus error) throws ReaderException
    {
        // Whatever status is reported, the pending LC messages are removed from the queue.
        try
        {
            // remove pending lc messages
            this.lcMessageQueue.removePending();
        }
        catch (LcMessageQueueException e)
        {
            throw new ReaderException(e.getError(), "Error while remove pending Lc Messages");
        }
    }

    @Override
    public void removeFile(long mobileAppId, int fileId, TransportType transportType)
    {
        // Forwarded to the dispatcher's project-id file notification. updateFile below uses the
        // mobile-app-id notification instead.
        this.eventDispatcher.notifyProjectIdFile(mobileAppId, fileId, transportType);
    }

    @Override
    public void updateFile(long mobileAppId, int fileId, TransportType transportType)
    {
        this.eventDispatcher.notifyMobileAppIdFile(mobileAppId, fileId, transportType);
    }

    @Override
    public boolean isFileAvailable(TransportType transportType) throws ReaderException
    {
        try
        {
            // Returns the enabled state held by the technology manager, not a value queried from
            // the plugin.
            return this.interfaceManager.isEnabled(transportType);
        }
        catch (TechnologyException e)
        {
            throw new ReaderException(e.getError(), "Error while check if the interface is activated", e);
        }
    }

    public void storeUserData(String data) throws ReaderException
    {
        try
        {
            // The field is updated before the storage write. If storage then fails, memory holds
            // the new text while storage keeps the old one.
            this.storedData = data;

            this.storage.setStatusText(data);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while store data", e);
        }
    }

    @Override
    public void activateInterface(long mobileAppId, IdMode idMode, TransportType interfaceType) throws ReaderException
    {
        try
        {
            // enable interface for mobile app id
            this.plugin.enableInterface(mobileAppId, idMode, interfaceType);
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while activate the interface", e);
        }
    }

    @Override
    public boolean isInterfaceEnabled(long mobileAppId, IdMode idMode, TransportType interfaceType) throws ReaderException
    {
        try
        {
            // check interface for mobile app id
            return this.plugin.isInterfaceEnabled(mobileAppId, idMode, interfaceType);
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while activate the interface", e);
        }
    }

    @Override
    public void disableInterface(long mobileAppId, IdMode idMode, TransportType interfaceType) throws ReaderException
    {
        try
        {
            // disable interface for mobile app id
            this.plugin.disableInterface(mobileAppId, idMode, interfaceType);
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while deactivate the interface", e);
        }
    }

    @Override
    public void activateTransponder(NeonFileDescriptor file) throws ReaderException
    {
        try
        {
            // Enabling goes through the file manager, while resetTransponder below goes directly
            // to the plugin.
            this.fileManager.enableFile(file);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while activate file " + file, e);
        }
    }

    @Override
    public void resetTransponder(NeonFileDescriptor file) throws ReaderException
    {
        try
        {
            // set file state in plugin
            this.plugin.setFileState(file);
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while setting file state " + file, e);
        }
    }

    @Override
    public void sendReaderMessage(byte[] data, DataFormat dataFormat, TransportType transportType) throws ReaderException
    {
        try
        {
            // pass message to plugin
            this.plugin.sendMessage(data, dataFormat, transportType);
        }
        catch (PluginException e)
        {
            SdkStatus error;

            // A plugin error meaning the LC message queue is full is passed through unchanged, so
            // callers can recognise it. Every other plugin error is replaced by GENERAL_ERROR,
            // with the plugin exception kept as its cause.
            if (PluginErrorCode.LC_MESSAGE_QUEUE_FULL.getCode() == e.getError().getDetail().getCode())
            {
                error = e.getError();
            }
            else
            {
                error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error while sending message", e);
            }

            throw new ReaderException(error, "Error while sending message", e);
        }
    }

    @Override
    public void storeLcMessage(LcMessage data) throws ReaderException
    {
        try
        {
            this.storage.saveLcMessage(data);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while store LC Message");
        }
    }

    public void storeRegistrationData(String data) throws ReaderException
    {
        try
        {
            // Registration data goes into storage's token slot. getStoredDeviceId reads the same
            // slot, and configureDeviceId sends it to the plugin as the device id.
            this.storage.setToken(data);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while store data", e);
        }
    }

    public void storeRegisteredInterfaces(RfInterfaces interfaces) throws ReaderException
    {
        // The two flags are copied into a fresh RfInterfaces before storing. A null argument fails
        // here, before storage is touched.
        final boolean ble = interfaces.getBleEnabled();
        final boolean hce = interfaces.getHceEnabled();

        try
        {
            // update data
            this.storage.setStateFlags(new RfInterfaces(ble, hce));
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while store registered interfaces", e);
        }
    }

    @Override
    public int removePendingLcMessages() throws ReaderException
    {
        try
        {
            // Returns the count reported by storage.
            return this.storage.removePendingLcMessages();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while remove pending lc messages");
        }
    }

    @Override
    public int markLcMessageAsPending(int index) throws ReaderException
    {
        try
        {
            return this.storage.markLcMessagePending(index);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while mark LC Message as pending");
        }
    }

    @Override
    public boolean isConnected() throws ReaderException
    {
        // Reports only the in-memory registered flag; the backend is not contacted.
        return this.registered;
    }

    @Override
    public boolean isBusy() throws ReaderException
    {
        // isBusy and setDebug share the technology manager's active flag, so setDebug(true) makes
        // isBusy return true. cleanUp sets the flag back to false.
        return this.interfaceManager.isActive();
    }

    @Override
    public synchronized boolean isReady()
    {
        // True only after addRecord has finished without an exception.
        return this.initialized;
    }

    @Override
    public void setDebug(boolean enabled) throws ReaderException
    {
        this.interfaceManager.setActive(enabled);
    }

    @Override
    public List<FileEntry> getFileEntries() throws ReaderException
    {
        try
        {
            return this.fileManager.getFileInfos();
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while getting file info");
        }
    }

    @Override
    public List<NeonFileDescriptor> listTransponders() throws ReaderException
    {
        try
        {
            return this.fileManager.getAvailableFiles();
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while getting files", e);
        }
    }

    @Override
    public NeonFileDescriptor findTransponderByName(FileName fileName) throws ReaderException
    {
        // get file descriptor
        try
        {
            return this.fileManager.findByFileName(fileName);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while getting file " + fileName, e);
        }
    }

    @Override
    public void resume()
    {
        // Starts a backend synchronization only when none is running. backendStarted stays true
        // until removeWarningHandler clears it, so repeated resume calls do nothing meanwhile.
        // Errors from marking messages pending or from the backend go to removeWarningHandler,
        // which resets the flags and reports the result.
        try
        {
            // flush pending updates
            try
            {
                // submit is called with null. Buffer errors are swallowed so that the backend
                // start below still runs.
                this.deviceInfoStore.submit(null);
            }
            catch (BufferException ignore)
            {
                // ignore if it fails
            }

            // execute if not started
            if (this.backendStarted == false)
            {
                // request sync if the last file check failed
                if (this.fileCheckFailed == true)
                {
                    // A failed file check becomes exactly one sync request: syncPending is set and
                    // the failure flag is cleared.
                    this.syncPending = true;

                    this.fileCheckFailed = false;
                }

                // mark pending
                this.markLcMessagesPending();

                // set backend started
                this.backendStarted = true;

                // set update enabled
                this.backend.setNotificationsEnabled(this.syncPending);

                // notify sdk is ready
                this.notifySdkReady();
            }
        }
        catch(SdkServiceException | ReaderException e)
        {
            // Any failure while starting is reported as a finished synchronization carrying the
            // error.
            this.removeWarningHandler(e.getError());
        }
    }

    public void markLcMessagesPending() throws ReaderException
    {
        try
        {
            // Queue errors are rethrown with the queue's status.
            this.lcMessageQueue.markPending();
        }
        catch (LcMessageQueueException e)
        {
            throw new ReaderException(e.getError(), "Error while mark LC messages pending");
        }
    }

    @Override
    public void release()
    {
        try
        {
            // unregister from backend
            if (this.isConnected())
            {
                // The backend is asked to unregister only when the SDK is registered. Otherwise,
                // and on any error, addWarningHandler notifies the unregister listeners. That
                // handler clears local data only for a successful status or a backend rejection.
                this.backend.unregister();
            }
            else
            {
                // notify about error
                this.addWarningHandler(SdkUtils.createErrorWithMessage(ErrorCode.SDK_NOT_REGISTERED, "not registered"));
            }
        }
        catch (ReaderException | SdkServiceException e)
        {
            this.addWarningHandler(e.getError());
        }

    }

    @Override
    public synchronized void initialize(Context context)
    {
        // Only stores the context. It takes effect when the first addRecord creates the plugin and
        // storage from it.
        this.context = context;
    }

    @Override
    public void reset()
    {
        // mark all messages as pending, then reset the eventDispatcher
        try
        {
            // Errors are ignored so that the dispatcher is released in every case.
            this.markLcMessagesPending();
        }
        catch (ReaderException e)
        {
            // error ignored
        }

        // reset eventDispatcher
        this.eventDispatcher.release();
    }

    @Override
    public void start() throws ReaderException
    {
        try
        {
            // initialize instance
            this.eventDispatcher = new EventDispatcher(this);
            // Each collaborator receives this object as its callback target. Calling start again
            // replaces all of them, including the dispatcher with its registered listeners.
            this.fileManager = new FileManager(this);
            this.interfaceManager = new TechnologyManager(this);

            // message buffer
            this.deviceInfoStore = new RecordBuffer(this);
            // The backend is given this object as its context before init, so its callbacks have a
            // target from the start.
            this.lcMessageQueue = new LcMessageQueue(this);

            // initialize service
            this.backend = new SdkServiceImpl();

            // attach handler
            this.backend.setContext(this);

            // initialize backend service
            this.backend.init();
        }
        catch (SdkServiceException e)
        {
            throw new ReaderException(e.getError(), "Error while initialize the SDK", e);
        }
    }

    @Override
    public void setTransponderLocked(NeonFileDescriptor neonFile, boolean state) throws ReaderException
    {
        // deactivate file
        try
        {
            // The boolean is passed through to the file manager as given.
            this.fileManager.deactivateFile(neonFile, state);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while deactivate file " + neonFile, e);
        }

    }

    @Override
    public void removeTransponder(NeonFileDescriptor file) throws ReaderException
    {
        try
        {
            // Removes the stored card only; the file manager's copy is left as it is.
            this.storage.removeCard(file);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while removing file " + file, e);
        }
    }

    @Override
    public void setRegistrationListener(TelmerexMobileSdkRegistrationEventListener listener)
    {
        // Listener registration needs the dispatcher that start() creates.
        this.eventDispatcher.addRegistrationListener(listener);
    }

    //
    // Plugin callback functions
    //

    @Override
    public void readData(NeonFileDescriptor file, TransportType transportType, long offset, long length) throws ReaderException
    {
        // Plugin callbacks from here down mostly forward to the dispatcher with their arguments
        // unchanged.
        this.eventDispatcher.notifyNeonFileChanged(file, transportType, offset, length);
    }

    /**
     * Notifies the listeners that the SDK is synchronized.
     */
    public void notifySdkReady()
    {
        // Called from resume once the backend synchronization has been started.
        this.eventDispatcher.notifySynchronized();
    }

    @Override
    public void attachTransponder(NeonFileDescriptor file) throws ReaderException
    {
        // Unlike the other callbacks, this goes to the technology manager rather than the
        // dispatcher.
        this.interfaceManager.onFileChanged(file);
    }

    @Override
    public void checkTransponder(NeonFileDescriptor file) throws ReaderException
    {
        this.eventDispatcher.notifyNeonFileCreated(file);
    }

    @Override
    public void closeTransponder(NeonFileDescriptor file) throws ReaderException
    {
        try
        {
            // File manager errors are rethrown with the file manager's status.
            this.fileManager.commitFile(file);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while resetting file states" + file, e);
        }
    }

    @Override
    public void clearTransponder(NeonFileDescriptor file)
    {
        // Nothing is thrown from here. Every failure, including a wrong file state, reaches
        // listeners through removeErrorHandler as a remove-failed notification. The final catch
        // covers anything unexpected, such as a file with no name.
        try
        {
            // flush device info store
            try
            {
                this.deviceInfoStore.submit(null);
            }
            catch (BufferException ignore)
            {
                // ignore buffer errors
            }

            // check file state
            if (file.getState() != FileState.deployed)
            {
                // Only deployed files can be removed. Any other state is reported and the method
                // returns without contacting the backend.
                final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_FILE_STATE, "File has wrong state " + file.getState());

                this.removeErrorHandler(error);

                return;
            }

            // build file id
            final FileId fileId = new FileId(file.getFileName().getProjectId(), file.getFileName().getFileId());

            // request removal from backend
            this.backend.connect(fileId);
        }
        catch (FileIdException e)
        {
            // A FileId that cannot be built from the project and file ids is reported as
            // GENERAL_ERROR, with the exception kept as its cause.
            this.removeErrorHandler(SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e));
        }
        catch (SdkServiceException e)
        {
            this.removeErrorHandler(e.getError());
        }
        catch (Exception e)
        {
            // Unexpected exceptions are reported as a plain GENERAL_ERROR without a cause.
            this.removeErrorHandler(SdkUtils.createCoreError(ErrorCode.GENERAL_ERROR));
        }
    }

    @Override
    public void receiveReaderData(byte[] data, DataFormat format, TransportType transportType)
    {
        this.eventDispatcher.notifyReaderData(data, format, transportType);
    }

    /**
     * Returns the number of LC messages currently stored in the queue.
     *
     * @return The number of LC messages
     */
    public int getPendingLcMessageCount()
    {
        // Reads the queue's own count, not storage.
        return this.lcMessageQueue.getPendingCount();
    }

    @Override
    public void logError(SdkStatus error)
    {
        // The send slot is freed first, whatever the status, so setFileInfo can send again. On an
        // error status nothing more happens and the buffered infos stay where they are.
        this.deviceInfoSending = false;

        if (error.isOk() == false)
        {
            return;
        }

        try
        {
            // fetch buffered infos
            final DeviceInfo toSend = this.deviceInfoStore.poll();
            // An empty buffer means nothing is waiting to be sent, so the method returns.
            if (toSend == null)
            {
                // nothing to do
                return;
            }

            // The buffer's current record is merged with the polled one. Fields are persisted only
            // when the merged record is complete, and null fields are skipped so existing stored
            // values remain.
            final DeviceInfo merged = DeviceInfo.merge(this.getDeviceInfos(), toSend);

            // store infos if complete
            if (merged.isComplete() == true)
            {
                if (merged.getDeviceModel() != null)
                {
                    this.storage.setDeviceModel(merged.getDeviceModel());
                }
                if (merged.getFirmwareVersion() != null)
                {
                    this.storage.setFirmwareVersion(merged.getFirmwareVersion());
                }
                if (merged.getSerialNumber() != null)
                {
                    this.storage.setSerialNumber(merged.getSerialNumber());
                }
                if (merged.getHardwareId() != null)
                {
                    this.storage.setHardwareId(merged.getHardwareId());
                }
                if (merged.getDeviceState() != null)
                {
                    this.storage.setDeviceState(merged.getDeviceState());
                }
                if (merged.getPushToken() != null)
                {
                    this.storage.setPushToken(merged.getPushToken());
                }
                if (merged.getCardFlags() != null)
                {
                    this.storage.setCardFlags(merged.getCardFlags());
                }
            }

            // The merged record goes back into the buffer whether or not it was complete. Buffer,
            // storage and reader errors are all swallowed below.
            this.deviceInfoStore.submit(merged);
        }
        catch(BufferException | StorageException | ReaderException ex)
        {
            // nothing to do here
        }
    }

    @Override
    public void notifyWarning(SdkStatus warning)
    {
        // Warnings are delivered as registration-changed events, the same event finishRegistration
        // sends.
        this.eventDispatcher.notifyRegistrationChanged(warning);
    }

    @Override
    public void addErrorHandler(SdkStatus error)
    {
        // Add failures are forwarded to the dispatcher. removeErrorHandler below carries the
        // remove failures from clearTransponder.
        this.eventDispatcher.notifyNeonFileAddRequestFailed(error);
    }

    @Override
    public void removeErrorHandler(SdkStatus errorCode)
    {
        this.eventDispatcher.notifyNeonFileRemoveFailed(errorCode);
    }

    @Override
    public NeonFileDescriptor findTransponder(FileDefinitionId fileDefinitionId) throws ReaderException
    {
        try
        {
            return this.fileManager.findByDefinition(fileDefinitionId);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error getting file with file definition id " + fileDefinitionId, e);
        }
    }

    @Override
    public void removeWarningHandler(SdkStatus status)
    {
        // Marks the end of a synchronization. Example: resume finds fileCheckFailed set, so
        // syncPending becomes true. If the backend then reports an error, fileCheckFailed is
        // raised again, both flags are cleared, and the next resume retries.
        if (status.isOk()== false && this.syncPending)
        {
            this.fileCheckFailed = true;
        }

        this.syncPending = false;
        this.backendStarted = false;

        this.eventDispatcher.notifySynchronizeResult(status);
    }

    @Override
    public void addWarningHandler(SdkStatus status)
    {
        // clear local data on success or rejection by the backend
        if (status.isOk() || status.getType() == SdkStatus.StatusType.BACKEND_REMOTE_ERROR)
        {
            // Local data is wiped only for a success or a backend rejection. Any other error
            // status keeps it. A failed cleanUp is ignored so that listeners are still notified.
            try
            {
                this.cleanUp();
            }
            catch (ReaderException e)
            {
                // error ignored
            }
        }

        this.eventDispatcher.notifyUnregistered(status);
    }

    @Override
    public RfInterfaces getSettings() throws ReaderException
    {
        try
        {
            // The answer comes from the plugin, so this fails if called before addRecord has
            // created it.
            return this.plugin.getSupportedInterfaces();
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while the supported interfaces from plugin", e);
        }
    }

    /**
     * The interface manager is updated before listeners are told about the new activation state.
     */
    @Override
    public void setFileAttribute(TransportType transportType, ActivationState state)
    {
        // set interface state
        this.interfaceManager.updateState(transportType, state);

        // notify about state
        this.eventDispatcher.notifyRfInterfaceState(transportType, state);
    }

    public void initDeviceInfo() throws ReaderException
    {
        // Emptying the buffer also drops any infos still waiting to be sent.
        this.deviceInfoStore.clear();
    }

    /**
     * Starts the registration in the backend.
     *
     * @param token the token
     * @param registrationId the registration id
     * @param params the push parameters
     * @param interfaces the interfaces to register
     * @param confirmation the confirmation method
     */
    @Override
    public void initSession(String token, String registrationId, PushProvider params, RfInterfaces interfaces, ConfirmationMethod confirmation)
    {
        try
        {
            // The pending values are saved before the backend call, so finishRegistration can use
            // them. The id sent is the one from the last addRecord. A backend failure is reported
            // through setLastError.
            this.requestedInterfaces = interfaces;
            this.pendingRegistrationId = registrationId;
            this.pendingParams = params;

            this.backend.startTransaction(this.mobileAppIdPending, registrationId, params, token, interfaces, confirmation);
        }
        catch (SdkServiceException e)
        {
            this.setLastError(e.getError());
        }
    }

    @Override
    public void setLastError(SdkStatus error)
    {
        // reset status
        this.registrationPending = false;
        // A null token makes getPendingToken throw until registrationStarted sets a new one.
        this.pendingToken = null;

        this.eventDispatcher.notifyRegistered(error);
    }

    @Override
    public void registrationStarted(SdkStatus status, String token)
    {
        // Opens the pending window: setServerUrl accepts paths from now on, and getPendingToken
        // returns this token.
        this.registrationPending = true;
        this.pendingToken = token;

        this.eventDispatcher.notifyRegistered(status);
    }

    @Override
    public String getPendingToken() throws ReaderException
    {
        final String token = this.pendingToken;

        // Only a null token counts as no pending registration.
        if (token == null)
        {
            final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "No pending registration found");
            throw new ReaderException(error, "No pending registration found");
        }

        return token;
    }

    @Override
    public DeviceInfo getFileInfo() throws ReaderException
    {
        try
        {
            // Builds the device record from the buffer. getDeviceInfos uses the buffer's other
            // builder, buildRecord, and sendDeviceInfo merges the two.
            return this.deviceInfoStore.buildDeviceRecord();
        }
        catch (BufferException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void setDataFormat(DataFormat format, TransportType interfaceType)
    {
        this.eventDispatcher.notifyMessageReceived(format, interfaceType);
    }

    @Override
    public void receiveCommandData(byte[] passwordData, TransportType interfaceType)
    {
        // The password bytes are passed to listeners unchanged.
        this.eventDispatcher.notifyPasswordRequested(passwordData, interfaceType);
    }

    /**
     * Checks if the SDK has a stored registration
     *
     * @return If a stored registration exists or not
     */
    public boolean hasStoredRegistration() throws ReaderException
    {
        try
        {
            // The stored active flag is what decides whether a registration exists.
            return this.storage.isActive();
        }
        catch(StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieve stored data", e);
        }
    }

    /**
     * Loads the stored mobile app id.
     */
    public void loadStoredMobileAppId() throws ReaderException
    {
        try
        {
            // fetch stored app id
            this.mobileAppId = this.storage.getLastUpdate();

        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while loading settings from storage", e);
        }

    }

    /**
     * Returns the SDK version encoded as base64.
     *
     * @return The encoded SDK version
     */
    public String getSdkVersionBase64() throws ReaderException
    {
        try
        {
            // The base64 form is what configurePlugin passes to the plugin as its SDK version
            // parameter.
            return SdkUtils.toBase64(this.getSdkVersion());
        }
        catch (EncodingException e)
        {
            throw new ReaderException(e.getError(), "Error while converting sdk version to base64", e);
        }
    }

    /**
     * Buffers the device info and sends it to the backend if no sending is in progress.
     *
     * @param data The device info to submit
     */
    @Override
    public void setFileInfo(DeviceInfo data) throws ReaderException
    {
        data.isComplete();

        // buffer info
        this.deviceInfoStore.push(data);

        // only one sending at a time
        if (this.deviceInfoSending == true)
        {
            // While a send is waiting for its answer, new data is only buffered. logError later
            // frees the slot and works through the buffer. Example: A is pushed and sent; B
            // arrives before the answer and is only pushed; the answer to A then polls a record
            // and merges it.
            return;
        }

        // The slot is taken before the send. If the send throws, the catch below frees it again.
        this.deviceInfoSending = true;

        try
        {
            // send infos
            this.backend.updateRegistration(data);
        }
        catch (SdkServiceException e)
        {
            // No answer follows this failure, so the slot is freed for the next send.
            this.deviceInfoSending = false;
            throw new ReaderException(e.getError(), "Error while send device infos to backend");
        }
    }

    /**
     * Sends the merged device infos to the backend if they are complete.
     */
    public void sendDeviceInfo() throws ReaderException
    {
        // The buffer's record is merged with the device record, and nothing is sent unless the
        // result is complete.
        final DeviceInfo merged = DeviceInfo.merge(this.getDeviceInfos(), this.getFileInfo());

        if (merged.isComplete())
        {
            this.setFileInfo(merged);
        }
    }

    @Override
    public void finishRegistration(SdkStatus error, String token) throws ReaderException
    {
        try
        {
            // On success, the pending values are stored in this order: the token from
            // registrationStarted as user data, the registration id as push token, the push
            // parameters, and the token argument as registration data, which later serves as the
            // device id.
            if (error.isOk())
            {
                this.completeRegistration(this.mobileAppIdPending, this.pendingToken, this.pendingRegistrationId,
                        this.pendingParams, token, this.requestedInterfaces);
            }

            // reset token and interfaces
            this.pendingToken = null;
            // These resets run only when completeRegistration did not throw. After a failure the
            // pending values remain as they were.
            this.requestedInterfaces = null;
            this.registrationPending = false;
        }
        catch (ReaderException e)
        {
            // store error
            error = e.getError();

            // error is replaced so that the finally block reports the failure, not the success
            // status that came in.
            throw new ReaderException(e.getError(), "Error while finishing registration", e);
        }
        finally
        {
            // Registration-changed listeners are notified in every case, including an error status
            // that arrived from the backend.
            this.eventDispatcher.notifyRegistrationChanged(error);
        }
    }

    public void storePushParams(PushProvider data) throws ReaderException
    {
        try
        {
            // Push parameters go into storage's device-state slot. getSession reads that slot, and
            // logError also writes it from merged device infos.
            this.storage.setDeviceState(data);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while setting push token", e);
        }
    }

    @Override
    public void sendData(byte[] data, TransportType transportType, FileName fileName) throws ReaderException
    {
        try
        {
            // Queued as a message from HOST to LCPROJ, carrying the mobile app id and the stored
            // user data as platform name.
            this.lcMessageQueue.enqueue(MessageSource.HOST, MessageDestination.LCPROJ, fileName,
                    this.mobileAppId,  this.getPlatformName(), transportType, data);
        }
        catch (LcMessageQueueException e)
        {
            throw new ReaderException(e.getError(), "Error while store LC message from reader");
        }
    }

    @Override
    public void receiveCommand(SubFile subFile, NeonFileDescriptor neonFile, TransportType transportType, long offset, long length) throws ReaderException
    {
        eventDispatcher.notifyNeonSubFileChanged(subFile, neonFile, transportType, offset, length);
    }

    @Override
    public String getProperty(String key) throws ReaderException
    {
        try
        {
            // Any exception from the plugin request, not only PluginException, becomes
            // GENERAL_ERROR with the exception as its cause.
            return this.plugin.request(key);
        }
        catch (Exception e)
        {
            final SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error while communicate with the plugin", e);

            throw new ReaderException(error, "Error while communicate with the plugin");
        }
    }

    @Override
    public String getPlatformName() throws ReaderException
    {
        // Returns the in-memory user data, not a value derived from the platform.
        return this.storedData;
    }

    @Override
    public RfInterfaces getDefaultSettings() throws ReaderException
    {
        try
        {
            // Card flags are stored by logError when a complete merged device record is persisted.
            return  this.storage.getCardFlags();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while the supported interfaces from storage", e);
        }
    }

    @Override
    public void sendCommand(SubFile subFile, NeonFileDescriptor neonFile, TransportType transportType, long offset, long length) throws ReaderException
    {
        this.eventDispatcher.notifyNeonSubFileUpdated(subFile, neonFile, transportType, offset, length);
    }

    @Override
    public void setRssiThreshold(int rssi) throws ReaderException
    {
        // Accepts the signed-byte range from -128 to 127. For example, -128 and 127 pass, while
        // 128 fails with WRONG_PARAMETER. Storage is written before the plugin, so if the plugin
        // fails the new value stays stored and configurePlugin applies it during the next
        // first-time setup.
        if (rssi > 127 || rssi < -128)
        {
            final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "RSSI out of range");

            throw new ReaderException(error, "Error while setting RSSI threshold");
        }

        try
        {
            // set rssi to storage
            this.storage.setPowerLevel(rssi);

            // set rssi to plugin
            this.plugin.setParameter(PluginParameter.RSSI, Integer.toString(rssi));
        }
        catch (PluginException | StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while setting RSSI threshold", e);
        }
    }

    @Override
    public void setOutputPower(BleOutputPower telmerexMobileOutputPower) throws ReaderException
    {
        final ConnectionType connectionType;

        // Each of the four output power levels maps to one connection type. Any other value fails
        // with WRONG_PARAMETER before storage is touched.
        switch (telmerexMobileOutputPower)
        {
            case HIGH :
                connectionType = ConnectionType.high;
                break;

            case MEDIUM :
                connectionType = ConnectionType.medium;
                break;

            case LOW :
                connectionType = ConnectionType.low;
                break;

            case ULTRALOW :
                connectionType = ConnectionType.ultralow;
                break;

            default :

                final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "Unknown value " + telmerexMobileOutputPower);
                throw new ReaderException(error, "Error while setting BLE output power");
        }

        // The value is always stored, but is sent to the plugin only when BLE is supported.
        // configurePlugin applies the same condition when it loads the value.
        try
        {
            // store output power
            this.storage.setConnectionType(connectionType);

            // set output power to plugin
            if (this.interfaceManager.isSupported(TransportType.BLE))
            {
                this.plugin.setParameter(PluginParameter.POWER_LEVEL, connectionType.toString());
            }
        }
        catch(PluginException | StorageException | TechnologyException e)
        {
            throw new ReaderException(e.getError(), "Error while setting BLE output power", e);
        }
    }

    /**
     * Configures the backend connection.
     *
     * @param url the backend URL
     * @param token the token
     * @param appId the application id
     */
    public void configureBackend(String url, String token, String appId)throws ReaderException
    {
        try
        {
            // Backend errors are rethrown with the backend's status.
            this.backend.setAppId(appId);
            // The URL is set first, so the certificates are built from the url argument.
            this.backend.setUrl(url);
            this.backend.setPinning(this.pinningEnabled, this.buildCertificates());
            this.backend.setToken(token);
        }
        catch (SdkServiceException e)
        {
            throw new ReaderException(e.getError(), "Error while configure backend", e);
        }
    }

    @Override
    public String getPushToken() throws ReaderException
    {
        try
        {
            return this.storage.getPushToken();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while getting push token", e);
        }
    }

    /**
     * Clear storage, plugin and file manager and return to uninitialized state.
     */
    public void cleanUp() throws ReaderException
    {
        // Steps run in order: interface manager inactive, files cleared, registered and user data
        // reset, plugin reset, storage reset and reinitialized. A failure partway through leaves
        // the earlier steps done.
        try
        {
            // clean up interface manager
            this.interfaceManager.setActive(false);

            // clear file manager
            this.fileManager.clear();
            this.registered = false;
            this.storedData = "";

            // reset plugin
            this.plugin.reset();

            // clean up storage manager
            this.storage.resetStorage();
            this.storage.ensureInitialized();
        }
        catch(StorageException | PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while clean up", e);
        }
    }

    public void storeMobileAppId(long mobileAppId) throws ReaderException
    {
        try
        {
            // store if not connected
            if (this.isConnected() == false)
            {
                // The id is written only while not registered. Once registered, it stays fixed
                // until cleanUp clears the registered flag.
                this.storage.setLastUpdate(mobileAppId);

                // set mobile App ID for sdk
                this.mobileAppId = mobileAppId;
            }
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error storing mobile app id", e);
        }
    }

    /**
     * Configures the plugin with the settings from the storage.
     */
    public void configurePlugin() throws ReaderException
    {
        // The BLE parameters are sent only if the interface manager, updated by addRecord just
        // before, reports BLE as supported. The SDK version is always sent.
        try
        {
            // output power
            final ConnectionType connectionType = this.storage.getConnectionType();

            if (this.interfaceManager.isSupported(TransportType.BLE))
            {
                this.plugin.setParameter(PluginParameter.POWER_LEVEL, connectionType.toString());
            }

            // rssi threshold
            final int powerLevel = this.storage.getPowerLevel();

            if (this.interfaceManager.isSupported(TransportType.BLE))
            {
                this.plugin.setParameter(PluginParameter.RSSI, Integer.toString(powerLevel));
            }

            // set sdk version
            this.plugin.setParameter(PluginParameter.SDK_VERSION, this.getSdkVersionBase64());
        }
        catch (PluginException | StorageException | TechnologyException e)
        {
            throw new ReaderException(e.getError(), "Error while configure plugin", e);
        }
    }

    /**
     * Passes the stored device id to the plugin.
     */
    public void configureDeviceId() throws ReaderException
    {
        try
        {
            // The device id comes from storage's token slot, written by storeRegistrationData.
            this.plugin.setParameter(PluginParameter.DEVICE_ID, this.getStoredDeviceId());
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while configure plugin", e);
        }
    }

    @Override
    public ArrayList<NeonFileDescriptor> getTransponders() throws ReaderException
    {
        try
        {
            // Loads the cards straight from storage, unlike listTransponders, which asks the file
            // manager.
            return this.storage.loadCards();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while loading files from storage", e);
        }
    }

    @Override
    public void setServerUrl(String path)
    {
        try
        {
            // only with a pending registration
            if (this.registrationPending)
            {
                // The path is used as the backend's storage key. Outside a pending registration, a
                // GENERAL_ERROR warning is sent to the registration-changed listeners instead.
                this.backend.setStorageKey(path);
            }
            else
            {
                final SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "no pending registration");

                this.notifyWarning(error);
            }
        }
        catch (SdkServiceException e)
        {
            this.notifyWarning(e.getError());
        }
    }

    @Override
    public FileException getLastFileException()
    {
        // The stored exception is returned once; a second call returns null until another update
        // fails.
        final FileException e = this.lastFileException;

        // clear
        this.lastFileException = null;

        return e;
    }

    public String getStoredData() throws ReaderException
    {
        try
        {
            // The stored data is read from storage's status text, written by storeUserData.
            return this.storage.getStatusText();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieve stored data", e);
        }
    }

    public String getStoredDeviceId() throws ReaderException
    {
        try
        {
            return this.storage.getToken();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public PushProvider getSession() throws ReaderException
    {
        try
        {
            // Reads the device-state slot, which holds the push parameters stored at registration.
            return this.storage.getDeviceState();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    public void loadStoredFileData() throws ReaderException
    {
        try
        {
            // Must run before checkFileMetaData and checkFiles, which look files up in the file
            // manager.
            this.fileManager.loadFiles();
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while loading files from storage", e);
        }
    }

    @Override
    public int getLcMessageCounter() throws ReaderException
    {
        try
        {
            // Reads the counter from storage, not from the queue.
            return this.storage.getLcMessageCounter();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieve lc message counter");
        }
    }

    @Override
    public String getModel() throws ReaderException
    {
        try
        {
            // Returns the stored serial number.
            return this.storage.getSerialNumber();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getDeviceId() throws ReaderException
    {

        try
        {
            // Returns the stored device model.
            return this.storage.getDeviceModel();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getSerialNumber() throws ReaderException
    {
        try
        {
            // Returns the stored hardware id.
            return this.storage.getHardwareId();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while getting the SDK version from storage", e);
        }
    }

    /**
     * Checks that every file known to the plugin is known to the file manager.
     */
    public void checkFileMetaData() throws ReaderException
    {
        // A missing file does not throw. It raises fileCheckFailed and stops the loop, and resume
        // turns that into a sync request. Plugin errors are rethrown with the plugin's status, and
        // any other exception becomes GENERAL_ERROR.
        try
        {
            // get file list from plugin
            final ArrayList<FileId> fileIds = this.plugin.getFileIds();

            // stop at the first unknown file
            for(FileId e : fileIds) try
            {
                // The lookup serves only as an existence test; its result is not kept.
                this.fileManager.findByFileRef(e);
            }
            catch (FileException f)
            {
                this.fileCheckFailed = true;

                break;
            }
        }
        catch (PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while checking meta data ", e);
        }
        catch (Exception e)
        {
            final SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);

            throw new ReaderException(error, "Error while checking meta data", e);
        }
    }

    /**
     * Invalidates active files that the plugin does not hold as available.
     */
    public void checkFiles() throws ReaderException
    {
        try
        {
            // Only active files are checked. The default of missing = true is what counts a file
            // as missing when the plugin throws FILE_NOT_FOUND.
            for (NeonFileDescriptor file : this.fileManager.getFiles())
            {
                if (!file.isActive())
                {
                    continue;
                }

                final FileId fileId = new FileId(file.getFileName().getProjectId(), file.getFileName().getFileId());
                boolean missing = true;

                try
                {
                    missing = !this.plugin.getFileStatus(fileId).isAvailable();
                }
                catch (PluginException e)
                {
                    // a file unknown to the plugin counts as missing
                    if (e.getError().getDetail().getCode() != PluginErrorCode.FILE_NOT_FOUND.getCode())
                    {
                        // Any other plugin error is rethrown with the same status, aborting the
                        // whole check through the outer catch.
                        throw new PluginException(e.getError());
                    }
                }

                if (missing)
                {
                    // Each active file the plugin does not report as available is invalidated in
                    // the file manager.
                    this.fileManager.invalidateFile(file);
                }
            }
        }
        catch (FileException | PluginException e)
        {
            throw new ReaderException(e.getError(), "Error while checking files ", e);
        }
        catch (Exception e)
        {
            final SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error", e);

            throw new ReaderException(error, "Error while checking files", e);
        }
    }

    @Override
    public String getFirmwareVersion() throws ReaderException
    {
        try
        {
            return this.storage.getFirmwareVersion();
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    public DeviceInfo getDeviceInfos () throws ReaderException
    {
        try
        {
            // Builds the record from the buffer with buildRecord, not with buildDeviceRecord.
            return this.deviceInfoStore.buildRecord();
        }
        catch (BufferException e)
        {
            throw new ReaderException(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void setFileOption(NeonFileDescriptor file, DefaultMode defaultMode, boolean state) throws ReaderException
    {
        try
        {
            // The mode and flag are passed through to the file manager as given.
            this.fileManager.setDefault(file, defaultMode, state);
        }
        catch (FileException e)
        {
            throw new ReaderException(e.getError(), "Error while setting file default mode to file " + file, e);
        }
    }

    @Override
    public String getSdkVersion()
    {
        // A fixed string. getSdkVersionBase64 encodes it for the plugin.
        return "2.1.2.0";
    }

    @Override
    public void setEventListener(TelmerexMobileSdkEventListener listener)
    {
        // Listeners are held by the current dispatcher. They are lost if start() creates a new
        // one, or when reset() releases it.
        this.eventDispatcher.addEventListener(listener);
    }

    @Override
    public void setSyncListener(TelmerexMobileSdkSynchronizeEventListener listener)
    {
        this.eventDispatcher.addSynchronizeListener(listener);
    }

    @Override
    public void setReaderListener(TelmerexReaderEventListenerV2 listener)
    {
        this.eventDispatcher.addReaderListener(listener);
    }

    @Override
    public void setFileListener(TelmerexNeonFileEventListenerV2 listener)
    {
        this.eventDispatcher.addNeonFileListener(listener);
    }

    @Override
    public void updateAccess(long mobileAppId, IdMode idAccess, TransportType interfaceType)
    {
        // Forwarded unchanged, like the file event notification below.
        this.eventDispatcher.notifyFileAddressed(mobileAppId, idAccess ,interfaceType);
    }

    @Override
    public void setFileAccess(long mobileAppId, IdMode idAccess, TransportType interfaceType)
    {
        this.eventDispatcher.notifyFileEvent(mobileAppId, idAccess, interfaceType);
    }

    @Override
    public void fileStateChanged(NeonFileDescriptor file, TransportType transportType, long writeAppId, long readAppId)
    {
        // Both application ids are passed on to listeners as given.
        this.eventDispatcher.notifyNeonFileStateChanged(file, transportType, writeAppId, readAppId);
    }

    @Override
    public void prepareFile(TransportType transportType)
    {
        // The count is read from the queue at the moment the reader becomes active.
        int count = this.getPendingLcMessageCount();

        this.eventDispatcher.notifyReaderActivated(count, transportType);
    }

    @Override
    public void storeTransponder(NeonFileDescriptor file)  throws ReaderException
    {
        try
        {
            // Storage errors are rethrown with the storage status.
            this.storage.putCard(file);
        }
        catch (StorageException e)
        {
            throw new ReaderException(e.getError(), "Error while storing file " + file, e);
        }
    }
}
