/*
 * Tracks cellular signal strength through TelephonyManager, storing at most one sample per 10
 * seconds and turning the latest signal level 1–4 into a ConnectionQuality estimate. It also
 * listens to the bandwidth-based connection class service. A known quality from there is forwarded
 * to this service's own listeners and stops signal-driven updates. An UNKNOWN one is replaced by
 * the signal estimate when that estimate is known. Phone state listening starts on foreground or
 * when config enables it, and stops on background, when config disables it, or on close.
 */
package io.embrace.android.embracesdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

/**
 * Connection quality service that utilises {@link android.telephony.TelephonyManager} to detect
 * signal strength level changes
 */
final class EmbraceSignalQualityService extends PhoneStateListener implements SignalQualityService, ConnectionQualityListener, MemoryCleanerListener {

    /**
     * Readings within 10000 ms of the last stored sample still update signalLevel but are not
     * stored.
     */
    private static final long MIN_TIME_BETWEEN_SAMPLES = 10000;

    private final TelephonyManager telephonyManager;
    private final Set<ConnectionQualityListener> listeners;
    private final SignalStrengthUtils signalStrengthUtils;
    private final ConfigService configService;
    /**
     * Last level from SignalStrengthUtils; 0 or any value outside 1–4 yields UNKNOWN.
     */
    private volatile int signalLevel = 0;
    private volatile ConnectionQuality lastQuality = ConnectionQuality.UNKNOWN;
    /**
     * True while lastQuality comes from the signal level. False once the connection class reports
     * a known quality, which silences signal-driven notifications until an UNKNOWN report restores
     * the estimate.
     */
    private volatile boolean estimatedQuality = true;
    private volatile int lastBandwidth = 0;
    /**
     * Set only after listen succeeds and cleared only after deregistration succeeds, so repeated
     * foreground or background calls never register twice.
     */
    private volatile boolean signalStrengthListening = false;
    /**
     * Samples keyed by receipt time in milliseconds, in a concurrent sorted map that the telephony
     * callback writes and getSignalMeasurements reads.
     */
    private final NavigableMap<Long, SignalStrength> signalStrength;

    {
        listeners = new CopyOnWriteArraySet<>();
        signalStrength = new ConcurrentSkipListMap<>();
    }

    EmbraceSignalQualityService(Context context,
                                ConfigService configService,
                                ActivityService activityService,
                                ConnectionClassService connectionClassService,
                                MemoryCleanerService memoryCleanerService) {

        Preconditions.checkNotNull(context, "context must not be null");
        // The system service may be null; both register and deregister check it before use.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        this.configService = Preconditions.checkNotNull(configService, "configService must not be null");
        Preconditions.checkNotNull(connectionClassService, "connectionClassService must not be null");
        signalStrengthUtils = new SignalStrengthUtils(context);

        this.configService.addListener(this);
        activityService.addListener(this);
        // With the EmbraceConnectionClassService shown, this call immediately invokes
        // onConnectionQualityChange, so lastQuality and lastBandwidth are set during construction;
        // phone listening itself waits for onForeground or a config change.
        connectionClassService.addListener(this);
        Preconditions.checkNotNull(memoryCleanerService);
        memoryCleanerService.addListener(this);
    }

