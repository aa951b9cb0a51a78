/*
 * Adapts the BLE and HCE libraries to the SDK. It owns one instance of each, receives their
 * callbacks as a BleLibListener, and translates library enums into AccessContext,
 * PluginInterfaceSource and InterfaceEvent. It sends state and session start and stop events to
 * the TransportFacade, and sends command, close and disconnect events to the CommandDispatcher.
 * Session operations switch on the source and route to the matching library; most return false for
 * an unknown source or for a library that did not start. start() has to run before the other calls
 * and setListeners before any callback, because the fields they fill stay null until then.
 */
package com.telmerex.mobile.sdk.transport;

import android.content.Context;

import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.InterfaceEvent;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.error.BackendException;
import com.telmerex.mobile.sdk.ble.BleLibConfig;
import com.telmerex.mobile.sdk.ble.BleLibException;
import com.telmerex.mobile.sdk.ble.BleLibrary;
import com.telmerex.mobile.sdk.ble.BleLibraryBusyException;
import com.telmerex.mobile.sdk.ble.BleLibraryConnectionException;
import com.telmerex.mobile.sdk.ble.BleLibraryTimeoutException;
import com.telmerex.mobile.sdk.lib.BleLibListener;
import com.telmerex.mobile.sdk.lib.BleLibTypes;
import com.telmerex.mobile.sdk.lib.BleLibTypes.AidMode;
import com.telmerex.mobile.sdk.lib.BleLibTypes.LibSource;
import com.telmerex.mobile.sdk.lib.BleLibTypes.LibState;
import com.telmerex.mobile.sdk.hce.AidLookupException;
import com.telmerex.mobile.sdk.hce.HceLibrary;

import java.util.UUID;

public class BleHceTransport implements BleLibListener {
	private CommandDispatcher dispatcher;
	private TransportFacade stateListener;
	private BleLibrary bleLibrary;
	private HceLibrary hceLibrary;
	/**
	 * Set only by start(), and true only if that library's init finished without throwing.
	 * isReady, sendData and the session operations read these flags to avoid a library that did
	 * not start.
	 */
	private boolean bleEnabled = false;
	private boolean hceEnabled = false;
	private Context context;

	/**
	 * Only keeps the context; neither library exists until start() runs.
	 */
	public BleHceTransport(Context context) {
		this.context = context;
	}

	public void start() throws BackendException {
		try {
			// Each library starts in its own try, so a BLE failure does not block HCE setup and
			// only leaves its enabled flag false. BLE starts in slave mode, which getMode reports
			// as peripheral.
			bleLibrary = new BleLibrary(context);
			bleLibrary.setCallback(this);
			bleLibrary.init(BleLibConfig.BleLibMode.BleLibModeSlave);
			bleEnabled = true;
		} catch (BleLibException e) {
			bleEnabled = false;
		}

		try {
			hceLibrary = new HceLibrary(context);
			hceLibrary.setCallback(this);
			hceLibrary.initialize();
			hceEnabled = true;
		} catch (AidLookupException e) {
			hceEnabled = false;
		}

		// hceLibrary is assigned before initialize() runs, so HCE is stopped here even when
		// initialization threw; it stays null only if the constructor failed.
		if (hceLibrary != null)
			hceLibrary.stopHce();
	}

	/**
	 * Sends a reply frame through the library for the source. When the source is disabled, the BLE
	 * setData throws, or the source is neither BLE nor HCE, the dispatcher is told that the
	 * session closed, with msg passed as the last command.
	 */
	public void sendData(PluginInterfaceSource source, long sessionId, AccessContext mode, UUID sessionUuid, byte[] msg) {
		// Starts as failed, so a source that matches no case takes the close path.
		boolean sendFailed = true;
		BleLibTypes.AidMode aidMode = toLibraryMode(mode);
		switch (source) {
			case BLE:
				sendFailed = !bleEnabled;
				try {
					bleLibrary.setData(sessionId, aidMode, msg, 0);
				} catch (BleLibException e) {
					sendFailed = true;
				}
				break;
			case HCE:
				sendFailed = !hceEnabled;
				hceLibrary.transmitData(sessionId, aidMode, msg);
				break;
			default:
				break;
		}
		if (sendFailed) 
			dispatcher.onSessionClosed(sessionId, mode, source, sessionUuid, msg);		
	}

	/**
	 * Maps library AID modes to AccessContext; any mode not listed becomes AccessContext.Unknown.
	 */
	private AccessContext toReaderMode(BleLibTypes.AidMode mode) {
		AccessContext rc = AccessContext.Unknown;
		switch (mode) {
			case ProjectIdMode:
				rc = AccessContext.ProjectIdMode;
				break;
			case MobileAppIdMode:
				rc = AccessContext.MobileAppIdMode;
				break;
		}
		return rc;
	}

