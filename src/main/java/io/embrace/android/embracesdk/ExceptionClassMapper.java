/*
 * Stateless singleton function that turns a Class into a String by delegating to
 * EmbraceExceptionService.access$4900 and returning its result as is.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Function;

/**
 * Maps a class through {@link EmbraceExceptionService}.
 */
public final class ExceptionClassMapper implements Function<Class<?>, String> {
    public static final ExceptionClassMapper INSTANCE = new ExceptionClassMapper();

    private ExceptionClassMapper() {
    }

    @Override
    public final String apply(Class<?> clazz) {
        return EmbraceExceptionService.access$4900(clazz);
    }
}
