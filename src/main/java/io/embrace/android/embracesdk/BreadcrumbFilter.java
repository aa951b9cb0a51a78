/*
 * Predicate fixed to one timestamp; each test passes that timestamp and the breadcrumb to
 * EmbraceBreadcrumbService.access$4900 and returns its answer unchanged.
 */
package io.embrace.android.embracesdk;

import java9.util.function.Predicate;

/**
 * Tests breadcrumbs against a timestamp through {@link EmbraceBreadcrumbService}.
 */
public final class BreadcrumbFilter implements Predicate<Breadcrumb> {

    public final long timestamp;

    public BreadcrumbFilter(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean test(Breadcrumb breadcrumb) {
        return EmbraceBreadcrumbService.access$4900(timestamp, breadcrumb);
    }
}
