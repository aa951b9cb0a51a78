// Stand-in for the Embrace SDK's EmbraceBreadcrumbService: breadcrumbs left at or after a time are
// kept (access$4900 is the body of that filter lambda).
package io.embrace.android.embracesdk;

final class EmbraceBreadcrumbService {

    private EmbraceBreadcrumbService() {
    }

    static boolean access$4900(long timestamp, Breadcrumb breadcrumb) {
        return breadcrumb.getTimestamp() >= timestamp;
    }
}
