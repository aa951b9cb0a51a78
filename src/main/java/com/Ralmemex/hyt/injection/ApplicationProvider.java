/*
 * Dagger factory exposing the holder's instance as a plain android.app.Application, read through
 * getAndroidApplication on every get() call.
 */
package com.Ralmemex.hyt.injection;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
    private final ApplicationHolder module;

    public ApplicationProvider(ApplicationHolder module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationHolder module) {
        return new ApplicationProvider(module);
    }

    /**
     * A null from getAndroidApplication surfaces as a NullPointerException here, so the component
     * never injects null.
     */
    public static Application provideApplication(ApplicationHolder instance) {
        return Preconditions.checkNotNullFromProvides(instance.getAndroidApplication());
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }
}
