/*
 * Logs each event's type name and attributes at debug level and returns the same event unchanged.
 */
package app.crypto

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LoggingEventProcessor: ItemMapper {
    val logger: Logger = LoggerFactory.getLogger(LoggingEventProcessor::class.java)!!

    override fun map(event: Attributed): Attributed {
        logger.debug("${StringCipher.decode("", 'B', '\u0006', '\u0001')}${event.type.eventName}${event.attributes}")
        return event
    }
}
