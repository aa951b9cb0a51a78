// Stand-in for the Embrace SDK's ConnectionClassService interface (bandwidth sampling).
package io.embrace.android.embracesdk;

import java.util.List;

interface ConnectionClassService {
    void addListener(ConnectionQualityListener listener);

    void removeListener(ConnectionQualityListener listener);

    List<ConnectionQualityInterval> getQualityIntervals(long startTimeMs, long endTimeMs);

    void logBandwidth(long bytesLength, long timeMs);
}
