/*
 * Holds the shared state for one lock connection. connect starts the subclass's state machine, a
 * 3000 ms connect timeout, the GATT connection and a broadcast receiver that forwards intents to
 * handleBroadcast. Every final outcome goes through resultListener, which acts only while
 * gattState is marked running, clears that flag and the timeout, then forwards to the caller's
 * listener, so each connect yields at most one result. cancel and disconnectWithError unwind the
 * receiver, state machine and GATT connection.
 */
package com.oblevex.justinmobile.obscured;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.lock.key.data.model.LockKey;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Lock manager for BLE devices. This class is responsible for:
 * - Connect using Bluetooth to the received peripheral (lock)
 * - Run the connection state machine required beforehand to operate with the lock.
 * - Select the BLE handler given the protocol version of the lock.
 */
public abstract class MasterDeviceManager implements DeviceManager {

	private AppLogger logger = AppLoggerFactory.getLogger(MasterDeviceManager.class);

	// Bluetooth related fields
	Context context;
	/**
	 * Reused across connections and reset at the start of each; subclasses cast it to ErrorContext
	 * to store the error that the disconnect handler reads.
	 */
	LockFlowContext machineContext;

	JustinBleService bleService;
	LockKey lockKey;
	/**
	 * Protocol handler chosen after version negotiation; connect clears it so a retry decision
	 * never sees one from an earlier connection.
	 */
	BaseBleHandler operation;
	StateMachine<LockFlowContext> stateMachine;
	/**
	 * Created by connect; clearing it removes all of its pending work, including the connect
	 * timeout.
	 */
	Handler timeoutHandler;
	/**
	 * running marks a connection that has not yet finished and gates resultListener; connected is
	 * set from GATT broadcasts and checked by the timeout.
	 */
	CicoCheckInFlowBindingBase gattState;

	// Listeners
	private ResultListener callback;
	private BroadcastReceiver receiver;
	private Peripheral peripheral;

	/**
	 * Shared with the protocol handler and used by disconnectWithError, so every path passes the
	 * same single-delivery guard.
	 */
	final ResultListener resultListener = new ResultListener() {
		@Override
		public void onFailure(JustinException error, boolean isRetryable) {
			if (gattState.isRunning()) {
				gattState.setRunning(false);
				if (timeoutHandler != null) {
					timeoutHandler.removeCallbacksAndMessages(null);
				}
				if (callback != null) {
					callback.onFailure(error, isRetryable);
				}
			}
		}

		@Override
		public void onSuccess(TurnOffState turnOffState) {
			if (gattState.isRunning()) {
				gattState.setRunning(false);
				timeoutHandler.removeCallbacksAndMessages(null);
				if (callback != null) {
					callback.onSuccess(turnOffState);
				}
			}
		}
	};

	public MasterDeviceManager(Context context, JustinBleService bleService, Peripheral peripheral) {
		this.context = context;
		this.bleService = bleService;
		this.gattState = new CicoCheckInFlowBindingBase();
		this.peripheral = peripheral;
		machineContext = new LockFlowContext();
	}

	@Override
	public void setPeripheral(Peripheral peripheral) {
		this.peripheral = peripheral;
	}

	@Override
	public void connect(LockKey lockKey, int retries, ResultListener callback) {
		// running is set before anything can fail, so a failure inside connect, including the
		// no-service path, still reaches the caller.
		gattState.setRunning(true);
		gattState.setConnected(false);
		this.lockKey = lockKey;
		this.callback = callback;
		operation = null;
		if (null != bleService) {

			logger.debug("Starting flow version ");
			// The machine is built, its handlers registered and its context reset and started at
			// IDLE before the GATT connect begins.
			buildStateMachine();
			registerStateHandlers();
			machineContext.reset();
			machineContext.setState(FlowState.IDLE);
			stateMachine.start(true, machineContext);
			timeoutHandler = new Handler(context.getMainLooper());
			// If the connected broadcast has not arrived within 3000 ms, the connection fails with
			// 400 and a retry is requested.
			timeoutHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					logger.debug("FIRED timeout de " + 3000);
					if (!gattState.isConnected()) {
						logger.debug("Not connected yet after " + 3000 + " ms");
						disconnectWithError(new JustinException(400), true, true);
					}
				}
			}, 3000);
			// A missing peripheral or address, or a connect call that returns false, fires
			// disconnect; if fireEvent returns false, the failure is reported directly as 400.
			if (peripheral == null
					|| peripheral.getAddress() == null
					|| !bleService.connect(peripheral.getAddress())) {
				if (!machineContext.fireEvent(FlowEvent.disconnect)) {
					failAndDisconnect(new JustinException(400));
				}
			}
			// Any receiver left from an earlier connect is removed before the new one is
			// registered; unregisterReceiver swallows the failure when there is none.
			unregisterReceiver();
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent intent) {
					handleBroadcast(intent);
				}
			};
			// From Android 13 the receiver is registered as not exported, so only broadcasts from
			// inside the app are delivered.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, ProtocolVersions.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, ProtocolVersions.createIntentFilter());
			}
		} else {
			// Without a bound service there is nothing to connect; the failure is 500 and not
			// retryable.
			this.disconnectWithError(new JustinException(500), false, false);
		}
	}

	@Override
	public void cancel() {
		logger.debug("Canceling MasterDeviceManager processes...");
		gattState.setRunning(false);
		gattState.setConnected(false);
		unregisterReceiver();
		callback = null;
		lockKey = null;
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		disconnectGatt();
		if (null != machineContext) {
			machineContext.setState(FlowState.IDLE);
		}
		if (null != operation) {
			operation.cancel();
		}
		logger.debug("MasterDeviceManager processes cancelled");
	}

	private void failAndDisconnect(JustinException e) {
		fail(e, true);
	}

	/**
	 * Always reported as not retryable.
	 */
	void fail(JustinException e, boolean shouldDisconnect) {
		disconnectWithError(e, shouldDisconnect, false);
	}

	/**
	 * Clears the key and the receiver and resets to IDLE before reporting, so the flow has stopped
	 * by the time the caller hears the error.
	 */
	void disconnectWithError(JustinException error, boolean shouldDisconnect, boolean retryConnection) {
		lockKey = null;
		unregisterReceiver();
		if (null != machineContext) {
			machineContext.setState(FlowState.IDLE);
		}
		if (shouldDisconnect) {
			disconnectGatt();
		}
		resultListener.onFailure(error, retryConnection);
	}

	/**
	 * Returns false when unregistering throws, for example when the receiver was never registered
	 * or has already been removed.
	 */
	boolean unregisterReceiver() {
		boolean someErrorWhenUnregisteringBroadcast = false;
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			someErrorWhenUnregisteringBroadcast = true;
		}
		return !someErrorWhenUnregisteringBroadcast;
	}

	/**
	 * Disconnects, then closes the service's GATT connection, ignoring any exception.
	 */
	private void disconnectGatt() {
		logger.debug("tryDisconnectGattIfConnected");
		try {

			if (null != bleService) {
				bleService.disconnect();
				bleService.close();
			}

		} catch (Exception e) {
			//Nothing to do here, closing connection.
		}
	}

	protected abstract void handleBroadcast(@NonNull final Intent intent);

	/**
	 * Builds the state machine and stores it in the stateMachine property.
	 */
	protected abstract void buildStateMachine();

	/**
	 * Once the state machine is initialised this method will be called to register the concrete state handlers.
	 */
	protected abstract void registerStateHandlers();

}
