/*
 * Translates plugin-layer callbacks into calls on the SdkService given to the constructor, which
 * is the only state it holds. Each callback first converts plugin enums into SDK enums through the
 * private mapping methods at the end, then forwards the converted values to the service. addFile
 * and removeFile both finish with unregister, and the two file transfer callbacks open a
 * descriptor with connect before any data call.
 */
package com.telmerex.mobile.sdk.bridge;

import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.protocol.FileName;
import com.telmerex.mobile.sdk.protocol.NeonFileDescriptor;
import com.telmerex.mobile.sdk.protocol.SubFile;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.plugin2.InterfaceEvent;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.types.ActivationState;
import com.telmerex.mobile.sdk.types.DataFormat;
import com.telmerex.mobile.sdk.types.IdMode;
import com.telmerex.mobile.sdk.types.TransportType;

import java.util.UUID;

public class ServiceEventAdapter implements CommandSink {

    private SdkService core;

    public ServiceEventAdapter(SdkService core) {
        this.core = core;
    }

    /**
     * Applies file access with the mapped id mode and transport before calling unregister.
     */
    @Override
    public void addFile(long aid, AccessContext ctx, PluginInterfaceSource src) {
        IdMode mode = this.mapIdMode(ctx);
        TransportType method = this.mapTransportType(src);
        this.core.setFileAccess(aid, mode, method);
        this.core.unregister();
    }

    /**
     * Same order as addFile, but the mapped values go to updateAccess instead of setFileAccess.
     */
    @Override
    public void removeFile(long aid, AccessContext ctx, PluginInterfaceSource src) {
        IdMode mode = this.mapIdMode(ctx);
        TransportType method = this.mapTransportType(src);
        this.core.updateAccess(aid, mode, method);
        this.core.unregister();
    }

    /**
     * Opens a descriptor for fid. The async path hands it to writeData, and the other path hands
     * it to receiveCommand with a sub-file named from fileId's project and file ids. Only
     * ReaderException is caught, so if connect or the transfer fails this way the call returns
     * normally, while other exceptions reach the caller.
     */
    @Override
    public void activateFile(FileId fileId, FileId fid, boolean async, PluginInterfaceSource src, UUID operationId, long bodyOffset, long cdataLength) {
        try {
            NeonFileDescriptor descriptor = this.core.connect(fid);
            TransportType method = this.mapTransportType(src);
            if (async) {
                this.core.writeData(descriptor, method, bodyOffset, cdataLength);
            } else {
                // fid only locates the descriptor, and the sub-file name comes from fileId, so the
                // two ids can differ.
                FileName fname = new FileName(fileId.getProjectId(), fileId.getFileId());
                SubFile sub = new SubFile(fname);
                this.core.receiveCommand(sub, descriptor, method, bodyOffset, cdataLength);
            }
        } catch (ReaderException e) {
        }
    }

    /**
     * Mirrors activateFile with readData on the async path and sendCommand otherwise, and catches
     * ReaderException the same way.
     */
    @Override
    public void deactivateFile(FileId fileId, FileId fid, boolean async, PluginInterfaceSource src, UUID operationId, long bodyOffset, long cdataLength) {
        try {
            NeonFileDescriptor descriptor = this.core.connect(fid);
            TransportType method = this.mapTransportType(src);
            if (async) {
                this.core.readData(descriptor, method, bodyOffset, cdataLength);
            } else {
                FileName fname = new FileName(fileId.getProjectId(), fileId.getFileId());
                SubFile sub = new SubFile(fname);
                this.core.sendCommand(sub, descriptor, method, bodyOffset, cdataLength);
            }
        } catch (ReaderException e) {
        }

    }

    /**
     * Any encryption mode other than PLAIN or ENCRYPTED_MACED_FILE_KEYS is sent as
     * DataFormat.UNKNOWN.
     */
    @Override
    public void sendLcMessage(byte[] message, ApiEncryptionMode apiEncryptionMode, PluginInterfaceSource src, UUID operationId) {
        DataFormat dataFormat = this.mapEncryptionMode(apiEncryptionMode);
        TransportType method = this.mapTransportType(src);
        this.core.sendWithFormat(message, dataFormat, method);
    }

