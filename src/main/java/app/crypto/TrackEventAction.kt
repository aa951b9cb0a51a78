/*
 * Forwards an event to the Mixpanel tracker under its type's event name. It adds the device's
 * elapsed time in hours and the build's debug flag to a copy of the attributes.
 */
package app.crypto

import java.util.concurrent.TimeUnit

class TrackEventAction(private val tracker: AnalyticsTracker): (Attributed) -> Unit {

    override fun invoke(event: Attributed) {
        val augmentedAttributes = event.attributes.toMutableMap()
        // toHours truncates, so 5,400,000 ms becomes 1.
        val elapsedHours = tracker.deviceInfo.elapsedMillis().let { TimeUnit.MILLISECONDS.toHours(it) }

        augmentedAttributes[StringCipher.decode("", 'B', 'o', '\u0001')] = elapsedHours
        augmentedAttributes[StringCipher.decodeCompact("", 'd', '\u0003')] = tracker.buildConfig.isDebug

        tracker.logger.debug("${StringCipher.decodeCompact("", '\u00bc', '\u0000')}${event.type}${StringCipher.decodeCompact("", '\u000f', '\u0005')}")
        tracker.mixpanel.trackMap(event.type.eventName, augmentedAttributes)
    }
}