    private void deregisterPhoneStateListener() {
        if (telephonyManager != null && signalStrengthListening) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                signalStrengthListening = false;
            } catch (Exception exc) {
                EmbraceLogger.logDebug("Failed to deregister signal strength listener", exc);
            }
        }
    }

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

    private void registerPhoneStateListener() {
        if (telephonyManager != null) {
            // A failed listen leaves the flag false, so the next foreground retries.
            if (configService.getConfig().getSignalStrengthEnabled() && !signalStrengthListening) {
                try {
                    telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    signalStrengthListening = true;
                } catch (Exception exc) {
                    EmbraceLogger.logDebug("Failed to register signal strength listener", exc);
                }
            }
        }
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        listeners.add(listener);

        try {
            // A new listener receives the last quality as both old and new, with the last
            // bandwidth.
            listener.onConnectionQualityChange(lastQuality, lastQuality, lastBandwidth);
        } catch (Exception exc) {
            EmbraceLogger.logDebug("Failed to notify ConnectionQualityListener", exc);
        }
    }

    @Override
    public void cleanCollections() {
        // Only stored samples are cleared; signalLevel and lastQuality are kept.
        signalStrength.clear();
    }

    @Override
    public void close() {
        EmbraceLogger.logDebug("Stopping EmbraceSignalQualityService");
        deregisterPhoneStateListener();
    }

    @Override
    public ConnectionQuality getEstimatedConnectionQuality() {
        switch (signalLevel) {
            case 1:
                return ConnectionQuality.POOR;
            case 2:
                return ConnectionQuality.MODERATE;
            case 3:
                return ConnectionQuality.GOOD;
            case 4:
                return ConnectionQuality.EXCELLENT;
            case 0:
            default:
                return ConnectionQuality.UNKNOWN;
        }
    }

    @Override
    public List<SignalStrength> getSignalMeasurements(long startTimeMs, long endTimeMs) {
        // Copies the samples from startTimeMs inclusive to endTimeMs exclusive into a new list.
        return new ArrayList<>(signalStrength.subMap(startTimeMs, endTimeMs).values());
    }

    @Override
    public void onBackground() {
        EmbraceLogger.logDebug("Pausing signal strength collection as app going to background");

        deregisterPhoneStateListener();
    }

    @Override
    public void onConfigChange(Config oldConfig, Config newConfig) {
        // Acts only when the enabled flag actually flips between the old and new config.
        if (!oldConfig.getSignalStrengthEnabled().equals(newConfig.getSignalStrengthEnabled())) {
            if (newConfig.getSignalStrengthEnabled()) {
                registerPhoneStateListener();
                EmbraceLogger.logDebug("Starting signal strength listener as config was changed");
            } else {
                deregisterPhoneStateListener();
                EmbraceLogger.logDebug("Stopping signal strength listener as config was changed");
            }
        }
    }

    @Override
    public void onConnectionQualityChange(ConnectionQuality oldConnectionQuality, ConnectionQuality currentConnectionQuality, int bandwidth) {
        // Example: if UNKNOWN arrives while signalLevel is 3, listeners receive GOOD with the
        // reported bandwidth and estimation resumes. At level 0 nothing is sent and lastQuality is
        // kept.
        if (currentConnectionQuality.equals(ConnectionQuality.UNKNOWN)) {
            ConnectionQuality qualityInterval = getEstimatedConnectionQuality();
            if (qualityInterval != ConnectionQuality.UNKNOWN) {
                notifyListeners(oldConnectionQuality, qualityInterval, bandwidth);
                this.lastQuality = qualityInterval;
                this.estimatedQuality = true;
            }
        } else {
            this.estimatedQuality = false;
            notifyListeners(oldConnectionQuality, currentConnectionQuality, bandwidth);
            this.lastQuality = currentConnectionQuality;
        }
        // Kept even when nothing was sent, and later offered to new listeners.
        this.lastBandwidth = bandwidth;
    }

    @Override
    public void onForeground(boolean coldStart, long startupTime) {
        EmbraceLogger.logDebug("Resuming signal strength collection as app in foreground");
        registerPhoneStateListener();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrength) {
        long timestamp = System.currentTimeMillis();
        // Example: readings at 0, 4000 and 10000 ms store the first and third; the second only
        // updates signalLevel.
        if (this.signalStrength.isEmpty() || (timestamp - this.signalStrength.lastKey()) >= MIN_TIME_BETWEEN_SAMPLES) {
            SignalStrength newSample = SignalStrength.of(signalStrength);
            this.signalStrength.put(timestamp, newSample);
        }

        //noinspection ConstantConditions
        signalLevel = signalStrengthUtils.getLevel(signalStrength);

        // only notify listeners of a change if there hasn't yet been an app connection quality change
        if (estimatedQuality && signalLevel != 0) {
            // Signal-driven notifications carry bandwidth 0 and fire only when the band differs
            // from lastQuality.
            ConnectionQuality quality = getEstimatedConnectionQuality();
            if (!quality.equals(lastQuality)) {
                notifyListeners(lastQuality, quality, 0);
                lastQuality = quality;
            }
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void applicationStartupComplete() {
        // These three activity callbacks delegate to empty defaults, so only foreground and
        // background affect this service.
        ActivityListenerDefaults.$default$applicationStartupComplete(this);
    }

    @Override
    public void onView(Activity activity) {
        ActivityListenerDefaults.$default$onView(this, activity);
    }

    @Override
    public void onViewClose(Activity activity) {
        ActivityListenerDefaults.$default$onViewClose(this, activity);
    }

}
