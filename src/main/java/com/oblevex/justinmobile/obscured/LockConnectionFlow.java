/*
 * Drives the handshake with a lock as a state machine fed by GATT broadcasts. Once services are
 * discovered it writes the app protocol, reads the protocol info when the write finishes, parses
 * the lock version from it and hands control to the protocol handler chosen for that version.
 * handleBroadcast turns intents into events, and registerStateHandlers does the work on entry to
 * each state. Errors are stored on the context as an ErrorContext before disconnect is fired, and
 * the disconnect handler reads them to decide whether the caller may retry.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * General flow for connecting to a lock:
 * - CONNECTION WITH SERVICES
 * - WRITE APP PROTOCOL
 * - READ PROTOCOL INFO
 */
public class LockConnectionFlow extends MasterDeviceManager {

    private AppLogger logger2 = AppLoggerFactory.getLogger(LockConnectionFlow.class);

    public LockConnectionFlow(final Context context, JustinBleService bleService, Peripheral peripheral) {
        super(context, bleService, peripheral);
    }

    /**
     * Runs for each broadcast received by the receiver that connect registers. Each action fires
     * at most one event, and actions not listed here are ignored.
     */
    @Override
    protected void handleBroadcast(@NonNull final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "com.oblevex.bluetooth.ACTION_GATT_CONNECTED": {
                    // The connection has arrived, so the pending 3000 ms connect timeout from
                    // MasterDeviceManager is removed; that timeout checks the connected flag set
                    // next.
                    this.timeoutHandler.removeCallbacksAndMessages(null);
                    this.gattState.setConnected(true);
                    break;
                }
                case "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED": {
                    this.gattState.setConnected(false);
                    // A disconnect while IDLE is ignored. Otherwise 406 is stored, which the
                    // disconnect handler retries only when the current operation allows it.
                    if (machineContext.getState() != FlowState.IDLE) {
                        logger2.debug("ACTION_GATT_DISCONNECTED received");
                        ((ErrorContext) machineContext).error = new JustinException(406);
                        machineContext.fireEvent(FlowEvent.disconnect);
                    }
                    break;
                }
                case "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED": {
                    // Services move the flow on only while connect has marked it running and the
                    // connected broadcast has already arrived; otherwise the event is logged and
                    // dropped.
                    if (gattState.isRunning() && gattState.isConnected()) {
                        logger2.debug("Triggering connectedWithServices when: " + machineContext.getState().name());
                        machineContext.fireEvent(FlowEvent.connectedWithServices);
                    } else {
                        logger2.warn("Triggered connectedWithServices when running: " + gattState.isRunning() + " and connected: " + gattState.isConnected());
                    }
                    break;
                }
                case "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE": {
                    String value = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                    logger2.debug("Received data: " + value);
                    // Data counts only while reading protocol info. A 6-character value splits
                    // into a 2-character protocol version and a 4-character rest, e.g. "01ABCD"
                    // gives "01" and "ABCD". The rest goes through HexUtils.toBytes and
                    // ByteUtils.reverse and is then formatted as the lock version. A version other
                    // than "01" fires no event, so the flow stays in READ_PROTOCOL_INFO.
                    if (machineContext.getState() == FlowState.READ_PROTOCOL_INFO) {
                        if (value.length() == 6) {
                            String protocolVersion = value.substring(0, 2);
                            String hourFormat = value.substring(2);
                            if (protocolVersion.compareTo("01") == 0) {
                                byte[] timezoneData = HexUtils.toBytes(hourFormat);
                                ByteUtils.reverse(timezoneData);
                                machineContext.version = VersionFormatter.format(timezoneData);
                                machineContext.fireEvent(FlowEvent.receivedProtocolInfo);
                            }
                        } else {
                            machineContext.fireEvent(FlowEvent.unexpectedResponse);
                        }
                    }
                    break;
                }
                case "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED": {
                    // Completion of the app protocol write is what moves the flow on to reading
                    // protocol info.
                    if (machineContext.getState() == FlowState.WRITE_APP_PROTOCOL) {
                        machineContext.fireEvent(FlowEvent.readProtocolInfo);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void buildStateMachine() {
        // Built once per instance; later connect calls reuse the same machine.
        if (stateMachine != null) return;
        StateMachineBuilder builder = StateMachineBuilder.startAt(FlowState.IDLE);

        TransitionBuilder toConnected = StateMachineBuilder.on(FlowEvent.connectedWithServices).to(FlowState.CONNECTED_WITH_SERVICES);
        TransitionBuilder toWriteAppProtocol = StateMachineBuilder.on(FlowEvent.writeAppProtocol).to(FlowState.WRITE_APP_PROTOCOL);
        TransitionBuilder toReadProtocolInfo = StateMachineBuilder.on(FlowEvent.readProtocolInfo).to(FlowState.READ_PROTOCOL_INFO);
        TransitionBuilder toHandleProtocolVersion = StateMachineBuilder.on(FlowEvent.receivedProtocolInfo).to(FlowState.HANDLE_PROTOCOL_VERSION);
        // The chain is declared from its end. Each then lists the transitions leaving that
        // builder's target state, so disconnect returns to IDLE from HANDLE_PROTOCOL_VERSION,
        // READ_PROTOCOL_INFO and WRITE_APP_PROTOCOL, while CONNECTED_WITH_SERVICES only moves on
        // to WRITE_APP_PROTOCOL.
        toHandleProtocolVersion.then(StateMachineBuilder.on(FlowEvent.disconnect).to(FlowState.IDLE));
        toReadProtocolInfo.then(toHandleProtocolVersion, StateMachineBuilder.on(FlowEvent.disconnect).to(FlowState.IDLE));
        toWriteAppProtocol.then(toReadProtocolInfo, StateMachineBuilder.on(FlowEvent.disconnect).to(FlowState.IDLE));
        toConnected.then(toWriteAppProtocol);

        // toConnected becomes the transition out of the IDLE start state.
        StateMachine builtMachine = builder.build(toConnected);
        builtMachine.addListener(new DefaultStateListener());
        stateMachine = builtMachine;
    }

    @Override
    protected void registerStateHandlers() {
        // connect calls this again on every connection, each time after buildStateMachine.
        StateMachine<LockFlowContext> stateMachine = this.stateMachine;

        stateMachine.onEnter(FlowState.IDLE, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(final LockFlowContext context) throws Exception {

            }
        });

        // Runs for disconnect whichever state it leaves. A stored 409 always asks for a retry, and
        // 406 asks for one only when a protocol operation exists and canRetry allows it; any other
        // stored error is reported without a retry. With no stored error the failure becomes 400.
        // Both paths close the GATT connection.
        stateMachine.onEvent(FlowEvent.disconnect, new StateHandler<StateContext>() {
            @Override
            public void handle(final StateContext context) throws Exception {
                JustinException error = ((ErrorContext) machineContext).error;
                if (null != error) {
                    boolean hasToRetryOpening =
                            (409 == error.getCode()) ||
                                    (406 == error.getCode() && operation != null && operation.canRetry());
                    disconnectWithError(((ErrorContext) machineContext).error, true, hasToRetryOpening);
                } else {
                    fail(new JustinException(400), true);
                }
            }
        });

        stateMachine.onExit(FlowState.CONNECTING, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(LockFlowContext context) throws Exception {

            }
        });

        stateMachine.onEnter(FlowState.CONNECTED_WITH_SERVICES, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(final LockFlowContext context) throws Exception {
                logger2.debug("CONNECTED AND GOT SERVICES");
                context.queueEvent(FlowEvent.writeAppProtocol);
            }
        });

        // Needs exactly one GATT service and a PROTOCOL characteristic on the key; it then writes
        // a single TLV item with tag 0 and value byte 1. If either condition fails, or the write
        // cannot be started, it disconnects with no stored error, which the disconnect handler
        // reports as 400.
        stateMachine.onEnter(FlowState.WRITE_APP_PROTOCOL, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(final LockFlowContext context) {
                Optional<List<BluetoothGattService>> listOptional = Optional.fromNullable(bleService.getGattServices());
                CharacteristicQuery lockServices = new CharacteristicQuery(CharacteristicQuery.PROTOCOL);
                Characteristic protocolVersion = lockKey.findCharacteristic(lockServices);
                if (listOptional.isPresent() && listOptional.get().size() == 1 && protocolVersion != null) {
                    BluetoothGattCharacteristic protocolGattChar = listOptional.get().get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    TlvItem protocolTLV = new TlvItem(0L, new byte[]{1});
                    byte[] sendBuffer = new TlvWriter().write(Collections.singletonList(protocolTLV));
                    protocolGattChar.setValue(sendBuffer);
                    boolean writeAppProtocolOperation = bleService.writeCharacteristic(protocolGattChar);
                    if (!writeAppProtocolOperation) {
                        context.fireEvent(FlowEvent.disconnect);
                    }
                    logger2.debug("WRITE_APP_PROTOCOL");
                } else {
                    context.fireEvent(FlowEvent.disconnect);
                }
            }
        });

