/*
 * Implements the SDK manager interface as one shared instance that wraps an SdkService engine (an
 * SdkCore). It converts public API enums and file objects into engine types, and engine errors
 * into public status exceptions. getInstance builds that instance from the application context,
 * and building it initializes and starts the engine. Every operation except getVersion runs
 * checkInitialized, and usually ensureStarted and sometimes ensureRegistered, before converting
 * its arguments and making an engine call, with release in a finally block. Most methods wrap a
 * ReaderException in TelmerexMobileSdkException; register, clearFile, synchronizeWithBackend,
 * setRegistrationServerUrl and unregister instead pass its error to the engine and return
 * normally.
 */
package com.telmerex.mobile.sdk;

import android.app.Service;
import android.content.Context;

import com.telmerex.mobile.sdk.common.DataFormat;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkBaseEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileDefaultMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.FileDefinitionId;
import com.telmerex.mobile.sdk.protocol.FileName;
import com.telmerex.mobile.sdk.common.DefaultMode;
import com.telmerex.mobile.sdk.common.TransportType;
import com.telmerex.mobile.sdk.registration.ConfirmationMethod;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.impl.StatusFactory;
import com.telmerex.mobile.sdk.impl.NeonFileMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The concrete implementation of the TelmerexMobileSDKManager.
 */
public class TelmerexMobileSdkManagerImpl implements TelmerexMobileSdkManager {

    /**
     * The single shared instance, set once by getInstance; it stays null if construction fails, so
     * a later getInstance call tries again.
     */
    private static TelmerexMobileSdkManager instance;
    private static final Object instanceLock = new Object();

    /**
     * Engine that receives every operation; created and started in the constructor and never
     * replaced afterwards.
     */
    private SdkService engine;
    /**
     * Context the instance was built with, normally the application context, so the long-lived
     * instance does not hold a shorter-lived component.
     */
    private static Context appContext;

    /**
     * Lock held by activateFile, deactivateFile and activateRfInterface, so on this instance these
     * three never run at the same time.
     */
    private final Object fileLock;

    /**
     * Initializes the engine with the context before starting it; a ReaderException from start is
     * rethrown as a TelmerexMobileSdkException with GENERAL_ERROR, so getInstance leaves no
     * instance behind.
     */
    private TelmerexMobileSdkManagerImpl(Context context) throws TelmerexMobileSdkException {
        this.engine = new SdkCore();
        this.engine.initialize(context);
        this.fileLock = new Object();
        try {
            this.engine.start();
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    private void checkInitialized() throws ReaderException {
    }

    private void release() {
    }

    /**
     * Throws NOT_STARTED when the engine is not ready; every public operation calls this except
     * start, isStarted, getVersion and the listener registrations.
     */
    private void ensureStarted() throws ReaderException {
        if (!engine.isReady()) {
            SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.NOT_STARTED, "SDK is not started. Call start(...) at least once.");
            throw new ReaderException(error, "SDK is not started. Call start(...) at least once.");
        }
    }

    private void checkListener(TelmerexMobileSdkBaseEventListener listener) throws ReaderException {
        if (listener == null) {
            SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "Listener is not valid");
            throw new ReaderException(error, "Listener is not valid");
        }
    }

