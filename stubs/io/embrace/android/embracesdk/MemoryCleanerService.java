// Stand-in for the Embrace SDK's MemoryCleanerService: where memory cleaner listeners register.
package io.embrace.android.embracesdk;

interface MemoryCleanerService {
    void addListener(MemoryCleanerListener listener);
}
