/*
 * Acts as the application base that drives startup. onCreate stores itself in a static field,
 * starts a splash preload, lets the subclass fill the injected fields through initCoreComponents,
 * and applies a locale. Only in the main process does it then create the request-queue, Sonifi,
 * contact and session-cache singletons before starting a background init thread. That thread sets
 * initComplete, which gates session validation in an activity lifecycle callback. The callback
 * also flips isForeground, schedules or cancels data updates, and broadcasts returns to the
 * foreground.
 */
package com.Ralmemex.resources;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.hyt.activities.LocaleContextWrapper;
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.appstate.LocaleManager;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.injection.AutoInjectorKt;
import com.Ralmemex.hyt.mobilekey.MobileKeyDatabase;
import com.Ralmemex.hyt.mobilekey.MobileKeyManager;
import com.Ralmemex.hyt.once.OneTimeRunner;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.repository.SessionKeyProvider;
import com.Ralmemex.hyt.repository.SplashPreloader;
import com.Ralmemex.hyt.restservice.ContactService;
import com.Ralmemex.hyt.restservice.RequestQueueManager;
import com.Ralmemex.hyt.restservice.model.MyLocale;
import com.Ralmemex.hyt.sonifi.SonifiService;
import com.Ralmemex.hyt.tls.CertificateChainTrustManager;
import com.Ralmemex.hyt.utils.CicoErrorHelper;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.lanrivo.v4.logging.DeviceLoggingService;
import com.lanrivo.v4.logging.DeviceLogsManager;
import com.lanrivo.v4.logging.LoggingSetup;
import com.lanrivo.v4.network.addons.SonicastPinService;
import com.lanrivo.v4.network.addons.SonifiDataService;
import com.lanrivo.v4.repositories.ContentCardsRepository;
import com.lanrivo.v4.repositories.ContentRepository;
import com.lanrivo.v4.repositories.GeneralDataUpdateRepository;
import com.lanrivo.v4.repositories.LoginRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.utils.StartupTimeTracker;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.picasso.factory.PicassoConfigurer;

import io.embrace.android.embracesdk.Embrace;
import io.mobileshield.sdk.config.Config;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.OkHttpClient;

public abstract class HyattBaseApplication extends SplitCompatApplication implements HasAndroidInjector {

	private static final String TAG = HyattBaseApplication.class.getSimpleName();
	/**
	 * Read on every scheduled tick in startDeviceLogging, so setting this false stops enqueuing
	 * upload work without cancelling the schedule.
	 */
	public static boolean deviceLoggingEnabled = true;
	public static boolean analyticsEnabled = true;

	/**
	 * Package access lets HyattApplicationMembersInjector set this field; androidInjector hands it
	 * out as is.
	 */
	DispatchingAndroidInjector<Object> activityInjector;
	public MemberRepository memberRepository;
	public CurrencyRepository currencyRepository;
	public StartupTimeTracker sessionTimer;
	public PropertyV4Repository propertyRepository;
	public SessionKeyProvider requestRepository;
	public ReservationsRepository reservationsRepository;
	public AccountRepository accountRepository;
	public ContentCardsRepository contentCardsRepository;
	public HyattAnalyticsManager analyticsManager;
	public PicassoConfigurer eventTracker;
	public SonicastPinService networkClient;
	public OkHttpClient httpClient;
	public SonifiDataService sonifiSettings;
	public g.i.c.c.a_2 sessionManager;
	public LoginRepository loginRepository;
	public GeneralDataUpdateRepository generalDataUpdateRepository;
	public ContentRepository contentRepository;
	public AppInitRepository appInitRepository;
	public CertificateChainTrustManager appTrackingManager;

	/**
	 * Assigned in onCreate, so getAppContext, getContext and getInstance return null if called
	 * before then.
	 */
	private static HyattBaseApplication instance;

	/**
	 * Set true by the first activity start after being in the background, and set false by
	 * onActivityStopped once FormatUtils reports the app is no longer in the foreground.
	 */
	public boolean isForeground = false;
	public boolean isColdStartDone = false;
	public boolean isRunning = false;

