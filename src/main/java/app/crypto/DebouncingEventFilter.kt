/*
 * Holds at most one ReaderRecord, with the elapsed-realtime moment it arrived, in pending, which
 * carries over from one filter call to the next. A new ReaderRecord replaces the held one and
 * emits the old one. A PairedIntParams copies its two values into the held record and emits that
 * merged copy. Other events pass through unchanged. After each batch, a held record older than
 * windowMillis is emitted at the end of the output.
 */
package app.crypto

import android.os.SystemClock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A [EventFilter] for debouncing multi-initialized sequences of [ReaderRecord]s and
 * [PairedIntParams]s.
 *
 * The filter pairs the first encountered [PairedIntParams] instance to be collected with the latest
 * [ReaderRecord].
 * Any [PairedIntParams] that is collected before a [ReaderRecord] is called, is discarded.
 */
class DebouncingEventFilter(val windowMillis: Int = 5000) : EventFilter {

    /**
     * Timestamp from SystemClock.elapsedRealtime paired with the held record; null when nothing is
     * held.
     */
    var pending: Pair<Long, ReaderRecord>? = null
    val logger: Logger = LoggerFactory.getLogger(DebouncingEventFilter::class.java)!!

    private fun isExpired(pending: Pair<Long, Attributed>): Boolean {
        // Strict comparison: a record stored at 1000 with a 5000 window expires only once the
        // clock passes 6000.
        return SystemClock.elapsedRealtime() > pending.first + windowMillis
    }

    private fun replacePending(record: ReaderRecord): ReaderRecord? {
        val replacedRecord = pending?.second
        pending = SystemClock.elapsedRealtime() to record
        replacedRecord?.let {
            logger.debug("${StringCipher.decodeCompact("", 'F', '\u0001')}${Describer.describe(it)}${StringCipher.decodeCompact("", '\u00b1', '\u0002')}")
        }
        // The displaced record is what gets emitted; on the first record this is null, so nothing
        // is emitted.
        return replacedRecord
    }

    private fun mergePending(paramsEvent: PairedIntParams): ReaderRecord? {
        val recordEvent = pending?.second
        val mergedRecord: ReaderRecord?
        if (recordEvent != null) {
            // Cleared so that a second PairedIntParams without a new record is dropped rather than
            // merged again.
            pending = null
            mergedRecord = recordEvent.copy(firstValue = paramsEvent.firstValue,
                    secondValue = paramsEvent.secondValue)
        } else {
            // Params with no held record are lost, because the null is removed by mapNotNull in
            // filter.
            mergedRecord = null
            logger.warn("${Describer.describe(paramsEvent)}${StringCipher.decodeCompact("", '0', '\u0000')}")
        }
        return mergedRecord
    }

    private fun processEvent(event: Attributed): Attributed? {
        return when (event) {
            is ReaderRecord -> replacePending(event)
            is PairedIntParams -> mergePending(event)
            else -> event
        }
    }

    override fun filter(events: Iterable<Attributed>): Iterable<Attributed> {
        // mapNotNull runs eagerly, so pending already reflects the whole batch before the expiry
        // check below.
        var filteredEvents = events
                                .mapNotNull { processEvent(it) }

        // Last event pending expired?
        pending?.let { pendingEvent ->
            if (isExpired(pendingEvent)) {
                pending = null
                filteredEvents = filteredEvents + pendingEvent.second
            }
        }

        return filteredEvents
    }

}
