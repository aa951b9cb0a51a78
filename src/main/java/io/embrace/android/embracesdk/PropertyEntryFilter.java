/*
 * Stateless singleton predicate over Object-keyed map entries that delegates each test to
 * PropertyUtils.access$4900.
 */
package io.embrace.android.embracesdk;

import java.util.Map;

import java9.util.function.Predicate;

/**
 * Tests a property entry through {@link PropertyUtils}.
 */
public final class PropertyEntryFilter implements Predicate<Map.Entry<Object, Object>> {
    public static final PropertyEntryFilter INSTANCE = new PropertyEntryFilter();

    private PropertyEntryFilter() {
    }

    @Override
    public final boolean test(Map.Entry<Object, Object> entry) {
        return PropertyUtils.access$4900(entry);
    }
}
