/*
 * Runs one Bluetooth lock-opening attempt at a time: it binds the BLE service, marks BLE as
 * running in FeatureRegistry, starts a 10 s scan with a matching overall timeout, and when a
 * peripheral turns up reports detection, checks the key and hands the peripheral to a
 * DeviceManager to connect, retrying up to three times. Every callback reaches the caller through
 * a main-looper Handler. finishWithError and notifyKeyResult both end the attempt through
 * finishExecution, which disconnects, unbinds, clears the running flag, drops pending handler work
 * and stops the scan. Both return early when isRunning reports false.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.lock.key.data.model.LockKey;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.ble.KeyProvider;
import com.oblevex.justinmobile.sdk.ble.LockDeviceManager;
import com.oblevex.justinmobile.sdk.ble.OpeningCallback;
import com.oblevex.justinmobile.sdk.ble.ResultCallback;
import com.oblevex.justinmobile.sdk.ble.ResultDetectionCallback;
import com.oblevex.justinmobile.sdk.ble.StatusCallback;
import com.oblevex.justinmobile.sdk.ble.StatusDetectionCallback;
import com.oblevex.justinmobile.sdk.common.OpeningOptions;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public abstract class BleLockOpener implements LockDeviceManager {

	private AppLogger logger = AppLoggerFactory.getLogger(BleLockOpener.class);

	private Context context;
	/**
	 * Set for each attempt and read only inside the scan callback, so the key is fetched after a
	 * peripheral has been found.
	 */
	private KeyProvider keyProvider;
	/**
	 * Replaced on every scan and stopped by finishExecution and by the activity-pause listener; a
	 * retryable connection failure sets it to null.
	 */
	private BleScanner scanner;
	/**
	 * Main-looper handler created per attempt that carries both the scan timeout and every posted
	 * callback, so cancelTimeout drops all of them together.
	 */
	private Handler handler;
	/**
	 * Options with a turn-off time of 0, used by open and as the fallback when the scan callback
	 * gets null options.
	 */
	private OpeningOptions defaultOptions;

	// Bluetooth gatt related values
	private static int retryCount;
	/**
	 * Recreated for every connection attempt, retries included; finishWithError cancels the
	 * current one.
	 */
	private DeviceManager deviceManager;

	// BLE related fields
	private JustinBleService bleService;
	/**
	 * Caller's listener for the current attempt; it is set to null once an error or a final result
	 * has been delivered, so at most one of those reaches it.
	 */
	private OpeningCallback callback;

	public BleLockOpener(final Context context) throws JustinException {
		OpeningOptions.Builder builder = new OpeningOptions.Builder();
		// A turn-off time of 0 is what later reaches DeviceState.configure when open is used.
		builder.setTurnOffTime(0);
		this.defaultOptions = builder.build();

		this.context = context;
		if (null != bleService) {
			final Application application = bleService.getApplication();
			if (null != application) {
				// Ties scanning to the activity lifecycle: a resumed activity resumes the scan, a
				// paused one stops it, and a destroyed one unbinds the service connection and
				// drops the service reference.
				ActivityLifecycleTracker.register(application, new ActivityLifecycleListener() {
					@Override
					public void onActivityResumed(final Activity activity) {
						if (null != scanner) {
							scanner.resumeScan();
						}
					}

					@Override
					public void onActivityDestroyed(final Activity activity) {
						context.unbindService(serviceConnection);
						bleService = null;
					}

					@Override
					public void onActivityPaused(final Activity activity) {
						if (null != scanner) {
							scanner.stopScan();
						}
					}
				});
			}
		}

		// Both legacy Bluetooth permissions must be granted to this process or its caller;
		// otherwise construction throws code 404 and no opener is created.
		final int bluetoothState = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
		final int bluetoothStateAdmin = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");

		if (bluetoothState != PackageManager.PERMISSION_GRANTED || bluetoothStateAdmin != PackageManager.PERMISSION_GRANTED) {
			throw new JustinException(404);
		}

	}

	/**
	 * Goes through defaultOptions, so the turn-off time is 0.
	 */
	@Override
	public void open(@NonNull final LockKey keyObj, @NonNull ResultDetectionCallback callback) {
		openLock(keyObj, callback, defaultOptions);
	}

	/**
	 * Opens a lock by BLE with the received lock credentials.
	 *
	 * @param callback Listener to notify the result of the opening.
	 */
	public void openLock(@NonNull final LockKey keyObj, @NonNull ResultDetectionCallback callback, @NonNull OpeningOptions options) {
		// A ResultDetectionCallback is passed on as a plain ResultCallback; notifySuccess later
		// checks its runtime type to send onLockDetected.
		openLockWithCallback(keyObj, callback, options);
	}

	/**
	 * Opens a lock by BLE with the received lock credentials.
	 *
	 * @param callback Listener to notify the result of the opening.
	 */
	public void openLockWithCallback(@NonNull final LockKey keyObj, @NonNull ResultCallback callback, @NonNull OpeningOptions options) {
		// Wraps the fixed key in a KeyProvider so that startLockOpening reads it only once a
		// peripheral has been found.
		startLockOpening(new KeyProvider() {
			@NonNull
			@Override
			public LockKey getKey() {
				return keyObj;
			}
		}, callback, options);
	}

	private void startLockOpening(@NonNull final KeyProvider keyProvider, @NonNull OpeningCallback callback, @NonNull OpeningOptions options) {

		// A second call made while BLE is still marked running is refused with 401. The error is
		// posted to the main looper so the caller hears back asynchronously, and the attempt
		// already under way is left alone.
		if (isRunning()) {
			final JustinException busy = new JustinException(401);
			final OpeningCallback rejected = callback;
			logger.error(busy.getLocalizedMessage());
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					rejected.onError(busy);
				}
			});
			return;
		}

		// serviceConnection fills bleService once the service connects, and connectPeripheral
		// later passes that reference to DeviceManagerFactory.
		Intent gattServiceIntent = new Intent(context, JustinBleService.class);
		context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		logger.debug("<START>");
		this.callback = callback;
		this.keyProvider = keyProvider;
		handler = new Handler(context.getMainLooper());

		synchronized (this) {
			// The running flag has to be set before checkLocationPermission, because
			// finishWithError returns early unless isRunning is true and would otherwise report
			// nothing.
			setBleFeature(true);
			if (!checkLocationPermission()) {
				return;
			}

			// The overall 10000 ms timeout ends the attempt with 410 unless finishExecution
			// removes it first. It matches the scan duration passed to startScan.
			int SCAN_TIMEOUT = 10000;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					logger.debug("Fired timeout of " + SCAN_TIMEOUT);
					finishWithError(new JustinException(410));
				}
			}, SCAN_TIMEOUT);
			// Three connection attempts in total: each retryable failure decrements this and
			// reconnects while it stays above zero, so 3→2 retries, 2→1 retries and 1→0 gives up.
			retryCount = 3;

			// A JustinException from the scanner is passed on unchanged; any other exception is
			// reported as code 400.
			try {
				startScanning(options);
			} catch (JustinException e) {
				finishWithError(e);
			} catch (Exception exception) {
				finishWithError(new JustinException(400));
			}
		}
	}

	/**
	 * Coarse location is checked only when LocationPermissions says location is required. A
	 * missing grant ends the attempt with 501 and returns false, so scanning never starts.
	 */
	private boolean checkLocationPermission() {
		if (LocationPermissions.isLocationRequired(context)) {
			if (context.checkCallingOrSelfPermission(("android.permission.ACCESS_COARSE_LOCATION")) != PackageManager.PERMISSION_GRANTED) {
				finishWithError(new JustinException(501));
				return false;
			}
		}
		return true;
	}

	/**
	 * The running flag is kept in FeatureRegistry rather than on this instance, so isRunning
	 * reflects whoever set it last.
	 */
	private void setBleFeature(boolean active) {
		FeatureRegistry.setRunning(FeatureRegistry.Feature.BLE, active);
	}

	/**
	 * Every error is logged, but it is delivered only while the attempt is running.
	 * finishExecution clears that flag, so after the first final outcome any later errors are only
	 * logged.
	 */
	private void finishWithError(@NonNull final JustinException e) {
		logger.error(e.getLocalizedMessage());
		if (!isRunning()) return;
		finishExecution();
		if (deviceManager != null) {
			deviceManager.cancel();
		}
		// Posted after finishExecution has cleared the handler's queue, so this delivery is not
		// removed along with the timeout.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onError(e);
					callback = null;
				}
			}
		});
	}

	/**
	 * Reports detection only and leaves the attempt running. A StatusDetectionCallback gets
	 * onLockFound, a ResultDetectionCallback gets onLockDetected, and other callback types get
	 * nothing.
	 */
	private void notifySuccess() {
		if (!isRunning()) return;
		// Notify the application that the peripheral was found
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != callback) {
					if (callback instanceof StatusDetectionCallback) {
						((StatusDetectionCallback) callback).onLockFound();
					} else if (callback instanceof ResultDetectionCallback) {
						((ResultDetectionCallback) callback).onLockDetected();
					}
				}
			}
		});
	}

	/**
	 * The attempt is ended before posting, so no later error or timeout can follow the result. A
	 * StatusCallback receives the state's status and a ResultCallback receives its result.
	 */
	private void notifyKeyResult(@NonNull final TurnOffState turnOffState) {
		if (!isRunning()) return;
		finishExecution();
		  /*
      The user is notified of the successful opening back in the callback
     */
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (null != callback) {
					if (callback instanceof StatusCallback) {
						((StatusCallback) callback).onStatus(turnOffState.getStatus());
					} else if (callback instanceof ResultCallback) {
						((ResultCallback) callback).onResult(turnOffState.getResult());
					}
					callback = null;
				}
			}
		});
	}

	/**
	 * Removes every pending message on the handler, not only the timeout, including notifications
	 * that have not run yet.
	 */
	private void cancelTimeout() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Builds a fresh DeviceManager for each attempt and passes it 3 as its own retry count,
	 * separate from the retryCount kept here.
	 */
	private void connectPeripheral(final Context context, final Peripheral peripheral, final LockKey lockKey) {
		if (!isRunning()) {
			logger.debug("Executed executeConnectPeripheral when Running = false");
			return;
		}

		logger.debug("<CONNECTING> - " + peripheral.getAddress());

		deviceManager = DeviceManagerFactory.create(context, bleService, peripheral);
		deviceManager.connect(lockKey, 3, new ResultListener() {
			@Override
			public void onFailure(final JustinException error, boolean isRetryable) {
				logger.debug("Error startOpening onFailure numberOfRetries: " + (3 - retryCount));
				// A failure that cannot be retried ends the attempt at once. A retryable one
				// reconnects to the same peripheral without scanning again, until retryCount
				// reaches zero.
				if (!isRetryable) {
					finishWithError(error);
				} else {
					retryCount--;
					// With the scanner cleared, finishExecution has no scan to stop when this
					// attempt later ends.
					BleLockOpener.this.scanner = null;
					if (retryCount > 0) {
						logger.warn("Retrying connection with previous lock...");
						connectPeripheral(context, peripheral, lockKey);
					} else {
						finishWithError(error);
					}
				}
			}

			@Override
			public void onSuccess(final TurnOffState turnOffState) {
				logger.debug("Success startOpening with numberOfRetries: " + (3 - retryCount));
				notifyKeyResult(turnOffState);
			}
		});
	}

	/**
	 * A new scanner is created for every attempt and scans for 10000 ms; the listener gets the
	 * peripheral that was found, or null when the scan ran out of time.
	 */
	private void startScanning(@NonNull final OpeningOptions options) throws JustinException {
		logger.debug("<EXECUTE_SCANNING>");
		this.scanner = new BleScanner(context);
		scanner.startScan(10000, new BleScanner.ScanListener() {
			@Override
			public void onScanFinished(final Peripheral foundPp) {
				if (foundPp != null) {
					logger.debug(String.format("Success called with peripheral: %s - Address: %s", foundPp.getName(), foundPp.getAddress()));
					// Detection is reported before the key is checked, so a caller can see a
					// detection followed by error 402.
					notifySuccess();
					LockKey lockKey = keyProvider.getKey();
					// The turn-off time is configured before connecting, taken from the given
					// options or from defaultOptions when those are null.
					DeviceState.configure(lockKey, (null != options) ? options.getTurnOffTime() : defaultOptions.getTurnOffTime());
					if (null != lockKey && lockKey.isValid()) {
						connectPeripheral(context, foundPp, lockKey);
					} else {
						logger.error("Provided key is not valid");
						finishWithError(new JustinException(402));
					}
				} else {
					logger.debug("Timeout reached with no locks found");
					finishWithError(new JustinException(410));
				}
			}
		});
	}

	/**
	 * Teardown runs in order: disconnect the service, unbind, clear the running flag, drop pending
	 * handler work, then stop the scan.
	 */
	private void finishExecution() {
		logger.debug("finishExecutionTasks");
		if (null != bleService) {
			// Disconnect any previously active connection.
			bleService.disconnect();
		}
		try {
			if (null != serviceConnection) {
				context.unbindService(serviceConnection);
			}
		} catch (RuntimeException e) {
			logger.debug("Service not registered");
		} finally {
			bleService = null;
		}
		setBleFeature(false);
		cancelTimeout();
		// Copied into a local so the null check and stopScan use the same reference.
		BleScanner localScanner = scanner;
		if (null != localScanner) {
			localScanner.stopScan();
		}
	}

	private boolean isRunning() {
		return FeatureRegistry.isRunning(FeatureRegistry.Feature.BLE);
	}

	/**
	 * As a final field it is initialised before the constructor body runs, so it is ready when
	 * startLockOpening binds. A failed initialize is only logged and leaves bleService set.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			bleService = ((JustinBleService.LocalBinder) service).getService();
			if (!bleService.initialize()) {
				logger.error("Unable to initialize Bluetooth");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			bleService = null;
		}
	};

}
