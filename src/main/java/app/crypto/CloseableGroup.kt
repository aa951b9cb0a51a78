/*
 * Collects Closeable resources so that they can be closed together, in the reverse of the order
 * they were tracked.
 */
package app.crypto

import java.io.Closeable
import java.util.ArrayList

class CloseableGroup : Closeable {
    private val closeables = ArrayList<Closeable>()

    fun <T : Closeable> track(closeable: T): T {
        closeables.add(closeable)
        return closeable
    }

    override fun close() {
        var firstException: Throwable? = null

        // Every close is attempted even after one throws; only the first exception is rethrown.
        closeables.asReversed().forEach { closeable ->
            try {
                closeable.close()
            } catch (e: Throwable) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }

        firstException?.let { throw it }
    }
}