	/**
	 * Any library source other than BLE or HCE becomes UNKNOWN, which sendData and the session
	 * operations answer as a failure.
	 */
	private PluginInterfaceSource toReaderSource(BleLibTypes.LibSource source) {
		PluginInterfaceSource readerSource = PluginInterfaceSource.UNKNOWN;

		switch (source) {
			case LibSourceBle:
				readerSource = PluginInterfaceSource.BLE;
				break;
			case LibSourceHce:
				readerSource = PluginInterfaceSource.HCE;
				break;
		}

		return readerSource;
	}

	/**
	 * Maps each library state one to one onto InterfaceEvent; a state not listed stays
	 * InterfaceStateUnknown.
	 */
	private InterfaceEvent toReaderState(BleLibTypes.LibState state) {
		InterfaceEvent readerState = InterfaceEvent.InterfaceStateUnknown;
		switch (state) {
			case LibStateUnknown:
				readerState = InterfaceEvent.InterfaceStateUnknown;
				break;
			case LibStateInitDone:
				readerState = InterfaceEvent.InterfaceStateInitDone;
				break;
			case LibStateDisabled:
				readerState = InterfaceEvent.InterfaceStateDisabled;
				break;
			case LibStateEnabled:
				readerState = InterfaceEvent.InterfaceStateEnabled;
				break;
			case LibStateConnected:
				readerState = InterfaceEvent.InterfaceStateConnected;
				break;
			case LibStateDisconnected:
				readerState = InterfaceEvent.InterfaceStateDisconnected;
				break;
			case LibStateErrorNotSupported:
				readerState = InterfaceEvent.InterfaceStateErrorNotSupported;
				break;
			case LibStateErrorNotActivated:
				readerState = InterfaceEvent.InterfaceStateErrorNotActivated;
				break;
			case LibStateErrorGeneral:
				readerState = InterfaceEvent.InterfaceStateErrorGeneral;
				break;
		}
		return readerState;
	}

	/**
	 * Reverse of toReaderMode but with MobileAppIdMode as the fallback, so AccessContext.Unknown
	 * reaches the library as MobileAppIdMode.
	 */
	private AidMode toLibraryMode(AccessContext mode) {
		AidMode aidMode = AidMode.MobileAppIdMode;

		switch (mode) {
			case ProjectIdMode: {
				aidMode = AidMode.ProjectIdMode;
				break;
			}
			case MobileAppIdMode: {
				aidMode = AidMode.MobileAppIdMode;
				break;
			}
		}
		return aidMode;
	}

