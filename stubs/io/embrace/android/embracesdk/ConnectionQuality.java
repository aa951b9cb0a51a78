// Stand-in for the Embrace SDK's ConnectionQuality: bandwidth classes of the network.
package io.embrace.android.embracesdk;

enum ConnectionQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
