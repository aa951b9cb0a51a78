/*
 * Passes analytics events to a Mixpanel instance: each event runs through the EventFilter chain in
 * order, and every event that comes out is tracked. Default super properties are registered once
 * at construction, so Mixpanel attaches them to later events. These defaults are the distinct id,
 * app version, device signature, support state, debuggable flag and an optional custom value.
 * Session properties are registered on every call. A SessionTracker keyed by the device signature
 * decides whether a KeyCountAttributes event is also sent.
 */
package app.crypto

import android.content.Context
import android.content.pm.ApplicationInfo
import com.assaabloy.mobilekeys.api.EventParameters
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Sends analytics events to Mixpanel after running them through the configured filters,
 * and keeps the super properties that are attached to every event.
 */
internal class AnalyticsTracker(
    context: Context,
    deviceInfo: ConnectionState,
    sdkSettings: SdkSettings,
    distinctId: String,
    eventParameters: EventParameters,
    processors: List<EventFilter>,
) : Analytics {

    /**
     * Uses the constructor parameter rather than the field below, so the signature can be built
     * before deviceInfo is assigned.
     */
    private val sessionTracker: SessionTracker =
        SessionTracker(buildDeviceSignature(deviceInfo), SessionPreferences.open(context))
    private val deviceInfo = deviceInfo
    private val sdkSettings = sdkSettings
    private val mixpanel = initMixpanel(context)
    private val distinctId: String = distinctId
    private val isDebuggable: Boolean = isDebugBuild(context)
    private val eventParameters: EventParameters = eventParameters
    private val processors: List<EventFilter> = processors
    private val logger: Logger = LoggerFactory.getLogger(AnalyticsTracker::class.java)


    /**
     * Runs after all property initializers above, so mixpanel, distinctId and the other fields the
     * defaults read are already set.
     */
    init {
        registerDefaultSuperProperties()
    }

    /**
     * Folds event.toIterable() through the filters in list order, and each filter sees only the
     * previous one's output. With no filters the event passes unchanged. If any filter returns
     * nothing, ifAllow is never called: with filters [A, B] where B drops everything, nothing is
     * tracked.
     */
    private fun processEvent(event: Attributed, ifAllow: (Attributed) -> Unit) {
        val processed = processors.fold(event.toIterable()) { currentEvent, filter ->
            filter.apply(currentEvent)
        }
        processed.forEach(ifAllow)
    }

    override fun trackEvent(event: Attributed) {
        processEvent(event) { allowed ->
            mixpanel.trackMap(allowed.eventName(), allowed.properties())
        }
    }

    /**
     * Registers the whole map in one call, so these keys are overwritten each time it runs.
     */
    override fun registerDefaultSuperProperties() {
        val defaults = buildMap<String, Any?> {
            put(StringDecoder.decodeKeyed("", '1', '\u0003'), distinctId)
            put(StringDecoder.decodeKeyed("", 'I', '\u0002'), deviceInfo.versionName())
            put(StringDecoder.decodeKeyed("", '\u00f9', '\u0005'), buildDeviceSignature(deviceInfo))
            put(StringDecoder.decodeKeyed("", '\u00d0', '\u0005'), deviceInfo.isSupported())
            put(StringDecoder.decodeKeyed("", '\u00fe', '\u0004'), isEnabled())
            put(StringDecoder.decode("", '+', '(', '\u0002'), isDebuggable)
            val customValue = eventParameters.customEventValue()
            // Without a custom value, a super property is unregistered from Mixpanel instead of
            // being added to the map.
            if (customValue != null) {
                put(StringDecoder.decodeKeyed("", 'q', '\u0005'), customValue.toShort())
            } else {
                mixpanel.unregisterSuperProperty(StringDecoder.decodeKeyed("", 'Q', '\u0004'))
            }
        }
        mixpanel.registerSuperPropertiesMap(defaults)
    }

    /**
     * Mixpanel starts a timer under this name and adds the elapsed time when an event with that
     * name is next tracked.
     */
    override fun startTimedEvent(event: Attributed.Timed) {
        mixpanel.timeEvent(event.timerName())
    }

    override fun registerSuperProperty(value: String) {
        mixpanel.registerSuperPropertiesMap(buildSuperProperties(value))
    }

    override fun registerSessionProperty(value: String, timestamp: Int) {
        // Always set the property (for future events)
        mixpanel.registerSuperPropertiesMap(buildSuperProperties(value))

        // Only the session event is gated, and it still passes through the filters via trackEvent.
        if (sessionTracker.shouldReport(timestamp)) {
            trackEvent(KeyCountAttributes(timestamp))
        }
    }

    /**
     * A null value leaves out the first key. The second key is always present, so the map is never
     * empty.
     */
    private fun buildSuperProperties(value: String?): Map<String, Any> = buildMap {
        value?.let { put(StringDecoder.decodeKeyed("", '~', '\u0004'), it) }
        put(StringDecoder.decodeKeyed("", '\u00da', '\u0002'), "")
    }

    private fun initMixpanel(context: Context): MixpanelAPI =
        MixpanelAPI.getInstance(context, StringDecoder.decodeKeyed("", '\u00fd', '\u0005'))

    private fun isDebugBuild(context: Context): Boolean =
        context.applicationInfo.flags.hasFlag(ApplicationInfo.FLAG_DEBUGGABLE)

    /**
     * True when any bit of flag is set: 0b0110.hasFlag(0b0010) is true, and 0b0100.hasFlag(0b0010)
     * is false.
     */
    fun Int.hasFlag(flag: Int): Boolean = (this and flag) != 0

    /**
     * Joins vendor, model, system version and build number with no separator, so "V", "M", "14",
     * "7" gives "VM147".
     */
    private fun buildDeviceSignature(connection: ConnectionState): String =
        "${connection.vendor()}" +
            "${connection.model()}" +
            "${connection.systemVersion()}" +
            "${connection.buildNumber()}"

    companion object {
        private val PROPERTY_KEY_1 = StringDecoder.decode("", '\u008d', '>', '\u0003')
        private val PROPERTY_KEY_2 = StringDecoder.decode("", '\u00c8', 'u', '\u0000')
        private val PROPERTY_KEY_3 = StringDecoder.decodeKeyed("", '\u00e9', '\u0000')
        private val PROPERTY_KEY_4 = StringDecoder.decode("", '*', '\u00fe', '\u0001')
        private val PROPERTY_KEY_5 = StringDecoder.decodeKeyed("", '\u00aa', '\u0004')
        private val PROPERTY_KEY_6 = StringDecoder.decodeKeyed("", '\u00ca', '\u0003')
        private val PROPERTY_KEY_7 = StringDecoder.decodeKeyed("", '\u00a6', '\u0002')
        private val PROPERTY_KEY_8 = StringDecoder.decode("", '\u009a', '"', '\u0000')
        private val PROPERTY_KEY_9 = StringDecoder.decodeKeyed("", '\u009f', '\u0003')
        private val PROPERTY_KEY_10 = StringDecoder.decode("", '\u0011', '\u00e4', '\u0002')
        private val PROPERTY_KEY_11 = StringDecoder.decode("", '\u00c6', '\u00bf', '\u0003')
        private val PROPERTY_KEY_12 = StringDecoder.decodeKeyed("", '\u00ba', '\u0002')

        private fun isEnabled(): Boolean = false
    }
}
