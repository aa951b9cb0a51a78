/*
 * Gathers the details of one TV pairing attempt in mutable fields and writes them as a single
 * device-log record when log is called. The setters can be called in any order before logging, and
 * each value stays until it is replaced. So one entry can log several steps in turn, each with the
 * same stay and network details and only the action, argument and response changed.
 */
package com.Ralmemex.hyt.sonifi

import com.lanrivo.v4.logging.DeviceLoggingService

/**
 * One line of the TV pairing log: the stay, the phone's network, and the last step with its
 * argument and outcome, sent to the device log by [log].
 */
class SonifiLogEntry {

    /**
     * Fields that were never set are null and appear in the detail text as the word "null".
     */
    private var spiritCode: String? = null
    private var checkInDate: String? = null
    private var confirmationNumber: String? = null
    private var reservationNameId: String? = null
    private var ipAddress: String? = null
    private var wifi: String? = null
    private var action: String? = null
    private var argument: String? = null
    private var response: String? = null

    fun setStayDetails(spiritCode: String?, checkInDate: String?, confirmationNumber: String?, reservationNameId: String?) {
        this.spiritCode = spiritCode
        this.checkInDate = checkInDate
        this.confirmationNumber = confirmationNumber
        this.reservationNameId = reservationNameId
    }

    fun setIpAddress(ipAddress: String?) {
        this.ipAddress = ipAddress
    }

    fun setWifi(wifi: String?) {
        this.wifi = wifi
    }

    /**
     * Replaces all three step values together, so a logged argument never belongs to an earlier
     * step.
     */
    fun setActionArgumentResponse(action: String, argument: String?, response: String) {
        this.action = action
        this.argument = argument
        this.response = response
    }

    fun log() {
        // Only a response of exactly "success" logs at INFO; any other text logs at ERROR. The
        // summary is the action and response joined by a space, such as "pair success".
        DeviceLoggingService.logWithDetails(
            "SONIFI",
            "$action $response",
            "spirit_code=$spiritCode check_in=$checkInDate confirmation=$confirmationNumber " +
                "name_id=$reservationNameId ip=$ipAddress wifi=$wifi argument=$argument",
            if (response == "success") "INFO" else "ERROR"
        )
    }

    companion object {
        const val ACTION_GET_PIN = "get_pin"
        const val ACTION_PAIR = "pair"
        const val ACTION_IS_PAIRED = "is_paired"
    }
}
