/*
 * Supplies fixed reader and connection settings for a BLE reader profile and builds a reader
 * descriptor from them. Only the codes list comes from outside; every other value is a constant or
 * a getter. createSession packs the RSSI values and opening types into a ScanSettings and wraps it
 * in a descriptor.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ble.OpeningType
import java.util.UUID

class BleReaderConfig(
    override val codes: List<Int>
) : ReaderProfile, ConnectionProfile {
    override val label = StringTable.decodeKeyed("", 'p', '\u0004')
    override val displayName = StringTable.decode("", '\u00f5', '\u0097', '\u0003')
    override val minSignal = -65
    override val rssiLimit = -65
    override val rssiThreshold = -39
    override val rssiFloor = -75
    override val isDebug = false
    override val title = StringTable.decode("", '\u009e', '\u00fe', '\u0003')
    override val isSecure = false
    override val isScanning = true
    override val scanPeriod = 1000L
    override val retries = 2
    override val retryCount = 0
    override val isRetryEnabled = false
    override val priority = 0
    override val supportsLegacy = true
    override val manufacturerId = 302
    override val keyId: String? = null
    override val serialNumber: String? = null
    override val address: String? = null
    override val maxConnections = 2

    fun createSession(): ReaderDescriptor {
        // ScanSettings takes its arguments by position: rssiThreshold (-39), minSignal (-65),
        // rssiLimit (-65), then rssiFloor (-75). Reordering two of them would pass the wrong
        // threshold, even though the two equal values hide a swap today.
        val settings = ScanSettings(
            1.toByte(),
            rssiThreshold,
            minSignal,
            rssiLimit,
            rssiFloor,
            false, false, false,
            null,
            null,
            openingTypes
        )
        // Each call gets its own random UUID, so repeated sessions from one config carry different
        // identifiers.
        return ReaderDescriptor(UUID.randomUUID(), settings, "", 0)
    }

    override fun autoConnect() = false
    override fun shouldNegotiateMtu() = true
    override val apduTimeout = 500
    override fun physicalFlags() = 0
    override fun transportFlags() = 0
    override val apduFragmentTimeout = 100
    override val connectionPriority = 0
    override val connectionTimeout = 2000
    override val disconnectionTimeout = 5000
    override val eotPayload: ByteArray
        get() = ByteArray(0)

    /**
     * This is a getter, so each read builds a new one-element set holding only PROXIMITY, which
     * createSession hands to ScanSettings.
     */
    override val openingTypes: Set<OpeningType>
        get() = setOf(OpeningType.PROXIMITY)
}