        // The value read here arrives later as ACTION_DATA_AVAILABLE. A read that cannot start
        // disconnects; a missing or multi-service list stores 409 first, so the disconnect handler
        // asks for a retry.
        stateMachine.onEnter(FlowState.READ_PROTOCOL_INFO, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(final LockFlowContext context) {
                Optional<List<BluetoothGattService>> listOptional = Optional.fromNullable(bleService.getGattServices());
                if (listOptional.isPresent() && listOptional.get().size() == 1) {
                    BluetoothGattCharacteristic protocolGattCharFg = listOptional.get().get(0).getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
                    boolean readCharacteristic = bleService.readCharacteristic(protocolGattCharFg);
                    if (!readCharacteristic) {
                        context.fireEvent(FlowEvent.disconnect);
                    } else {
                        logger2.debug("VERSION INFO SUCCESSFULLY READ");
                    }
                } else {
                    ((ErrorContext) context).error = new JustinException(409);
                    context.fireEvent(FlowEvent.disconnect);
                }
            }
        });

        stateMachine.onEnter(FlowState.HANDLE_PROTOCOL_VERSION, new StateHandler<LockFlowContext>() {
            @Override
            public void handle(final LockFlowContext context) {
                logger2.debug("HANDLE_PROTOCOL_VERSION");
                logger2.debug("Lock version: " + machineContext.version);
                boolean ko = false;

                // An empty or unsupported version fails with 412, which the disconnect handler
                // does not retry.
                if (TextUtils.isEmpty(machineContext.version) || !ProtocolVersions.isSupported(machineContext.version)) {
                    ko = true;
                    logger2.debug("Error managing received version");
                }

                // The receiver is removed before the version handler takes over, so later GATT
                // broadcasts no longer reach handleBroadcast.
                unregisterReceiver();

                if (ko) {
                    ((ErrorContext) context).error = new JustinException(412);
                    logger2.warn(((ErrorContext) context).error.getMessage());
                    context.fireEvent(FlowEvent.disconnect);
                } else {
                    // The handler gets resultListener and gattState and reports through them. A
                    // null handler disconnects with no stored error, so the failure is reported as
                    // 400.
                    operation = ProtocolVersions.createHandler(machineContext.version, LockConnectionFlow.this.context, bleService, resultListener, gattState);
                    if (operation == null) {
                        context.fireEvent(FlowEvent.disconnect);
                    } else {
                        // Starts with the key that connect stored.
                        operation.start(lockKey);
                    }
                }
            }
        });
    }

}
