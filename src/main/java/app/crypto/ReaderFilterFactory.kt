/*
 * A ReaderCache that stores each reader as a FilteredReader carrying a signal filter created for
 * its key. Snapshots hand back the inner reader rather than the wrapper.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator

internal class ReaderFilterFactory(
    context: BleContext,
    eventSink: BleEventSink,
    permissionChecker: ScanScheduler,
    stateListener: BluetoothModeListener,
    private val filterCreator: SignalFilterCreator,
) : ReaderCache<Reader>(context, eventSink, permissionChecker, stateListener) {

    override fun snapshotEntry(reader: Reader): Reader {
        // Expects entries made by createEntry; any other Reader type throws ClassCastException
        // here.
        val filtered = reader as FilteredReader
        return filtered.wrappedReader()
    }

    /**
     * The key is used both as the entry id and to create that entry's own signal filter.
     */
    override fun createEntry(
        key: String,
        descriptor: ReaderDescriptor,
    ): FilteredReader =
        FilteredReader(key, descriptor.identifier(), descriptor, filterCreator.createFilter(key))
}