	/**
	 * Becomes true near the end of the init runnable, after the request queue, session cache and
	 * key database have been obtained; until then, foreground transitions skip session validation.
	 */
	private boolean initComplete;
	private OneTimeRunner validationGate = new OneTimeRunner(TAG); // allow one-time execution only

	@Override
	public AndroidInjector<Object> androidInjector() {
		return activityInjector;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static HyattBaseApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the wrapper built by the latest applyLocale call, which is null until onCreate first
	 * applies the locale.
	 */
	public static ContextWrapper getContextWrapper() {
		return currentContextWrapper;
	}

	/**
	 * Finds the running process whose pid equals this one and returns its name. It returns null
	 * when the process list is null or has no match, which makes onCreate's package-name
	 * comparison false and skips main-process setup.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager.getRunningAppProcesses() == null) return null;
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Reads the value stored by setCurrentEnvironment from the private env_configuration
	 * preferences, or returns null if it was never set; this needs instance to be assigned
	 * already.
	 */
	public static String getCurrentEnvironment() {
		return HyattBaseApplication.getAppContext().getSharedPreferences("env_configuration", Context.MODE_PRIVATE).getString("key_current_env", null);
	}

	public static RequestQueueManager getRequestQueueManager() {
		return RequestQueueManager.getInstance();
	}

	public boolean isAppInitComplete() {
		return initComplete;
	}

	/**
	 * Reapplies the saved app locale on every configuration change, so Locale.getDefault and the
	 * context wrapper keep following the app's choice rather than the new system configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		applyLocale();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LoggingSetup.reset();
		m.a.a_2.g("coldstart [onCreate] START");

		// Published only after super.onCreate and the logging reset, so everything later in
		// onCreate can use the static getters.
		instance = this;

		SplashPreloader.startPreload(this);

		m.a.a_2.g("coldstart [onCreate]1111 START");
		// joda-time's zone data from android.joda's raw resources; a Gradle build's manifest startup
		// provider runs this initialiser, here this call does.
		new net.danlew.android.joda.JodaTimeInitializer().create(this);
		// The subclass must populate the injected fields here, because sessionTimer is
		// dereferenced two lines later and the rest follow soon after.
		initCoreComponents();
		m.a.a_2.g("coldstart [onCreate]2222 START");
		sessionTimer.setStartTime(System.currentTimeMillis());

		AutoInjectorKt.applyAutoInjector(this);

		applyLocale();

		// Secondary processes of the app skip this whole block; they still register the lifecycle
		// callbacks and run initAppComponents below.
		if (getPackageName().equals(getCurrentProcessName(getApplicationContext()))) {

			// Created before startInitThread, because the init runnable calls
			// RequestQueueManager.getInstance and setFallbackBaseUrl on it.
			RequestQueueManager.create(instance, requestRepository, appTrackingManager);

			SonifiService.create(analyticsManager, sonifiSettings, networkClient, httpClient, contentRepository);

			ContactService.initialize(contentRepository);

			// Initialised before the init thread starts, because that thread reads getAuthToken
			// from this cache.
			SessionCache.init(instance, memberRepository, currencyRepository,
					propertyRepository, reservationsRepository, accountRepository, contentCardsRepository);

			startInitThread();

			MobileKeyManager.getInstance().withTask(MobileKeyManager.DEFAULT_TASK).execute();

			// isUnitTest is false here, so this branch always runs unless a subclass overrides it.
			if (!isUnitTest()) {
				MobileKeyManager.getInstance().withTask(MobileKeyManager.DEVICE_TASK).execute();

				String basePath = "/gss-api/api/v2/session";
				String httpMethod = "POST";
				Config globalConfig = Config.a(httpMethod, "mobileapp.example", basePath);
				i.a.a.a_2.d(this).e(System.getProperty("http.agent"), new Config[]{globalConfig});
			}

			m.a.a_2.g("coldstart [onCreate]5555 START");
		}

		// Registered in every process, unlike the setup above; isForeground starts false, so the
		// first started activity takes the foreground branch.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Called for every started activity, so the cold-start/foreground routines
				// are guarded by isForeground and validationGate to run only once.
				// isForeground is not thread-safe.

				HyattBaseApplication h = (HyattBaseApplication) getAppContext();
				// On the first start after a stop, this branch resets the session timer, schedules
				// periodic updates, validates if initialisation is finished, and broadcasts the
				// return locally.
				if(!h.isForeground) { // "from background to foreground"
					m.a.a_2.a(" on foreground>>>>>>>>>>>");
					sessionTimer.setStartTime(System.currentTimeMillis());

					h.isForeground = true;
					generalDataUpdateRepository.scheduleUpdateDataInterval();

					if(h.isAppInitComplete()) {
						m.a.a_2.a("from back to Foreground and do validation " + activity.getComponentName());
						validateSession();
					}

					Intent intent = new Intent("com.Ralmemex.hyt.back.to.foreground");
					LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);

				} else {
					// Covers a cold start where the first activity started before the init thread
					// finished. That start took the branch above without validating, so a later
					// start with init now complete validates here, and validationGate limits it to
					// once.
					if (h.isAppInitComplete()) {
						m.a.a_2.a("isAppInitComplete, do validation from cold stat");
						validationGate.executeOnce(() -> {
							validateSession();
							return Unit.INSTANCE;
						});
					}
				}

				m.a.a_2.a("[onActivityStarted] " + activity.getComponentName());
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Activities stop during in-app navigation too, so isForeground is cleared and the
				// update interval cancelled only when FormatUtils reports the whole app has left
				// the foreground.
				if (!FormatUtils.isAppInForeground()) {
					m.a.a_2.a("not on foreground>>>>>>>>>>>");
					isForeground = false;
					generalDataUpdateRepository.cancelUpdateDataInterval();
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				CicoErrorHelper.logMessage(getClass().getSimpleName());
			}

		});

		// Runs in every process, after the lifecycle callbacks are registered.
		initAppComponents();

		Embrace.getInstance().startEvent("Launch to Home Screen");

		// In a secondary process SessionCache.init was skipped above, so this relies on
		// getInstance working there as well.
		if(!isUnitTest() && SessionCache.getInstance().getDeviceId() != null) {
			Embrace.getInstance().setUserIdentifier(SessionCache.getInstance().getDeviceId());
		}

		m.a.a_2.g("[onCreate] END");
	}

	/**
	 * Performs the heavier startup on a new thread, or inline when isUnitTest is true.
	 */
	private void startInitThread() {
		Runnable makeInitThread = new Runnable() {
			@Override
			public void run() {
				m.a.a_2.g("[makeInitThread] start");
				eventTracker.configure(instance);
				analyticsManager.setupAnalytics(instance, isUnitTest());
				sessionManager.c(instance);
				RequestQueueManager.getInstance();
				SessionCache.getInstance();
				appInitRepository.incrementRunCounter();
				// The session cache's auth-token value, when non-null, becomes the request queue's
				// fallback base URL; when null, nothing is set.
				String baseUrl = SessionCache.getInstance().getAuthToken();
				if (baseUrl != null) {
					getRequestQueueManager().setFallbackBaseUrl(baseUrl);
				}

				MobileKeyDatabase.getInstance();
				// From here on, foreground transitions validate the session, even though the
				// screen receiver and log uploads start after this line.
				initComplete = true;
				generalDataUpdateRepository.registerScreenReceiver();

				// start periodic device log uploads; clear the stored logs first when there are too many
				DeviceLogsManager.getInstance(instance).getRecordsCount(recordsCount -> {
					// With 81 stored records the logs are cleared and uploads start in the
					// completion callback; with 80 or fewer, uploads start immediately and the
					// records are kept.
					if (recordsCount > 80) {
						DeviceLogsManager.getInstance(instance).clearAllDeviceLogs(() -> {
							startDeviceLogging();
							return null;
						});
					} else {
						startDeviceLogging();
					}
				});

				m.a.a_2.g("[makeInitThread] end");
			}
		};

		// The inline path catches exceptions so a failing dependency under tests cannot abort
		// onCreate, and initComplete is already true when onCreate continues.
		if (isUnitTest()) {
			try {
				makeInitThread.run();
			} catch (Exception e) {
				m.a.a_2.c(e, "error during initRunnable execution for unit tests");
			}
		} else {
			new Thread(makeInitThread).start();
		}
	}

	/**
	 * Uses a one-thread scheduled pool whose first tick is at 10 seconds and which then repeats
	 * every 6 seconds, giving ticks at 10, 16, 22 and so on. Each tick counts the stored records
	 * and enqueues upload work only when at least one exists and deviceLoggingEnabled is true.
	 */
	private void startDeviceLogging() {
		int startDelay = 10;
		int interval = 6;

		ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
		executor.scheduleAtFixedRate(() -> DeviceLogsManager.getInstance(instance).getRecordsCount(recordsCount -> {
			if (recordsCount > 0) {
				if(deviceLoggingEnabled) {
					DeviceLoggingService.enqueueLogWork(instance, new Intent());
				}
			}
		}), startDelay, interval, TimeUnit.SECONDS);
	}

	/**
	 * commit writes synchronously, so getCurrentEnvironment sees the new value as soon as this
	 * returns.
	 */
	public static void setCurrentEnvironment(String environment) {
		getAppContext().getSharedPreferences("env_configuration", Context.MODE_PRIVATE).edit().putString("key_current_env", environment).commit();
	}

	/**
	 * Subclasses can override this to run the init runnable inline and to skip the device key
	 * task, the session-endpoint configuration and the Embrace user identifier.
	 */
	protected boolean isUnitTest() {
		return false;
	}

	/**
	 * When no locale is saved yet, this picks the first supported locale whose language matches
	 * the device default, falling back to English, and saves it. For a device default of fr_CA
	 * with supported English and French, French is saved. An empty list, or no match, saves
	 * English even though currentLocale is left as the last entry checked.
	 */
	private void applyLocale() {
		boolean languageSet = false;
		if(LocaleManager.loadSavedLocale() == null) {
			Locale appLocale;
			ArrayList<MyLocale> locales = LocaleManager.getSupportedLocales();
			Locale currentLocale = Locale.ENGLISH;
			for (int i = 0; i < locales.size(); i++) {
				currentLocale = locales.get(i).locale;
				if (LocaleManager.isSameLanguage(Locale.getDefault(), currentLocale)) {
					languageSet = true;
					break;
				}
			}
			if(!languageSet) {
				//english is selected if phone settings locale is not in supported locale list
				appLocale = Locale.ENGLISH;
				LocaleManager.saveLocale(appLocale);
			} else {
				LocaleManager.saveLocale(currentLocale);
			}

		}
		// Runs whether or not a locale was just saved, so the wrapper and the JVM default always
		// reflect LocaleManager's current locale.
		setContextWrapper(LocaleContextWrapper.wrap(getAppContext()));
		Locale.setDefault(LocaleManager.getCurrentLocale());
	}

	private void validateSession() {
		// Both arguments are passed as null, so nothing is called back to here.
		loginRepository.validateSession(null, null);
	}

	/**
	 * Cancels the update interval and unregisters the screen receiver before System.exit(0) ends
	 * the process, because nothing after that exit runs.
	 */
	public void closeApp() {
		generalDataUpdateRepository.cancelUpdateDataInterval();
		generalDataUpdateRepository.unregisterScreenReceiver();
		System.exit(0);
	}

	/**
	 * Static and replaced on each applyLocale, so every caller of getContextWrapper shares the
	 * most recent one.
	 */
	private static ContextWrapper currentContextWrapper = null;

	public void setContextWrapper(ContextWrapper contextWrapper) {
		currentContextWrapper = contextWrapper;
	}

	/**
	 * Called in onCreate before any injected field is read; this is where the subclass fills the
	 * fields through HyattApplicationMembersInjector.
	 */
	public abstract void initCoreComponents();

	/**
	 * Called in every process, after the main-process setup and the lifecycle callback
	 * registration.
	 */
	public abstract void initAppComponents();

}
