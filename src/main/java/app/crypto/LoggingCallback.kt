/*
 * Implements Analytics with empty handlers for completion, status, events and messages;
 * onItemAdded only reads the summary of the item's details.
 */
package app.crypto

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LoggingCallback : Analytics {
    private val logger: Logger = LoggerFactory.getLogger(LoggingCallback::class.java)

    override fun onComplete() {}
    override fun onStatus(status: String, code: Int) {}

    override fun onEvent(event: Attributed.Event) {}

    override fun onMessage(message: String) {}

    override fun onItemAdded(item: Attributed) {
        item.details()
            .summary()
    }
}
