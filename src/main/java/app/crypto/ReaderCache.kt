/*
 * Keeps scanned reader entries keyed by device address, adds or refreshes them as scan records
 * arrive, and removes those not seen within the scan timeout. A TimeoutWatchdog, fed by a
 * NonEmptyMapFlusher over the map, calls removeExpired at the cleanup interval. Subclasses decide
 * how entries are created and copied. The listener and the mode callbacks are told about new,
 * updated and expired entries, the first entry, an emptied cache, and whether any extended entry
 * remains.
 */
package app.crypto

import java.util.Collections
import java.util.LinkedHashMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("TooManyFunctions")
abstract class ReaderCache<T : ReaderEntry>(
    private val config: BleContext,
    bleEventSink: BleEventSink,
    private val listener: ScanScheduler,
    private val callbacks: BluetoothModeListener,
) {
    private val logger: Logger = LoggerFactory.getLogger(ReaderCache::class.java)
    /**
     * Keys are the exact address strings from the scan records, while findByAddress matches
     * addresses without regard to case.
     */
    private val entries = Collections.synchronizedMap(LinkedHashMap<String, T>())
    private val flusher = NonEmptyMapFlusher(entries, ::removeExpired)
    private val scheduler = TimeoutWatchdog(bleEventSink, flusher, config.scanCleanupInterval())
    private val descriptorFactory = DescriptorFactory(config.defaultAdvertisementVendorData())
    /**
     * Counts stored entries with an extended scan record; register raises it only when it creates
     * an entry, and removeExpired lowers it.
     */
    private var activeCount = 0

    private fun stopScheduler() {
        scheduler.stop()
    }

    private fun sortedEntries(): List<T> = entries.values.sortedWith(PriorityComparator())

    private fun hasEntries(): Boolean = entries.isNotEmpty()

    val sortedEntries: List<T>
        get() = sortedEntries()

    fun removeExpired(now: Long) {
        val wasNotEmpty = hasEntries()
        // An entry stays while its lastSeen is at least now minus the timeout. For example, with
        // now at 10000 and a timeout of 3000, entries last seen before 7000 are removed.
        val expiration = now - config.scanTimeout()
        entries.entries.removeAll { item ->
            val value = item.value
            if (expiration > value.timing.lastSeen) {
                if (value.scanRecord.extended.isExtended) {
                    activeCount--
                    if (activeCount < 1) {
                        callbacks.onNoActiveScanning()
                    }
                }
                val snapshot = snapshotEntry(value)
                listener.onEntryExpired(snapshot)
                true
            } else {
                false
            }
        }
        // onEmpty fires only on the pass that empties a map that was not empty before.
        if (!hasEntries() && wasNotEmpty) {
            callbacks.onEmpty()
        }
    }

    open fun pauseScheduler() {
        scheduler.pause()
    }

    fun register(scanRecord: ScanRecordHolder): T {
        val wasEmpty = !hasEntries()
        val address = scanRecord.deviceAddress
        val descriptor = descriptorFactory.create(scanRecord.descriptorKey)
        var isNew = false
        val entry = entries.getOrElse(address) {
            isNew = true
            val newEntry = createEntry(address, descriptor)
            if (newEntry.scanRecord.extended.isExtended) {
                activeCount++
            }
            entries[address] = newEntry
            newEntry
        }
        // Runs for new and existing entries alike, so a new entry is also filled in from this
        // record.
        entry.update(scanRecord, descriptor, config.rssiSensitivity())
        if (wasEmpty) {
            callbacks.onFirstEntry()
        }
        // The scanning-mode callback is repeated on every register, not only when the count
        // changes.
        if (activeCount > 0) {
            callbacks.onActiveScanning()
        } else {
            callbacks.onNoActiveScanning()
        }
        val snapshot = snapshotEntry(entry)
        if (isNew) {
            listener.onNewEntry(snapshot)
        } else {
            listener.onEntryUpdated(snapshot)
        }
        return snapshot
    }

    abstract fun snapshotEntry(entry: T): T

    abstract fun createEntry(address: String, descriptor: ReaderDescriptor): T

    open fun clear() {
        entries.clear()
        activeCount = 0
    }

    fun findByAddress(address: String): T? = entries.values.firstOrNull { it.address.equals(address, true) }

    open fun shutdown() {
        scheduler.pause()
        stopScheduler()
    }

    class PriorityComparator<T> : Comparator<T> {
        override fun compare(
            o: T,
            o1: T,
        ) = compareValues((o1 as ReaderEntry).timing.priority, (o as ReaderEntry).timing.priority)
    }
}
