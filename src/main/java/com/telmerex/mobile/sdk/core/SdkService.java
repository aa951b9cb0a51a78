/*
 * Declares the SDK core's contract: one setter for each of five listener types, error and warning
 * reporting, access control per project, ID mode and transport, file and transponder handling, and
 * raw data transfer. It also covers lifecycle, radio settings, device information and session
 * setup. Only declarations appear here, so the interface itself fixes no call order or shared
 * state. Most operations declare ReaderException; the few that do not are noted at their groups.
 */
package com.telmerex.mobile.sdk.core;

import android.content.Context;

import com.telmerex.mobile.sdk.types.ActivationState;
import com.telmerex.mobile.sdk.types.DataFormat;
import com.telmerex.mobile.sdk.types.DefaultMode;
import com.telmerex.mobile.sdk.types.DeviceInfo;
import com.telmerex.mobile.sdk.types.IdMode;
import com.telmerex.mobile.sdk.types.TransportType;
import com.telmerex.mobile.sdk.backend.ConfigUpdate;
import com.telmerex.mobile.sdk.backend.ConfirmationMethod;
import com.telmerex.mobile.sdk.backend.FileEntry;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.files.FileException;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.protocol.FileDefinitionId;
import com.telmerex.mobile.sdk.protocol.FileName;
import com.telmerex.mobile.sdk.protocol.LcMessage;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.protocol.SubFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface SdkService {

    /**
     * Each listener type has its own setter, so a caller can register sync, reader, file and
     * registration callbacks independently of the general event listener.
     */
    void setEventListener(TelmerexMobileSdkEventListener listener);
    void setSyncListener(TelmerexMobileSdkSynchronizeEventListener listener);
    void setReaderListener(TelmerexReaderEventListenerV2 listener);
    void setFileListener(TelmerexNeonFileEventListenerV2 listener);
    void setRegistrationListener(TelmerexMobileSdkRegistrationEventListener listener);
    boolean isReady();
    FileException getStorage();
    boolean isBusy() throws ReaderException;

    /**
     * Handlers are passed as SdkStatus values and added or removed in matching pairs. notifyError
     * may throw ReaderException while notifyWarning declares no exception.
     */
    void setLastError(SdkStatus error);
    void addErrorHandler(SdkStatus handler);
    void addWarningHandler(SdkStatus handler);
    void removeErrorHandler(SdkStatus handler);
    void removeWarningHandler(SdkStatus handler);
    void notifyError(SdkStatus error) throws ReaderException;
    void notifyWarning(SdkStatus warning);

    /**
     * Of the three logging methods, only logErrorMessage declares ReaderException; logWarning
     * takes extra info text alongside the status.
     */
    void logError(SdkStatus error);
    void logWarning(SdkStatus warning, String info);
    void logErrorMessage(SdkStatus error, String message) throws ReaderException;

    /**
     * All five access methods are keyed by the same triple of projectId, IdMode and TransportType.
     * Grant, revoke and check declare ReaderException and checkAccess answers with a boolean;
     * update and refresh declare none.
     */
    void grantAccess(long projectId, IdMode idMode, TransportType transport) throws ReaderException;
    void revokeAccess(long projectId, IdMode idMode, TransportType transport) throws ReaderException;
    boolean checkAccess(long projectId, IdMode idMode, TransportType transport) throws ReaderException;
    void updateAccess(long projectId, IdMode idMode, TransportType transport);
    void refreshAccess(long projectId, IdMode idMode, TransportType transport);
    boolean isFileAvailable(TransportType transport) throws ReaderException;

    /**
     * Progress and result reports share one shape: an id, an int value and the transport, with no
     * declared exception.
     */
    void reportProgress(long id, int value, TransportType transport);
    void reportResult(long id, int value, TransportType transport);

    /**
     * File information is read and written as a DeviceInfo; per-file options are switched by
     * DefaultMode with a boolean.
     */
    DeviceInfo getFileInfo() throws ReaderException;
    void setFileInfo(DeviceInfo info) throws ReaderException;
    void setFileOption(NeonFileDescriptor file, DefaultMode mode, boolean value) throws ReaderException;
    String getToken() throws ReaderException;

    /**
     * A file is selected per transport; selectFile may throw but deselectFile declares nothing.
     */
    void selectFile(TransportType transport) throws ReaderException;
    void deselectFile(TransportType transport);
    /**
     * Sending and receiving a command take the identical parameter list: the SubFile command,
     * target file, transport and two long values.
     */
    void sendCommand(SubFile cmd, NeonFileDescriptor file, TransportType transport, long param, long ex) throws ReaderException;
    void receiveCommand(SubFile cmd, NeonFileDescriptor file, TransportType transport, long param, long ex) throws ReaderException;
    void writeData(NeonFileDescriptor file, TransportType transport, long location, long param) throws ReaderException;
    void readData(NeonFileDescriptor file, TransportType transport, long location, long param) throws ReaderException;
    /**
     * sendData and decryptData declare ReaderException; writeBytes and processData, which take the
     * same byte array and transport, declare none.
     */
    void sendData(byte[] data, TransportType transport, FileName name) throws ReaderException;
    void writeBytes(byte[] data, TransportType transport);
    void processData(byte[] data, DataFormat format, TransportType transport);
    void decryptData(byte[] data, DataFormat format, TransportType transport) throws ReaderException;

    /**
     * Data format and file attribute are set per transport; only updateConfig declares
     * ReaderException here.
     */
    void setDataFormat(DataFormat format, TransportType transport);
    void setFileAttribute(TransportType transport, ActivationState state);
    void updateConfig(ConfigUpdate config) throws ReaderException;

    /**
     * Transponders can be created from a FileName or fetched by FileId; later findTransponder
     * looks one up by FileDefinitionId.
     */
    NeonFileDescriptor createTransponder(FileName name) throws ReaderException;
    NeonFileDescriptor getTransponder(FileId fileId) throws ReaderException;
    void addRecord(long projectId, String airId, String cardSn, String suo) throws ReaderException;

    /**
     * The transponder list is offered in three forms: an ArrayList, a List and a JSONArray.
     */
    ArrayList<NeonFileDescriptor> getTransponders() throws ReaderException;
    List<NeonFileDescriptor> listTransponders() throws ReaderException;
    JSONArray getTransponderList() throws ReaderException;
    void saveTransponder(NeonFileDescriptor file) throws ReaderException;
    NeonFileDescriptor findTransponder(FileDefinitionId file) throws ReaderException;
    /**
     * File entries likewise come either as a typed List of FileEntry or as a JSONArray.
     */
    List<FileEntry> getFileEntries() throws ReaderException;
    JSONArray getFileListJson() throws ReaderException;

    /**
     * Per-transponder operations all take a NeonFileDescriptor; clearTransponder is the only one
     * that declares no exception.
     */
    void attachTransponder(NeonFileDescriptor file) throws ReaderException;
    void detachTransponder(NeonFileDescriptor file) throws ReaderException;
    void closeTransponder(NeonFileDescriptor file) throws ReaderException;
    void checkTransponder(NeonFileDescriptor file) throws ReaderException;
    void clearTransponder(NeonFileDescriptor file);
    void removeTransponder(NeonFileDescriptor file) throws ReaderException;
    void setTransponderLocked(NeonFileDescriptor file, boolean lock) throws ReaderException;
    void resetTransponder(NeonFileDescriptor file) throws ReaderException;

    /**
     * shutdown and isConnected declare ReaderException; reset declares none.
     */
    void shutdown() throws ReaderException;
    boolean isConnected() throws ReaderException;
    void reset();

    /**
     * initialize takes the Android Context. Of the four lifecycle calls, only start declares
     * ReaderException.
     */
    void initialize(Context context);
    void start() throws ReaderException;
    void pause();
    void resume();

    /**
     * Default and current settings are both returned as RfInterfaces; output power is set through
     * BleOutputPower and the timeout as an int.
     */
    RfInterfaces getDefaultSettings() throws ReaderException;
    RfInterfaces getSettings() throws ReaderException;
    void setOutputPower(BleOutputPower power) throws ReaderException;
    void setTimeout(int timeout) throws ReaderException;

    /**
     * setServerUrl is the only configuration setter here that declares no exception.
     */
    void setDebug(boolean debugFlag) throws ReaderException;
    void setServerUrl(String url);
    void setConfig(LcMessage message) throws ReaderException;
    String getProperty(String name) throws ReaderException;

    /**
     * Device and version getters; getSdkVersion alone declares no ReaderException.
     */
    String getPlatformName() throws ReaderException;
    String getModel() throws ReaderException;
    String getUserAgent() throws ReaderException;
    String getDeviceId() throws ReaderException;
    String getSdkVersion();
    String getFirmwareVersion() throws ReaderException;
    String getSerialNumber() throws ReaderException;
    int getState() throws ReaderException;
    /**
     * getRssi takes an int stage argument; getState and getErrorCode return plain ints.
     */
    int getRssi(int stage) throws ReaderException;
    int getErrorCode() throws ReaderException;
    PushProvider getSession() throws ReaderException;

    /**
     * Neither call declares an exception. initSession receives the server URL, serial, push
     * provider, radio interfaces and confirmation method together.
     */
    void unregister();
    void initSession(String url, String serial, PushProvider provider, RfInterfaces interfaces, ConfirmationMethod method);

}
