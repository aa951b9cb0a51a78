// Stand-in for the Embrace SDK's Breadcrumb: a message with the time it was left.
package io.embrace.android.embracesdk;

final class Breadcrumb {
    final String message;
    final long timestamp;

    Breadcrumb(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    long getTimestamp() {
        return timestamp;
    }
}
