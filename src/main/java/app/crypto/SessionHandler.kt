/*
 * Defines what a session callback supplies: device id, logger, session, state, result and an
 * opened-channel hook; onStatusWord defaults to null.
 */
package app.crypto

import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger

interface SessionHandler {
    fun getDeviceId(): String

    fun getLogger(): Logger

    fun getResult(): Any

    fun getSession(): CommandSession

    fun getState(): Any

    fun onSessionOpened(channel: CommandChannel)

    fun onStatusWord(
        statusWord: StatusWord
    ): Any? {
        return null
    }
}