	/**
	 * Library state changes go to the facade, which reports them to the command sink as plugin
	 * status.
	 */
	@Override
	public void onStateChanged(LibSource source, LibState newState) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		InterfaceEvent readerState = toReaderState(newState);
		stateListener.onStateChanged(readerSource, readerState);
	}

	/**
	 * The library asks here whether a new command may be handled. The answer comes from the
	 * dispatcher's isBusy, which reads the pending flag that processCommand sets on the source's
	 * channel.
	 */
	@Override
	public boolean onCommandReady(LibSource source, long sessionId, AidMode aidMode, UUID sessionUuid) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		AccessContext readerMode = toReaderMode(aidMode);
		return dispatcher.isBusy(sessionId, readerMode, readerSource, sessionUuid);
	}

	/**
	 * A stopped session goes to the facade, which removes that session's file entry from the
	 * command sink.
	 */
	@Override
	public void onSessionStopped(LibSource source, long sessionId, AidMode aidMode) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		AccessContext readerMode = toReaderMode(aidMode);
		stateListener.onSessionStopped(sessionId, readerMode, readerSource);
	}

	/**
	 * A closed session goes to the dispatcher, which clears authentication and resets a busy
	 * session; sendData takes the same path when a send fails.
	 */
	@Override
	public void onSessionClosed(LibSource source, long sessionId, AidMode aidMode, byte[] lastCmd, UUID sessionUuid) {
			PluginInterfaceSource readerSource = toReaderSource(source);
			AccessContext readerMode = toReaderMode(aidMode);
		dispatcher.onSessionClosed(sessionId, readerMode, readerSource, sessionUuid, lastCmd);		
	}

	/**
	 * A started session goes to the facade, which adds a file entry for that session to the
	 * command sink.
	 */
	@Override
	public void onSessionStarted(LibSource source, long sessionId, AidMode aidMode) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		AccessContext readerMode = toReaderMode(aidMode);
		stateListener.onSessionStarted(sessionId, readerMode, readerSource);
	}

	/**
	 * The bytes reported here are the next incoming command. They go to processCommand, whose
	 * reply comes back through sendData.
	 */
	@Override
	public void onResponseSent(LibSource source, long sessionId, AidMode aidMode, byte[] command, UUID sessionUuid) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		AccessContext readerMode = toReaderMode(aidMode);
		dispatcher.processCommand(sessionId, readerMode, readerSource, sessionUuid, command);
	}

	/**
	 * A disconnect carries no session id or mode, so the dispatcher matches it by source and
	 * session UUID.
	 */
	@Override
	public void onDisconnected(LibSource source, UUID sessionUuid) {
		PluginInterfaceSource readerSource = toReaderSource(source);
		dispatcher.onDisconnected(readerSource, sessionUuid);		
	}

	/**
	 * Has to be called before the libraries deliver callbacks, because every callback above
	 * dereferences stateListener or dispatcher.
	 */
	public void setListeners(TransportFacade stateListener, CommandDispatcher commandDispatcher,	SessionManager manager) {
		this.stateListener = stateListener;
		this.dispatcher = commandDispatcher;
	}

	/**
	 * Passes the size to bleLibrary.setRssi and turns any exception into false; getMtuSize reads
	 * the value back through getRssi.
	 */
	public boolean setMtuSize(int size) {
		boolean rc = true;
		try {
			bleLibrary.setRssi(size);
		} catch (Exception e) {
			rc = false;
		}
		return rc;
	}

	/**
	 * Asks the chosen library whether the service for this session and mode is running. A BLE
	 * library exception, or a source other than BLE or HCE, gives false.
	 */
	public boolean startSession(long sessionId, AccessContext context, PluginInterfaceSource source) {
		boolean rc = true;

			AidMode aidMode = toLibraryMode(context);
			switch (source) {
				case BLE: {
					try {
						rc = bleLibrary.isServiceRunning(sessionId, aidMode);
					} catch (BleLibException e) {
						rc = false;
					}
					break;
				}
				case HCE: {
					rc = hceLibrary.isServiceEnabled(sessionId, aidMode);
					break;
				}
				default: {
					rc = false;
					break;
				}
			}
		return rc;
	}

	/**
	 * A source whose library did not start reports false without calling into the library.
	 */
	public boolean isReady(PluginInterfaceSource source) {
		boolean rc = true;
			switch (source) {
				case BLE: {
					rc = bleEnabled ? bleLibrary.isActive() : false;
					break;
				}
				case HCE:	{
					rc = hceEnabled ? hceLibrary.isReady() : false;
					break;
				}
				default : {
					rc = false;
					break;
				}
			}
		return rc;
	}

	/**
	 * Matches level case-insensitively against high, medium, low and ultralow; for example,
	 * "Medium" selects BleLibPowerLevelMedium. Null or any other string returns false without
	 * touching the library; otherwise the method returns the result of setOperation.
	 */
	public boolean setPowerLevel(String level) {
		boolean rc = false;

		if (null != level) {
			rc = true;
			BleLibConfig.BleLibPowerLevel power = BleLibConfig.BleLibPowerLevel.BleLibPowerLevelHigh;

			if (level.equalsIgnoreCase("high")) {
				power = BleLibConfig.BleLibPowerLevel.BleLibPowerLevelHigh;
			} else if (level.equalsIgnoreCase("medium")) {
				power = BleLibConfig.BleLibPowerLevel.BleLibPowerLevelMedium;
			} else if (level.equalsIgnoreCase("low")) {
				power = BleLibConfig.BleLibPowerLevel.BleLibPowerLevelLow;
			} else if (level.equalsIgnoreCase("ultralow")) {
				power = BleLibConfig.BleLibPowerLevel.BleLibPowerLevelUltraLow;
			} else {
				rc = false;
			}

			if (rc) {
				rc = bleLibrary.setOperation(power);
			}
		}
		return rc;
	}

	/**
	 * Each library is shut down in its own try, so a BLE failure still lets HCE stop. Both fields
	 * are null-checked because start() may not have run, or a constructor may have failed.
	 */
	public void stop() {
		try {
			if (bleLibrary != null)
				bleLibrary.shutdown();
		} catch (Exception e) {
			// ignored
		}
		try {
			if (hceLibrary != null)
				hceLibrary.stopHce();
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Routes to addService on the chosen library for this session and mode. A disabled or unknown
	 * source returns false, as do an HCE AidLookupException and any BLE exception other than busy.
	 */
	public boolean stopSession(long sessionId, AccessContext context, PluginInterfaceSource source) {
			boolean rc = true;
			AidMode aidMode = toLibraryMode(context);

			switch(source) {
				case BLE : {
					rc = bleEnabled; 
					if (rc) {
						try {
							rc = bleLibrary.addService(sessionId, aidMode);
						} catch (BleLibraryBusyException e) { // busy counts as success
							rc = true;
						} catch (BleLibException e) {
							rc = false;
						}
					}
					break;
				}
				case HCE : {
					rc = hceEnabled; 
					if (rc) { 
						try {
							rc = hceLibrary.addService(sessionId, aidMode);
						} catch (AidLookupException e) {
							rc = false;
						}
					}
					break;
				}
				default : {
					rc = false;
					break;
				}
			}
		return rc;
	}

	/**
	 * Accepts only the exact lowercase strings peripheral and central, the same strings getMode
	 * returns. A null mode throws NullPointerException.
	 */
	public boolean setMode(String mode) {
		boolean rc = mode.equals("peripheral") || mode.equals("central");
		if (rc) {
			try {
				// The current library is released before its replacement is built and registered
				// for callbacks. After a BleLibException the field therefore holds the new
				// instance and the method returns false.
				bleLibrary.release();
				bleLibrary = new BleLibrary(context);
				bleLibrary.setCallback(this);
				if (mode.equals("peripheral"))
					bleLibrary.init(BleLibConfig.BleLibMode.BleLibModeSlave);
				else if (mode.equals("central"))
					bleLibrary.init(BleLibConfig.BleLibMode.BleLibModeMaster);
				else
					rc = false;
			} catch (BleLibException e) {
				rc = false;
			}
		}
		return rc;
	}

	/**
	 * Returns bleLibrary.getRssi(), the read side of what setMtuSize stores.
	 */
	public int getMtuSize() {
		return bleLibrary.getRssi();
	}

	/**
	 * Routes to isServiceBusy for BLE and to acknowledge for HCE. Disabled and unknown sources are
	 * handled as in stopSession.
	 */
	public boolean sendAck(long sessionId, AccessContext context, PluginInterfaceSource source) {
		boolean rc = true;
			AidMode aidMode = toLibraryMode(context);
			switch(source) {
				case BLE : {
					rc = bleEnabled; 
					if (rc) { 
						try {
							rc = bleLibrary.isServiceBusy(sessionId, aidMode);
						} catch (BleLibraryTimeoutException e) { // timeout counts as success
							rc = true;
						} catch (BleLibException e) {
							rc = false;
						}
					}
					break;
				}
				case HCE : {
					rc = hceEnabled; 
					if (rc) { 
							try {
								rc = hceLibrary.acknowledge(sessionId, aidMode);
							} catch (AidLookupException e) {
								rc = false;
							}
					}
					break;
				}
				default : {
					rc = false;
					break;
				}
			}
		return rc;
	}

	/**
	 * Routes to hasService for BLE and to disableService for HCE, with the same handling of
	 * disabled and unknown sources as stopSession.
	 */
	public boolean sendNack(long sessionId, AccessContext context, PluginInterfaceSource source) {
		boolean rc = true;
			AidMode aidMode = toLibraryMode(context);
			switch(source) {
				case BLE : {
					rc = bleEnabled; 
					if (rc) {
						try {
							rc = bleLibrary.hasService(sessionId, aidMode);
						} catch (BleLibraryConnectionException e) { // connection error counts as success
							rc = true;
						} catch (BleLibException e) {
							rc = false;
						}
					}
					break;
				}
				case HCE : {
					rc = hceEnabled; 
					if (rc) { 
						try {
							rc = hceLibrary.disableService(sessionId, aidMode);
						} catch (AidLookupException e) {
							rc = false;
						}
					}
					break;
				}
				default : {
					rc = false;
					break;
				}
			}
		return rc;
	}

	/**
	 * Maps the library mode back to the strings setMode accepts; any other mode gives Unknown.
	 */
	public String getMode() {
		BleLibConfig.BleLibMode mode = bleLibrary.getMode();
		String modeStr = "Unknown";

		switch (mode) {
			case BleLibModeSlave: modeStr = "peripheral"; break;
			case BleLibModeMaster: modeStr = "central"; break;
		}
		return modeStr;
	}

	/**
	 * Routes to removeService on the chosen library. The dispatcher calls this for a busy channel
	 * on close or disconnect, and clears the busy flag only when this returns true.
	 */
	public boolean resetSession(long sessionId, AccessContext context, PluginInterfaceSource source) {
		boolean rc = true;
			AidMode aidMode = toLibraryMode(context);
			switch(source) {
				case BLE : {
					rc = bleEnabled; 
					if (rc) {
						try {
							rc = bleLibrary.removeService(sessionId, aidMode);
						} catch (BleLibraryTimeoutException | BleLibraryConnectionException e) {
							// timeout and connection errors count as success
							rc = true;
						} catch (BleLibException e) {
							rc = false;
						}
					}
					break;
				}
				case HCE : {
					rc = hceEnabled; 
					if (rc) { 
						try {
							rc = hceLibrary.removeService(sessionId, aidMode);
						} catch (AidLookupException e) {
							rc = false;
						}
					}
					break;
				}
				default : {
					rc = false;
					break;
				}
			}
		return rc;
	}

}
