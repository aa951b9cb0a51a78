package app.crypto

import android.os.SystemClock

/**
 * A [FlushTask] that executes [onFlush] operation if any entries are present in [entries].
 */
class NonEmptyMapFlusher<T>(val entries: Map<String, T>,
                            val onFlush: (timestamp: Long) -> Unit): FlushTask<Void> {
    override fun flush(pending: Void?) {
        if (entries.isNotEmpty()) {
            onFlush(SystemClock.elapsedRealtime())
        }
    }
}
