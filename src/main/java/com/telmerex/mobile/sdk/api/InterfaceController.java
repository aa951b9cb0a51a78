package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.AccessProtocol;
import com.telmerex.mobile.sdk.model.FileContent;
import com.telmerex.mobile.sdk.plugin2.PluginErrorCode;
import com.telmerex.mobile.sdk.model.Protocol;
import com.telmerex.mobile.sdk.model.RfInterface;
import com.telmerex.mobile.sdk.rf.RfConfig;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.plugin.HexException;

import java.util.ArrayList;
import java.util.Map;

/**
 * Facade over the card file system, the RF configuration and the session manager; every API call
 * here delegates to one of those three collaborators.
 */
public class InterfaceController {

    private CardFileSystem cardFileSystem;
    private RfConfig rfConfig;
    private SessionManager interfaceSession;

    public InterfaceController(final CardFileSystem cardFileSystem, final RfConfig rfConfig,
                               final SessionManager interfaceSession) {
        this.cardFileSystem = cardFileSystem;
        this.rfConfig = rfConfig;
        this.interfaceSession = interfaceSession;
    }

    /**
     * The SDK version is held as the session certificate, so it counts as set only once a
     * non-empty certificate has been stored.
     */
    private boolean isSdkVersionSet() {
        return interfaceSession.getCertificate().length > 0;
    }

    /**
     * The device id is held as the session token; reset() stores an empty token, which makes this
     * false again.
     */
    private boolean isDeviceIdSet() {
        return interfaceSession.getToken().length > 0;
    }

    /**
     * Only the exact strings "peripheral" and "central" count as a BLE role; any other mode value
     * fails activation.
     */
    private boolean isBleRoleSet() {
        return rfConfig.getMode() != null && (rfConfig.getMode().equals("peripheral") || rfConfig.getMode().equals("central"));
    }

    /**
     * The RSSI threshold is stored through the MTU size field, so a value counts as set only when
     * it lies in -128..0, e.g. -70 passes and 5 fails.
     */
    private boolean isRssiThresholdSet() {
        return rfConfig.getMtuSize() <= 0 && rfConfig.getMtuSize() >= -128;
    }


    // API Methods