    /**
     * Judges registration by engine.isConnected, the same value isRegistered returns;
     * sendLcMessage, synchronizeWithBackend and activateRfInterface require it.
     */
    private void ensureRegistered() throws ReaderException {
        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.SDK_NOT_REGISTERED, "SDK is not registered.");
        if (!engine.isConnected()) {
            throw new ReaderException(error, "SDK is not registered.");
        }
    }

    /**
     * Maps the public enum onto the engine's: MOBILE_APP_DEFAULT becomes GLOBAL_DEFAULT and
     * LC_PROJECT_DEFAULT becomes PROJECT_DEFAULT; any other constant throws WRONG_PARAMETER.
     */
    private DefaultMode toFileDefaultMode(TelmerexNeonFileDefaultMode location) throws ReaderException {
        DefaultMode defaultMode;
        switch (location) {
            case MOBILE_APP_DEFAULT:
                defaultMode = DefaultMode.GLOBAL_DEFAULT;
                break;
            case LC_PROJECT_DEFAULT:
                defaultMode = DefaultMode.PROJECT_DEFAULT;
                break;
            default:
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "Unknown File Default mode");
                throw new ReaderException(error, "Unknown File Default mode");
        }
        return defaultMode;
    }

    /**
     * Maps BLE to TransportType.BLE and NFC_HCE to TransportType.HCE; any other constant throws
     * WRONG_PARAMETER, which callers turn into their own failure error.
     */
    private TransportType toRfInterfaceType(RfInterface rfInterface) throws ReaderException {
        TransportType type;
        switch (rfInterface) {
            case BLE:
                type = TransportType.BLE;
                break;
            case NFC_HCE:
                type = TransportType.HCE;
                break;
            default:
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "RF interface not supported");
                throw new ReaderException(error, "RF interface not supported");
        }
        return type;
    }

    /**
     * Resolves a public file to an engine descriptor. A file name takes precedence: if both name
     * and definition id are set, createTransponder is used with the name, and findTransponder is
     * used only when just the id is present. A null file, or one with neither, is rejected as
     * FILE_INVALID.
     */
    private NeonFileDescriptor toNeonFileDescriptor(TelmerexNeonFile neonFile) throws TelmerexMobileSdkException {
        try {
            if (neonFile == null) {
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_INVALID, "File not valid");
                TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.GENERAL_ERROR, error);
                throw new TelmerexMobileSdkException(telmerexError);
            }
            if (neonFile.hasFileName()) {
                FileName fileName = new FileName(neonFile.getProjectId(), neonFile.getFileName());
                return engine.createTransponder(fileName);
            } else if (neonFile.hasFileDefinitionId()) {
                FileDefinitionId id = new FileDefinitionId(neonFile.getProjectId(), neonFile.getFileDefinitionId());
                return engine.findTransponder(id);
            } else {
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.FILE_INVALID, "File not valid");
                TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.GENERAL_ERROR, error);
                throw new TelmerexMobileSdkException(telmerexError);
            }
        } catch (Exception e) {
            // Every exception from the block lands here, including the TelmerexMobileSdkException
            // built above, so callers get a GENERAL_ERROR exception derived from the caught
            // throwable rather than the original one.
            TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(telmerexError);
        }
    }

    /**
     * A null push type is accepted and becomes PushProvider.UNKNOWN; GCM and FCM map one to one,
     * and any other constant throws WRONG_PARAMETER.
     */
    private PushProvider toPushType(TelmerexMobileSdkPushType pushType) throws ReaderException {
        PushProvider type = PushProvider.UNKNOWN;
        if (pushType != null) {
            switch (pushType) {
                case GCM:
                    type = PushProvider.GCM;
                    break;
                case FCM:
                    type = PushProvider.FCM;
                    break;
                default:
                    SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "Unknown Push Type");
                    throw new ReaderException(error, "Unknown Push Type");
            }
        }
        return type;
    }

    /**
     * Returns an instance to the TelmerexMobileSdkManager. This instance is shared to all
     * components.
     *
     * @throws TelmerexMobileSdkException Thrown when an error occurs during instance creation.
     *                                 See {@link TelmerexMobileSdkException} for details.
     */
    public static TelmerexMobileSdkManager getInstance(final Context context) throws TelmerexMobileSdkException {
        // Unlocked first check, so calls after the instance exists skip the lock.
        if (instance == null) {
            synchronized (instanceLock) {
                // Checked again under the lock, so two threads racing on the first call create
                // only one instance.
                if (instance == null) {
                    if (context == null) {
                        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Context is null, not valid");
                        TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.GENERAL_ERROR, error);
                        throw new TelmerexMobileSdkException(telmerexError);
                    }
                    // Once the instance exists, later calls ignore their context argument and
                    // return the cached instance.
                    appContext = context.getApplicationContext();
                    // When getApplicationContext yields null and the caller is a Service, the
                    // Service itself is used as the context.
                    if (appContext == null && context instanceof Service) {
                        appContext = context;
                    }
                    if (appContext == null) {
                        SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Context is null, not valid");
                        TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.GENERAL_ERROR, error);
                        throw new TelmerexMobileSdkException(telmerexError);
                    }
                    // If the constructor throws, instance is not assigned and the exception
                    // reaches the caller.
                    instance = new TelmerexMobileSdkManagerImpl(appContext);

                }
            }
        }
        return instance;
    }

    @Override
    public void deactivateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException {
        // A TelmerexMobileSdkException from toNeonFileDescriptor is not a ReaderException, so it
        // reaches the caller with GENERAL_ERROR rather than DEACTIVATE_FILE_FAILED.
        synchronized (fileLock) {
            try {
                checkInitialized();
                ensureStarted();
                final NeonFileDescriptor fileDescriptor = toNeonFileDescriptor(file);
                // Deactivation is done by setting the transponder's locked flag to false.
                engine.setTransponderLocked(fileDescriptor, false);
            } catch (ReaderException e) {
                final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.DEACTIVATE_FILE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            } finally {
                release();
            }
        }
    }

    @Override
    public void register(
            String token,
            List<RfInterface> rfInterfaces,
            LcConfirmationMethod confirmationMethod,
            String pushNotificationToken,
            TelmerexMobileSdkPushType pushType) {
        // Failures are not thrown: a ReaderException's error is stored with engine.setLastError,
        // and the method returns without starting a session.
        try {
            checkInitialized();
            ensureStarted();

            ConfirmationMethod method;
            // EMAIL and SMS map one to one; NONE and any other constant become
            // ConfirmationMethod.NONE.
            switch (confirmationMethod) {
                case EMAIL:
                    method = ConfirmationMethod.EMAIL;
                    break;
                case SMS:
                    method = ConfirmationMethod.SMS;
                    break;
                case NONE:
                    method = ConfirmationMethod.NONE;
                    break;
                default:
                    method = ConfirmationMethod.NONE;
            }

            // Reduces the list to two flags, so order and duplicates don't matter: [BLE, BLE]
            // gives ble true and hce false, and an empty list gives both false.
            boolean ble = false;
            boolean hce = false;
            for (RfInterface rfInterface : rfInterfaces) {
                if (rfInterface == RfInterface.BLE) {
                    ble = true;
                }
                if (rfInterface == RfInterface.NFC_HCE) {
                    hce = true;
                }
            }

            RfInterfaces rfInterfaceSettings = new RfInterfaces(ble, hce);

            PushProvider pushTypeProvider;
            // An unsupported push type is recorded as GENERAL_ERROR with its own message, and the
            // method returns before initSession is called.
            try {
                pushTypeProvider = toPushType(pushType);
            } catch (ReaderException e) {
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.GENERAL_ERROR, "Unknown Push Token type");
                engine.setLastError(error);
                return;
            }
            // Runs only after every argument has been converted, so a bad push type never reaches
            // the engine.
            engine.initSession(token, pushNotificationToken, pushTypeProvider, rfInterfaceSettings, method);
        } catch (ReaderException e) {
            engine.setLastError(e.getError());
        } finally {
            release();
        }
    }

    @Override
    public void clearFile(TelmerexNeonFile neonFile) {
        // Failures are passed to engine.removeErrorHandler instead of being thrown to the caller.
        try {
            checkInitialized();
            ensureStarted();

            NeonFileDescriptor fileDescriptor;
            try {
                fileDescriptor = toNeonFileDescriptor(neonFile);
            } catch (TelmerexMobileSdkException e) {
                // A file that cannot be resolved is reported as a plain GENERAL_ERROR, and the
                // original status is dropped.
                SdkStatus error = SdkUtils.createError(ErrorCode.GENERAL_ERROR);
                engine.removeErrorHandler(error);
                return;
            }
            engine.clearTransponder(fileDescriptor);
        } catch (ReaderException e) {
            engine.removeErrorHandler(e.getError());
        } finally {
            release();
        }
    }

    @Override
    public boolean isRegistered() throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();

            // Requires a started engine; before start this throws instead of returning false.
            return engine.isConnected();
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public boolean isRfInterfaceActive(RfInterface rfInterface) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();

            // An RF interface counts as active when the engine reports a file available on its
            // transport.
            TransportType type = toRfInterfaceType(rfInterface);
            return engine.isFileAvailable(type);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public List<TelmerexNeonFile> getAllFiles() throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();

            final List<NeonFileDescriptor> files = engine.listTransponders();
            // Presized to the descriptor count; each descriptor maps to one public file in the
            // order the engine lists them.
            final List<TelmerexNeonFile> ret = new ArrayList<>(files.size());
            for (NeonFileDescriptor file : files) {
                ret.add(NeonFileMapper.toNeonFile(file));
            }
            return ret;
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void activateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException {
        synchronized (fileLock) {
            try {
                checkInitialized();
                ensureStarted();
                // As in deactivateFile, a file that cannot be resolved throws GENERAL_ERROR and
                // not ACTIVATE_FILE_FAILED, because the catch below only handles ReaderException.
                final NeonFileDescriptor fileDescriptor = toNeonFileDescriptor(file);
                engine.activateTransponder(fileDescriptor);
            } catch (ReaderException e) {
                final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.ACTIVATE_FILE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            } finally {
                release();
            }
        }
    }

    @Override
    public String getVersion() {
        // Reads the version straight from the engine, with no initialization or started checks.
        return engine.getSdkVersion();
    }

    @Override
    public void start(long transponderId, String centralBackendId, String sharedKey, String text) throws TelmerexMobileSdkException {
        // Skips ensureStarted, since this is the call that ensureStarted's message tells callers
        // to make first; it hands the four values to engine.addRecord.
        try {
            checkInitialized();
            engine.addRecord(transponderId, centralBackendId, sharedKey, text);
        } catch (NullPointerException | ReaderException e) {
            TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public boolean isRfInterfaceSupported(RfInterface rfInterface) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();

            // Answers from the stored RF settings, not from live transport state as
            // isRfInterfaceActive does.
            final RfInterfaces rfInterfaces = engine.getSettings();

            switch (rfInterface) {
                case BLE:
                    return rfInterfaces.getBleEnabled();
                case NFC_HCE:
                    return rfInterfaces.getHceEnabled();
                // Any other constant is reported as unsupported instead of raising an error.
                default:
                    return false;
            }
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public boolean isStarted() throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            return engine.isReady();
        } catch (Exception e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void registerForRegistrationEvents(TelmerexMobileSdkRegistrationEventListener listener) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            // Listeners can be registered before start, since this path only checks that the
            // listener is not null.
            checkListener(listener);
            engine.setRegistrationListener(listener);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void sendLcMessage(byte[] data, LcMessageMode mode, RfInterface rfInterface) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();
            ensureRegistered();

            // Copies the caller's array, so later changes to it by the caller cannot alter the
            // message after the checks below.
            final byte[] clonedMessage = data == null ? null : data.clone();

            final DataFormat dataFormat;

            // The mode is checked before the data, so with an unsupported mode and null data the
            // mode error is reported.
            switch (mode) {
                case PLAIN:
                    dataFormat = DataFormat.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    dataFormat = DataFormat.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "LC message mode is not supported");
                    TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.LC_MESSAGE_SEND_FAILED, error);
                    // This TelmerexMobileSdkException is not caught by the ReaderException
                    // handler, so it reaches the caller as built, with LC_MESSAGE_SEND_FAILED.
                    throw new TelmerexMobileSdkException(telmerexError);
            }

            if (clonedMessage == null) {
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "LC message must not be null");
                TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.LC_MESSAGE_SEND_FAILED, error);
                throw new TelmerexMobileSdkException(telmerexError);
            }

            // Limit on message length: 200 bytes are accepted and 201 are rejected; an empty array
            // passes.
            if (clonedMessage.length > 200) {
                SdkStatus error = SdkUtils.createErrorWithMessage(ErrorCode.WRONG_PARAMETER, "LC message can not be longer than 200 bytes");
                TelmerexMobileSdkStatus telmerexError = StatusFactory.createStatus(TelmerexMobileSdkError.LC_MESSAGE_SEND_FAILED, error);
                throw new TelmerexMobileSdkException(telmerexError);
            }

            // The interface is converted last, so an unsupported interface is reported only after
            // the mode and data checks pass.
            final TransportType transportType = toRfInterfaceType(rfInterface);
            engine.sendData(clonedMessage, dataFormat, transportType);

        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.LC_MESSAGE_SEND_FAILED, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void synchronizeWithBackend() {
        try {
            checkInitialized();
            ensureStarted();
            ensureRegistered();
            // Synchronization requires a started and registered engine; the work is delegated to
            // engine.resume.
            engine.resume();
        } catch (ReaderException e) {
            // Failures go to engine.removeWarningHandler and are not thrown, so callers see no
            // exception here.
            engine.removeWarningHandler(e.getError());
        } finally {
            release();
        }
    }

    @Override
    public void setRegistrationServerUrl(String registrationServerUrl) {
        try {
            checkInitialized();
            ensureStarted();
            // The URL is passed through without any check.
            engine.setServerUrl(registrationServerUrl);
        } catch (ReaderException e) {
            // Failures are passed to engine.notifyWarning instead of being thrown.
            engine.notifyWarning(e.getError());
        } finally {
            release();
        }
    }

    @Override
    public void registerForSynchronizeEvents(TelmerexMobileSdkSynchronizeEventListener listener) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            checkListener(listener);
            engine.setSyncListener(listener);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void setBleOutputPower(BleOutputPower outputPower) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();
            engine.setOutputPower(outputPower);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void registerForFileEvents(TelmerexNeonFileEventListenerV2 listener) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            checkListener(listener);
            engine.setFileListener(listener);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void setFileDefaultMode(TelmerexNeonFile file, TelmerexNeonFileDefaultMode defaultMode, boolean options) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();
            // The default mode is converted before the file is resolved, so an unknown mode fails
            // without any file lookup.
            final DefaultMode telmerexSdkFileDefaultMode = toFileDefaultMode(defaultMode);
            final NeonFileDescriptor neonFileDescriptor = toNeonFileDescriptor(file);
            engine.setFileOption(neonFileDescriptor, telmerexSdkFileDefaultMode, options);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void registerForReaderEvents(TelmerexReaderEventListenerV2 listener) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            checkListener(listener);
            engine.setReaderListener(listener);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void activateRfInterface(RfInterface rfInterface) throws TelmerexMobileSdkException {
        // Uses the same lock as activateFile and deactivateFile, so selecting an interface cannot
        // overlap a file activation change.
        synchronized (fileLock) {
            try {
                checkInitialized();
                ensureStarted();
                ensureRegistered();
                final TransportType transportType = toRfInterfaceType(rfInterface);
                // Requires registration, and selects the file for the converted transport through
                // engine.selectFile.
                engine.selectFile(transportType);
            } catch (ReaderException e) {
                final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.ACTIVATE_RF_INTERFACE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            } finally {
                release();
            }
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            ensureStarted();
            engine.setDebug(debugMode);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void registerForSdkEvents(TelmerexMobileSdkEventListener listener) throws TelmerexMobileSdkException {
        try {
            checkInitialized();
            checkListener(listener);
            engine.setEventListener(listener);
        } catch (ReaderException e) {
            final TelmerexMobileSdkStatus status = StatusFactory.createStatusFromThrowable(TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        } finally {
            release();
        }
    }

    @Override
    public void unregister() {
        try {
            checkInitialized();
            ensureStarted();
            // Calls the engine's release, not this class's private release, which still runs in
            // the finally block.
            engine.release();
        } catch (ReaderException e) {
            // Failures are passed to engine.addWarningHandler and the method returns normally.
            engine.addWarningHandler(e.getError());
        } finally {
            release();
        }
    }
}
