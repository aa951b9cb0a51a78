/*
 * Dagger factory that hands out the application object kept by ApplicationHolder, typed as the
 * app's own base application class; get() forwards to the static provideAppSettings, which reads
 * getApplicationInstance.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.resources.HyattBaseApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppSettingsProvider implements Factory<HyattBaseApplication> {
    private final ApplicationHolder module;

    public AppSettingsProvider(ApplicationHolder module) {
        this.module = module;
    }

    public static AppSettingsProvider create(ApplicationHolder module) {
        return new AppSettingsProvider(module);
    }

    /**
     * Fails with a NullPointerException if getApplicationInstance returns null.
     */
    public static HyattBaseApplication provideAppSettings(ApplicationHolder instance) {
        return Preconditions.checkNotNullFromProvides(instance.getApplicationInstance());
    }

    @Override
    public HyattBaseApplication get() {
        return provideAppSettings(module);
    }
}
