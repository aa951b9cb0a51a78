/*
 * Averages the bandwidth of network transfers reported to logBandwidth, in kbit/s, and maps the
 * average to a ConnectionQuality band. On each change of band it stores a timestamped record and
 * notifies registered listeners. getQualityIntervals reads those records back as time intervals,
 * and one lock guards both the averaging state and the record map. The instance registers with the
 * memory cleaner, and its cleanup empties only the listener set.
 */
package io.embrace.android.embracesdk;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

/**
 * Connection quality service that estimates the connection quality from bandwidth samples of network calls
 */
final class EmbraceConnectionClassService implements ConnectionClassService, MemoryCleanerListener {

    /**
     * Transfers under 5000 bytes never reach the average.
     */
    private static final long MINIMUM_CONTENT_LENGTH = 5000;
    /**
     * While quality is still UNKNOWN, the first band is assigned on the second sample.
     */
    private static final int MINIMUM_SAMPLES_THRESHOLD = 2;
    /**
     * Every fifth sample re-evaluates the band, then resets the average and count.
     */
    private static final int MINIMUM_SAMPLES_CONNECTION_CHANGE = 5;
    /**
     * Band bounds in kbit/s: below 150 POOR, below 550 MODERATE, below 2000 GOOD, otherwise
     * EXCELLENT.
     */
    private static final int GOOD_BANDWIDTH = 2000;
    private static final int MODERATE_BANDWIDTH = 550;
    private static final int POOR_BANDWIDTH = 150;
    private static final int MINIMUM_BANDWIDTH = 10; // Samples below 10 kbit/s are ignored

    /**
     * Connection quality estimated from sampling of network call bandwidths since the service has started
     */
    private volatile ConnectionQuality connectionQuality = ConnectionQuality.UNKNOWN;
    private volatile int currentBandwidthSampling = 0;
    private volatile int numberOfSamples = 0;

    private final Object lock = new Object();
    private final Set<ConnectionQualityListener> listeners;

    private class ConnectionStat {
        private final ConnectionQuality connectionQuality;
        private final int bandwidth;

        private ConnectionStat(ConnectionQuality connectionQuality, int bandwidth) {
            this.connectionQuality = connectionQuality;
            this.bandwidth = bandwidth;
        }
    }

    /**
     * Change records keyed by wall-clock milliseconds; every access to this TreeMap happens inside
     * synchronized(lock).
     */
    private final NavigableMap<Long, ConnectionStat> qualityIntervals;

    {
        listeners = new CopyOnWriteArraySet<>();
        qualityIntervals = new TreeMap<>();
    }

    EmbraceConnectionClassService(MemoryCleanerService memoryCleanerService) {
        Preconditions.checkNotNull(memoryCleanerService);
        memoryCleanerService.addListener(this);
    }

    /**
     * Each listener runs in its own try block, so one that throws is logged and the rest are still
     * called.
     */
    private void notifyListeners(ConnectionQuality oldQuality, ConnectionQuality currentQuality, int bandwidth) {
        StreamSupport.stream(listeners).forEach(listener ->
        {
            try {
                listener.onConnectionQualityChange(oldQuality, currentQuality, bandwidth);
            } catch (Exception exc) {
                EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", exc);
            }
        });
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        listeners.add(listener);

        try {
            // A new listener receives the current band as both old and new quality, with the
            // current average, without waiting for a change.
            listener.onConnectionQualityChange(connectionQuality, connectionQuality, currentBandwidthSampling);
        } catch (Exception exc) {
            EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", exc);
        }
    }