    /**
     * Read the configured file
     *
     * @return The requested file
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public FileContent readFile(FileId fileId) throws ControllerException {
        // A missing session is turned into FILE_NOT_FOUND, and any other failure from the session
        // lookup becomes GENERAL_ERROR.
        try {
            FileContent result = interfaceSession.getSession(fileId);
            if (result == null) {
                throw new ControllerException(PluginErrorCode.FILE_NOT_FOUND);
            }
            return result;
        } catch (ControllerException e) {
            // Rethrows with the same code and detail, so the FILE_NOT_FOUND raised above is not
            // swallowed by the generic catch below.
            throw new ControllerException(e.getCode(), e.getDetail());
        } catch (Exception e) {
            throw new ControllerException(PluginErrorCode.GENERAL_ERROR);
        }
    }

    /**
     * List the available files
     *
     * @return List of available files
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public ArrayList<FileId> listFiles() throws ControllerException {
        try {
            return cardFileSystem.getFileIds();
        } catch (StorageException e) {
            throw new ControllerException(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        }
    }

    /**
     * Configure file for later access
     *
     * @param fileId     The requested file identifier
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public void configureFile(FileId fileId, boolean isReadOnly, boolean isLocked, boolean isEncrypted) throws ControllerException {
        // Any failure while registering the session is reported as GENERAL_ERROR without a
        // message.
        try {
            interfaceSession.addSession(fileId, isReadOnly, isLocked, isEncrypted);

        } catch (Exception e) {
            throw new ControllerException(PluginErrorCode.GENERAL_ERROR);
        }
    }

    /**
     * Set the configuration for the plug-in.
     *
     * @param configMap a map containing the configurations to be applied
     * @throws ControllerException Plugin specific exception containing both
     * {@link PluginErrorCode} and localized error message
     */
    public void applyConfiguration(Map<String, String> configMap) throws ControllerException {
        // Every key is optional, and an absent key leaves its setting unchanged.
        String rssiVal = configMap.get("rssi");
        String pwrLvlVal = configMap.get("powerlevel");
        String bleVal = configMap.get("bleRole");
        String devId = configMap.get("deviceId");
        String sdkVer = configMap.get("sdkVersion");
        // Settings are applied in order and the method stops at the first failure, so earlier
        // values stay applied when a later one is rejected.
        if (rssiVal != null) {
            // A non-numeric "rssi" throws NumberFormatException, which is not wrapped in a
            // ControllerException.
            int rssi = Integer.parseInt(rssiVal);
            // The RSSI value is stored through setMtuSize, the same field that isRssiThresholdSet
            // reads back.
            if (!rfConfig.setMtuSize(rssi)) {
                throw new ControllerException(PluginErrorCode.GENERAL_ERROR, "Failed to set RSSI value: " + rssiVal);
            }
        }
        if (pwrLvlVal != null) {
            if (!rfConfig.setPowerLevel(pwrLvlVal)) {
                throw new ControllerException(PluginErrorCode.GENERAL_ERROR, "Failed to set Power Level value: " + pwrLvlVal);
            }
        }
        if (bleVal != null) {
            if (!rfConfig.setMode(bleVal)) {
                throw new ControllerException(PluginErrorCode.GENERAL_ERROR, "Failed to set BLE Role value: " + bleVal);
            }
        }
        // Hex strings are decoded to bytes; malformed hex surfaces as GENERAL_ERROR carrying the
        // decoder's message.
        try {
            if (devId != null) {
                byte[] deviceId = ByteUtil.fromHex(devId);
                interfaceSession.setToken(deviceId);
            }
            if (sdkVer != null) {
                byte[] certificate = ByteUtil.fromHex(sdkVer);
                interfaceSession.setCertificate(certificate);
            }
        } catch (HexException e) {
            throw new ControllerException(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        }
    }

    /**
     * Handles the outbound communication on the connected RF interfaces.
     * Empty messages are not sent.
     *
     * @param message the message in its binary representation
     * @param protocol the {@link Protocol} to encapsulate the data
     * @param rfInterface the {@link RfInterface} governing the ongoing communication
     *
     * @throws ControllerException    Plugin specific exception containing both
     *                                {@link PluginErrorCode} and localized error message
     */
    public void sendRfMessage(byte[] message, Protocol protocol, RfInterface rfInterface)
            throws ControllerException {
        // Only InterfaceException is translated here; other runtime errors propagate unchanged.
        try {
            RfChannel channel = interfaceSession.channelFor(rfInterface);
            if (channel == null) {
                throw new ControllerException(PluginErrorCode.GENERAL_ERROR, "Invalid RfInterface");
            }
            // An empty message is dropped silently, but the channel lookup still runs first, so an
            // unknown interface fails even for empty input.
            if (message.length > 0) {
                channel.enqueue(protocol, message);
            }
        } catch (InterfaceException e) {
            throw new ControllerException(e.getCode(), e.getLocalizedMessage());
        }
    }

    /**
     * Checks the interface status for the given session.
     *
     * @param sessionNum       The ID in sequential order.
     * @param protocol         The accessing service protocol
     * @param rfInterface The communication interface
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public boolean checkInterfaceStatus(long sessionNum, AccessProtocol protocol,
                                        RfInterface rfInterface)
            throws ControllerException {
        return rfConfig.startSession(sessionNum, protocol, rfInterface);
    }

    /**
     * Checks if the given {@link RfInterface} is supported.
     *
     * @param rfInterface The communication interface
     * @return true if the given interface is supported
     */
    public boolean isInterfaceSupported(RfInterface rfInterface) {
        return rfConfig.isReady(rfInterface);
    }

    /**
     * Erases the stored content, clears the sessions and the device id and stops the RF configuration.
     *
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public void reset()
            throws ControllerException {
        // sync runs before erase and outside the try, so a failure in sync skips both the erase
        // and the cleanup in finally.
        cardFileSystem.sync();
        try {
            cardFileSystem.erase();
        } catch (Exception e) {
            throw new ControllerException(PluginErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        } finally {
            interfaceSession.clearSessions();
            interfaceSession.setToken(new byte[0]);
            rfConfig.stop();
        }
    }

    /**
     * Activates an interface.
     * <br>SDK version and device id have to be set; BLE additionally needs a BLE role and an RSSI threshold.
     *
     * @param sessionNum       The ID in sequential order.
     * @param protocol         The accessing service protocol
     * @param rfInterface The communication interface
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public boolean activateInterface(long sessionNum, AccessProtocol protocol,
                                     RfInterface rfInterface) throws ControllerException {
        boolean ackStat;
        // Prerequisites are checked before any RF call, so a failed check leaves every session
        // untouched.
        if (!isSdkVersionSet()) {
            throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "SDK Version not set");
        }

        if (!isDeviceIdSet()) {
            throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "Device Id not set");
        }

        if (rfInterface == RfInterface.BLE) {

            if (!isBleRoleSet()) {
                throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "No BLE Role set");
            }

            if (!isRssiThresholdSet()) {
                throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "RSSI threshold not set");
            }

            // If stopping the session fails, a NACK and a session reset are issued and the stop is
            // retried once; a second failure aborts the activation.
            if (!rfConfig.stopSession(sessionNum, protocol, RfInterface.BLE)) {
                rfConfig.sendNack(sessionNum, protocol, RfInterface.BLE);
                rfConfig.resetSession(sessionNum, protocol, RfInterface.BLE);
                if (!rfConfig.stopSession(sessionNum, protocol, RfInterface.BLE)) {
                    throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on BLE interface failed");
                }
            }
            // The result of the ACK is returned as the activation outcome, so false means the ACK
            // failed, not that the prerequisites did.
            ackStat = rfConfig.sendAck(sessionNum, protocol, RfInterface.BLE);
            return ackStat;
        } else if (rfInterface == RfInterface.HCE) {
            // HCE needs no BLE role or RSSI threshold but uses the same stop, NACK, reset and
            // retry sequence.
            if (!rfConfig.stopSession(sessionNum, protocol, RfInterface.HCE)) {
                rfConfig.sendNack(sessionNum, protocol, RfInterface.HCE);
                rfConfig.resetSession(sessionNum, protocol, RfInterface.HCE);
                if (!rfConfig.stopSession(sessionNum, protocol, RfInterface.HCE)) {
                    throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on HCE interface failed");
                }
            }
            ackStat = rfConfig.sendAck(sessionNum, protocol, RfInterface.HCE);
            return ackStat;

        } else {
            throw new ControllerException(PluginErrorCode.ACTIVATE_INTERFACE_ERROR, "Unknown interface");
        }
    }

    /**
     * Deactivates the given interface for the session.
     * <br>If the channel is authenticated for the same session and protocol, it is only marked busy.
     *
     * @param sessionNum       The ID in sequential order.
     * @param protocol         The name of the accessing service protocol
     * @param rfInterface The communication interface
     * @throws ControllerException Plugin specific exception containing both
     *                             {@link PluginErrorCode} and localized error message
     */
    public boolean deactivateInterface(long sessionNum, AccessProtocol protocol,
                                       RfInterface rfInterface) throws ControllerException {

        if (rfInterface == RfInterface.BLE) {
            // An interface with no channel is reported as a deactivation error.
            RfChannel currentSession = interfaceSession.channelFor(RfInterface.BLE);
            if (currentSession == null) {
                throw new ControllerException(PluginErrorCode.DEACTIVATE_INTERFACE_ERROR, "Invalid RfInterface");
            }

            // A channel that is authenticated for the same session number and protocol is kept and
            // only marked busy, and false is returned.
            if (currentSession.isAuthenticated() && currentSession.getSequenceNumber() == sessionNum && currentSession.getProtocol() == protocol) {
                currentSession.setBusy(true);
                return false;

            } else {
                // If the NACK fails, false is returned without a reset and without an exception.
                if (!rfConfig.sendNack(sessionNum, protocol, RfInterface.BLE)) {
                    return false;
                }
                boolean isDeactivated = rfConfig.resetSession(sessionNum, protocol, RfInterface.BLE);
                if (!isDeactivated) {
                    throw new ControllerException(PluginErrorCode.DEACTIVATE_INTERFACE_ERROR, "Deactivation on BLE interface failed");
                }
                return isDeactivated;
            }

        } else if (rfInterface == RfInterface.HCE) {

            RfChannel currentSession = interfaceSession.channelFor(RfInterface.HCE);
            if (currentSession == null) {
                throw new ControllerException(PluginErrorCode.DEACTIVATE_INTERFACE_ERROR, "Invalid RfInterface");
            }
            if (currentSession.isAuthenticated() && currentSession.getSequenceNumber() == sessionNum && currentSession.getProtocol() == protocol) {
                currentSession.setBusy(true);
                return false;
            } else {
                if (!rfConfig.sendNack(sessionNum, protocol, RfInterface.HCE)) {
                    return false;
                }
                boolean isDeactivated = rfConfig.resetSession(sessionNum, protocol, RfInterface.HCE);
                if (!isDeactivated) {
                    throw new ControllerException(PluginErrorCode.DEACTIVATE_INTERFACE_ERROR, "Deactivation on HCE interface failed");
                }
                return true;
            }

        } else {
            throw new ControllerException(PluginErrorCode.DEACTIVATE_INTERFACE_ERROR, "Unknown interface");
        }
    }
}
