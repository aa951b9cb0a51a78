// Stand-in for the Embrace SDK's ConnectionQualityInterval: one span of time at one quality.
package io.embrace.android.embracesdk;

final class ConnectionQualityInterval {
    final long startTime;
    final long endTime;
    final ConnectionQuality connectionQuality;
    final int bandwidth;

    ConnectionQualityInterval(long startTime, long endTime, ConnectionQuality connectionQuality, int bandwidth) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.connectionQuality = connectionQuality;
        this.bandwidth = bandwidth;
    }
}