    /**
     * Returns a list of {@linkplain ConnectionQualityInterval}s between the start and end times passed.
     */
    @Override
    public List<ConnectionQualityInterval> getQualityIntervals(long startTimeMs, long endTimeMs) {
        synchronized (lock) {
            List<ConnectionQualityInterval> intervals = new ArrayList<>();

            // Example: with records at 100 and 300 and a query for 200 to 400, the floor record at
            // 100 opens the first interval and ceiling key 300 closes it, giving 100–300.
            Map.Entry<Long, ConnectionStat> floorEntry = qualityIntervals.floorEntry(startTimeMs);
            if (floorEntry != null) {
                Long ceilingKey = qualityIntervals.ceilingKey(startTimeMs);
                long endInterval = ceilingKey != null ? ceilingKey : endTimeMs;
                ConnectionStat stat = floorEntry.getValue();

                ConnectionQualityInterval interval = new ConnectionQualityInterval(
                    floorEntry.getKey(),
                    endInterval,
                    stat.connectionQuality,
                    stat.bandwidth
                );
                intervals.add(interval);
            }

            // The sub-map includes startTimeMs and excludes endTimeMs. Each record ends at the
            // next record in the whole map, else at endTimeMs, so the example adds 300–400.
            Map<Long, ConnectionStat> subMap = qualityIntervals.subMap(startTimeMs, endTimeMs);
            for (Map.Entry<Long, ConnectionStat> entry : subMap.entrySet()) {
                long startInterval = entry.getKey();
                Long nextKey = qualityIntervals.higherKey(startInterval);
                long endInterval = nextKey != null ? nextKey : endTimeMs;

                ConnectionStat stat = entry.getValue();
                ConnectionQualityInterval interval = new ConnectionQualityInterval(
                    startInterval,
                    endInterval,
                    stat.connectionQuality,
                    stat.bandwidth
                );
                intervals.add(interval);
            }

            return intervals;
        }
    }

    /**
     * Used to calculate the estimated {@link ConnectionQuality} connection quality from a bandwidth
     * measurement of a network call. Use to get an approximation of connection quality during a user's
     * session.
     *
     * @param bytesLength the number of bytes transferred during the sample
     * @param timeMs the time spent transferring the sample in milliseconds
     */
    @Override
    public void logBandwidth(long bytesLength, long timeMs) {
        // Rejecting a zero or negative duration also prevents division by zero below.
        if (bytesLength < MINIMUM_CONTENT_LENGTH
            || timeMs <= 0) {
            return;
        }

        // Bytes per millisecond times 8 is kbit/s: 50000 bytes in 100 ms gives 500 × 8 = 4000.
        final double erroredBandwidth = (bytesLength * 1.0) / timeMs * 8;

        if (erroredBandwidth < MINIMUM_BANDWIDTH) {
            return; // Filter out errored samples that are too low
        }

        synchronized (lock) {
            // Incremental mean truncated to int: an average of 1000 over one sample plus a new
            // 4000 gives (1000 × 1 + 4000) / 2 = 2500.
            currentBandwidthSampling = (int) ((currentBandwidthSampling * numberOfSamples + erroredBandwidth) / (numberOfSamples + 1));
            numberOfSamples++;
            final boolean isInitialConnectionQualitySet = (connectionQuality == ConnectionQuality.UNKNOWN) && (numberOfSamples == MINIMUM_SAMPLES_THRESHOLD);
            final boolean hasEnoughSamples = numberOfSamples == MINIMUM_SAMPLES_CONNECTION_CHANGE;

            if (hasEnoughSamples || isInitialConnectionQualitySet) {
                final ConnectionQuality oldConnectionQuality = this.connectionQuality;
                // Captured before the batch reset zeroes the average, so the record and listeners
                // get the bandwidth that chose the band.
                final int bandwidth = this.currentBandwidthSampling;
                if (currentBandwidthSampling <= 0) {
                    connectionQuality = ConnectionQuality.UNKNOWN;
                } else if (currentBandwidthSampling < POOR_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.POOR;
                } else if (currentBandwidthSampling < MODERATE_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.MODERATE;
                } else if (currentBandwidthSampling < GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.GOOD;
                } else if (currentBandwidthSampling >= GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.EXCELLENT;
                }

                // The two-sample initial evaluation does not reset, so those samples stay part of
                // the first batch of five.
                if (hasEnoughSamples) {
                    currentBandwidthSampling = 0;
                    numberOfSamples = 0;
                }

                // An unchanged band after a batch leaves the records and listeners untouched.
                if (connectionQuality != oldConnectionQuality) {
                    qualityIntervals.put(System.currentTimeMillis(), new ConnectionStat(connectionQuality, bandwidth));
                    EmbraceLogger.logDebug("Connection quality change to " + connectionQuality);
                    notifyListeners(oldConnectionQuality, connectionQuality, bandwidth);
                }
            }
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void cleanCollections() {
        // Recorded intervals and the running average survive this cleanup.
        listeners.clear();
    }
}