    /**
     * Returns true only if sendData and then prepareFile both finish. Any exception, including one
     * from a null fileId, gives false, and prepareFile is skipped if sendData throws.
     */
    @Override
    public boolean sendPassword(byte[] bytes, PluginInterfaceSource src, FileId fileId, UUID operationId) {
        try {
            FileName fname = new FileName(fileId.getProjectId(), fileId.getFileId());
            TransportType method = this.mapTransportType(src);
            this.core.sendData(bytes, method, fname);
            this.core.prepareFile(method);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void sendToBackend(byte[] message, PluginInterfaceSource src, UUID operationId) {
        TransportType method = this.mapTransportType(src);
        this.core.writeBytes(message, method);

    }

    /**
     * ProjectIdMode goes to removeFile and MobileAppIdMode goes to updateFile. Any other context
     * does nothing, and a null context throws NullPointerException at the switch.
     */
    @Override
    public void activateRfInterface(long aid, AccessContext ctx, int pid, PluginInterfaceSource src) {
        TransportType method = this.mapTransportType(src);
        switch (ctx) {
            case ProjectIdMode:
                this.core.removeFile(aid, pid, method);
                break;
            case MobileAppIdMode:
                this.core.updateFile(aid, pid, method);
                break;
            default:
                break;
        }
    }

    /**
     * OTHER is dropped: InterfaceStateConnected maps to OTHER and returns early.
     * InterfaceStateErrorNotActivated maps to NOT_HW_ENABLED, which triggers unregister and is
     * still passed to setFileAttribute.
     */
    @Override
    public void onPluginStatus(PluginInterfaceSource src, InterfaceEvent event) {
        TransportType method = this.mapTransportType(src);
        ActivationState state = this.mapInterfaceState(event);
        if (state == ActivationState.NOT_HW_ENABLED) {
            this.core.unregister();
        }
        if (state == ActivationState.OTHER) {
            return;
        }
        this.core.setFileAttribute(method, state);
    }

    @Override
    public void forwardLcMessage(ApiEncryptionMode apiEncryptionMode, PluginInterfaceSource src, UUID operationId) {
        this.core.setDataFormat(this.mapEncryptionMode(apiEncryptionMode), this.mapTransportType(src));

    }

    private DataFormat mapEncryptionMode(ApiEncryptionMode mode) {
        switch (mode) {
            case PLAIN:
                return DataFormat.PLAIN;
            case ENCRYPTED_MACED_FILE_KEYS:
                return DataFormat.ENCRYPTED_MACED_FILE_KEYS;
            default:
                return DataFormat.UNKNOWN;
        }
    }

    /**
     * Any source outside the switch also yields UNKNOWN through the trailing return.
     */
    private TransportType mapTransportType(PluginInterfaceSource src) {
        switch (src) {
            case BLE:
                return TransportType.BLE;
            case HCE:
                return TransportType.HCE;
            case UNKNOWN:
                return TransportType.UNKNOWN;
        }
        return TransportType.UNKNOWN;
    }

    /**
     * Unlisted contexts fall back to MobileAppIdMode, so addFile and removeFile always pass a
     * concrete mode.
     */
    private IdMode mapIdMode(AccessContext ctx) {
        switch (ctx) {
            case ProjectIdMode:
                return IdMode.ProjectIdMode;
            case MobileAppIdMode:
                return IdMode.MobileAppIdMode;
            default:
                return IdMode.MobileAppIdMode;
        }
    }

    /**
     * Connected, Disconnected and ErrorGeneral all collapse to OTHER, which onPluginStatus
     * ignores. An event outside the switch yields UNKNOWN, which is forwarded.
     */
    private ActivationState mapInterfaceState(InterfaceEvent state) {
        switch (state) {
            case InterfaceStateInitDone:
                return ActivationState.HW_ENABLED;
            case InterfaceStateEnabled:
                return ActivationState.ACTIVATED;
            case InterfaceStateDisabled:
                return ActivationState.DEACTIVATED;
            case InterfaceStateConnected:
                return ActivationState.OTHER;
            case InterfaceStateDisconnected:
                return ActivationState.OTHER;
            case InterfaceStateErrorNotActivated:
                return ActivationState.NOT_HW_ENABLED;
            case InterfaceStateErrorNotSupported:
                return ActivationState.NOT_SUPPORTED;
            case InterfaceStateErrorGeneral:
                return ActivationState.OTHER;
        }

        return ActivationState.UNKNOWN;
    }

}
