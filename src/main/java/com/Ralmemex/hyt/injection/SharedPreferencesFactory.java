/*
 * Dagger factory for SharedPreferences. Each call to get asks the Application provider and hands
 * the application, with the SharedPrefsModule, to the static providePreferences.
 */
package com.Ralmemex.hyt.injection;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences through SharedPrefsModule, not NetworkModule, keyed off the Application.
 */
public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
	private final SharedPrefsModule module;
	private final javax.inject.Provider<Application> applicationProvider;

	public SharedPreferencesFactory(SharedPrefsModule module, javax.inject.Provider<Application> applicationProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public SharedPreferences get() {
		return providePreferences(module, applicationProvider.get());
	}

	public static SharedPreferencesFactory create(SharedPrefsModule module, javax.inject.Provider<Application> applicationProvider) {
		return new SharedPreferencesFactory(module, applicationProvider);
	}

	public static SharedPreferences providePreferences(SharedPrefsModule instance, Application application) {
		// The module's provideNoStayBgPrefs produces the preferences from the application; this
		// factory sets no name or mode itself.
		SharedPreferences preferences = instance.provideNoStayBgPrefs(application);
		// checkNotNullFromProvides throws on a null result, so get never returns null.
		dagger.internal.Preconditions.checkNotNullFromProvides(preferences);
		return preferences;
	}
}
