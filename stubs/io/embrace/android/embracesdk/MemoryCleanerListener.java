// Stand-in for the Embrace SDK's MemoryCleanerListener: a service that drops its collected data on
// request.
package io.embrace.android.embracesdk;

interface MemoryCleanerListener {
    void cleanCollections();
}
