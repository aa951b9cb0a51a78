package com.Ralmemex.hyt.mobilekey

import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageEDWData
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageService
import com.lanrivo.v4.logging.DeviceLoggingService
import org.joda.time.DateTime

/**
 * Records what happens to one vendor's keys (registration, key creation, scans, door openings)
 * as usage records for the stay and key it was last told about. Records wait in the logger until
 * flush hands them to MobileKeyUsageService, which stores them for the next upload.
 */
class MobileKeyLogger @JvmOverloads constructor(private var vendor: String = "", private val sdkVersion: String = "") {

    private var spiritCode = ""
    private var room = ""
    private var reservationId = ""
    private var keyUuid = ""
    private val pending = ArrayList<MobileKeyUsageEDWData.UsageRecord>()

    fun setVendor(vendor: String?) {
        this.vendor = vendor ?: ""
    }

    fun setKeyUuid(uuid: String?) {
        keyUuid = uuid ?: ""
    }

    fun setKeyInfo(spiritCode: String?, room: String?, reservationId: String?) {
        this.spiritCode = spiritCode ?: ""
        this.room = room ?: ""
        this.reservationId = reservationId ?: ""
    }

    fun logEvent(event: String, detail: String?, message: String?, success: Boolean) {
        val record = MobileKeyUsageEDWData.UsageRecord()
        record.eventDatetime = DateTime.now()
        record.vendor = vendor
        record.action = actionOf(event)
        record.actionStatus = if (success) MobileKeyUsageEDWData.MobileKeyActionStatus.SUCCESS else MobileKeyUsageEDWData.MobileKeyActionStatus.FAILED
        record.actionMessage = listOf(event, detail, message, sdkVersion).filter { !it.isNullOrBlank() }.joinToString(" ")
        record.reservation.reservationId = reservationId
        record.reservation.spiritCode = spiritCode
        record.key.vendorKeyId = keyUuid
        record.key.keyRoomNumber = room
        record.key.resvRoomNumber = room
        synchronized(pending) { pending.add(record) }
    }

    fun logAction(action: String) = logEvent(action, "", "", true)

    fun startEvent(event: String) = logEvent(event, "", "Start", true)

    fun endEvent(event: String, detail: String?, message: String?, success: Boolean) = logEvent(event, detail, message, success)

    /** Hands the waiting records to the usage store. */
    fun flush() {
        val records = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        records.forEach { MobileKeyUsageService.logRecord(it) }
    }

    companion object {
        const val REGISTER = "REGISTER"
        const val UNREGISTER = "UNREGISTER"
        const val CREATE_KEY_EVENT = "CREATE_KEY"
        const val EVENT_CREATE_KEY = CREATE_KEY_EVENT
        const val ACTION_CREATE_KEY = CREATE_KEY_EVENT
        const val KEY_UPDATE = "KEY_UPDATE"
        const val KEY_READY = "CREATE_SUCCESS"
        const val EVENT_KEY_READY = KEY_READY
        const val OPEN_DOOR = "USE_KEY"
        const val EVENT_UNLOCK = OPEN_DOOR
        const val START_SCAN = "START_SCAN"
        const val STOP_SCAN = "STOP_SCAN"
        const val EVENT_SCAN_START = START_SCAN
        const val EVENT_SCAN_END = STOP_SCAN
        const val CONNECTION_FAILED = "CONNECTION_FAILED"
        const val UNLOCK = "USE_SUCCESS"
        const val EVENT_UNLOCKED = UNLOCK
        const val EVENT_NAME = "AUTHORIZATION_CODE"
        const val LOCK_COMMUNICATION = "Lock communication"
        const val DETAIL_FAILURE = "Failure"

        /** Events that are no action of the usage record count as the action they belong to. */
        private fun actionOf(event: String): MobileKeyUsageEDWData.MobileKeyAction =
            MobileKeyUsageEDWData.MobileKeyAction.values().firstOrNull { it.name == event }
                ?: when (event) {
                    KEY_UPDATE -> MobileKeyUsageEDWData.MobileKeyAction.CREATE_KEY
                    EVENT_NAME -> MobileKeyUsageEDWData.MobileKeyAction.REGISTER
                    else -> MobileKeyUsageEDWData.MobileKeyAction.USE_KEY
                }

        /** A vendor's message to the device log. */
        @JvmStatic
        fun logMessage(vendor: String, message: String) {
            DeviceLoggingService.logWithDetails(vendor, message, null, "INFO")
        }

        /** Sends the stored usage records to the server (from Java: Companion.flush(); a static flush() would clash with the instance's). */
        fun flush() {
            MobileKeyUsageService.uploadPending()
        }
    }
}
