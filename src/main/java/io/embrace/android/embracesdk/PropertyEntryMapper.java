/*
 * Stateless singleton function that turns each Object-keyed entry into a String-keyed one via
 * PropertyUtils.convertEntry. Its input type matches PropertyEntryFilter's.
 */
package io.embrace.android.embracesdk;

import java.util.Map;

import java9.util.function.Function;

/**
 * Converts a property entry through {@link PropertyUtils}.
 */
public final class PropertyEntryMapper implements Function<Map.Entry<Object, Object>, Map.Entry<String, String>> {
    public static final PropertyEntryMapper INSTANCE = new PropertyEntryMapper();

    private PropertyEntryMapper() {
    }

    @Override
    public final Map.Entry<String, String> apply(Map.Entry<Object, Object> entry) {
        return PropertyUtils.convertEntry(entry);
    }
}
