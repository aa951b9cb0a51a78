/*
 * Hands out the Context returned by ApplicationHolder.getApplicationContext, reading it again on
 * every get() through the static provideContext.
 */
package com.Ralmemex.hyt.injection;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context from ApplicationHolder rather than NetworkModule.
 */
public final class ContextFactory implements Factory<Context> {
    private final ApplicationHolder appModule;

    public ContextFactory(ApplicationHolder appModule) {
        this.appModule = appModule;
    }

    @Override
    public Context get() {
        return provideContext(appModule);
    }

    public static ContextFactory create(ApplicationHolder appModule) {
        return new ContextFactory(appModule);
    }

    /**
     * Fails fast with a NullPointerException when the holder returns no context, instead of
     * passing null on to dependents.
     */
    public static Context provideContext(ApplicationHolder instance) {
        return Preconditions.checkNotNullFromProvides(instance.getApplicationContext());
    }
}
