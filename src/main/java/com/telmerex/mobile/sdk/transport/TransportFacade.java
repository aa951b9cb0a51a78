/*
 * Sits between the transport and the command sink. Configuration and session calls pass to
 * BleHceTransport unchanged. The transport's session start, stop and state events become addFile,
 * removeFile and onPluginStatus calls on the sink. Each sink call is skipped when the sink is
 * null, so such events are dropped instead of failing.
 */
package com.telmerex.mobile.sdk.transport;

import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.InterfaceEvent;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.core2.CommandSink;

/**
 * BLE/HCE Layer
 */
public class TransportFacade { 
    private CommandSink commandSink;
    private BleHceTransport transport;

    public TransportFacade(CommandSink commandSink, BleHceTransport transport) {
        this.commandSink = commandSink;
        this.transport = transport;
    }

	/**
	 * Shuts down both libraries through the transport, which ignores failures from either one.
	 */
	public void stop() {
		transport.stop();
	}

	/**
	 * Removes the sink's file entry for this session id, mode and source, undoing the addFile done
	 * in onSessionStarted.
	 */
	public void onSessionStopped(long sessionId, AccessContext mode, PluginInterfaceSource source) {
		if (commandSink != null)
			commandSink.removeFile(sessionId, mode, source);
	}

	public void onStateChanged(PluginInterfaceSource source, InterfaceEvent newState) {
		if (commandSink != null)
			commandSink.onPluginStatus(source, newState);
	}

	/**
	 * The size passes through to the transport, which returns false on any library exception.
	 */
	public boolean setMtuSize(int size) { return transport.setMtuSize(size); }

    public boolean isReady(PluginInterfaceSource source) {
        return transport.isReady(source);
    }

	public boolean setPowerLevel(String level) {
		return transport.setPowerLevel(level);
	}

    public int getMtuSize() {
        return transport.getMtuSize();
    }

	public void onSessionStarted(long sessionId, AccessContext mode, PluginInterfaceSource source) {
		if (commandSink != null)
			commandSink.addFile(sessionId, mode, source);
	}

    public boolean setMode(String mode) {
        return transport.setMode(mode);
    }

    public boolean startSession(long sessionId, AccessContext context,	PluginInterfaceSource source) {
        return transport.startSession(sessionId, context, source);
    }

    public String getMode() {
        return transport.getMode();
    }

    public boolean stopSession(long sessionId, AccessContext context, PluginInterfaceSource source) {
        return transport.stopSession(sessionId, context, source);
    }

    public boolean sendAck(long sessionId, AccessContext context, PluginInterfaceSource source) {
        return transport.sendAck(sessionId, context, source);
    }

    public boolean sendNack(long sessionId, AccessContext context, PluginInterfaceSource source) {
        return transport.sendNack(sessionId, context, source);
    }

	public boolean resetSession(long sessionId, AccessContext context, PluginInterfaceSource source) {
		return transport.resetSession(sessionId, context, source);
	}
}
