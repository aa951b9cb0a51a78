/*
 * Stateless singleton predicate whose verdict on each key comes entirely from
 * MetadataUtils.access$4900.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Predicate;

/**
 * Tests a key through {@link MetadataUtils}.
 */
public final class MetadataKeyFilter implements Predicate<String> {
    public static final MetadataKeyFilter INSTANCE = new MetadataKeyFilter();

    private MetadataKeyFilter() {
    }

    @Override
    public final boolean test(String key) {
        return MetadataUtils.access$4900(key);
    }
}
