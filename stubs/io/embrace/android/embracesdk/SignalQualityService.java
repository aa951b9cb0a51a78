// Stand-in for the Embrace SDK's SignalQualityService interface.
package io.embrace.android.embracesdk;

import java.io.Closeable;
import java.util.List;

interface SignalQualityService extends ActivityListener, ConfigListener, Closeable {
    void addListener(ConnectionQualityListener listener);

    void removeListener(ConnectionQualityListener listener);

    ConnectionQuality getEstimatedConnectionQuality();

    List<SignalStrength> getSignalMeasurements(long startTimeMs, long endTimeMs);

    @Override
    void close();
}
