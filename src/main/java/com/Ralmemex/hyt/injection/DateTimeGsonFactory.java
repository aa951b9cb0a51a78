/*
 * Dagger factory for the Gson instance built by GsonProvider.createDateTimeGson; every get() calls
 * that method again instead of keeping a copy.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DateTimeGsonFactory implements Factory<Gson> {
    private final GsonProvider module;

    public DateTimeGsonFactory(GsonProvider module) {
        this.module = module;
    }

    public static DateTimeGsonFactory create(GsonProvider module) {
        return new DateTimeGsonFactory(module);
    }

    /**
     * Throws a NullPointerException when createDateTimeGson returns null.
     */
    public static Gson provideGson(GsonProvider instance) {
        return Preconditions.checkNotNullFromProvides(instance.createDateTimeGson());
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
